package app.signup.sms;

/**
 * Result of sendSmsCode: each call reports through exactly one of these methods.
 */
public interface SmsCodeCallback {

    void onSuccess(int ret);

    void onFailure(int code);

    void onException(Exception e);

}
