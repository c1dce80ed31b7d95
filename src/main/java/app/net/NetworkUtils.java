/*
 * Reports the device's connection kind and local addresses. getNetworkTypeName reads the active
 * network from ConnectivityManager through the shared application context and turns it into a
 * label, using getSubtypeName to give mobile links a generation-prefixed label. getNetworkType
 * reduces that label to a small integer through typeFromName, and isWifi tests that integer.
 * getLocalIps separately walks the system network interfaces and joins their addresses into one
 * string.
 */
package app.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.AppContext;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class NetworkUtils {
    private static final String TAG = "NetworkUtils";
    /**
     * Address strings containing this value are dropped from the getLocalIps result; being public
     * and non-final, callers can change it before a call.
     */
    public static String excludedIp = "10.128.225.118";

    // 0 = none, 1 = wifi, 2 = 2G, 3 = 3G / other mobile, 4 = 4G, 5 = WiMAX
    private static int typeFromName(String name) {
        // Null or empty labels count as no network (0).
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // Matching uses contains, so order matters: the generation prefixes are tested before
        // MOBILE, so "3G_HSPA" gives 3 from its prefix, while "MOBILE_MMS" reaches the MOBILE test
        // and also gives 3. Labels such as "UNKNOWN", "BLUETOOTH", "ETHERNET" or "VPN" fall
        // through to 0.
        if (name.contains("WIFI")) {
            return 1;
        } else if (name.contains("2G_")) {
            return 2;
        } else if (name.contains("3G_")) {
            return 3;
        } else if (name.contains("4G_")) {
            return 4;
        } else if (name.contains("WIMAX")) {
            return 5;
        } else if (name.contains("MOBILE")) {
            return 3;
        } else {
            return 0;
        }
    }

    public static String getLocalIps() {
        List<String> ipList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                if (networkInterface.isPointToPoint() || networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }

                //filter tun devices
                if (networkInterface.getDisplayName().indexOf("tun") != -1 || networkInterface.getDisplayName().indexOf("dummy") != -1) {
                    continue;
                }
                Enumeration<InetAddress> addressEnumeration = networkInterface.getInetAddresses();
                while (addressEnumeration.hasMoreElements()) {
                    InetAddress inetAddress = addressEnumeration.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipList.add(inetAddress.getHostAddress());
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException stops the scan but keeps any addresses already gathered, so the
            // result can be partial.
            Logger.error(TAG, ex.toString());
        }

        // Sorting makes the output independent of interface enumeration order; the order is
        // lexicographic, not numeric.
        Collections.sort(ipList);
        StringBuilder stringBuilder = new StringBuilder();
        for (String s : ipList) {
            // Uses contains rather than equality, so an address holding the excluded value as a
            // substring is dropped too.
            if (s.contains(excludedIp)) {
                continue;
            }
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }

    /**
     * Unlisted subtypes return an empty string, which getNetworkTypeName replaces with a fallback
     * such as "MOBILE". NETWORK_TYPE_UNKNOWN instead returns the non-empty "UNKNOWN", so a
     * connected mobile link of unknown subtype keeps that label and scores 0.
     */
    public static String getSubtypeName(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "UNKNOWN";

            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "2G_GPRS";

            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G_EDGE";

            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G_UMTS";

            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "2G_CDMA";

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "3G_EVDO_0";

            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "3G_EVDO_A";

            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "2G_1xRTT";

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "3G_HSDPA";

            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "3G_HSUPA";

            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "3G_HSPA";

            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G_IDEN";

            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "3G_EVDO_B";

            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G_LTE";

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3G_EHRPD";

            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G_HSPAP";

            default:
                return "";
        }
    }

    /**
     * Example: Wi-Fi gives "WIFI" and 1; an LTE link gives "4G_LTE" and 4; a mobile subtype
     * missing from getSubtypeName gives "MOBILE" and 3.
     */
    public static int getNetworkType() {
        return typeFromName(getNetworkTypeName());
    }

    public static String getNetworkTypeName() {
        // Stays "UNKNOWN" when there is no connectivity service, no active network, the network is
        // not both available and connected, or an exception is thrown.
        String netType = "UNKNOWN";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if ((info != null) && (info.isAvailable() && (info.getState() == NetworkInfo.State.CONNECTED))) {
                    switch (info.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            // Each mobile variant tries the subtype label first and uses its own
                            // type name only when the subtype is unlisted.
                            netType = getSubtypeName(info.getSubtype());
                            if (TextUtils.isEmpty(netType))
                                netType = "MOBILE";
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            netType = "WIFI";
                            break;
                        case ConnectivityManager.TYPE_MOBILE_MMS:
                            netType = getSubtypeName(info.getSubtype());
                            if (TextUtils.isEmpty(netType))
                                netType = "MOBILE_MMS";
                            break;

                        case ConnectivityManager.TYPE_MOBILE_SUPL:
                            netType = getSubtypeName(info.getSubtype());
                            if (TextUtils.isEmpty(netType))
                                netType = "MOBILE_SUPL";
                            break;

                        case ConnectivityManager.TYPE_MOBILE_DUN:
                            netType = getSubtypeName(info.getSubtype());
                            if (TextUtils.isEmpty(netType))
                                netType = "MOBILE_DUN";
                            break;

                        case ConnectivityManager.TYPE_MOBILE_HIPRI:
                            netType = getSubtypeName(info.getSubtype());
                            if (TextUtils.isEmpty(netType))
                                netType = "MOBILE_HIPRI";
                            break;

                        case ConnectivityManager.TYPE_WIMAX:
                            netType = "WIMAX";
                            break;

                        // These labels match no pattern in typeFromName, so getNetworkType reports
                        // them as 0.
                        case ConnectivityManager.TYPE_BLUETOOTH:
                            netType = "BLUETOOTH";
                            break;

                        case ConnectivityManager.TYPE_DUMMY:
                            netType = "DUMMY";
                            break;

                        case ConnectivityManager.TYPE_ETHERNET:
                            netType = "ETHERNET";
                            break;

                        case ConnectivityManager.TYPE_VPN:
                            netType = "VPN";
                            break;
                        default:
                            netType = "UNKNOWN";
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, leaving the label at "UNKNOWN".
            e.printStackTrace();
        }
        return netType;
    }

    public final static boolean isNetworkConnected() {
        // Requires only isConnected on the active network, without the isAvailable check
        // getNetworkTypeName applies, so the two can disagree.
        NetworkInfo networkInfo = ((ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return (networkInfo != null) && networkInfo.isConnected();
    }

    public static boolean isWifi() {
        // True only when the label contains "WIFI", which getNetworkTypeName sets only for
        // TYPE_WIFI.
        return getNetworkType() == 1;
    }
}
