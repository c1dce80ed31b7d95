package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat app, which can't be had here. It answers the app the way WeChat does:
 * through the opensdk's own message channel (MMessageActV2), from WeChat's package, with the
 * response's bundle and WeChat's token, to the app's entry activity.
 */
public final class WeChatApp {
    private WeChatApp() {
    }

    /**
     * The bundle of the request the app last sent to WeChat (IWXAPI.sendReq starts WeChat's entry
     * activity with it), or null when it sent none.
     */
    public static Bundle request(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null
                || !MMessageActV2.MM_MSG_ENTRY_CLASS_NAME.equals(intent.getComponent().getClassName())) {
            return null;
        }
        return intent.getExtras();
    }

    /**
     * Sends resp to the app's activity entryClassName (a null name means the SDK's default entry,
     * .wxapi.WXEntryActivity) and returns the intent that reaches it, for the run to start.
     */
    public static Intent answer(Application app, String entryClassName, BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entryClassName;
        args.bundle = bundle;
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        if (!MMessageActV2.send(weChat, args)) {
            throw new IllegalStateException("WeChat's answer was not sent");
        }
        return shadowOf(app).getNextStartedActivity();
    }
}
