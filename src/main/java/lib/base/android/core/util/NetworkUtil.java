package lib.base.android.core.util;

import app.net.NetworkUtils;

/**
 * Network state for the VPN service. vpnAddress is the tunnel address the access session gave
 * this client; it is null until a login succeeds.
 */
public class NetworkUtil {
    public static String vpnAddress;

    /**
     * Asked of the system on every call, not SystemInfo's watched state.
     */
    public static boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkConnected();
    }
}
