package com.zalnemex.lordeto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.core.PrefsStore;
import app.lordeto.config.ConfigManager;
import app.update.UpdateManager;
import app.user.UserSession;

import app.proto.messages.SignupWeixinRequest;
import app.proto.messages.SignupWeixinResponse;
import app.user.LoginUser;

import net.alnelia.RpcClient;
import net.alnelia.TimedRpcCallback;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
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
        ConfigManager config = ConfigManager.getInstance();
        synchronized (config) {
            ReflectionHelpers.setField(config, "initialized", false);
            ReflectionHelpers.setField(config, "appConfig", null);
            ReflectionHelpers.<Map<?, ?>>getField(config, "sections").clear();
        }
    }

    /**
     * Runs the main looper until condition holds; fails after about timeoutMs of real time (the
     * app's clock is Robolectric's and stands still).
     */
    public static void waitUntil(String what, long timeoutMs, BooleanSupplier condition) {
        for (long waited = 0; ; waited += 20) {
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

    /**
     * Signs in as the WeChat login does (signup.SignupWeixin with the auth code) and stores the
     * user in the session.
     */
    public static LoginUser signIn(String weixinCode) {
        SignupWeixinRequest.Builder request = new SignupWeixinRequest.Builder();
        request.setAuthCode(weixinCode);
        AtomicReference<Object> answer = new AtomicReference<>();
        RpcClient.getInstance().sendRequest("signup.SignupWeixin", SignupWeixinRequest.ADAPTER.encode(request.build()), 10000,
                new TimedRpcCallback("signup.SignupWeixin") {
                    @Override
                    public void onSuccess(byte[] response) {
                        try {
                            answer.set(SignupWeixinResponse.ADAPTER.decode(response));
                        } catch (IOException e) {
                            answer.set(e);
                        }
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        answer.set(code);
                    }
                });
        waitUntil("signup.SignupWeixin", 10000, () -> answer.get() != null);
        if (!(answer.get() instanceof SignupWeixinResponse) || ((SignupWeixinResponse) answer.get()).ret != 0) {
            throw new AssertionError("sign-in failed: " + answer.get());
        }
        LoginUser user = LoginUser.fromResponse(((SignupWeixinResponse) answer.get()).user);
        UserSession.getInstance().setUser(user);
        return user;
    }

    /**
     * Calls a path of the stand-in server (GET, or POST when post is true) and returns the body.
     */
    public static String standIn(String pathAndQuery, boolean post) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("lordeto.rpc.url") + pathAndQuery).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                connection.setDoOutput(true);
                connection.getOutputStream().close();
            }
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
