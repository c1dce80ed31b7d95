package app.net;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app read from the package manager.
 */
public class AppInfo {
    private static final String TAG = "AppInfo";

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details, since only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged and swallowed, so callers get "" instead of an exception.
            Logger.error(TAG, e);
            return "";
        }
    }
}
