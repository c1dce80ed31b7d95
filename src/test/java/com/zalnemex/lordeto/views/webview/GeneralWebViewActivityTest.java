/*
 * Builds GeneralWebViewActivity from its createIntent with a title and URL. It then checks the
 * centre title, the URL the web view last loaded and the back view, which must be visible and
 * finish the activity.
 */
package com.zalnemex.lordeto.views.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.zalnemex.lordeto.AppTestSupport;
import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.webview.LordeToWebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J11: the web page screen shows its title and back button and loads the URL it was opened with.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralWebViewActivityTest {

    @After
    public void tearDown() {
        AppTestSupport.resetAppState();
    }

    @Test
    public void showsTitleLoadsUrlAndBackCloses() {
        // The URL is only compared, never fetched: Robolectric's web view shadow records the load.
        String url = "https://www.app-site.example/rules/privacy.html";
        GeneralWebViewActivity activity = Robolectric.buildActivity(GeneralWebViewActivity.class,
                GeneralWebViewActivity.createIntent(RuntimeEnvironment.getApplication(), "隐私政策", url)).setup().get();

        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());
        LordeToWebView webView = activity.findViewById(R.id.lordeto_webview);
        // The shadow gives the URL passed to the last load call.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        View back = activity.findViewById(R.id.rl_title_back_left);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
