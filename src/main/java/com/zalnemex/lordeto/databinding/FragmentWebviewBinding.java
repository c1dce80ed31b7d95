package com.zalnemex.lordeto.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.webview.LordeToWebView;

/**
 * Binding whose root and only child are both LordeToWebView.
 */
public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  private final LordeToWebView rootView;

  @NonNull
  public final LordeToWebView lordetoWebview;

  private FragmentWebviewBinding(@NonNull LordeToWebView rootView,
      @NonNull LordeToWebView lordetoWebview) {
    this.rootView = rootView;
    this.lordetoWebview = lordetoWebview;
  }

  @Override
  @NonNull
  public LordeToWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    // A plain findViewById on rootView must return a view with this ID. If the root itself carries
    // lordeto_webview, both fields refer to the same view.
    LordeToWebView lordetoWebview = rootView.findViewById(R.id.lordeto_webview);
    if (lordetoWebview == null) {
      // There is only one view, so the message is built directly instead of through the labeled
      // block.
      throw new NullPointerException("Missing required view with ID: ".concat("lordetoWebview"));
    }

    return new FragmentWebviewBinding((LordeToWebView) rootView, lordetoWebview);
  }
}
