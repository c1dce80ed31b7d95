/*
 * Plain account data that LoginUser extends. UserSession serializes it with Gson, so the field
 * names become the keys of the stored JSON.
 */
package app.user;

import java.util.List;

public class UserInfo {
    private long uid;
    private long mobile;
    private int countryCode;
    private String token;
    private List<String> srvs;
    private String fcmToken;
    private String userName;
    private String regionCode;

    public long getMobile() {
        return mobile;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setMobile(long mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through getSrvs.
     */
    public void setSrvs(List<String> srvs) {
        this.srvs = srvs;
    }

    public List<String> getSrvs() {
        return srvs;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }
}
