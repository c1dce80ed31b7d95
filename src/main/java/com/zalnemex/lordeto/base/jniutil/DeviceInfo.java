/*
 * Collects the identity values the UDP session manager sends when connecting. devUuid comes from
 * DeviceId when the object is built, and platform is always set to 1. deviceType is never
 * assigned, so it stays 0. The constructor also runs the SystemInfo init calls.
 */
package com.zalnemex.lordeto.base.jniutil;

import android.os.Build;

import app.core.AppContext;
import app.net.DeviceId;
import lib.base.app.core.net.SystemInfo;

public class DeviceInfo {
    public String devUuid = DeviceId.getDeviceId();
    public int deviceType;
    public int platform;

    public DeviceInfo() {
        String clt = AppContext.getVersionName();
        String sdkver = Build.VERSION.RELEASE;
        this.platform = 1;
        SystemInfo.initPlatform();
        SystemInfo.initNetwork();
        String network_type = SystemInfo.initLocale();
        String cltver = SystemInfo.initAppInfo();
        String model = Build.MODEL;
        String oem = DeviceId.getInstallDevKey();
        String vendor = Build.MANUFACTURER;
    }

    public static DeviceInfo create() {
        return new DeviceInfo();
    }
}
