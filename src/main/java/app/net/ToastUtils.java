package app.net;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; callers must be on the main thread.
 */
public class ToastUtils {
    public static void showToast(Context context, String text) {
        // makeText throws when called from a thread without a Looper.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
