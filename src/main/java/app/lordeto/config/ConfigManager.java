/*
 * Holds app configuration as named sections of string key/value pairs, filled from an RPC that
 * returns versioned text per section and from a downloaded JSON object that becomes the
 * "appconfig_json" section. Both sources are persisted to preferences, and loadCache restores them
 * once, lazily, on the first read, so reads work before any network call. The section map is read
 * and written under the instance lock, network replies arrive on other threads, and listener
 * callbacks are posted to the main thread. Captcha app id lookup chains the sources: cached
 * values, then the web download, then a forced RPC refresh, then a fixed literal.
 */
package app.lordeto.config;

import android.text.TextUtils;

import app.user.UserSession;
import app.net.Logger;
import net.alnelia.RpcClient;
import net.alnelia.TimedRpcCallback;
import app.core.AppContext;
import app.core.PrefsStore;
import app.proto.messages.AppConfigDataPB;
import app.proto.messages.AppConfigMeta;
import app.proto.messages.GetAppConfigRequest;
import app.proto.messages.GetAppConfigResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ConfigManager {
    /**
     * Sections sent in every RPC request, each with its cached version; the reply, not this list,
     * decides which sections get stored.
     */
    private static final List<String> sectionNames = Arrays.asList(
            "signup", "signupcfg", "login", "auth", "captcha",
            "sms", "smscode", "account", "lordeto", "client",
            "common", "config", "appconfig", "default", "evervpncfg",
            "vpnconfig", "vpn_config", "upgrade", "ads");

    private static final ConfigManager INSTANCE = new ConfigManager();

    /**
     * Set once by loadCache, even when the stored caches fail to parse, so preferences are read at
     * most once for the singleton.
     */
    private boolean initialized;
    /**
     * Section name to key/value map in insertion order; findValue scans sections in this order,
     * and web and RPC data share it, with the web JSON under "appconfig_json".
     */
    private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();
    /**
     * Last web JSON object kept whole, so nested values such as the "citys" array stay reachable.
     */
    private JSONObject appConfig;

    public interface ConfigListener {
        void onSuccess();

        void onFailure();
    }

    public interface CaptchaAppIdListener {
        void onCaptchaAppId(String appId);
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Same lookup order as getCaptchaAppIdOrDefault but returns "" when nothing is found, which
     * lets requestCaptchaAppId tell a real id from the fallback literal.
     */
    private synchronized String findCaptchaAppId() {
        loadCache();
        String webConfig = getValue("appconfig_json", "captcha_app_id");
        if (!TextUtils.isEmpty(webConfig)) {
            return webConfig;
        }
        String signupConfig = getValue("signup", "kTencentCaptchaCaptchaAppId");
        if (!TextUtils.isEmpty(signupConfig)) {
            return signupConfig;
        }
        // Last resort: any section holding one of these keys; findValue decides which match wins.
        return findValue(
                "kTencentCaptchaCaptchaAppId",
                "TencentCaptchaCaptchaAppId",
                "TencentCaptchaAppId",
                "tencentCaptchaAppId",
                "tencent_captcha_app_id",
                "captchaAppId",
                "CaptchaAppId",
                "captcha_app_id",
                "TENCENT_CAPTCHA_APP_ID",
                "HOME_CN_CAPTCHA_APP_ID");
    }

    /**
     * Every path ends with the listener called through runOnMainThread: a cached id at once,
     * otherwise after the web download and, if that fails, after a forced RPC refresh via
     * CaptchaAppIdCallback and then DefaultCaptchaCallback.
     */
    public void requestCaptchaAppId(CaptchaAppIdListener listener) {
        String appId = findCaptchaAppId();
        if (!TextUtils.isEmpty(appId)) {
            AppContext.runOnMainThread(() -> listener.onCaptchaAppId(appId));
            return;
        }
        fetchWebConfig(new CaptchaAppIdCallback(this, listener));
    }

    // Gives the other classes of this package access to the private forced refresh.
    static void refreshConfig(ConfigManager manager, ConfigListener listener, boolean force) {
        manager.refresh(listener, force);
    }

    public void refresh(ConfigListener listener) {
        refresh(listener, false);
    }

    /**
     * With force, every section sends version -1; otherwise each sends its stored version, or -1
     * if none was stored.
     */
    private void refresh(final ConfigListener listener, final boolean force) {
        loadCache();
        GetAppConfigRequest.GetAppConfigRequestBuilder builder = new GetAppConfigRequest.GetAppConfigRequestBuilder();
        builder.setPrevFlag(PrefsStore.getInstance().getString("config_service_flag", ""));
        long uid = UserSession.getInstance().getUid();
        if (uid > 0) {
            builder.setUid(uid);
        }
        for (String section : sectionNames) {
            int cachedVersion = -1;
            if (!force) {
                cachedVersion = PrefsStore.getInstance().getInt("config_service_version_" + section, -1);
            }
            builder.metas.add(new AppConfigMeta.AppConfigMetaBuilder().setSecName(section).setVersion(cachedVersion).build());
        }
        // The call times out after 10000 ms; the reply handler takes the instance lock itself
        // before touching sections and preferences.
        RpcClient.getInstance().sendRequest("config.GetAppConfig", GetAppConfigRequest.ADAPTER.encode(builder.build()), 10000, new TimedRpcCallback("config.GetAppConfig") {
            @Override
            public void onSuccess(byte[] bytes) {
                try {
                    GetAppConfigResponse response = GetAppConfigResponse.ADAPTER.decode(bytes);
                    // A missing or non-zero ret counts as failure and leaves sections and stored
                    // versions unchanged.
                    if (response.ret == null || response.ret != 0) {
                        notifyFailure(listener);
                        return;
                    }
                    synchronized (ConfigManager.this) {
                        for (AppConfigDataPB data : response.datas) {
                            // Each returned section replaces the whole in-memory section; when
                            // content is null parseSection skips it, yet its version is still
                            // stored.
                            parseSection(data.secName, data.content);
                            PrefsStore.getInstance().putInt("config_service_version_" + data.secName, data.version);
                        }
                        if (!TextUtils.isEmpty(response.flag)) {
                            PrefsStore.getInstance().putString("config_service_flag", response.flag);
                        }
                        // Overwritten on every success, so an empty notFound list stores an empty
                        // string.
                        PrefsStore.getInstance().putString("config_service_not_found", TextUtils.join(",", response.notFound));
                        // Persists every section, the web "appconfig_json" one included, which
                        // loadCache skips later if the web cache exists.
                        saveCache();
                        Logger.debug("Portal.ConfigService",
                                "GetAppConfig success force=" + force
                                        + ", datas=" + response.datas.size()
                                        + ", notFound=" + response.notFound
                                        + ", sections=" + sections.keySet()
                                        + ", hasCaptchaAppId=" + !TextUtils.isEmpty(getCaptchaAppIdOrDefault()));
                    }
                    if (listener != null) {
                        AppContext.runOnMainThread(listener::onSuccess);
                    }
                } catch (Exception e) {
                    Logger.error("Portal.ConfigService", e);
                    notifyFailure(listener);
                }
            }

            @Override
            public void onFailure(int ret, String msg) {
                super.onFailure(ret, msg);
                Logger.error("Portal.ConfigService", "GetAppConfig failed ret=" + ret + ", err=" + msg);
                notifyFailure(listener);
            }
        });
    }

    /**
     * Runs on a new thread because the download blocks; it tries a language-specific file, then a
     * default file, and saves whichever parses first. The base comes from the system property
     * lordeto.config.url when set.
     */
    public void fetchWebConfig(ConfigListener listener) {
        new Thread(() -> {
            String language = Locale.getDefault().getLanguage();
            // The whole URL is lowercased, base included; for language "pt" the path ends in
            // /appconfig_pt.json.
            String primaryUrl = (System.getProperty("lordeto.config.url", "https://www.config-site.example") + "/appconfig_" + language + ".json").toLowerCase();
            try {
                JSONObject config = downloadJson(primaryUrl);
                saveAppConfig(config);
                Logger.debug("Portal.ConfigService", "Web appconfig success url=" + primaryUrl + ", hasCaptchaAppId=" + !TextUtils.isEmpty(findCaptchaAppId()) + ", captchaEnabled=" + isCaptchaEnabled());
                if (listener != null) {
                    AppContext.runOnMainThread(listener::onSuccess);
                }
            } catch (Exception ignored) {
                try {
                    JSONObject fallback = downloadJson(System.getProperty("lordeto.config.url", "https://www.config-site.example") + "/appconfig_default.json");
                    saveAppConfig(fallback);
                    Logger.debug("Portal.ConfigService", "Web appconfig fallback success, hasCaptchaAppId=" + !TextUtils.isEmpty(findCaptchaAppId()) + ", captchaEnabled=" + isCaptchaEnabled());
                    if (listener != null) {
                        AppContext.runOnMainThread(listener::onSuccess);
                    }
                } catch (Exception e) {
                    Logger.error("Portal.ConfigService", "Web appconfig failed", e);
                    notifyFailure(listener);
                }
            }
        }, "Portal-WebConfig").start();
    }

    /**
     * Callers run loadCache first. Sections form the outer loop, so the earliest section holding
     * any listed key wins over a higher-priority key in a later section: signup
     * {TencentCaptchaAppId=a} before captcha {kTencentCaptchaCaptchaAppId=b} gives a. Empty values
     * are skipped, and "" means no match.
     */
    private synchronized String findValue(String... keys) {
        for (Map<String, String> section : sections.values()) {
            for (String key : keys) {
                String value = section.get(key);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return "";
    }

    /**
     * Only a missing or empty enable_captcha, or exactly "1", enables captcha; "0", "true" or any
     * other text disables it.
     */
    public synchronized boolean isCaptchaEnabled() {
        loadCache();
        String enabled = getValue("appconfig_json", "enable_captcha");
        return TextUtils.isEmpty(enabled) || "1".equals(enabled);
    }

    public synchronized String getCaptchaAppIdOrDefault() {
        loadCache();
        String webConfig = getValue("appconfig_json", "captcha_app_id");
        if (!TextUtils.isEmpty(webConfig)) {
            return webConfig;
        }
        String signupConfig = getValue("signup", "kTencentCaptchaCaptchaAppId");
        if (!TextUtils.isEmpty(signupConfig)) {
            return signupConfig;
        }
        String found = findValue(
                "kTencentCaptchaCaptchaAppId",
                "TencentCaptchaCaptchaAppId",
                "TencentCaptchaAppId",
                "tencentCaptchaAppId",
                "tencent_captcha_app_id",
                "captchaAppId",
                "CaptchaAppId",
                "captcha_app_id",
                "TENCENT_CAPTCHA_APP_ID",
                "HOME_CN_CAPTCHA_APP_ID");
        // Unlike findCaptchaAppId, never returns empty: with no id anywhere it returns the fixed
        // literal.
        return TextUtils.isEmpty(found) ? "YOUR_CAPTCHA_APP_ID" : found;
    }

    /**
     * Returns "" rather than null for a missing section or key, so callers can test with
     * TextUtils.isEmpty alone.
     */
    public synchronized String getValue(String section, String key) {
        loadCache();
        Map<String, String> fields = sections.get(section);
        if (fields == null) {
            return "";
        }
        String value = fields.get(key);
        return value == null ? "" : value;
    }

    /**
     * Reads the nested array from the raw web object, because storeAppConfig flattens only scalar
     * values into sections; returns an empty array when there is no web config or no "citys"
     * entry.
     */
    public synchronized JSONArray getCitys() {
        loadCache();
        if (appConfig == null) {
            return new JSONArray();
        }
        JSONArray citys = appConfig.getJSONArray("citys");
        return citys == null ? new JSONArray() : citys;
    }

    // Parses "key=value" lines, skipping blank lines and lines starting with '#'.
    private void parseSection(String secName, String content) {
        // Sections without a name or content are ignored, keeping any earlier copy.
        if (TextUtils.isEmpty(secName) || content == null) {
            return;
        }
        Map<String, String> values = new LinkedHashMap<>();
        // Splitting on \n alone still handles \r\n text because each line is trimmed.
        String[] lines = content.split("\\n");
        for (String raw : lines) {
            if (TextUtils.isEmpty(raw)) {
                continue;
            }
            String line = raw.trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            int index = line.indexOf('=');
            // Lines with no '=' (index -1) or starting with '=' (index 0) are dropped. The first
            // '=' splits, so "a = b=c" gives key a and value b=c; a repeated key keeps its last
            // value.
            if (index <= 0) {
                continue;
            }
            String key = line.substring(0, index).trim();
            String value = line.substring(index + 1).trim();
            if (!TextUtils.isEmpty(key)) {
                values.put(key, value);
            }
        }
        sections.put(secName, values);
    }

    private synchronized void loadCache() {
        if (initialized) {
            return;
        }
        // Marked first, so a parse failure below is not retried on later reads.
        initialized = true;
        String raw = PrefsStore.getInstance().getString("config_service_cache", "");

        String webCache = PrefsStore.getInstance().getString("config_service_web_cache", "");
        if (!TextUtils.isEmpty(webCache)) {
            try {
                // The web cache is loaded before the RPC cache; the RPC cache's "appconfig_json"
                // copy, saved by an RPC refresh and possibly older, is then skipped.
                storeAppConfig(JSON.parseObject(webCache));
            } catch (Exception e) {
                Logger.error("Portal.ConfigService", e);
            }
        }
        if (TextUtils.isEmpty(raw)) {
            return;
        }
        try {
            JSONObject object = JSON.parseObject(raw);
            for (String secName : object.keySet()) {
                // When the web cache was absent or failed to parse, appConfig is still null, so
                // the RPC copy is loaded as plain strings, though getCitys still finds no data.
                if ("appconfig_json".equals(secName) && appConfig != null) {
                    continue;
                }
                JSONObject fields = object.getJSONObject(secName);
                Map<String, String> values = new LinkedHashMap<>();
                for (String key : fields.keySet()) {
                    values.put(key, fields.getString(key));
                }
                sections.put(secName, values);
            }
        } catch (Exception e) {
            // A malformed entry ends the loop, keeping the sections read before it.
            Logger.error("Portal.ConfigService", e);
        }
    }

    /**
     * Serialises every section as a JSON object of strings under config_service_cache; it takes no
     * lock itself and is called from refresh while the instance lock is held.
     */
    private void saveCache() {
        JSONObject object = new JSONObject();
        for (Map.Entry<String, Map<String, String>> entry : sections.entrySet()) {
            JSONObject fields = new JSONObject();
            fields.putAll(entry.getValue());
            object.put(entry.getKey(), fields);
        }
        PrefsStore.getInstance().putString("config_service_cache", object.toJSONString());
    }

    /**
     * Persists the raw JSON first, so loadCache can rebuild both appConfig and the flattened
     * section after a restart.
     */
    private synchronized void saveAppConfig(JSONObject object) {
        PrefsStore.getInstance().putString("config_service_web_cache", object.toJSONString());
        storeAppConfig(object);
    }

    private void storeAppConfig(JSONObject object) {
        if (object == null) {
            return;
        }
        appConfig = object;
        Map<String, String> fields = new LinkedHashMap<>();
        for (String key : object.keySet()) {
            Object value = object.get(key);
            // Only top-level scalars become strings; nested objects, arrays and nulls are dropped.
            // For {"captcha_app_id":123,"citys":[...]} the section gets captcha_app_id=123, and
            // citys stays only in appConfig.
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                fields.put(key, String.valueOf(value));
            }
        }
        sections.put("appconfig_json", fields);
    }

    /**
     * Connecting and reading each time out after 8000 ms. Error statuses have their body read from
     * the error stream before the exception is thrown, and the connection is disconnected once
     * reading ends or fails.
     */
    private JSONObject downloadJson(String appConfigUrl) throws IOException {
        URL url = new URL(appConfigUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestMethod("GET");
        connection.connect();
        int code = connection.getResponseCode();
        InputStream stream = code >= 200 && code < 300 ? connection.getInputStream() : connection.getErrorStream();
        StringBuilder builder = new StringBuilder();
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append('\n');
                }
            }
        } finally {
            connection.disconnect();
        }
        if (code < 200 || code >= 300) {
            throw new IllegalStateException("HTTP " + code + " from " + appConfigUrl);
        }
        return JSON.parseObject(builder.toString());
    }

    /**
     * Does nothing for a null listener; otherwise onFailure is posted to the main thread.
     */
    private void notifyFailure(ConfigListener listener) {
        if (listener != null) {
            AppContext.runOnMainThread(listener::onFailure);
        }
    }
}
