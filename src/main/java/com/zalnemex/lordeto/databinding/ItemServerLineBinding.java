/*
 * Holds direct references to the views of one server-line row so callers can fill in its icon,
 * name, description, ping, quality, status text and selected dot without looking each one up
 * again. inflate builds the row from the layout resource and passes it to bind. bind finds each
 * child by id and fails fast if any is absent, and getRoot exposes the LinearLayout that contains
 * them.
 */
package com.zalnemex.lordeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

public final class ItemServerLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLineIcon;

  @NonNull
  public final TextView tvLineDesc;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLinePing;

  @NonNull
  public final TextView tvLineQuality;

  @NonNull
  public final TextView tvLineStatus;

  @NonNull
  public final View viewLineSelectedDot;

  private ItemServerLineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLineIcon,
      @NonNull TextView tvLineDesc, @NonNull TextView tvLineName, @NonNull TextView tvLinePing,
      @NonNull TextView tvLineQuality, @NonNull TextView tvLineStatus,
      @NonNull View viewLineSelectedDot) {
    this.rootView = rootView;
    this.ivLineIcon = ivLineIcon;
    this.tvLineDesc = tvLineDesc;
    this.tvLineName = tvLineName;
    this.tvLinePing = tvLinePing;
    this.tvLineQuality = tvLineQuality;
    this.tvLineStatus = tvLineStatus;
    this.viewLineSelectedDot = viewLineSelectedDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the parent can still supply layout params to the new
   * root, then adds the root by hand when asked. The binding is built only after any attachment.
   */
  @NonNull
  public static ItemServerLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_server_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the children up in a fixed order and stops at the first one not found. The labelled
   * block is left with break, and the field name recorded for that view goes into the exception
   * message, so only the first gap is reported even if several views are absent.
   */
  @NonNull
  public static ItemServerLineBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView ivLineIcon = rootView.findViewById(R.id.iv_line_icon);
      if (ivLineIcon == null) {
        missingId = "ivLineIcon";
        break missingId;
      }

      TextView tvLineDesc = rootView.findViewById(R.id.tv_line_desc);
      if (tvLineDesc == null) {
        missingId = "tvLineDesc";
        break missingId;
      }

      TextView tvLineName = rootView.findViewById(R.id.tv_line_name);
      if (tvLineName == null) {
        missingId = "tvLineName";
        break missingId;
      }

      TextView tvLinePing = rootView.findViewById(R.id.tv_line_ping);
      if (tvLinePing == null) {
        missingId = "tvLinePing";
        break missingId;
      }

      TextView tvLineQuality = rootView.findViewById(R.id.tv_line_quality);
      if (tvLineQuality == null) {
        missingId = "tvLineQuality";
        break missingId;
      }

      TextView tvLineStatus = rootView.findViewById(R.id.tv_line_status);
      if (tvLineStatus == null) {
        missingId = "tvLineStatus";
        break missingId;
      }

      View viewLineSelectedDot = rootView.findViewById(R.id.view_line_selected_dot);
      if (viewLineSelectedDot == null) {
        missingId = "viewLineSelectedDot";
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the root passed in to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ItemServerLineBinding((LinearLayout) rootView, ivLineIcon, tvLineDesc, tvLineName,
          tvLinePing, tvLineQuality, tvLineStatus, viewLineSelectedDot);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
