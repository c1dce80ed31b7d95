/*
 * Builds a LoginUser from a UserProfileStatusPB response and formats second-based timestamps as
 * date-time text. Uid and status are always copied, and the optional fields only when present.
 */
package app.user;

import android.text.TextUtils;

import app.proto.messages.UserProfileStatusPB;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginUser extends UserInfo {
    private int userStatus;
    private int vipType = 0;
    private long userExpireTime;
    private long created;
    private String cliip;

    /**
     * The response must be non-null. The token is copied only when non-empty and the boxed fields
     * only when non-null, so absent ones keep their defaults, such as vipType 0 and expire time 0.
     */
    public static LoginUser fromResponse(UserProfileStatusPB response) {
        LoginUser user = new LoginUser();
        user.setUid(response.uid);
        if (!TextUtils.isEmpty(response.token)) {
            user.setToken(response.token);
        }
        user.setUserStatus(response.userStatus);
        if (response.expireTime != null) {
            user.setUserExpireTime(response.expireTime);
        }
        if (response.vipType != null) {
            user.setVipType(response.vipType);
        }
        if (response.countryCode != null) {
            user.setCountryCode(response.countryCode);
        }
        if (response.mobileNo != null) {
            user.setMobile(response.mobileNo);
        }
        return user;
    }

    /**
     * The input is in seconds and is multiplied by 1000 for Date, so 5 becomes 5000 ms. Formatting
     * uses the default time zone, and null gives "".
     */
    public String formatTime(Long time) {
        String result = "";
        if (time != null) {
            Date date = new Date(time * 1000);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return simpleDateFormat.format(date);
        }
        return result;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }

    public void setUserExpireTime(long userExpireTime) {
        this.userExpireTime = userExpireTime;
    }

    public long getUserExpireTime() {
        return userExpireTime;
    }
}
