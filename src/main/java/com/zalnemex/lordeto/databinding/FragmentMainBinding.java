/*
 * Binds a layout whose root is a ConstraintLayout. It requires four views by ID but exposes only
 * bottomNavigation as a field, and anything else is reached through getRoot. bind checks each ID
 * in order and throws a NullPointerException naming the first one that is absent.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * Receives every view that bind found but keeps only the root and bottomNavigation in fields.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout framePage, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout container, @NonNull View viewline) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    String missingId;
    // framePage, container and viewline must still be present: removing any of them from the
    // layout makes bind throw, even though no field holds them.
    missingId: {
      missingId = "FramePage";
      FrameLayout framePage = rootView.findViewById(R.id.FramePage);
      if (framePage == null) {
        break missingId;
      }

      missingId = "bottomNavigation";
      BottomNavigationView bottomNavigation =
          rootView.findViewById(R.id.bottom_navigation);
      if (bottomNavigation == null) {
        break missingId;
      }

      missingId = "container";
      ConstraintLayout container = rootView.findViewById(R.id.container);
      if (container == null) {
        break missingId;
      }

      missingId = "viewline";
      View viewline = rootView.findViewById(R.id.viewline);
      if (viewline == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentMainBinding((ConstraintLayout) rootView, framePage, bottomNavigation,
          container, viewline);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
