package com.zalnemex.lordeto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.proto.messages.SignupBySmsCodeRequest;
import app.proto.messages.SignupBySmsCodeResponse;
import app.proto.messages.SignupSendSmsCodeRequest;
import app.user.LoginUser;
import app.user.UserSession;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.alnelia.RpcClient;
import net.alnelia.TimedRpcCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * What a test run does on the stand-in server's side: reads its SMS outbox, gives accounts paid
 * time, does the captcha user's part, and signs a phone number in through the app's RpcClient.
 */
public final class StandIn {
    /**
     * Each run starts at a multiple of 100 above 13800000000: nanoTime % 1000000 = 123456 gives
     * 13812345600, and the first number is 13812345601.
     */
    private static final AtomicLong nextMobile = new AtomicLong(13800000000L + System.nanoTime() % 1000000 * 100);

    private StandIn() {
    }

    /** A phone number no test has used in this run, so it has no account yet. */
    public static long newMobile() {
        // Atomic, so tests on several threads never get the same number.
        return nextMobile.incrementAndGet();
    }

    /** The stand-in's JSON answer to GET or POST at path, or null on 404. */
    public static JSONObject call(String method, String path) {
        return call(method, path, null);
    }

    /** The same, with body (when not null) sent as the request's body. */
    public static JSONObject call(String method, String path, String body) {
        try {
            // Every path, the config files and captcha service included, goes to the
            // lordeto.rpc.url base.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("lordeto.rpc.url") + path).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Only 404 gives null; any other error status makes getInputStream throw, and the test
            // fails.
            if (connection.getResponseCode() == 404) {
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                // The body must be one JSON object in UTF-8.
                return JSON.parseObject(out.toString("UTF-8"));
            }
        } catch (IOException e) {
            // Turned into AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** The last SMS the stand-in sent to that number ({countryCode, mobile, code}), or null. */
    public static JSONObject lastSms(long mobile) {
        return call("GET", "/stub/outbox?mobile=" + mobile);
    }

    /** The access-server port the account's VPN session is logged in on, or null. */
    public static String sessionPort(long uid) {
        JSONArray sessions = call("GET", "/stub/sessions").getJSONArray("sessions");
        // The first session with this uid wins.
        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.getJSONObject(i).getLongValue("uid") == uid) {
                return sessions.getJSONObject(i).getString("port");
            }
        }
        return null;
    }

    public static void grant(long uid, int days) {
        call("POST", "/stub/grant?uid=" + uid + "&days=" + days);
    }

    /**
     * Does the captcha user's part in a shown CaptchaDialog: verifies on the captcha service for
     * the app id the page was loaded with and answers through the page's JavaScript interface.
     * Returns that app id.
     */
    public static String solveCaptcha(Dialog dialog) throws Exception {
        WebView webView = findWebView(dialog.getWindow().getDecorView());
        // The appid from the URL the WebView last loaded, so verification uses the id the page was
        // built with, wherever it came from.
        String appId = Uri.parse(shadowOf(webView).getLastLoadedUrl()).getQueryParameter("appid");
        JSONObject issued = call("GET", "/captcha/verify?appid=" + Uri.encode(appId));
        Object bridge = shadowOf(webView).getJavascriptInterface("captchaBridge");
        // getMethod finds public methods only; setAccessible is still needed when the bridge's
        // class is not public.
        Method onResult = bridge.getClass().getMethod("onResult", String.class);
        onResult.setAccessible(true);
        // Answers as the page would on success: ret 0 with the ticket and randstr the captcha
        // service issued.
        onResult.invoke(bridge, "{\"ret\":0,\"ticket\":\"" + issued.getString("ticket") + "\",\"randstr\":\"" + issued.getString("randstr") + "\"}");
        return appId;
    }

    private static WebView findWebView(View view) {
        // Depth-first, in child order; null when the tree holds no WebView.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Signs the number in (+86) as the login screen does, through RpcClient: captcha, SMS code
     * from the outbox, SignupBySmsCode. The user is stored in UserSession and returned.
     */
    public static LoginUser signIn(long mobile) throws Exception {
        // The default file's id, not one chosen by ConfigManager.
        String appId = call("GET", "/appconfig_default.json").getString("captcha_app_id");
        JSONObject issued = call("GET", "/captcha/verify?appid=" + appId);
        SignupSendSmsCodeRequest.SignupSendSmsCodeRequestBuilder send = new SignupSendSmsCodeRequest.SignupSendSmsCodeRequestBuilder()
                .setCountryCode(86).setMobile(mobile).setCaptchaTicket(issued.getString("ticket")).setCaptchaRandStr(issued.getString("randstr"));
        // The response is discarded; a failure throws RpcError here.
        rpc("signup.SignupSendSmsCode", SignupSendSmsCodeRequest.ADAPTER.encode(send.build()));
        SignupBySmsCodeRequest.SignupBySmsCodeRequestBuilder login = new SignupBySmsCodeRequest.SignupBySmsCodeRequestBuilder()
                .setCountryCode(86).setMobile(mobile).setSmscode(lastSms(mobile).getString("code"));
        SignupBySmsCodeResponse response = SignupBySmsCodeResponse.ADAPTER.decode(rpc("signup.SignupBySmsCode", SignupBySmsCodeRequest.ADAPTER.encode(login.build())));
        LoginUser user = LoginUser.fromResponse(response.user);
        UserSession.getInstance().setUser(user);
        return user;
    }

    /** Runs one RPC through RpcClient and returns its response body; fails on an RPC error. */
    public static byte[] rpc(String method, byte[] body) throws Exception {
        CompletableFuture<byte[]> answer = new CompletableFuture<>();
        // RpcClient's 10 s timeout ends before the 15 s wait, so a timeout comes back as RpcError
        // with code -4 rather than a TimeoutException.
        RpcClient.getInstance().sendRequest(method, body, 10000, new TimedRpcCallback(method) {
            @Override
            public void onSuccess(byte[] response) {
                answer.complete(response);
            }

            @Override
            public void onFailure(int code, String message) {
                // Replaces the default, so a failure here is not logged.
                answer.completeExceptionally(new RpcError(code));
            }
        });
        try {
            return answer.get(15, TimeUnit.SECONDS);
        } catch (java.util.concurrent.ExecutionException e) {
            // The future is only completed exceptionally with RpcError, so the cast always holds.
            throw (Exception) e.getCause();
        }
    }

    /** An RPC's failure code, as RpcClient reports it. */
    public static final class RpcError extends Exception {
        public final int code;

        RpcError(int code) {
            super("rpc failed: " + code);
            this.code = code;
        }
    }
}
