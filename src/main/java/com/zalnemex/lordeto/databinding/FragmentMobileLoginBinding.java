/*
 * Binds a ScrollView-rooted layout of EditTexts, TextViews, layout containers, a Button, an
 * ImageView and an ImageButton, and exposes seven of them as public fields. bind looks up fourteen
 * IDs in a fixed order. The first one not found ends the labeled block and leads to a
 * NullPointerException naming it. Only when all fourteen are found does it cast the root and build
 * the binding, so every public field is non-null.
 */
package com.zalnemex.lordeto.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zalnemex.lordeto.R;

public final class FragmentMobileLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLoginByAuthCode;

  @NonNull
  public final EditText edtMobile;

  @NonNull
  public final EditText edtMobileAuthCode;

  @NonNull
  public final TextView tvLoginPolicyClick;

  @NonNull
  public final TextView tvMobileAreaCode;

  @NonNull
  public final TextView tvMobileAuthCode;

  @NonNull
  public final ImageButton weixinBtn;

  /**
   * Takes all fourteen views in lookup order but keeps only seven. The logo, the three layout
   * containers and the three title TextViews are checked for presence and are afterwards reachable
   * only through getRoot().
   */
  private FragmentMobileLoginBinding(@NonNull ScrollView rootView,
      @NonNull Button btnLoginByAuthCode, @NonNull EditText edtMobile,
      @NonNull EditText edtMobileAuthCode, @NonNull ImageView ivOneKeyLoginLogo,
      @NonNull RelativeLayout rlAuthCode, @NonNull LinearLayout rlLoginPolicy,
      @NonNull RelativeLayout rlMobile, @NonNull TextView tvLoginPolicyClick,
      @NonNull TextView tvLoginPolicyTitle, @NonNull TextView tvMobileAreaCode,
      @NonNull TextView tvMobileAuthCode, @NonNull TextView tvMobileAuthCodeTitle,
      @NonNull TextView tvMobileTitle, @NonNull ImageButton weixinBtn) {
    this.rootView = rootView;
    this.btnLoginByAuthCode = btnLoginByAuthCode;
    this.edtMobile = edtMobile;
    this.edtMobileAuthCode = edtMobileAuthCode;
    this.tvLoginPolicyClick = tvLoginPolicyClick;
    this.tvMobileAreaCode = tvMobileAreaCode;
    this.tvMobileAuthCode = tvMobileAuthCode;
    this.weixinBtn = weixinBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Throws rather than returning null, so a layout change that drops or renames any of the
   * fourteen IDs surfaces the first time this runs.
   */
  @NonNull
  public static FragmentMobileLoginBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is reassigned before each lookup, so at a break it still holds the name whose
    // lookup just returned null.
    missingId: {
      missingId = "btnLoginByAuthCode";
      // The generic result is assigned to the declared type with no check of its own. A view of
      // another class under this ID therefore throws ClassCastException here instead of taking the
      // missing-ID path.
      Button btnLoginByAuthCode = rootView.findViewById(R.id.btn_login_by_auth_code);
      if (btnLoginByAuthCode == null) {
        break missingId;
      }

      missingId = "edtMobile";
      EditText edtMobile = rootView.findViewById(R.id.edt_mobile);
      if (edtMobile == null) {
        break missingId;
      }

      missingId = "edtMobileAuthCode";
      EditText edtMobileAuthCode = rootView.findViewById(R.id.edt_mobile_auth_code);
      if (edtMobileAuthCode == null) {
        break missingId;
      }

      missingId = "ivOneKeyLoginLogo";
      ImageView ivOneKeyLoginLogo = rootView.findViewById(R.id.iv_one_key_login_logo);
      if (ivOneKeyLoginLogo == null) {
        break missingId;
      }

      missingId = "rlAuthCode";
      RelativeLayout rlAuthCode = rootView.findViewById(R.id.rl_auth_code);
      if (rlAuthCode == null) {
        break missingId;
      }

      missingId = "rlLoginPolicy";
      // rlLoginPolicy is a LinearLayout despite its prefix. Declaring it a RelativeLayout would
      // fail at runtime against this layout.
      LinearLayout rlLoginPolicy = rootView.findViewById(R.id.rl_login_policy);
      if (rlLoginPolicy == null) {
        break missingId;
      }

      missingId = "rlMobile";
      RelativeLayout rlMobile = rootView.findViewById(R.id.rl_mobile);
      if (rlMobile == null) {
        break missingId;
      }

      missingId = "tvLoginPolicyClick";
      TextView tvLoginPolicyClick = rootView.findViewById(R.id.tv_login_policy_click);
      if (tvLoginPolicyClick == null) {
        break missingId;
      }

      missingId = "tvLoginPolicyTitle";
      TextView tvLoginPolicyTitle = rootView.findViewById(R.id.tv_login_policy_title);
      if (tvLoginPolicyTitle == null) {
        break missingId;
      }

      missingId = "tvMobileAreaCode";
      TextView tvMobileAreaCode = rootView.findViewById(R.id.tv_mobile_area_code);
      if (tvMobileAreaCode == null) {
        break missingId;
      }

      missingId = "tvMobileAuthCode";
      TextView tvMobileAuthCode = rootView.findViewById(R.id.tv_mobile_auth_code);
      if (tvMobileAuthCode == null) {
        break missingId;
      }

      missingId = "tvMobileAuthCodeTitle";
      TextView tvMobileAuthCodeTitle =
          rootView.findViewById(R.id.tv_mobile_auth_code_title);
      if (tvMobileAuthCodeTitle == null) {
        break missingId;
      }

      missingId = "tvMobileTitle";
      TextView tvMobileTitle = rootView.findViewById(R.id.tv_mobile_title);
      if (tvMobileTitle == null) {
        break missingId;
      }

      // The reported name here is "weixinbtn", matching the resource ID rather than the field
      // weixinBtn, so the message reads "Missing required view with ID: weixinbtn".
      missingId = "weixinbtn";
      ImageButton weixinBtn = rootView.findViewById(R.id.weixinbtn);
      if (weixinBtn == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order.
      // Swapping two views of the same type, such as two TextViews, would still compile but would
      // bind the wrong views.
      return new FragmentMobileLoginBinding((ScrollView) rootView, btnLoginByAuthCode, edtMobile,
          edtMobileAuthCode, ivOneKeyLoginLogo, rlAuthCode, rlLoginPolicy, rlMobile,
          tvLoginPolicyClick, tvLoginPolicyTitle, tvMobileAreaCode, tvMobileAuthCode,
          tvMobileAuthCodeTitle, tvMobileTitle, weixinBtn);
    }
    // If both edt_mobile and tv_mobile_title are missing, only edtMobile is reported, because the
    // lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
