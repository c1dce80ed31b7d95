package app.net;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.core.AppContext;
import app.core.PrefsStore;

import java.util.UUID;

public class DeviceId {
    private static final String TAG = "n";
    private static String cachedDeviceId;
    private static final String deviceIdKey = AppContext.getContext().getPackageName() + "_deveiceid_key";
    private static String zeroUniqKey = null;
    private static String installDevKey = null;

    private static final String generateDeviceId() {
        boolean imeiAvailable = false;
        boolean androidIdAvailable = false;
        boolean serialAvailable = false;
        String deviceIdKey1 = "";
        String androidIdKey = "";
        String serialKey = "";
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.FROYO)
            return null;

        // 从TelephonManager获取
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            deviceIdKey1 = tm.getDeviceId();
            imeiAvailable = !TextUtils.isEmpty(deviceIdKey1);
            Logger.error(TAG, "TelephonyManager id present = " + imeiAvailable);
            if (!isValidId(deviceIdKey1)) {
                deviceIdKey1 = "";
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            deviceIdKey1 = "";
        }
        // 从Settings.Secure获取
        try {
            androidIdKey = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            androidIdAvailable = !TextUtils.isEmpty(androidIdKey);
            Logger.error(TAG, "AndroidId present = " + androidIdAvailable);
            if (!isValidId(androidIdKey)) {
                androidIdKey = "";
            }
        } catch (Exception ex2) {
            Logger.error(TAG, ex2);
            androidIdKey = "";
        }
        // 从Build.serial获取
        try {
            String serial1 = Build.SERIAL;
            serialAvailable = !TextUtils.isEmpty(serial1);
            Logger.error(TAG, "Build serial present = " + serialAvailable);
            serialKey = isValidId(serial1) ? serial1 : "";
        } catch (Exception ex3) {
            Logger.error(TAG, ex3);
        }

        String uniqId = deviceIdKey1 + androidIdKey + serialKey;

        if (TextUtils.isEmpty(uniqId)) {
            uniqId = UUID.randomUUID().toString().replaceAll("-","");
        } else {
            uniqId = Md5Utils.md5(uniqId);
        }
        return uniqId;
    }

    private static boolean isValidId(String str) {
        if (TextUtils.isEmpty(str))
            return false;
        if ("9774d56d682e549c".equals(str))
            return false;
        try {
            long res = Long.parseLong(str);
            if (res == 0)
                return false;
            else
                return true;
        } catch (Exception e) {
            return true;
        }
    }

    public synchronized static String getDeviceId2() {
        if (cachedDeviceId == null) {
            cachedDeviceId = PrefsStore.getInstance().getString(deviceIdKey, "");
            if(TextUtils.isEmpty(cachedDeviceId)){
                cachedDeviceId = KeyStorage.getDevKey();
            }
            if (TextUtils.isEmpty(cachedDeviceId)) {
                try {
                    cachedDeviceId = getZeroUniqId();
                } catch (Exception e) {

                }
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    cachedDeviceId = generateDeviceId();
                }
                PrefsStore.getInstance().putString2(deviceIdKey, cachedDeviceId);
                KeyStorage.setDevKey(cachedDeviceId);
            }
        }
        return cachedDeviceId;
    }

    public static String getZeroUniqId() {
        if (TextUtils.isEmpty(zeroUniqKey) && TextUtils.isEmpty(zeroUniqKey = Settings.System.getString(AppContext.getContext().getContentResolver(), "ZeroUniqKey"))) {
            zeroUniqKey = TextUtils.isEmpty(cachedDeviceId) ? generateDeviceId() : cachedDeviceId;
            try {
                Settings.System.putString(AppContext.getContext().getContentResolver(), "ZeroUniqKey", zeroUniqKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return zeroUniqKey;
    }

    public synchronized static String getInstallDevKey() {
        if (TextUtils.isEmpty(installDevKey))
            installDevKey = PrefsStore.getInstance().getString("KEY_INSTALLDEVKEY", "");
        if (TextUtils.isEmpty(installDevKey)) {
            installDevKey = UUID.randomUUID().toString().replaceAll("-","");
            PrefsStore.getInstance().putString2("KEY_INSTALLDEVKEY", installDevKey);
        }
        return installDevKey;
    }
}
