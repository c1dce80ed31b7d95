package lib.base.app.core.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.core.AppContext;
import app.net.AppInfo;
import app.net.BroadcastHelper;
import app.net.NetworkUtils;

import java.util.Locale;

/**
 * Platform, locale, version and network state of the device. initNetwork starts watching
 * connectivity (once per process) and turns each change into the local broadcast
 * "action_network_on" or "action_network_off".
 */
public class SystemInfo {
    private static boolean watchingNetwork;
    /**
     * Volatile because onReceive writes it on the main thread while isNetworkOn may read it from
     * any thread.
     */
    private static volatile boolean networkOn;

    public static String initPlatform() {
        return "android";
    }

    /**
     * Registers a CONNECTIVITY_ACTION receiver on the application context the first time; later
     * calls do nothing. A broadcast that leaves the state as it was (such as the sticky one
     * delivered on registration) sends nothing.
     */
    public static synchronized void initNetwork() {
        if (watchingNetwork) {
            return;
        }
        // Set before registering, so later calls return at once; the tests reset it to false to
        // register again.
        watchingNetwork = true;
        // This baseline makes the sticky broadcast delivered on registration match it, so no
        // broadcast goes out at start.
        networkOn = NetworkUtils.isNetworkConnected();
        AppContext.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean on = NetworkUtils.isNetworkConnected();
                if (on == networkOn) {
                    return;
                }
                networkOn = on;
                BroadcastHelper.sendIntent(new Intent(on ? "action_network_on" : "action_network_off"));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The locale string, e.g. "zh_CN".
     */
    public static String initLocale() {
        // Language and country are joined by an underscore; a language-only locale gives just
        // "fr".
        return Locale.getDefault().toString();
    }

    /**
     * The app's version name.
     */
    public static String initAppInfo() {
        return AppInfo.getVersionName(AppContext.getContext());
    }

    /**
     * The state the watcher last saw; before initNetwork it is read from the system.
     */
    public static boolean isNetworkOn() {
        return watchingNetwork ? networkOn : NetworkUtils.isNetworkConnected();
    }
}
