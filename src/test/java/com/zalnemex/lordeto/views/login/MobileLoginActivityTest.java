package com.zalnemex.lordeto.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import app.net.CaptchaDialog;
import app.net.ErrorMessages;
import app.user.LoginUser;
import app.user.UserSession;

import com.alibaba.fastjson.JSONObject;
import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.StandIn;
import com.zalnemex.lordeto.views.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * J2: phone login on MobileLoginActivity against the stand-in: captcha, SMS code, sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    /** Taps get-code for the number and does the captcha; returns the SMS the stand-in sent. */
    static JSONObject requestCode(MobileLoginActivity activity, long mobile) throws Exception {
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(String.valueOf(mobile));
        // Tapping get-code brings up the captcha dialog.
        activity.findViewById(R.id.tv_mobile_auth_code).performClick();
        // Polls for up to 10000 ms instead of asserting at once, since the dialog may not show
        // right after the tap.
        AppTestSupport.waitUntil("the captcha dialog", 10000, () -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog);
        Dialog captcha = ShadowDialog.getLatestDialog();
        StandIn.solveCaptcha(captcha);
        AppTestSupport.waitUntil("the SMS", 10000, () -> StandIn.lastSms(mobile) != null);
        // The captcha dialog has closed by the time the SMS is recorded.
        assertFalse(captcha.isShowing());
        return StandIn.lastSms(mobile);
    }

    @Test
    public void phoneCaptchaAndSmsCodeSignInAndOpenMain() throws Exception {
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        long mobile = StandIn.newMobile();
        String code = requestCode(activity, mobile).getString("code");

        // The 60 s countdown runs on the get-code view.
        TextView getCode = activity.findViewById(R.id.tv_mobile_auth_code);
        // Any text with at least one digit counts, so the countdown's exact wording is not fixed
        // by the test.
        AppTestSupport.waitUntil("the countdown", 5000, () -> getCode.getText().toString().matches(".*\\d+.*"));
        // The get-code view takes no taps while the countdown runs.
        assertFalse(getCode.isClickable());

        // A wrong code: the stand-in answers 410, shown with its ErrorMessages text.
        EditText codeInput = activity.findViewById(R.id.edt_mobile_auth_code);
        // Always a code different from the real one: "111111" when the real code is "000000", else
        // "000000".
        codeInput.setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_login_by_auth_code).performClick();
        // The expected text comes from ErrorMessages for 410, so the test follows that mapping,
        // not a copied string.
        String invalid = ErrorMessages.getErrorMessage(activity, 410);
        AppTestSupport.waitUntil("the wrong-code toast", 10000, () -> invalid.equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves no signed-in user.
        assertNull(UserSession.getInstance().getUser());

        codeInput.setText(code);
        activity.findViewById(R.id.btn_login_by_auth_code).performClick();
        // The login screen finishing is what marks the move on.
        AppTestSupport.waitUntil("MainActivity", 10000, activity::isFinishing);
        LoginUser user = UserSession.getInstance().getUser();
        assertEquals(mobile, user.getMobile());
        // The session holds a user with a positive uid and a non-empty token.
        assertTrue(user.getUid() > 0 && user.getToken().length() > 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class, shadowOf(next).getIntentClass());
    }

    @Test
    public void tooShortOrNonDigitPhoneOrShortCodeOnlyToasts() {
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("1380");
        activity.findViewById(R.id.tv_mobile_auth_code).performClick();
        // "1380" has only four digits, so the number is refused.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // No captcha dialog appears, so nothing was requested for the refused number.
        assertNull(ShadowDialog.getLatestDialog());

        // A number with spaces is refused the same way, for the code and for the login.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("138 0000 1111");
        activity.findViewById(R.id.tv_mobile_auth_code).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.edt_mobile_auth_code)).setText("123456");
        activity.findViewById(R.id.btn_login_by_auth_code).performClick();
        // A six-digit code does not get past the number check.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.edt_mobile)).setText("13800001111");
        ((EditText) activity.findViewById(R.id.edt_mobile_auth_code)).setText("12345");
        activity.findViewById(R.id.btn_login_by_auth_code).performClick();
        // With an 11-digit number, a five-digit code is refused.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        // The screen stays open after a refused input.
        assertFalse(activity.isFinishing());
    }
}
