package standin.server;

import app.proto.messages.ErrorCode;
import app.proto.messages.GetAccessServerRequest;
import app.proto.messages.GetAccessServerResponse;
import app.proto.messages.GetAppConfigRequest;
import app.proto.messages.GetUserProfileRequest;
import app.proto.messages.GetUserProfileResponse;
import app.proto.messages.LogoutDeviceRequest;
import app.proto.messages.LogoutDeviceResponse;
import app.proto.messages.LordeToRpcProxyRequest;
import app.proto.messages.LordeToRpcProxyResponse;
import app.proto.messages.SendSmsCodeResponse;
import app.proto.messages.SignupBySmsCodeRequest;
import app.proto.messages.SignupBySmsCodeResponse;
import app.proto.messages.SignupSendSmsCodeRequest;
import app.proto.messages.SignupWeixinRequest;
import app.proto.messages.SignupWeixinResponse;
import app.proto.messages.UserProfileStatusPB;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import okio.ByteString;

/**
 * Stand-in for the backend's RPC proxy, as RpcProxy calls it: POST /rpcproxy with the form field "rpcbody", the
 * Base64 of a LordeToRpcProxyRequest; the answer is {"result": Base64 of LordeToRpcProxyResponse}.
 * The envelope's ret is 0 when the method ran (the method's own ret is in its response), 208 when
 * a method that needs a signed-in user gets no valid uid and token, 5 for an unknown method and 3
 * for a body that does not decode.
 */
final class RpcService {
    private final StubServer server;
    private final Accounts accounts;
    private final ConfigService config;
    private final CaptchaService captcha;
    private final SmsGateway sms;

    RpcService(StubServer server, Accounts accounts, ConfigService config, CaptchaService captcha, SmsGateway sms) {
        this.server = server;
        this.accounts = accounts;
        this.config = config;
        this.captcha = captcha;
        this.sms = sms;
    }

    void handle(HttpExchange exchange) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String rpcBody = null;
        for (String pair : form.split("&")) {
            if (pair.startsWith("rpcbody=")) {
                rpcBody = URLDecoder.decode(pair.substring("rpcbody=".length()), StandardCharsets.UTF_8);
            }
        }
        LordeToRpcProxyResponse response;
        try {
            response = call(LordeToRpcProxyRequest.ADAPTER.decode(Base64.getMimeDecoder().decode(rpcBody)));
        } catch (RuntimeException | IOException e) {
            response = envelope(ErrorCode.INVALID_PARAM.getValue(), null);
        }
        JSONObject answer = new JSONObject();
        answer.put("result", Base64.getEncoder().encodeToString(response.encode()));
        StubServer.send(exchange, 200, answer.toJSONString());
    }

    private LordeToRpcProxyResponse call(LordeToRpcProxyRequest request) throws IOException {
        byte[] param = request.rpcparam == null ? new byte[0] : request.rpcparam.toByteArray();
        switch (request.rpcmethod) {
            case "config.GetAppConfig":
                return envelope(0, config.getAppConfig(GetAppConfigRequest.ADAPTER.decode(param)).encode());
            case "signup.SignupSendSmsCode":
                return envelope(0, sendSmsCode(SignupSendSmsCodeRequest.ADAPTER.decode(param)).encode());
            case "signup.SignupBySmsCode":
                return envelope(0, signupBySmsCode(SignupBySmsCodeRequest.ADAPTER.decode(param)).encode());
            case "signup.SignupWeixin":
                return envelope(0, signupWeixin(SignupWeixinRequest.ADAPTER.decode(param)).encode());
            case "access.GetAccessServer":
            case "account.GetUserProfile":
            case "account.LogoutDevice":
                break;
            default:
                return envelope(ErrorCode.TARGET_NOT_FOUND.getValue(), null);
        }
        Account account = accounts.byToken(request.token);
        if (account == null || request.uid == null || account.uid != request.uid) {
            return envelope(ErrorCode.LOGIN_INVALID_TOKEN.getValue(), null);
        }
        switch (request.rpcmethod) {
            case "access.GetAccessServer":
                return envelope(0, getAccessServer(account, GetAccessServerRequest.ADAPTER.decode(param)).encode());
            case "account.GetUserProfile":
                GetUserProfileRequest profileRequest = GetUserProfileRequest.ADAPTER.decode(param);
                GetUserProfileResponse.Builder profile = new GetUserProfileResponse.Builder();
                if (profileRequest.uid != account.uid) {
                    return envelope(0, profile.setRet(ErrorCode.PERMISSION_DENIED.getValue()).build().encode());
                }
                return envelope(0, profile.setRet(0).setUser(profile(account)).build().encode());
            default:
                LogoutDeviceRequest.ADAPTER.decode(param);
                accounts.revokeToken(account);
                return envelope(0, new LogoutDeviceResponse.Builder().setRet(0).build().encode());
        }
    }

    /** Needs a captcha ticket the captcha service issued; the code goes to the SMS outbox. */
    private SendSmsCodeResponse sendSmsCode(SignupSendSmsCodeRequest request) {
        SendSmsCodeResponse.Builder response = new SendSmsCodeResponse.Builder();
        if (request.mobile == null || request.countryCode == null) {
            return response.setRet(ErrorCode.INVALID_PARAM.getValue()).build();
        }
        if (!captcha.redeem(request.captchaTicket, request.captchaRandStr)) {
            return response.setRet(ErrorCode.LOGIN_INVALID_CAPTCHA.getValue()).build();
        }
        sms.sendCode(request.countryCode, request.mobile);
        return response.setRet(0).setDelay(SmsGateway.RESEND_DELAY_SECONDS).build();
    }

    /** The right code signs in to the number's account, made on its first sign-in. */
    private SignupBySmsCodeResponse signupBySmsCode(SignupBySmsCodeRequest request) {
        SignupBySmsCodeResponse.SignupBySmsCodeResponseBuilder response = new SignupBySmsCodeResponse.SignupBySmsCodeResponseBuilder();
        if (!sms.redeemCode(request.countryCode, request.mobile, request.smscode)) {
            return response.setRet(ErrorCode.INVALID_SMSCODE.getValue()).build();
        }
        Account account = accounts.signIn(accounts.forMobile(request.countryCode, request.mobile));
        return response.setRet(0).setUser(profile(account)).build();
    }

    private SignupWeixinResponse signupWeixin(SignupWeixinRequest request) {
        SignupWeixinResponse.Builder response = new SignupWeixinResponse.Builder();
        if (request.authCode == null || request.authCode.isEmpty()) {
            return response.setRet(ErrorCode.INVALID_PARAM.getValue()).build();
        }
        Account account = accounts.signIn(accounts.forWeixinCode(request.authCode));
        return response.setRet(0).setUser(profile(account)).build();
    }

    /**
     * The user and the access servers, or 210 while the account has no paid time. Each access
     * server is the line of the city at the same place in the web config's citys; the one for the
     * region asked for comes first.
     */
    private GetAccessServerResponse getAccessServer(Account account, GetAccessServerRequest request) throws IOException {
        GetAccessServerResponse.GetAccessServerResponseBuilder response = new GetAccessServerResponse.GetAccessServerResponseBuilder();
        if (!account.hasPaidTime()) {
            return response.setRet(ErrorCode.LOGIN_TRAFFIC_EXCEED.getValue()).build();
        }
        List<String> servers = server.accessServerAddresses();
        int asked = config.cities().indexOf(request.region);
        if (asked > 0 && asked < servers.size()) {
            servers.add(0, servers.remove(asked));
        }
        response.servers.addAll(servers);
        return response.setRet(0).setUser(profile(account)).build();
    }

    static UserProfileStatusPB profile(Account account) {
        return new UserProfileStatusPB.UserProfileStatusBuilder()
                .setUid(account.uid)
                .setToken(account.token)
                .setCreated(account.created)
                .setUserStatus(0)
                .setExpireTime(account.expireTime)
                .setVipType(account.hasPaidTime() ? 1 : 0)
                .setCountryCode(account.countryCode == 0 ? null : account.countryCode)
                .setMobileNo(account.mobile == 0 ? null : account.mobile)
                .build();
    }

    private static LordeToRpcProxyResponse envelope(int ret, byte[] body) {
        LordeToRpcProxyResponse.Builder builder = new LordeToRpcProxyResponse.Builder().setRet(ret);
        if (body != null) {
            builder.setRpcrsp(ByteString.of(body));
        }
        return builder.build();
    }
}
