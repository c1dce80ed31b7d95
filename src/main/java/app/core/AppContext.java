/*
 * Keeps the application Context in a static field, passes it to AppInitializer when set, and
 * offers a shared Handler plus a cached version-name lookup that needs setContext to have run
 * first.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;

import app.init.AppInitializer;
import app.net.Logger;

public class AppContext {
    private final static String logTag = "AppContext";
    private static Context appContext;

    /**
     * Bound to the Looper of whichever thread first initializes this class; runOnMainThread posts
     * there.
     */
    private static Handler mainHandler = new Handler();

    public static void setContext(Context c) {
        appContext = c;
        new AppInitializer(c);
    }

    public static Context getContext() {
        return appContext;
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static String versionName;

    public static String getVersionName() {
        // An empty cached value counts as unset, so the lookup runs again; on failure the error is
        // logged and the cached value, possibly null, is returned.
        if (!TextUtils.isEmpty(versionName)) return versionName;
        PackageManager manager = appContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(appContext.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            Logger.error(logTag, e);
        }
        return versionName;
    }

}
