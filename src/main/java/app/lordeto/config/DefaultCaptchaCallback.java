/*
 * Ends the captcha app id chain after the forced RPC refresh: on success the listener gets what
 * ConfigManager now resolves, and on failure it gets the fixed literal with no further retry.
 */
package app.lordeto.config;

import app.net.Logger;

class DefaultCaptchaCallback implements ConfigManager.ConfigListener {
    final CaptchaAppIdCallback captchaAppIdCallback;

    DefaultCaptchaCallback(CaptchaAppIdCallback callback) {
        this.captchaAppIdCallback = callback;
    }

    @Override
    public void onSuccess() {
        captchaAppIdCallback.listener.onCaptchaAppId(captchaAppIdCallback.manager.getCaptchaAppIdOrDefault());
    }

    @Override
    public void onFailure() {
        Logger.debug("Portal.ConfigService", "Tencent captcha appId missing from configs; using iOS default YOUR_CAPTCHA_APP_ID");
        this.captchaAppIdCallback.listener.onCaptchaAppId("YOUR_CAPTCHA_APP_ID");
    }
}
