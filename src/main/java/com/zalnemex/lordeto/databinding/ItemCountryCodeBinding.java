/*
 * Binds an item layout rooted at a CountryCodeItem and exposes its two TextViews. bind requires
 * three IDs in order and throws a NullPointerException naming the first one absent.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.views.login.CountryCodeItem;

public final class ItemCountryCodeBinding implements ViewBinding {
  @NonNull
  private final CountryCodeItem rootView;

  @NonNull
  public final TextView tvCountryCodeNum;

  @NonNull
  public final TextView tvCountryName;

  private ItemCountryCodeBinding(@NonNull CountryCodeItem rootView,
      @NonNull CountryCodeItem rlCountryCode, @NonNull TextView tvCountryCodeNum,
      @NonNull TextView tvCountryName) {
    this.rootView = rootView;
    this.tvCountryCodeNum = tvCountryCodeNum;
    this.tvCountryName = tvCountryName;
  }

  @Override
  @NonNull
  public CountryCodeItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryCodeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "rlCountryCode";
      // This ID is searched first. findViewById also matches the view it is called on, so the root
      // itself can satisfy rl_country_code. This view is checked but not kept in a field.
      CountryCodeItem rlCountryCode = rootView.findViewById(R.id.rl_country_code);
      if (rlCountryCode == null) {
        break missingId;
      }

      missingId = "tvCountryCodeNum";
      TextView tvCountryCodeNum = rootView.findViewById(R.id.tv_country_code_num);
      if (tvCountryCodeNum == null) {
        break missingId;
      }

      missingId = "tvCountryName";
      TextView tvCountryName = rootView.findViewById(R.id.tv_country_name);
      if (tvCountryName == null) {
        break missingId;
      }

      // A root that is not a CountryCodeItem fails this cast with ClassCastException, after all
      // three lookups have passed.
      return new ItemCountryCodeBinding((CountryCodeItem) rootView, rlCountryCode, tvCountryCodeNum,
          tvCountryName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
