package app.core.lib.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.base.lib.core.net.DisplayUtils;

/**
 * The loading dialog: a spinner beside a line of text, built in code.
 */
public class DialogUtils {
    /**
     * Creates the dialog without showing it.
     */
    public static Dialog createLoading(Context context, String text) {
        Dialog dialog = new Dialog(context);
        // This has to come before setContentView, because a window feature cannot be requested
        // once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The cast truncates: 16 dp at density 2.625 gives 42.0, which becomes 42 px.
        int padding = (int) DisplayUtils.dpToPx(context, 16f);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(text);
        // Only the left side is padded, to space the text away from the spinner.
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        dialog.setContentView(layout);
        return dialog;
    }

    /**
     * Shows the dialog unless it is null or already showing.
     */
    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Closes the dialog if it is showing.
     */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
