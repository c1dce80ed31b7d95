/*
 * Sends one RPC through an HTTP proxy endpoint and reports the outcome to a ResultListener.
 * callRpcProxy wraps the method name and body bytes with user, app-key and device details in a
 * LordeToRpcProxyRequest. It Base64-encodes that request into the rpcbody form field and posts it.
 * The reply is JSON whose result field holds a Base64 LordeToRpcProxyResponse. A nonzero ret or
 * any transport or parsing failure goes to onError; otherwise the inner response bytes go to
 * onSuccess. The listener runs on an OkHttp background thread.
 */
package net.valvodex;

import android.text.TextUtils;
import android.util.Base64;

import app.net.DeviceInfoFactory;
import app.net.Logger;
import app.proto.messages.LordeToRpcProxyRequest;
import app.proto.messages.LordeToRpcProxyResponse;
import app.user.UserInfo;
import app.user.UserSession;

import okio.ByteString;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RpcProxy {
    static RpcProxy instance = new RpcProxy();

    public static RpcProxy getInstance() {
        return instance;
    }

    /**
     * rpc proxy的服务地址
     */
    public String getBaseUrl() {
        return System.getProperty("lordeto.rpc.url", "https://api.backend.example") + "/rpcproxy";
    }

    public void callRpcProxy(final String method, byte[] body, final ResultListener listener) {
        LordeToRpcProxyRequest.Builder requestBuilder = new LordeToRpcProxyRequest.Builder();
        UserInfo user = UserSession.getInstance().getUser();
        // Without a logged-in user the request carries no uid or token; an empty token is left
        // unset even when a user exists.
        if (null != user) {
            requestBuilder.setUid(user.getUid());
            if (!TextUtils.isEmpty(user.getToken())) {
                requestBuilder.setToken(user.getToken());
            }
        }
        requestBuilder.setAppkey("YOUR_APP_KEY");
        requestBuilder.setRpcmethod(method);
        requestBuilder.setRpcparam(ByteString.of(body));
        requestBuilder.setDevInfo(DeviceInfoFactory.buildDeviceInfo());
        LordeToRpcProxyRequest request = requestBuilder.build();
        final String url = getBaseUrl();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("rpcbody", Base64.encodeToString(LordeToRpcProxyRequest.ADAPTER.encode(request), Base64.DEFAULT));
        HttpClient.post(url, paramsMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures and every malformed reply below report -1, so a proxy ret of -1
                // cannot be told apart from them.
                listener.onError(-1);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseText = response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(-1);
                    return;
                }
                if (!json.has("result")) {
                    listener.onError(-1);
                    return;
                }
                String resultStr = null;
                try {
                    resultStr = json.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onError(-1);
                    return;
                }
                if (TextUtils.isEmpty(resultStr)) {
                    listener.onError(-1);
                    return;
                }
                byte[] responseBuffer = Base64.decode(resultStr, Base64.DEFAULT);
                LordeToRpcProxyResponse proxyResponse = LordeToRpcProxyResponse.ADAPTER.decode(responseBuffer);
                // ret is the proxy's status: 0 means success, and any other value is passed to
                // onError unchanged.
                if (proxyResponse.ret != 0) {
                    Logger.warn("VPNNet", "method=" + method + " rpcproxy error");
                    listener.onError(proxyResponse.ret);
                    return;
                }
                byte[] realResponse = proxyResponse.rpcrsp.toByteArray();
                listener.onSuccess(realResponse);
            }
        });
    }


}
