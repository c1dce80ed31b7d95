/*
 * Builds an access-server request from the user id, the region and the current routing policy,
 * sends it through the shared RpcClient, and turns the reply into SmsCodeCallback outcomes.
 * Transport failures, nonzero ret codes and errors while decoding or storing the result are
 * reported separately.
 */
package app.signup.sms;

import app.net.ApiNames;
import app.net.Logger;
import app.route.RoutePolicy;
import app.user.LoginUser;
import app.user.UserSession;
import app.proto.messages.GetAccessServerRequest;
import app.proto.messages.GetAccessServerResponse;
import net.alnelia.RpcClient;
import net.alnelia.RpcPlaceholder;
import net.alnelia.TimedRpcCallback;

/**
 * Asks the access-server API for the user's servers and, on ret 0, stores the returned user and
 * servers in the session before calling back.
 */
public class SmsCodeSender extends RpcPlaceholder {
    private static final String TAG = "SmsCodeSender";

    public static void getAccessServer(Long uid, final SmsCodeCallback callback) {
        // Uses an empty region when none is given.
        getAccessServer(uid, "", callback);
    }

    public static void getAccessServer(Long uid, String region, final SmsCodeCallback callback) {
        // The global flag is read on each call, so a policy change affects only later requests.
        boolean global = RoutePolicy.current().isGlobal();

        GetAccessServerRequest req = new GetAccessServerRequest(uid, global, region);

        final String name = ApiNames.accessServerApi;
        // The request body is the Wire-encoded bytes of req, and 10 * 1000 is the timeout handed
        // to sendRequest.
        RpcClient.getInstance().sendRequest(name, GetAccessServerRequest.ADAPTER.encode(req), 10 * 1000, new TimedRpcCallback(name) {
            @Override
            public void onFailure(int code, String message) {
                // The base class handles the failure first, then the caller is told the transport
                // code.
                super.onFailure(code, message);
                callback.onFailure(code);
            }

            @Override
            public void onSuccess(byte[] response) {
                try {
                    GetAccessServerResponse rsp = GetAccessServerResponse.ADAPTER.decode(response);
                    if (rsp.ret == 0) {
                        LoginUser u = LoginUser.fromResponse(rsp.user);
                        u.setSrvs(rsp.servers);
                        // The session is updated before callback.onSuccess, so the callback
                        // already sees the new user and its servers.
                        UserSession.getInstance().setUser(u);

                        callback.onSuccess(rsp.ret);
                    } else {
                        // A nonzero ret goes to the base class and then to callback.onFailure, so
                        // server rejections and transport failures reach the same callback method.
                        super.onFailure(rsp.ret);
                        callback.onFailure(rsp.ret);
                    }
                } catch (Exception e) {
                    // Any exception from decoding, building the LoginUser or updating the session
                    // is logged, then passed to onException.
                    Logger.error(TAG, e);
                    callback.onException(e);
                }
            }
        });
    }

}
