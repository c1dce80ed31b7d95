/*
 * Stateless static wrappers; each call passes its tag and argument straight through unchanged.
 */
package lib.base.android.core.util;

import app.net.Logger;

/**
 * Log calls forwarded to Logger.
 */
public class LogUtil {
    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        Logger.error(tag, t);
    }
}
