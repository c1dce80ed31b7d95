package app.net;

import android.os.Build;

import app.core.AppContext;
import app.proto.messages.SessionDevInfo;

import java.util.Locale;

/**
 * Builds the device description sent with every RPC and with the access session login.
 */
public class DeviceInfoFactory {
    /**
     * devtype is 1, the Android platform value DeviceInfo also sends; nettype is the
     * NetworkUtils type (0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 WiMAX).
     */
    public static SessionDevInfo buildDeviceInfo() {
        SessionDevInfo.Builder builder = new SessionDevInfo.Builder();
        // The device key and the install key both come from DeviceId.
        builder.setDevkey(DeviceId.getDeviceId());
        builder.setInstalldevkey(DeviceId.getInstallDevKey());
        builder.setCliver(AppContext.getVersionName());
        builder.setOsver(Build.VERSION.RELEASE);
        builder.setDevtype(1);
        // This is read on every build, so each RPC carries the current network type.
        builder.setNettype(NetworkUtils.getNetworkType());
        builder.setMachinemode(Build.MODEL);
        builder.setManufactory(Build.MANUFACTURER);
        // Only the language code is sent, e.g. "en", without the country.
        builder.setLanguage(Locale.getDefault().getLanguage());
        return builder.build();
    }
}
