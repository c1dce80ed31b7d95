/*
 * Sets up process-wide state when the Android application starts. It records the context,
 * initializes logging, creates and registers a WeChat API handle shared through a static getter,
 * then asks the configuration manager to refresh.
 */
package com.zalnemex.lordeto.application;

import androidx.multidex.MultiDexApplication;

import app.core.AppContext;
import app.lordeto.config.ConfigManager;
import app.net.Logger;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LordeToApplication extends MultiDexApplication{
    /**
     * Stays null until onCreate runs, so getWxApi returns null if it is called before the
     * application starts.
     */
    private static IWXAPI wxApi;
    public static IWXAPI getWxApi(){
        return wxApi;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setContext(this);
        Logger.init(LordeToApplication.this, false);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        ConfigManager.getInstance().refresh(null);
    }
}
