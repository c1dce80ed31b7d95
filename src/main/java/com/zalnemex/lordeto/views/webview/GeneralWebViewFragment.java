/*
 * newInstance stores the title and URL in the fragment arguments, and onPreCreateView reads them
 * into fields. onViewInflated loads the URL once the binding exists. The title bar text and back
 * action are set when the base class calls hasTitleBar.
 */
package com.zalnemex.lordeto.views.webview;

import android.os.Bundle;
import android.view.View;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.fragment.BaseTitleBarFragment;
import com.zalnemex.lordeto.base.ui.webview.LordeToWebView;
import com.zalnemex.lordeto.databinding.FragmentWebviewBinding;

/**
 * Loads one URL in a LordeToWebView under a title bar with a back button that finishes the hosting
 * activity.
 */
public class GeneralWebViewFragment extends BaseTitleBarFragment {

    private FragmentWebviewBinding binding;
    private LordeToWebView webView;

    private String title;
    private String url;

    public GeneralWebViewFragment() {

    }

    public static GeneralWebViewFragment newInstance(String title, String url) {
        GeneralWebViewFragment fragment = new GeneralWebViewFragment();
        // The values go into the arguments Bundle rather than constructor parameters because the
        // system re-creates fragments through the empty constructor and restores only their
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("web_view_title", title);
        bundle.putSerializable("web_view_url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onViewInflated(View rootView) {
        super.onViewInflated(rootView);
        binding = FragmentWebviewBinding.bind(rootView);
        webView = binding.lordetoWebview;
        webView.loadUrl(url);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public boolean hasTitleBar() {
        // Returning true asks for a title bar, and the title and back button are configured here
        // as a side effect. These calls use the title field, which onPreCreateView fills from the
        // arguments.
        setTitleText(title);
        setBackButton(R.mipmap.back, v -> getActivity().finish());
        return true;
    }

    @Override
    protected void onPreCreateView() {
        super.onPreCreateView();
        Bundle bundle = getArguments();
        title = (String) bundle.get("web_view_title");
        url = (String) bundle.get("web_view_url");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
