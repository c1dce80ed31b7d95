/*
 * Binds a ScrollView-rooted layout of eight RelativeLayouts, five TextViews and one Button, and
 * exposes seven of the fourteen views it requires. bind walks the IDs in a fixed order. The first
 * null lookup breaks out of the labeled block with missingId naming that view, and the method
 * throws a NullPointerException carrying that name. When every lookup succeeds, the root is cast
 * and passed, with every view found, to the private constructor.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSettingLoginOut;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlService;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvVersion;

  /**
   * Of the eight RelativeLayouts, only rlPrivacy and rlService are kept, and of the TextViews all
   * but tvContactUs. The rest are still required by bind but are afterwards reachable only by
   * searching getRoot().
   */
  private FragmentSettingBinding(@NonNull ScrollView rootView, @NonNull Button btnSettingLoginOut,
      @NonNull RelativeLayout rlContactUs, @NonNull RelativeLayout rlExpireTime,
      @NonNull RelativeLayout rlMobile, @NonNull RelativeLayout rlPrivacy,
      @NonNull RelativeLayout rlService, @NonNull RelativeLayout rlUserId,
      @NonNull RelativeLayout rlVersion, @NonNull RelativeLayout rlWxPublic,
      @NonNull TextView tvContactUs, @NonNull TextView tvExpireTime, @NonNull TextView tvMobile,
      @NonNull TextView tvUserId, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnSettingLoginOut = btnSettingLoginOut;
    this.rlPrivacy = rlPrivacy;
    this.rlService = rlService;
    this.tvExpireTime = tvExpireTime;
    this.tvMobile = tvMobile;
    this.tvUserId = tvUserId;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Callers get either a binding whose seven public fields are all non-null or a
   * NullPointerException; there is no null return.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    String missingId;
    // Every lookup below runs against the same rootView, and each one must succeed before the next
    // is tried.
    missingId: {
      missingId = "btnSettingLoginOut";
      Button btnSettingLoginOut = rootView.findViewById(R.id.btn_setting_login_out);
      if (btnSettingLoginOut == null) {
        break missingId;
      }

      missingId = "rlContactUs";
      RelativeLayout rlContactUs = rootView.findViewById(R.id.rl_contact_us);
      if (rlContactUs == null) {
        break missingId;
      }

      missingId = "rlExpireTime";
      RelativeLayout rlExpireTime = rootView.findViewById(R.id.rl_expire_time);
      if (rlExpireTime == null) {
        break missingId;
      }

      missingId = "rlMobile";
      RelativeLayout rlMobile = rootView.findViewById(R.id.rl_mobile);
      if (rlMobile == null) {
        break missingId;
      }

      missingId = "rlPrivacy";
      RelativeLayout rlPrivacy = rootView.findViewById(R.id.rl_privacy);
      if (rlPrivacy == null) {
        break missingId;
      }

      missingId = "rlService";
      RelativeLayout rlService = rootView.findViewById(R.id.rl_service);
      if (rlService == null) {
        break missingId;
      }

      missingId = "rlUserId";
      RelativeLayout rlUserId = rootView.findViewById(R.id.rl_user_id);
      if (rlUserId == null) {
        break missingId;
      }

      missingId = "rlVersion";
      RelativeLayout rlVersion = rootView.findViewById(R.id.rl_version);
      if (rlVersion == null) {
        break missingId;
      }

      missingId = "rlWxPublic";
      RelativeLayout rlWxPublic = rootView.findViewById(R.id.rl_wx_public);
      if (rlWxPublic == null) {
        break missingId;
      }

      missingId = "tvContactUs";
      TextView tvContactUs = rootView.findViewById(R.id.tv_contact_us);
      if (tvContactUs == null) {
        break missingId;
      }

      missingId = "tvExpireTime";
      TextView tvExpireTime = rootView.findViewById(R.id.tv_expire_time);
      if (tvExpireTime == null) {
        break missingId;
      }

      missingId = "tvMobile";
      TextView tvMobile = rootView.findViewById(R.id.tv_mobile);
      if (tvMobile == null) {
        break missingId;
      }

      missingId = "tvUserId";
      TextView tvUserId = rootView.findViewById(R.id.tv_user_id);
      if (tvUserId == null) {
        break missingId;
      }

      missingId = "tvVersion";
      TextView tvVersion = rootView.findViewById(R.id.tv_version);
      if (tvVersion == null) {
        break missingId;
      }

      // Constructor arguments follow lookup order. Many of them share a type, so reordering them
      // would still compile but would bind fields to the wrong views.
      return new FragmentSettingBinding((ScrollView) rootView, btnSettingLoginOut, rlContactUs,
          rlExpireTime, rlMobile, rlPrivacy, rlService, rlUserId, rlVersion, rlWxPublic, tvContactUs,
          tvExpireTime, tvMobile, tvUserId, tvVersion);
    }
    // For example, if only tv_version is absent, thirteen lookups succeed and the message is
    // "Missing required view with ID: tvVersion"; no binding is built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
