/*
 * Holds the logged-in LoginUser in a lazily created singleton. It caches the user in memory and
 * persists it as Gson JSON under one PrefsStore key. getUser loads from storage on first use,
 * setUser writes or removes the stored copy, and logout blanks it.
 */
package app.user;

import android.text.TextUtils;

import app.core.PrefsStore;
import com.google.gson.Gson;

public class UserSession {

    private static UserSession instance;
    private LoginUser user;

    public static UserSession getInstance() {
        if (instance == null) {

            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * An empty stored string counts as no user, so after logout this returns null.
     */
    public LoginUser getUser() {
        if (user != null) {
            return user;
        }
        String s = PrefsStore.getInstance().getString("KEY_LORDETO_LOGINED_USER", "");
        if (!TextUtils.isEmpty(s)) {
            user = new Gson().fromJson(s, LoginUser.class);
        }
        return user;
    }

    public void setUser(LoginUser user) {
        this.user = user;
        Gson gson = new Gson();
        if (user == null) {
            PrefsStore.getInstance().remove("KEY_LORDETO_LOGINED_USER");
        } else {
            String source = gson.toJson(user);
            PrefsStore.getInstance().putString("KEY_LORDETO_LOGINED_USER", source);
        }
    }

    /**
     * Reads only the cached field, not storage. It returns -1 until getUser or setUser has filled
     * the field, even if a user is stored.
     */
    public long getUid() {
        if (user != null) {
            return user.getUid();
        }
        return -1;
    }

    /**
     * Writes "" rather than removing the key, and getUser treats both the same. It then calls
     * sendLogout on the session manager singleton.
     */
    public void logout() {
        this.user = null;
        PrefsStore.getInstance().putString("KEY_LORDETO_LOGINED_USER", "");
        com.zalnemex.lordeto.base.jniutil.UdpSessionManager.getInstance().sendLogout();
    }
}
