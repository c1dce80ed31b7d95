package com.zalnemex.lordeto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.PrefsStore;
import app.lordeto.config.ConfigManager;
import app.net.HandlerManager;
import app.report.DataReporter;
import app.update.UpdateManager;
import app.user.UserSession;
import lib.base.app.core.net.SystemInfo;

import com.zalnemex.lordeto.base.jniutil.UdpSessionManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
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
        // The access session's login thread finishes what it was doing (a login attempt, a logout)
        // first, so none of it reaches the next test.
        CountDownLatch loginThreadIdle = new CountDownLatch(1);
        // The looper runs posted tasks in order, so this countdown runs only after everything
        // queued earlier on the login thread.
        HandlerManager.getInstance().getHandler(UdpSessionManager.getInstance().getThreadKey()).post(loginThreadIdle::countDown);
        try {
            // After ten seconds await just returns false; the reset then continues.
            loginThreadIdle.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Each nulled field makes the next use build a new object, as in a new process.
        ReflectionHelpers.setStaticField(PrefsStore.class, "instance", null);
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        ReflectionHelpers.setStaticField(UpdateManager.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // Lets the next initNetwork register its receiver on the new Application.
        ReflectionHelpers.setStaticField(SystemInfo.class, "watchingNetwork", false);
        // The old instance would keep the previous Application and its registered receivers.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DataReporter.class, "instance", null);
        ConfigManager config = ConfigManager.getInstance();
        // ConfigManager is kept, since tests hold it; its three fields are cleared under its
        // monitor so they are not interleaved with code locking the same object.
        synchronized (config) {
            ReflectionHelpers.setField(config, "initialized", false);
            ReflectionHelpers.setField(config, "appConfig", null);
            ReflectionHelpers.<Map<?, ?>>getField(config, "sections").clear();
        }
    }

    /**
     * Runs the main looper until condition holds; fails after about timeoutMs.
     */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        // waited counts only the 20 ms sleeps, so the real wait is longer: for 10000 it fails on
        // the 502nd check, after 501 sleeps (10.02 s) plus idling.
        for (long waited = 0; ; waited += 20) {
            // Runs the tasks posted to the main looper, so callbacks delivered there happen before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (waited > timeoutMs) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
