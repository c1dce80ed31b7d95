/*
 * Continues a captcha app id request after the web config download by handing the listener the id
 * ConfigManager now resolves, or on failure starting a forced RPC refresh whose outcome
 * DefaultCaptchaCallback reports.
 */
package app.lordeto.config;

class CaptchaAppIdCallback implements ConfigManager.ConfigListener {
    final ConfigManager manager;

    final ConfigManager.CaptchaAppIdListener listener;

    CaptchaAppIdCallback(ConfigManager manager, ConfigManager.CaptchaAppIdListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        this.listener.onCaptchaAppId(this.manager.getCaptchaAppIdOrDefault());
    }

    @Override
    public void onFailure() {
        ConfigManager.refreshConfig(this.manager, new DefaultCaptchaCallback(this), true);
    }
}
