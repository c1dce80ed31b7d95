/*
 * Produces a stable per-device identifier plus a separate per-install key, caching both in static
 * fields. getDeviceId tries a stored value in PrefsStore, then KeyStorage, then the shared
 * ZeroUniqKey system setting, and only then builds one from telephony, ANDROID_ID and serial
 * values; a newly resolved id is saved to PrefsStore and KeyStorage. getZeroUniqId can fall back
 * to generateDeviceId itself, so both paths end in the same builder.
 */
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
    private static final String TAG = "DeviceId";
    private static String cachedDeviceId;
    /**
     * Preference key prefixed with the package name; its exact spelling must be kept, or ids
     * already saved under it are no longer found.
     */
    private static final String deviceIdKey = AppContext.getContext().getPackageName() + "_deveiceid_key";
    private static String zeroUniqKey = null;
    private static String installDevKey = null;

    /**
     * Concatenates whichever of the telephony id, ANDROID_ID and Build.SERIAL pass isValidId and
     * hashes that to 32 lowercase hex chars; if none pass, it returns the 32 hex chars of a random
     * UUID, so the result is then not reproducible. Returns null on SDK FROYO.
     */
    private static final String generateDeviceId() {
        boolean imeiAvailable = false;
        boolean androidIdAvailable = false;
        boolean serialAvailable = false;
        String imei = "";
        String androidId = "";
        String serial = "";
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.FROYO)
            return null;

        // 从TelephonManager获取
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            // The logged flag records only that a value was present, before validation may blank
            // it.
            imeiAvailable = !TextUtils.isEmpty(imei);
            Logger.error(TAG, "TelephonyManager id present = " + imeiAvailable);
            if (!isValidId(imei)) {
                imei = "";
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            imei = "";
        }
        // 从Settings.Secure获取
        try {
            androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            androidIdAvailable = !TextUtils.isEmpty(androidId);
            Logger.error(TAG, "AndroidId present = " + androidIdAvailable);
            if (!isValidId(androidId)) {
                androidId = "";
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex);
            androidId = "";
        }
        // 从Build.serial获取
        try {
            String buildSerial = Build.SERIAL;
            serialAvailable = !TextUtils.isEmpty(buildSerial);
            Logger.error(TAG, "Build serial present = " + serialAvailable);
            serial = isValidId(buildSerial) ? buildSerial : "";
        } catch (Exception ex) {
            Logger.error(TAG, ex);
        }

        // Each failed or rejected source adds an empty string, so with only an ANDROID_ID of
        // "abc123" the id is md5("abc123").
        String uniqId = imei + androidId + serial;

        if (TextUtils.isEmpty(uniqId)) {
            uniqId = UUID.randomUUID().toString().replaceAll("-","");
        } else {
            uniqId = Md5Utils.md5(uniqId);
        }
        return uniqId;
    }

    /**
     * Rejects empty input, one listed constant and numeric strings equal to zero such as
     * "000000000000000"; nonzero numbers and anything Long.parseLong can't parse, like "abc123" or
     * a number beyond long range, count as valid.
     */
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

    public synchronized static String getDeviceId() {
        if (cachedDeviceId == null) {
            cachedDeviceId = PrefsStore.getInstance().getString(deviceIdKey, "");
            if(TextUtils.isEmpty(cachedDeviceId)){
                cachedDeviceId = KeyStorage.getDevKey();
            }
            // A new id is resolved and saved to both stores only when neither had one; an id found
            // only in KeyStorage is not copied back to PrefsStore.
            if (TextUtils.isEmpty(cachedDeviceId)) {
                try {
                    cachedDeviceId = getZeroUniqId();
                } catch (Exception e) {

                }
                // Covers getZeroUniqId throwing or returning empty.
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    cachedDeviceId = generateDeviceId();
                }
                PrefsStore.getInstance().putString(deviceIdKey, cachedDeviceId);
                KeyStorage.setDevKey(cachedDeviceId);
            }
        }
        return cachedDeviceId;
    }

    public static String getZeroUniqId() {
        // The assignment inside the condition reads the ZeroUniqKey system setting only when the
        // field is empty. If that is empty too, the cached id or a freshly generated one is used
        // and written back; a failed write is only printed, and the value is still returned.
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

    /**
     * Random 32-hex key made once and kept under KEY_INSTALLDEVKEY; unlike getDeviceId it consults
     * no other source.
     */
    public synchronized static String getInstallDevKey() {
        if (TextUtils.isEmpty(installDevKey))
            installDevKey = PrefsStore.getInstance().getString("KEY_INSTALLDEVKEY", "");
        if (TextUtils.isEmpty(installDevKey)) {
            installDevKey = UUID.randomUUID().toString().replaceAll("-","");
            PrefsStore.getInstance().putString("KEY_INSTALLDEVKEY", installDevKey);
        }
        return installDevKey;
    }
}
