/*
 * Stand-in for Alipay's mobile RPC client (com.alipay.android.phone.mrpc.core, obfuscated names as
 * the app imports them). That library is not served, so the part the app uses is written out.
 */
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

/**
 * The HTTP RPC client. Each call of a service method is one HTTP POST to the option's gateway
 * address with the JSON body
 * {"operationType": "&lt;service simple name&gt;.&lt;method&gt;", "requestData": [args...]}.
 * The gateway's answer is the JSON of the method's return value: a String return type gets the
 * answer text as it is, any other type gets the answer decoded into it. A failed call (no
 * connection, an HTTP status other than 2xx, an answer that doesn't decode) throws a
 * RuntimeException from the service method.
 */
public class h implements w {
    static final int TIMEOUT_MS = 30000;

    /**
     * The context is not kept: plain HTTP calls don't need one.
     */
    public h(Context context) {
    }

    @Override
    public <T> T a(final Class<T> service, final aa option) {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object's own methods are answered locally, not sent to the gateway.
                if (method.getDeclaringClass() == Object.class) {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        default:
                            return service.getName() + " proxy to " + option.gatewayUrl;
                    }
                }
                return call(option.gatewayUrl, service.getSimpleName() + "." + method.getName(),
                        args, method.getGenericReturnType());
            }
        };
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(),
                new Class<?>[]{service}, handler));
    }

    static Object call(String gatewayUrl, String operationType, Object[] args, Type returnType) {
        JSONObject body = new JSONObject();
        body.put("operationType", operationType);
        body.put("requestData", args != null ? Arrays.asList(args) : Collections.emptyList());
        String answer;
        try {
            answer = post(gatewayUrl, body.toJSONString());
        } catch (IOException e) {
            throw new RuntimeException(operationType + " failed: " + e, e);
        }
        if (returnType == void.class) {
            return null;
        }
        if (returnType == String.class) {
            return answer;
        }
        return JSON.parseObject(answer, returnType);
    }

    private static String post(String gatewayUrl, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(gatewayUrl).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (status < 200 || status > 299) {
                throw new IOException("gateway answered HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    text.write(buffer, 0, n);
                }
                return new String(text.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
