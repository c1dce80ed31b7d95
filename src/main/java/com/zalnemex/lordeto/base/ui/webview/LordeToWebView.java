package com.zalnemex.lordeto.base.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the app's own pages: JavaScript and DOM storage are on, and links open in this view
 * instead of a browser.
 */
public class LordeToWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public LordeToWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Without DOM storage, pages that use localStorage or sessionStorage fail.
        getSettings().setDomStorageEnabled(true);
        // Navigation stays in this view because a client is set.
        setWebViewClient(new WebViewClient());
    }
}
