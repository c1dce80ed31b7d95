/*
 * Receives WeChat payment results from the SDK, shows a toast for success, user cancel or a
 * general failure, and then closes itself. Intents reach the SDK through handleIntent both on
 * creation and in onNewIntent, and the SDK calls back onResp with the result.
 */
package com.zalnemex.lordeto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.net.Logger;
import app.net.ToastUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp paramBaseResp) {
        int result = paramBaseResp.errCode;
        final int type = paramBaseResp.getType();
        Logger.debug("LordeTo.WXPayEntryActivity", type + " callback");
        String msg = "";
        // The response type is only logged, so any response carrying one of these three codes is
        // treated as a payment result.
        switch (result) {
            case BaseResp.ErrCode.ERR_OK: // 支付成功
                Logger.debug("LordeTo.WXPayEntryActivity", "成功");
                msg = "支付成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Logger.debug("LordeTo.WXPayEntryActivity", "用户取消支付后的界面");
                msg = "取消支付";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                Logger.debug("LordeTo.WXPayEntryActivity", "支付失败");
                msg = "支付失败";
                break;
            default:
                // other results are ignored and the activity stays open
                return;

        }

        // Reached only for the three matched codes, so msg always holds one of their texts here.
        ToastUtils.showToast(this, msg);
        finish();

    }
}
