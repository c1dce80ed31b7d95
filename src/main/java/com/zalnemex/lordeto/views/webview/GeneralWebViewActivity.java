/*
 * Opens a web page inside a host activity. createIntent stores a title and URL as extras,
 * onPreCreate reads them back under the same keys, and onCreate hands them to a
 * GeneralWebViewFragment.
 */
package com.zalnemex.lordeto.views.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.activity.BaseActivity;

public class GeneralWebViewActivity extends BaseActivity {

    private String title;
    private String url;


    public static Intent createIntent(final Context context, final String title, final String url) {
        final Intent intent = new Intent(context, GeneralWebViewActivity.class);
        intent.putExtra("web_view_title", title);
        intent.putExtra("web_view_url", url);
        return intent;
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();
        final Intent intent = getIntent();
        title = intent.getStringExtra("web_view_title");
        url = intent.getStringExtra("web_view_url");
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);
        // On re-creation the fragment manager restores the existing fragment together with its own
        // arguments, so adding one again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.fragment_container, GeneralWebViewFragment.newInstance(title, url));
        }
    }
}
