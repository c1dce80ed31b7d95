/*
 * Stateless static wrapper that passes the context and text straight through, unchanged.
 */
package lib.base.android.core.util;

import android.content.Context;

import app.net.ToastUtils;

/**
 * Same as ToastUtils.showToast.
 */
public class ToastUtil {
    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }
}
