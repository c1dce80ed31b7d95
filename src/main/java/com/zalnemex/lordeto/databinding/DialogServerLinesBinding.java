package com.zalnemex.lordeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

/**
 * Binding for the server line bottom sheet with a LinearLayout root: the line count text and the
 * list that the server-line rows are added to.
 */
public final class DialogServerLinesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lineSheetCount;

  @NonNull
  public final LinearLayout serverLineList;

  /**
   * The constructor is private, so instances come only from bind, after both views have been
   * found.
   */
  private DialogServerLinesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lineSheetCount, @NonNull LinearLayout serverLineList) {
    this.rootView = rootView;
    this.lineSheetCount = lineSheetCount;
    this.serverLineList = serverLineList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the sheet without a parent, since the dialog it goes into takes it through
   * setContentView.
   */
  @NonNull
  public static DialogServerLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are ignored until the dialog lays the view out.
    View root = inflater.inflate(R.layout.dialog_server_lines, null, false);
    return bind(root);
  }

  /**
   * Checks lineSheetCount and serverLineList in that order and names the first one missing in the
   * NullPointerException.
   */
  @NonNull
  public static DialogServerLinesBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so the exception names the view that was not found.
    missingId: {
      missingId = "lineSheetCount";
      TextView lineSheetCount = rootView.findViewById(R.id.line_sheet_count);
      if (lineSheetCount == null) {
        break missingId;
      }

      missingId = "serverLineList";
      LinearLayout serverLineList = rootView.findViewById(R.id.server_line_list);
      if (serverLineList == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException.
      return new DialogServerLinesBinding((LinearLayout) rootView, lineSheetCount,
          serverLineList);
    }
    // This is reached only by breaking out of the block above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
