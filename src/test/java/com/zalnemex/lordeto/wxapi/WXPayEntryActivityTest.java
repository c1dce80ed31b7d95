/*
 * Plays WeChat's pay answers into WXPayEntryActivity. deliver builds a PayResp with the given
 * error code and starts the activity with the intent WeChatApp.answer makes for the
 * WXPayEntryActivity class name. The test checks the toast each of three results shows and that
 * the activity closes every time.
 */
package com.zalnemex.lordeto.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalnemex.lordeto.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.host.WeChatApp;

/**
 * J12: WeChat's pay result, delivered through the opensdk channel, shows its toast and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    private static Activity deliver(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        // Setup handles the answer during creation, so the toast already exists on return.
        return Robolectric.buildActivity(WXPayEntryActivity.class, WeChatApp.answer(RuntimeEnvironment.getApplication(),
                WXPayEntryActivity.class.getName(), resp)).setup().get();
    }

    @Test
    public void eachPayResultShowsItsToastAndCloses() {
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM};
        String[] toasts = {"支付成功", "取消支付", "支付失败"};
        // codes and toasts are matched by index: ERR_OK with "支付成功", ERR_USER_CANCEL with "取消支付",
        // ERR_COMM with "支付失败".
        for (int i = 0; i < codes.length; i++) {
            Activity activity = deliver(codes[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }
    }
}
