package com.zalnemex.lordeto.views.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import app.user.LoginUser;
import app.user.UserSession;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.views.main.MainActivity;
import com.zalnemex.lordeto.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.host.WeChatApp;

/**
 * J4: the WeChat button asks WeChat for an auth code through the opensdk; WeChat's answer reaches
 * WXEntryActivity, and the code signs in through signup.SignupWeixin.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    /** Taps the WeChat button; returns the auth request WeChat received. */
    private static SendAuth.Req tapWeChat(MobileLoginActivity activity) {
        activity.findViewById(R.id.weixinbtn).performClick();
        // SendAuth.Req's bundle constructor reads back the fields the app put into its request.
        return new SendAuth.Req(WeChatApp.request(activity.getApplication()));
    }

    /** WeChat's answer, delivered to WXEntryActivity. */
    private static Activity answer(SendAuth.Req req, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The answer echoes the request's state, as WeChat's answer does.
        resp.state = req.state;
        Application app = RuntimeEnvironment.getApplication();
        // Setup runs the activity's creation, so it handles the answer as soon as it is built.
        return Robolectric.buildActivity(WXEntryActivity.class, WeChatApp.answer(app, null, resp)).setup().get();
    }

    @Test
    public void authCodeSignsInAndOpensMain() {
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        SendAuth.Req req = tapWeChat(activity);
        // The app asks for the "snsapi_userinfo" scope.
        assertEquals("snsapi_userinfo", req.scope);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is showing while WeChat has not answered.
        assertTrue(loading.isShowing());

        // System.nanoTime makes each auth code new.
        Activity entry = answer(req, BaseResp.ErrCode.ERR_OK, "wx-auth-" + System.nanoTime());
        // WXEntryActivity closes right after handling the answer.
        assertTrue(entry.isFinishing());
        // The sign-in call happens later, so the test waits up to 10000 ms for the login screen to
        // finish.
        AppTestSupport.waitUntil("MainActivity", 10000, activity::isFinishing);
        assertFalse(loading.isShowing());
        LoginUser user = UserSession.getInstance().getUser();
        assertTrue(user.getUid() > 0 && user.getToken().length() > 0);
        assertEquals(MainActivity.class, shadowOf(shadowOf(activity).getNextStartedActivity()).getIntentClass());
    }

    @Test
    public void cancelAndDenialToastAndCloseTheLoadingDialog() {
        MobileLoginActivity activity = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        String[] toasts = {"取消登录", "授权失败"};
        for (int i = 0; i < codes.length; i++) {
            SendAuth.Req req = tapWeChat(activity);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());

            Activity entry = answer(req, codes[i], null);
            // Runs the main looper so the posted toast and dialog dismissal take effect before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
            // Cancel and denial each show their own toast, matched by index.
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            assertFalse(loading.isShowing());
        }
        assertNull(UserSession.getInstance().getUser());
        // With no sign-in, the login screen stays open.
        assertFalse(activity.isFinishing());
    }
}
