package app.lordeto.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.PrefsStore;
import app.user.LoginUser;
import app.user.UserSession;

import com.alibaba.fastjson.JSONObject;
import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.StandIn;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * J13: the config service as the app uses it: the RPC sections refreshed at start and cached with
 * their versions and flag, the web config with its fallback file, and the captcha id chain.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final ConfigManager config = ConfigManager.getInstance();
    /**
     * Kept so tearDown can restore them after tests point them elsewhere; both must be set, as
     * System.setProperty rejects null.
     */
    private final String rpcUrl = System.getProperty("lordeto.rpc.url");
    private final String configUrl = System.getProperty("lordeto.config.url");
    /**
     * Restored in tearDown, since tests change the default locale.
     */
    private final Locale locale = Locale.getDefault();
    private long uid;

    /** Waits for the refresh the app started with, and signs a user in so the stand-in records its requests. */
    @Before
    public void setUp() {
        // The cache is written last, once every section and version is stored.
        AppTestSupport.waitUntil("the start refresh", 10000, () -> !PrefsStore.getInstance().getString("config_service_cache", "").isEmpty());
        LoginUser user = new LoginUser();
        uid = StandIn.newMobile();
        user.setUid(uid);
        UserSession.getInstance().setUser(user);
    }

    @After
    public void tearDown() {
        System.setProperty("lordeto.rpc.url", rpcUrl);
        System.setProperty("lordeto.config.url", configUrl);
        Locale.setDefault(locale);
        AppTestSupport.resetAppState();
    }

    /** Makes the call with a listener and waits until it reports success. */
    private static void succeeds(String what, Consumer<ConfigManager.ConfigListener> call) {
        // null while pending, then true or false for the callback that came.
        AtomicReference<Boolean> done = new AtomicReference<>();
        call.accept(new ConfigManager.ConfigListener() {
            @Override
            public void onSuccess() {
                done.set(true);
            }

            @Override
            public void onFailure() {
                done.set(false);
            }
        });
        AppTestSupport.waitUntil(what, 10000, () -> done.get() != null);
        // An onFailure answer fails here rather than as a timeout.
        assertTrue(done.get());
    }

    private void refresh() {
        succeeds("the refresh", config::refresh);
    }

    private String captchaAppId() {
        AtomicReference<String> appId = new AtomicReference<>();
        config.requestCaptchaAppId(appId::set);
        // A null id counts as no answer yet, so an id delivered as null shows up as a timeout.
        AppTestSupport.waitUntil("the captcha app id", 10000, () -> appId.get() != null);
        return appId.get();
    }

    private JSONObject lastRequest() {
        return StandIn.call("GET", "/stub/config-request?uid=" + uid);
    }

    @Test
    public void startRefreshStoresSectionsAndTheNextRefreshSendsTheirVersions() {
        PrefsStore prefs = PrefsStore.getInstance();
        // -1 is the default for a version never stored.
        assertEquals(3, prefs.getInt("config_service_version_signup", -1));
        assertEquals(2, prefs.getInt("config_service_version_vpnconfig", -1));
        assertEquals("6", config.getValue("signup", "sms_code_length"));
        // login is among the sections the service reported as not found.
        assertTrue(prefs.getString("config_service_not_found", "").contains("login"));
        String flag = prefs.getString("config_service_flag", "");

        refresh();
        JSONObject request = lastRequest();
        // With nothing changed, the cached flag is sent both as flag and as prevFlag.
        assertEquals(flag, request.getString("flag"));
        assertEquals(flag, request.getString("prevFlag"));
        assertEquals(3, request.getJSONObject("sent").getIntValue("signup"));
        // A section never received is asked for with version -1.
        assertEquals(-1, request.getJSONObject("sent").getIntValue("login"));
        // No section comes back in datas, since every sent version is current.
        assertEquals(0, request.getJSONArray("datas").size());
        assertTrue(request.getJSONArray("unChanged").contains("signup"));
        // The sections stay as cached.
        assertEquals("1400", config.getValue("vpnconfig", "mtu"));
    }

    @Test
    public void webConfigFallsBackToTheDefaultFile() throws Exception {
        // Locale.CHINA selects appconfig_zh.json.
        Locale.setDefault(Locale.CHINA);
        String zh = StandIn.call("GET", "/appconfig_zh.json").getString("captcha_app_id");
        assertEquals(zh, captchaAppId());
        assertEquals("香港 1", config.getCitys().getJSONObject(0).getString("name"));

        // A refresh caches the sections, the zh web copy among them.
        refresh();

        // No appconfig_fr.json: the default file is used.
        Locale.setDefault(Locale.FRANCE);
        succeeds("the web config", config::fetchWebConfig);
        JSONObject fallback = StandIn.call("GET", "/appconfig_default.json");
        assertEquals(fallback.getString("captcha_app_id"), config.getCaptchaAppIdOrDefault());
        assertEquals(fallback.getJSONArray("citys"), config.getCitys());

        // The next start reads the newer web copy, not the one the refresh cached.
        ConfigManager restarted = ReflectionHelpers.callConstructor(ConfigManager.class);
        assertEquals(fallback.getString("captcha_app_id"), restarted.getCaptchaAppIdOrDefault());
    }

    @Test
    public void captchaIdChainEndsInTheDefault() {
        String webId = StandIn.call("GET", "/appconfig_default.json").getString("captcha_app_id");
        // No web config: a forced refresh (every version -1) is asked; no section names an id.
        System.setProperty("lordeto.config.url", "http://127.0.0.1:1");
        // The built-in default, because no section names an id.
        assertEquals("YOUR_CAPTCHA_APP_ID", captchaAppId());
        JSONObject forced = lastRequest();
        assertEquals(-1, forced.getJSONObject("sent").getIntValue("signup"));
        assertTrue(forced.getJSONArray("datas").contains("signup"));

        // Neither web config nor RPC: the default id.
        System.setProperty("lordeto.rpc.url", "http://127.0.0.1:1");
        assertEquals("YOUR_CAPTCHA_APP_ID", captchaAppId());

        // With the web config back, its id; then it is cached and needs no fetch.
        System.setProperty("lordeto.config.url", configUrl);
        assertEquals(webId, captchaAppId());
        System.setProperty("lordeto.config.url", "http://127.0.0.1:1");
        // Same id with the web config unreachable again, so it came from the cache.
        assertEquals(webId, captchaAppId());
    }
}
