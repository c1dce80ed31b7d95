/*
 * Binds an item layout whose root is a CommonBuyVipItem, exposing one ImageView and four TextViews
 * found by ID. bind also requires a CommonBuyVipItem under rl_common_vip_buy. It checks all six
 * IDs in order and throws a NullPointerException naming the first one missing.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.views.buy.CommonBuyVipItem;

public final class ItemCommonVipBinding implements ViewBinding {
  @NonNull
  private final CommonBuyVipItem rootView;

  @NonNull
  public final ImageView hotBg;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvSalePrice;

  @NonNull
  public final TextView tvVipTopTitle;

  /**
   * rlCommonVipBuy is passed in for the presence check in bind but is not stored in a field.
   */
  private ItemCommonVipBinding(@NonNull CommonBuyVipItem rootView, @NonNull ImageView hotBg,
      @NonNull CommonBuyVipItem rlCommonVipBuy, @NonNull TextView tvDescription,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvSalePrice,
      @NonNull TextView tvVipTopTitle) {
    this.rootView = rootView;
    this.hotBg = hotBg;
    this.tvDescription = tvDescription;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvSalePrice = tvSalePrice;
    this.tvVipTopTitle = tvVipTopTitle;
  }

  @Override
  @NonNull
  public CommonBuyVipItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonVipBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "hotBg";
      ImageView hotBg = rootView.findViewById(R.id.hotBg);
      if (hotBg == null) {
        break missingId;
      }

      missingId = "rlCommonVipBuy";
      // findViewById checks the view it is called on before its children. If the root itself
      // carries rl_common_vip_buy, it satisfies this lookup, and the layout needs no nested view
      // with that ID.
      CommonBuyVipItem rlCommonVipBuy =
          rootView.findViewById(R.id.rl_common_vip_buy);
      if (rlCommonVipBuy == null) {
        break missingId;
      }

      missingId = "tvDescription";
      TextView tvDescription = rootView.findViewById(R.id.tv_description);
      if (tvDescription == null) {
        break missingId;
      }

      missingId = "tvOriginalPrice";
      TextView tvOriginalPrice = rootView.findViewById(R.id.tv_original_price);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      missingId = "tvSalePrice";
      TextView tvSalePrice = rootView.findViewById(R.id.tv_sale_price);
      if (tvSalePrice == null) {
        break missingId;
      }

      missingId = "tvVipTopTitle";
      TextView tvVipTopTitle = rootView.findViewById(R.id.tv_vip_top_title);
      if (tvVipTopTitle == null) {
        break missingId;
      }

      // The root is cast to CommonBuyVipItem only after all six lookups succeed; a layout with a
      // different root class throws ClassCastException here.
      return new ItemCommonVipBinding((CommonBuyVipItem) rootView, hotBg, rlCommonVipBuy,
          tvDescription, tvOriginalPrice, tvSalePrice, tvVipTopTitle);
    }
    // With hotBg and rl_common_vip_buy present but tv_description absent, the message reads
    // "Missing required view with ID: tvDescription".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
