package com.zalnemex.lordeto.views;

import android.app.Dialog;
import android.content.Intent;

import app.core.PrefsStore;
import app.net.PolicyDialog;
import app.user.UserSession;

import com.zalnemex.lordeto.R;
import com.zalnemex.lordeto.base.ui.activity.BasicActivity;
import com.zalnemex.lordeto.views.login.MobileLoginActivity;
import com.zalnemex.lordeto.views.main.MainActivity;

/**
 * Launcher. On first start it asks for consent to the terms and privacy policy; agreeing is
 * remembered, refusing closes the app. Then it opens the main screen when a user is stored, or the
 * login screen, and finishes.
 */
public class StartUpActivity extends BasicActivity {

    private static final String KEY_POLICY_AGREED = "KEY_POLICY_AGREED";

    @Override
    public void onPostCreate() {
        // Only onConfirm ever writes this flag, so once the user has agreed the dialog is skipped
        // on every later start.
        if (PrefsStore.getInstance().getBoolean(KEY_POLICY_AGREED, false)) {
            openNextScreen();
            return;
        }
        PolicyDialog dialog = new PolicyDialog(this, getString(R.string.lordeto_policy_title), new PolicyDialog.PolicyListener() {
            @Override
            public void onConfirm(Dialog dialog) {
                PrefsStore.getInstance().putBoolean(KEY_POLICY_AGREED, true);
                dialog.dismiss();
                openNextScreen();
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Refusing stores nothing, so the dialog appears again on the next start.
                finish();
            }
        });
        dialog.show();
    }

    private void openNextScreen() {
        Class<?> next = UserSession.getInstance().getUser() != null ? MainActivity.class : MobileLoginActivity.class;
        startActivity(new Intent(this, next));
        // Finished after starting the next screen, so Back does not return to the launcher.
        finish();
    }
}
