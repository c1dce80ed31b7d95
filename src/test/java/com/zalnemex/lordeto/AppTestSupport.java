package com.zalnemex.lordeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import app.core.PrefsStore;
import app.report.DataReporter;
import app.lordeto.config.ConfigManager;
import app.update.UpdateManager;
import app.user.UserSession;

import com.zalnemex.lordeto.service.vpn.HomeVpnService;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Helpers shared by the tests. Robolectric gives each test a new Application and new preferences,
 * but the app's singletons live on in the sandbox; resetAppState forgets them, as a new process
 * would.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void resetAppState() {
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        ReflectionHelpers.setStaticField(UpdateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(DataReporter.class, "instance", null);
        ConfigManager config = ConfigManager.getInstance();
        synchronized (config) {
            ReflectionHelpers.setField(config, "initialized", false);
            ReflectionHelpers.setField(config, "appConfig", null);
            ReflectionHelpers.<Map<?, ?>>getField(config, "sections").clear();
        }
    }

    /**
     * Binds to HomeVpnService reach a created HomeVpnService, as on a device (Robolectric otherwise
     * hands a bound client a null binder). Returns the service.
     */
    public static HomeVpnService serveVpnServiceBinds() {
        Application app = RuntimeEnvironment.getApplication();
        HomeVpnService service = Robolectric.buildService(HomeVpnService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HomeVpnService.class), service.onBind(null));
        return service;
    }

    /**
     * Runs the main looper until condition holds; fails after timeoutMs.
     */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Calls the stand-in server: GET when body is null, else POST of body. Returns the answer text.
     */
    public static String stub(String path, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("lordeto.rpc.url") + path).openConnection();
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
