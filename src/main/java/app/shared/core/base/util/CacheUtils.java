package app.shared.core.base.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Reports how much the app's cache directories hold.
 */
public class CacheUtils {
    /**
     * Size of the internal and external cache directories, e.g. "0KB", "512KB", "1.2MB".
     */
    public static String getCacheSize(Context context) {
        long size = dirSize(context.getCacheDir()) + dirSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    private static long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    /**
     * KB below 1 MB, then MB, then GB, with at most one decimal.
     */
    private static String formatSize(long bytes) {
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return oneDecimal(kb) + "KB";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return oneDecimal(mb) + "MB";
        }
        return oneDecimal(mb / 1024) + "GB";
    }

    private static String oneDecimal(double value) {
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
