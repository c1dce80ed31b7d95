package app.base.lib.core.net;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtils {
    /**
     * Converts density-independent pixels to pixels for the context's display.
     */
    public static float dpToPx(Context context, float dp) {
        // At density 2.0, 16 dp gives 32.0 px; at density 1.0 it stays 16.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
