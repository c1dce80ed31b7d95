package com.zalnemex.lordeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

/**
 * Binding for the consent dialog layout with a LinearLayout root: the title, the policy text and
 * the two answer texts, cancel and submit.
 */
public final class DialogPolicyAgreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView submit;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private DialogPolicyAgreeBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView content, @NonNull TextView submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content = content;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without a parent, since the dialog takes the root through setContentView.
   */
  @NonNull
  public static DialogPolicyAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not applied here; the dialog's window supplies
    // them.
    View root = inflater.inflate(R.layout.dialog_policy_agree, null, false);
    return bind(root);
  }

  /**
   * Checks cancel, content, submit and title in that order. The first one missing is reported by
   * name.
   */
  @NonNull
  public static DialogPolicyAgreeBinding bind(@NonNull View rootView) {
    String missingId;
    // Each lookup sets missingId first, so a break reports the view that failed.
    missingId: {
      missingId = "cancel";
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingId = "content";
      TextView content = rootView.findViewById(R.id.content);
      if (content == null) {
        break missingId;
      }

      missingId = "submit";
      TextView submit = rootView.findViewById(R.id.submit);
      if (submit == null) {
        break missingId;
      }

      missingId = "title";
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a root of another type throws
      // ClassCastException.
      return new DialogPolicyAgreeBinding((LinearLayout) rootView, cancel, content, submit, title);
    }
    // This is reached only through a break, and missingId holds the first view that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
