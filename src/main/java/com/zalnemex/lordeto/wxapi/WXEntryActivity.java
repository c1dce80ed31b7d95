/*
 * Receives responses from the WeChat SDK after a WeChat login request and turns each handled
 * result into a StringValue posted on the EventBus. The SDK is given the launching intent in
 * onCreate and any later intent in onNewIntent through handleIntent. It then calls onResp with the
 * outcome.
 */
package com.zalnemex.lordeto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.net.Logger;
import app.net.ToastUtils;
import app.bean.StringValue;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        // setIntent keeps getIntent in step with the newest intent before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;
        final int type = resp.getType();
        Logger.debug("LordeTo.WXEntryActivity", type + " callback");
        // Only SendAuth (login) responses are handled; other types are logged and leave the
        // activity open.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (result) {
                case BaseResp.ErrCode.ERR_OK:
                    String code = ((SendAuth.Resp) resp).code;
                    finish();
                    EventBus.getDefault().post(new StringValue(code));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(this, "取消登录");
                    finish();
                    // Cancel and denial post a StringValue holding null, so a subscriber can tell
                    // that login ended without an authorization code. Any other error code matches
                    // no case, so the activity neither finishes nor posts.
                    EventBus.getDefault().post(new StringValue(null));
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showToast(this, "授权失败");
                    finish();
                    EventBus.getDefault().post(new StringValue(null));
                    break;
            }

        }

    }
}
