package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

/**
 * Binding for the country code picker layout with a LinearLayout root: the search box, the list
 * of countries and the text shown in the list's place when a search matches nothing.
 */
public final class FragmentCountryCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText countrySearch;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * The constructor is private, so every instance comes from bind with all three views present.
   */
  private FragmentCountryCodeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText countrySearch, @NonNull TextView emptyView,
      @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.countrySearch = countrySearch;
    this.emptyView = emptyView;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks countrySearch, emptyView and recycleView in that order. The first one missing is
   * reported by name.
   */
  @NonNull
  public static FragmentCountryCodeBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so the exception names the first view not found.
    missingId: {
      missingId = "countrySearch";
      EditText countrySearch = rootView.findViewById(R.id.country_search);
      if (countrySearch == null) {
        break missingId;
      }

      missingId = "emptyView";
      TextView emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
        break missingId;
      }

      missingId = "recycleView";
      RecyclerView recycleView = rootView.findViewById(R.id.recycle_view);
      if (recycleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException.
      return new FragmentCountryCodeBinding((LinearLayout) rootView, countrySearch, emptyView,
          recycleView);
    }
    // This is reached only through a break, and missingId holds the first view that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
