/*
 * Signs the user in by phone plus SMS code or through WeChat, then stores the user and opens the
 * main screen. To get a code, the number is validated, the get-code view is disabled, a captcha is
 * shown, sendSmsCode asks the server to send the code, and a 60-second timer re-enables the view;
 * any failure re-enables it at once. signupBySmsCode and signupWeixin share loadingDialog and, on
 * server code 0, set UserSession and start MainActivity. EventBus, registered from onViewInflated
 * to onDestroyView, brings country-code changes and the WeChat auth code.
 */
package com.zalnemex.lordeto.views.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import net.alnelia.RpcClient;
import net.alnelia.TimedRpcCallback;
import app.net.CaptchaDialog;
import app.core.lib.common.util.DialogUtils;
import app.net.ErrorMessages;
import app.net.Logger;
import app.net.ToastUtils;
import app.bean.IntValue;
import app.bean.StringValue;
import app.proto.messages.SendSmsCodeResponse;
import app.proto.messages.SignupBySmsCodeRequest;
import app.proto.messages.SignupBySmsCodeResponse;
import app.proto.messages.SignupSendSmsCodeRequest;
import app.proto.messages.SignupWeixinRequest;
import app.proto.messages.SignupWeixinResponse;
import app.lordeto.config.ConfigManager;
import app.user.LoginUser;
import app.user.UserSession;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.application.LordeToApplication;
import com.zalnemex.lordeto.base.ui.fragment.BaseTitleBarFragment;
import com.zalnemex.lordeto.databinding.FragmentMobileLoginBinding;
import com.zalnemex.lordeto.views.main.MainActivity;
import com.zalnemex.lordeto.views.webview.GeneralWebViewActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MobileLoginFragment extends BaseTitleBarFragment {
    /**
     * Log tag passed to every Logger call in this fragment.
     */
    private static final String TAG = "LordeTo.MobileLoginFragment";

    private FragmentMobileLoginBinding binding;

    EditText phoneInput;
    EditText codeInput;
    TextView getCodeView, privacyView, countryCodeView;
    Button loginButton;
    ImageButton wechatButton;
    /**
     * Created once per view in onViewInflated and shared by the SMS and WeChat sign-in paths.
     */
    private Dialog loadingDialog;

    //默认为中国区号
    private Integer countryCode = 86;

    /**
     * Created lazily by startCountDown and reused afterwards; cancelled on SMS login success and
     * in onDestroyView.
     */
    private SmsCountDownTimer countDownTimer;
    /**
     * Disables the get-code view so repeated taps cannot start a second captcha. Cancel, captcha
     * failure and every sendSmsCode error path make it clickable again; after a successful send,
     * only the timer's onFinish does.
     */
    private void requestCaptcha(Long mobile, Integer countryCode) {
        if (getCodeView != null) {
            getCodeView.setClickable(false);
        }

        ConfigManager.getInstance().requestCaptchaAppId(new ConfigManager.CaptchaAppIdListener() {
            @Override
            public void onCaptchaAppId(String appId) {
                // The qualified this is needed because the call sits inside an anonymous listener
                // class.
                MobileLoginFragment.this.showCaptchaDialog(appId, mobile, countryCode);
            }
        });
    }

    private void showCaptchaDialog(String appId, Long mobile, Integer countryCode) {
        new CaptchaDialog(getContext(), appId, new CaptchaDialog.CaptchaListener() {
            @Override
            public void onVerified(String ticket, String randStr) {
                // The view stays disabled here; sendSmsCode either starts the countdown or
                // re-enables it.
                sendSmsCode(mobile, countryCode, ticket, randStr);
            }

            @Override
            public void onCancel() {
                // Closing the captcha without verifying just lets the user ask again.
                runOnUiThreadSafely(() -> {
                    if (getCodeView != null) {
                        getCodeView.setClickable(true);
                    }
                });
            }

            @Override
            public void onFailed(String message) {
                runOnUiThreadSafely(() -> {
                    if (getCodeView != null) {
                        getCodeView.setClickable(true);
                    }
                    ToastUtils.showToast(getContext(), message);
                });
            }
        }).show();
    }

    public static MobileLoginFragment newInstance(){
        return new MobileLoginFragment();
    }

    /**
     * The countdown starts only after the server confirms the send, not when the button is tapped.
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            // 60秒倒计时
            countDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        }
        countDownTimer.start();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mobile_login;
    }

    @Override
    public boolean hasTitleBar() {
        // Returning false tells the base fragment this screen has no title bar.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountryCodeChosen(IntValue intValue) {
        countryCode = intValue.getValue();
        runOnUiThreadSafely(() -> {
            countryCodeView.setText("+"+countryCode);
        });
    }

    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        binding = FragmentMobileLoginBinding.bind(rootView);
        phoneInput = binding.edtMobile;
        codeInput = binding.edtMobileAuthCode;
        getCodeView = binding.tvMobileAuthCode;
        loginButton = binding.btnLoginByAuthCode;
        privacyView = binding.tvLoginPolicyClick;
        countryCodeView = binding.tvMobileAreaCode;
        wechatButton = binding.weixinBtn;
        // Paired with unregister in onDestroyView, so country-code and WeChat events are handled
        // only while the view exists.
        EventBus.getDefault().register(this);
        loadingDialog = DialogUtils.createLoading(getActivity(), getResources().getString(R.string.lordeto_loading_txt));
        privacyView.setOnClickListener(v->{
            startActivity(GeneralWebViewActivity.createIntent(getContext(), getResources().getString(R.string.lordeto_privacy), "https://www.app-site.example/rules/privacy.html"));
        });
        // The number is read when the view is tapped, so edits made after a rejected attempt are
        // picked up.
        getCodeView.setOnClickListener(v->{
            String phone = phoneInput.getText().toString();
            // Rejects empty input, input of four characters or fewer, and input with a non-digit,
            // on which Long.valueOf would throw.
            if (TextUtils.isEmpty(phone) || phone.length() <= 4 || !TextUtils.isDigitsOnly(phone)) {
                ToastUtils.showToast(getContext(), "请输入正确的手机号");
                return;
            }
            // The countryCode passed here is the value at tap time, so a later country change does
            // not affect this request.
            requestCaptcha(Long.valueOf(phone), countryCode);

        });

        loginButton.setOnClickListener(v->{
            String phone = phoneInput.getText().toString();
            // The same phone check as the get-code handler, so both paths parse the number the
            // same way.
            if (TextUtils.isEmpty(phone) || phone.length() <= 4 || !TextUtils.isDigitsOnly(phone)) {
                ToastUtils.showToast(getContext(), "请输入正确的手机号");
                return;
            }
            String code = codeInput.getText().toString();
            // The code is checked only for length, so "123456" passes and "12345" or "1234567" is
            // rejected.
            if (TextUtils.isEmpty(code) || code.length() != 6) {
                ToastUtils.showToast(getContext(), "请输入正确的验证码");
                return;
            }
            signupBySmsCode(Long.valueOf(phone), countryCode, code);
        });



        countryCodeView.setOnClickListener(v->{
            // The fragment learns a new code only through onCountryCodeChosen, not from an
            // activity result.
            startActivity(new Intent(getActivity(), CountryCodeActivity.class));
        });

        wechatButton.setOnClickListener(v->{
            // 发送微信登录授权请求
            Logger.debug(TAG, "send wechat auth");
            // The dialog stays up until signInWeiXinEvent receives a null code or signupWeixin
            // gets its response.
            DialogUtils.show(loadingDialog);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "lordeto";
            // The result does not come back through this call; the fragment waits for a
            // StringValue event handled by signInWeiXinEvent.
            LordeToApplication.getWxApi().sendReq(req);
        });
    }

    /**
     * Shows the loading dialog, sends the number, country code and SMS code, and on server code 0
     * stores the user and switches to MainActivity. A transport failure and a nonzero ret both end
     * with the dialog dismissed and an ErrorMessages toast for that code.
     */
    public void signupBySmsCode(Long mobile, Integer countryCode, String smsCode) {
        DialogUtils.show(loadingDialog);
        // 发送 SignupBySmsCode RPC 请求
        SignupBySmsCodeRequest.SignupBySmsCodeRequestBuilder requestBuilder = new SignupBySmsCodeRequest.SignupBySmsCodeRequestBuilder();
        requestBuilder.setMobile(mobile);
        requestBuilder.setCountryCode(countryCode);
        requestBuilder.setSmscode(smsCode);
        RpcClient.getInstance().sendRequest("signup.SignupBySmsCode", SignupBySmsCodeRequest.ADAPTER.encode(requestBuilder.build()), 10000, new TimedRpcCallback("signup.SignupBySmsCode") {
            @Override
            public void onFailure(int ret, String errorMessage) {
                super.onFailure(ret, errorMessage);
                Logger.error(TAG, errorMessage);

                runOnUiThreadSafely(() -> {
                    DialogUtils.dismiss(loadingDialog);
                    ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), ret));
                });
            }

            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    SignupBySmsCodeResponse response = SignupBySmsCodeResponse.ADAPTER.decode(responseBody);
                    // A decoded response can still carry an error; ret 0 is the only success value
                    // checked.
                    if (response.ret != 0) {
                        runOnUiThreadSafely(() -> {
                            DialogUtils.dismiss(loadingDialog);
                            ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), response.ret));
                        });
                    } else {
                        // 登录成功，保存用户信息
                        LoginUser user = LoginUser.fromResponse(response.user);
                        // The session is set on the callback's thread before the hop to the UI
                        // thread, so it is already in place when MainActivity starts.
                        UserSession.getInstance().setUser(user);

                        runOnUiThreadSafely(() -> {
                            if(countDownTimer != null){
                                // Stops the countdown so its ticks no longer write to getCodeView
                                // once this screen is left.
                                countDownTimer.cancel();
                            }
                            DialogUtils.dismiss(loadingDialog);
                            // 登录成功，进入首页(不返回)
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        });
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    runOnUiThreadSafely(() -> {
                        ToastUtils.showToast(getContext(), e.toString());
                        DialogUtils.dismiss(loadingDialog);
                    });
                }
            }
        });

    }

    /**
     * Asks the server to send an SMS code, passing the captcha ticket and random string from the
     * verified dialog. No loading dialog is shown; the user sees progress through the get-code
     * view, which each error path re-enables and success hands to the countdown.
     */
    public void sendSmsCode(Long mobile, Integer countryCode, String captchaTicket, String captchaRandStr) {
        SignupSendSmsCodeRequest.SignupSendSmsCodeRequestBuilder requestBuilder = new SignupSendSmsCodeRequest.SignupSendSmsCodeRequestBuilder();
        requestBuilder.setMobile(mobile);
        requestBuilder.setCountryCode(countryCode);
        requestBuilder.setCaptchaTicket(captchaTicket);
        requestBuilder.setCaptchaRandStr(captchaRandStr);

        // Logs only whether the captcha fields are present, not their values.
        Logger.debug(TAG, "SignupSendSmsCode request countryCode=" + countryCode + ", hasCaptchaTicket=" + !TextUtils.isEmpty(captchaTicket) + ", hasCaptchaRandStr=" + !TextUtils.isEmpty(captchaRandStr));

        RpcClient.getInstance().sendRequest("signup.SignupSendSmsCode", SignupSendSmsCodeRequest.ADAPTER.encode(requestBuilder.build()), 10000, new TimedRpcCallback("signup.SignupSendSmsCode") {
            @Override
            public void onFailure(int ret, String errorMessage) {
                super.onFailure(ret, errorMessage);
                Logger.error(TAG, errorMessage);
                // The same failure is logged twice: once as the bare message and once with ret.
                Logger.error(TAG, "SignupSendSmsCode rpc failed ret=" + ret + ", err=" + errorMessage);

                runOnUiThreadSafely(() -> {
                    if (getCodeView != null) {
                        getCodeView.setClickable(true);
                    }
                    ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), ret));
                });
            }

            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    SendSmsCodeResponse response = SendSmsCodeResponse.ADAPTER.decode(responseBody);
                    Logger.debug(TAG, "SignupSendSmsCode response ret=" + response.ret + ", delay=" + response.delay);
                    if (response.ret != 0) {
                        runOnUiThreadSafely(() -> {
                            if (getCodeView != null) {
                                getCodeView.setClickable(true);
                            }
                            // Unlike the sign-in paths, the toast appends the numeric code, so a
                            // ret of 3 ends in " (3)".
                            ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), response.ret) + " (" + response.ret + ")");
                        });
                    } else {
                        // The countdown is started on the UI thread because its callbacks update
                        // getCodeView.
                        runOnUiThreadSafely(() -> startCountDown());
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    Logger.error(TAG, "SignupSendSmsCode decode failed", e);
                    runOnUiThreadSafely(() -> {
                        if (getCodeView != null) {
                            getCodeView.setClickable(true);
                        }
                        // A fixed message is shown here, not the exception text used by the
                        // sign-in paths.
                        ToastUtils.showToast(getContext(), "发送验证码失败：响应解析异常");
                    });
                }
            }
        });
    }

    /**
     * Sends the WeChat auth code to the server and handles the reply like signupBySmsCode, but
     * with no countdown to cancel. The loading dialog it dismisses is the one shown by the WeChat
     * button.
     */
    public void signupWeixin(String weixinCode) {
        // 请求微信登录
        SignupWeixinRequest.Builder weixinBuilder = new SignupWeixinRequest.Builder();
        weixinBuilder.setAuthCode(weixinCode);
        RpcClient.getInstance().sendRequest("signup.SignupWeixin", SignupWeixinRequest.ADAPTER.encode(weixinBuilder.build()), 10000, new TimedRpcCallback("signup.SignupWeixin") {
            @Override
            public void onFailure(int ret, String errorMessage) {
                super.onFailure(ret, errorMessage);
                Logger.error(TAG, errorMessage);

                runOnUiThreadSafely(() -> {
                    DialogUtils.dismiss(loadingDialog);
                    ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), ret));
                });
            }

            @Override
            public void onSuccess(byte[] responseBody) {
                try {
                    SignupWeixinResponse response = SignupWeixinResponse.ADAPTER.decode(responseBody);
                    // A nonzero ret is a server-side refusal and leaves the user on this screen.
                    if (response.ret != 0) {
                        runOnUiThreadSafely(() -> {
                            DialogUtils.dismiss(loadingDialog);
                            ToastUtils.showToast(getContext(), ErrorMessages.getErrorMessage(getContext(), response.ret));
                        });
                    } else {
                        // 登录成功，保存用户信息
                        LoginUser user = LoginUser.fromResponse(response.user);
                        // As with the SMS path, the session is filled before the UI thread
                        // switches screens.
                        UserSession.getInstance().setUser(user);

                        runOnUiThreadSafely(() -> {
                            DialogUtils.dismiss(loadingDialog);
                            // 登录成功，进入首页(不返回)
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        });
                    }
                } catch (Exception e) {
                    Logger.error(TAG, e);
                    // Decode or user-conversion errors surface as a toast of the exception and
                    // close the dialog.
                    runOnUiThreadSafely(() -> {
                        ToastUtils.showToast(getContext(), e.toString());
                        DialogUtils.dismiss(loadingDialog);
                    });
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        // The binding is released with the view, but the cached view fields keep their references.
        super.onDestroyView();
        binding = null;
        // Cancelling prevents onTick and onFinish from touching views after the view is gone.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // Matches the register call in onViewInflated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Non-static so it can reach getCodeView and the fragment's resources.
     */
    private class SmsCountDownTimer extends CountDownTimer {


        SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (getCodeView != null) {
                getCodeView.setText(getResources().getString(R.string.lordeto_mobile_login_get_code));
                getCodeView.setTextColor(getResources().getColor(R.color.home_primary));
                getCodeView.setClickable(true);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (getCodeView != null) {
                // Shows whole seconds left after subtracting 100 ms: 59950 gives 59850 / 1000 =
                // 59, and 3050 gives 2950 / 1000 = 2.
                getCodeView.setText(getResources().getString(R.string.lordeto_mobile_login_re_get_code, (millisUntilFinished - 100) / 1000));
                // The grey colour marks the view as waiting, while onFinish switches it back to
                // the primary colour.
                getCodeView.setTextColor(getResources().getColor(R.color.color666666));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signInWeiXinEvent(StringValue stringValue) {
        if (stringValue.getText() == null) {
            DialogUtils.dismiss(loadingDialog);
            return;
        }
        signupWeixin(stringValue.getText());
    }
}
