/*
 * Holds server-supplied version bounds and download details and classifies the running app against
 * them. Dotted version strings are turned into integers, each computed once and cached behind a -1
 * marker. getUpdateType compares the app's own version with the minimum and maximum to pick force,
 * common or no update.
 */
package app.update;

import android.text.TextUtils;

import app.core.AppContext;
import app.net.Logger;

public class VersionInfo {
    public static final int UPDATETYPE_NONE = 1;    //更新最新
    public static final int UPDATETYPE_COMMON = 2;  //一般更新
    public static final int UPDATETYPE_FORCE = 3;   //强制更新

    private static final String TAG = "VersionInfo";
    /**
     * Computed once at class load from the app's version name.
     */
    private static int nowVersion = parseVersion(AppContext.getVersionName());                  //版本号

    private transient int updateType = -1;          //更新类型
    private String maxVersion;                      //客户端最高版本
    private String minVersion;                      //客户端支持的最低版本
    private String FileMd5;                         //安装包的MD5
    private String downloadUrl;                     //apk下载地址
    private String updateInfo;                      //版本描述
    private long lastCheckTime;                     //上次检查时间
    private long lastShowUpdateTime;                //上次弹出更新框的时间
    private boolean autoDownload;                   //是否自动下载

    private int maxVersionInt = -1;
    private int minVersionInt = -1;

    private static int parseVersion(String versionStr) {
        // A null or empty string gives 0.
        if (TextUtils.isEmpty(versionStr)) return 0;

        int ret = 0;
        String[] vs = versionStr.split("\\.");
        try {
            if (vs.length <= 0) {
                return ret;
            }
            int mul = 10000;
            for (int i = 0; i < 3; i++) {
                if (vs.length > i) {
                    // Only the first three parts count, weighted 10000, 100 and 1. For example,
                    // "2.3.15" gives 20315. A non-numeric part is logged and the sum so far is
                    // returned, so "2.x" gives 20000.
                    ret += Integer.parseInt(vs[i]) * mul;
                }
                mul /= 100;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
        return ret;
    }

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public long getLastShowUpdateTime() {
        return lastShowUpdateTime;
    }

    public void setLastShowUpdateTime(long lastShowUpdateTime) {
        this.lastShowUpdateTime = lastShowUpdateTime;
    }

    public int getMaxVersionCode() {
        // -1 marks "not parsed yet". The parsed result is cached after the first call.
        if (maxVersionInt < 0) {
            maxVersionInt = parseVersion(maxVersion);
        }
        return maxVersionInt;
    }

    public int getMinVersionCode() {
        if (minVersionInt < 0) {
            minVersionInt = parseVersion(minVersion);
        }
        return minVersionInt;
    }

    public int getUpdateType() {
        if (updateType < 0) {
            // The minimum is checked first. For example, with min 10300 and max 10500, a running
            // version of 10200 gives FORCE, 10400 gives COMMON and 10500 gives NONE. The result is
            // cached in updateType.
            if (nowVersion < getMinVersionCode()) {
                updateType = UPDATETYPE_FORCE;
            } else if (nowVersion < getMaxVersionCode()) {
                updateType = UPDATETYPE_COMMON;
            } else {
                updateType = UPDATETYPE_NONE;
            }
        }
        return updateType;
    }
}
