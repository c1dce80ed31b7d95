package app.signup.sms;

/**
 * Result of getAccessServer: each call reports through exactly one of these methods.
 */
public interface SmsCodeCallback {

    void onSuccess(int ret);

    void onFailure(int code);

    void onException(Exception e);

}
