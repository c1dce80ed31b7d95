/*
 * Maps a numeric server error code to a localized message from the app's string resources by
 * comparing it with ErrorCode enum values in turn; the first match wins, and any code not listed
 * falls back to the network-error string.
 */
package app.net;

import android.content.Context;
import android.content.res.Resources;

import app.proto.messages.ErrorCode;

import com.zalnemex.lordeto.R;

/**
 * 错误码与提示信息
 */
public class ErrorMessages {
    /**
     * Needs a non-null context, whose Resources pick the string for the current locale. The code
     * is compared with each ErrorCode's getValue(), so two constants sharing a value resolve to
     * whichever is checked first.
     */
    public static String getErrorMessage(Context context, int code) {
        if (code == ErrorCode.SYSTEM_ERROR.getValue()) {
            return context.getResources().getString(R.string.SYSTEM_ERROR);
        } else if (code == ErrorCode.DATABASE_ERROR.getValue()) {
            return context.getResources().getString(R.string.DATABASE_ERROR);
        } else if (code == ErrorCode.INVALID_PARAM.getValue()) {
            return context.getResources().getString(R.string.INVALID_PARAM);
        } else if (code == ErrorCode.PERMISSION_DENIED.getValue()) {
            return context.getResources().getString(R.string.PERMISSION_DENIED);
        } else if (code == ErrorCode.TARGET_NOT_FOUND.getValue()) {
            return context.getResources().getString(R.string.TARGET_NOT_FOUND);
        } else if (code == ErrorCode.TARGET_ALREADY_EXIST.getValue()) {
            return context.getResources().getString(R.string.TARGET_ALREADY_EXIST);
        } else if (code == ErrorCode.LOGIN_USER_FORBIDDEN.getValue()) {
            return context.getResources().getString(R.string.LOGIN_USER_FORBIDDEN);
        } else if (code == ErrorCode.LOGIN_USER_TEMP_FORBIDDEN.getValue()) {
            return context.getResources().getString(R.string.LOGIN_USER_TEMP_FORBIDDEN);
        } else if (code == ErrorCode.LOGIN_FAILED_EXCEED.getValue()) {
            return context.getResources().getString(R.string.LOGIN_FAILED_EXCEED);
        } else if (code == ErrorCode.LOGIN_TOO_FREQUENT.getValue()) {
            return context.getResources().getString(R.string.LOGIN_TOO_FREQUENT);
        } else if (code == ErrorCode.LOGIN_INVALID_CAPTCHA.getValue()) {
            return context.getResources().getString(R.string.LOGIN_INVALID_CAPTCHA);
        } else if (code == ErrorCode.LOGIN_ONLINE_DEVICE_EXCEED.getValue()) {
            return context.getResources().getString(R.string.LOGIN_ONLINE_DEVICE_EXCEED);
        } else if (code == ErrorCode.LOGIN_INVALID_TOKEN.getValue()) {
            return context.getResources().getString(R.string.LOGIN_INVALID_TOKEN);
        } else if (code == ErrorCode.LOGIN_CAPTCHA_EXPIRED.getValue()) {
            return context.getResources().getString(R.string.LOGIN_CAPTCHA_EXPIRED);
        } else if (code == ErrorCode.LOGIN_TRAFFIC_EXCEED.getValue()) {
            return context.getResources().getString(R.string.LOGIN_TRAFFIC_EXCEED);
        } else if (code == ErrorCode.SIGNUP_DEV_ACCOUNT_EXCEED.getValue()) {
            return context.getResources().getString(R.string.SIGNUP_DEV_ACCOUNT_EXCEED);
        } else if (code == ErrorCode.SIGNUP_UNSUPPORT_REGION.getValue()) {
            return context.getResources().getString(R.string.SIGNUP_UNSUPPORT_REGION);
        } else {
            // INVALID_SMSCODE sits in a nested else but acts as one more branch of the chain; a
            // new code can be added the same way before the final fallback.
            if (code == ErrorCode.INVALID_SMSCODE.getValue()) {
                return context.getResources().getString(R.string.INVALID_SMSCODE);
            } else {
                // Every other value, including success or unknown codes, gets the NETWORK_ERROR
                // text.
                return context.getResources().getString(R.string.NETWORK_ERROR);
            }
        }
    }
}
