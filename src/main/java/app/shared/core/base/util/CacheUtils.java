package app.shared.core.base.util;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * Reports how much the app's cache directories hold.
 */
public class CacheUtils {
    /**
     * Size of the internal and external cache directories, formatted for display, e.g. "1.2 MB".
     */
    public static String getCacheSize(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and dirSize then
        // counts 0.
        long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
        return Formatter.formatFileSize(context, size);
    }

    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, which is counted as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }
}
