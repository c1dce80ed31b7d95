/*
 * Binds a ScrollView-rooted layout of four ImageViews, two RelativeLayouts, a Button and a
 * TextView, and exposes five of them as public fields. bind looks up eight IDs in order and throws
 * a NullPointerException naming the first one missing. Only after all are found does it cast the
 * root and build the binding.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

public final class FragmentSelectPayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnRealPay;

  @NonNull
  public final ImageView ivAlipaySelectedIcon;

  @NonNull
  public final ImageView ivWechatSelectedIcon;

  @NonNull
  public final RelativeLayout rlAlipay;

  @NonNull
  public final RelativeLayout rlWxPay;

  /**
   * The two plain icons and tvWechatTitle are passed in but not kept. Only the button, the two
   * selected-state icons and the two RelativeLayouts become fields.
   */
  private FragmentSelectPayBinding(@NonNull ScrollView rootView, @NonNull Button btnRealPay,
      @NonNull ImageView ivAlipayIcon, @NonNull ImageView ivAlipaySelectedIcon,
      @NonNull ImageView ivWechatIcon, @NonNull ImageView ivWechatSelectedIcon,
      @NonNull RelativeLayout rlAlipay, @NonNull RelativeLayout rlWxPay,
      @NonNull TextView tvWechatTitle) {
    this.rootView = rootView;
    this.btnRealPay = btnRealPay;
    this.ivAlipaySelectedIcon = ivAlipaySelectedIcon;
    this.ivWechatSelectedIcon = ivWechatSelectedIcon;
    this.rlAlipay = rlAlipay;
    this.rlWxPay = rlWxPay;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectPayBinding bind(@NonNull View rootView) {
    String missingId;
    // The order of the blocks below decides which name is reported when several IDs are absent.
    // For example, with both iv_alipay_icon and rl_wx_pay missing, the message names ivAlipayIcon.
    missingId: {
      missingId = "btnRealPay";
      Button btnRealPay = rootView.findViewById(R.id.btn_real_pay);
      if (btnRealPay == null) {
        break missingId;
      }

      missingId = "ivAlipayIcon";
      ImageView ivAlipayIcon = rootView.findViewById(R.id.iv_alipay_icon);
      if (ivAlipayIcon == null) {
        break missingId;
      }

      missingId = "ivAlipaySelectedIcon";
      ImageView ivAlipaySelectedIcon =
          rootView.findViewById(R.id.iv_alipay_selected_icon);
      if (ivAlipaySelectedIcon == null) {
        break missingId;
      }

      missingId = "ivWechatIcon";
      ImageView ivWechatIcon = rootView.findViewById(R.id.iv_wechat_icon);
      if (ivWechatIcon == null) {
        break missingId;
      }

      missingId = "ivWechatSelectedIcon";
      ImageView ivWechatSelectedIcon =
          rootView.findViewById(R.id.iv_wechat_selected_icon);
      if (ivWechatSelectedIcon == null) {
        break missingId;
      }

      missingId = "rlAlipay";
      RelativeLayout rlAlipay = rootView.findViewById(R.id.rl_alipay);
      if (rlAlipay == null) {
        break missingId;
      }

      missingId = "rlWxPay";
      RelativeLayout rlWxPay = rootView.findViewById(R.id.rl_wx_pay);
      if (rlWxPay == null) {
        break missingId;
      }

      missingId = "tvWechatTitle";
      TextView tvWechatTitle = rootView.findViewById(R.id.tv_wechat_title);
      if (tvWechatTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. A root that is not a ScrollView
      // fails the cast here with ClassCastException.
      return new FragmentSelectPayBinding((ScrollView) rootView, btnRealPay, ivAlipayIcon,
          ivAlipaySelectedIcon, ivWechatIcon, ivWechatSelectedIcon, rlAlipay, rlWxPay,
          tvWechatTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
