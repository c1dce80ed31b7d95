/*
 * Wraps an inflated layout whose root is a ScrollView and exposes twelve of its descendants, each
 * found by resource ID, as public final fields. The static bind method is the only way to get an
 * instance. It looks up every ID in a fixed order, stops at the first one findViewById cannot
 * find, and throws a NullPointerException naming it. Only when every lookup succeeds does it call
 * the private constructor, and getRoot then returns the same view that was passed to bind.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;
import com.youth.banner.Banner;

import pl.droidsonroids.gif.GifImageView;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final ImageView ivServerLineIcon;

  @NonNull
  public final LinearLayout lineSelector;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvConnectSubtitle;

  @NonNull
  public final TextView tvNetworkState;

  @NonNull
  public final TextView tvRoutePolicy;

  @NonNull
  public final TextView tvServerLine;

  @NonNull
  public final TextView tvServerLineDetail;

  @NonNull
  public final TextView tvServerLinePing;

  /**
   * Stores references only and does no lookup or checking, so the non-null promise on each field
   * depends on bind having found every view first.
   */
  private FragmentHomeBinding(@NonNull ScrollView rootView, @NonNull Banner banner,
      @NonNull Button btnStart, @NonNull GifImageView gifImageView,
      @NonNull ImageView ivServerLineIcon, @NonNull LinearLayout lineSelector,
      @NonNull TextView tvConnectState, @NonNull TextView tvConnectSubtitle,
      @NonNull TextView tvNetworkState, @NonNull TextView tvRoutePolicy,
      @NonNull TextView tvServerLine, @NonNull TextView tvServerLineDetail,
      @NonNull TextView tvServerLinePing) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnStart = btnStart;
    this.gifImageView = gifImageView;
    this.ivServerLineIcon = ivServerLineIcon;
    this.lineSelector = lineSelector;
    this.tvConnectState = tvConnectState;
    this.tvConnectSubtitle = tvConnectSubtitle;
    this.tvNetworkState = tvNetworkState;
    this.tvRoutePolicy = tvRoutePolicy;
    this.tvServerLine = tvServerLine;
    this.tvServerLineDetail = tvServerLineDetail;
    this.tvServerLinePing = tvServerLinePing;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Fails fast: if any ID is absent the method throws and no binding is created, so callers never
   * see a partly filled object. The view passed in must itself be a ScrollView, because the last
   * step casts it.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, so that after a break it names the first
    // view that was missing.
    String missingId;
    // Each break out of this labeled block skips the constructor call and lands on the throw
    // below. Control cannot fall off the end of the block, because the block ends in a return.
    missingId: {
      missingId = "banner";
      // findViewById searches rootView and every view beneath it, so these views may sit at any
      // depth, and the root itself would also match.
      Banner banner = rootView.findViewById(R.id.banner);
      if (banner == null) {
        break missingId;
      }

      missingId = "btnStart";
      Button btnStart = rootView.findViewById(R.id.btn_start);
      if (btnStart == null) {
        break missingId;
      }

      missingId = "gifImageView";
      GifImageView gifImageView = rootView.findViewById(R.id.gif_image_view);
      if (gifImageView == null) {
        break missingId;
      }

      missingId = "ivServerLineIcon";
      ImageView ivServerLineIcon = rootView.findViewById(R.id.iv_server_line_icon);
      if (ivServerLineIcon == null) {
        break missingId;
      }

      missingId = "lineSelector";
      LinearLayout lineSelector = rootView.findViewById(R.id.line_selector);
      if (lineSelector == null) {
        break missingId;
      }

      missingId = "tvConnectState";
      TextView tvConnectState = rootView.findViewById(R.id.tv_connect_state);
      if (tvConnectState == null) {
        break missingId;
      }

      missingId = "tvConnectSubtitle";
      TextView tvConnectSubtitle = rootView.findViewById(R.id.tv_connect_subtitle);
      if (tvConnectSubtitle == null) {
        break missingId;
      }

      missingId = "tvNetworkState";
      TextView tvNetworkState = rootView.findViewById(R.id.tv_network_state);
      if (tvNetworkState == null) {
        break missingId;
      }

      missingId = "tvRoutePolicy";
      TextView tvRoutePolicy = rootView.findViewById(R.id.tv_route_policy);
      if (tvRoutePolicy == null) {
        break missingId;
      }

      missingId = "tvServerLine";
      TextView tvServerLine = rootView.findViewById(R.id.tv_server_line);
      if (tvServerLine == null) {
        break missingId;
      }

      missingId = "tvServerLineDetail";
      TextView tvServerLineDetail = rootView.findViewById(R.id.tv_server_line_detail);
      if (tvServerLineDetail == null) {
        break missingId;
      }

      missingId = "tvServerLinePing";
      TextView tvServerLinePing = rootView.findViewById(R.id.tv_server_line_ping);
      if (tvServerLinePing == null) {
        break missingId;
      }

      // The cast runs only after all twelve lookups succeed. If rootView is not a ScrollView, this
      // throws ClassCastException instead of the missing-ID exception.
      return new FragmentHomeBinding((ScrollView) rootView, banner, btnStart, gifImageView,
          ivServerLineIcon, lineSelector, tvConnectState, tvConnectSubtitle, tvNetworkState,
          tvRoutePolicy, tvServerLine, tvServerLineDetail, tvServerLinePing);
    }
    // Example: if banner is found but btn_start is not, missingId still holds "btnStart" when the
    // break runs, so the message reads "Missing required view with ID: btnStart". The message uses
    // the field name, not the resource name. If several views are missing, only the earliest in
    // lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
