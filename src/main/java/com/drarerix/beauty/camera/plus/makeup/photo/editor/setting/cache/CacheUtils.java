/*
 * Works on both the internal and the external cache folder and walks each tree recursively. size
 * adds up file lengths. clear deletes children depth first, so each folder is empty before it is
 * itself deleted.
 */
package com.drarerix.beauty.camera.plus.makeup.photo.editor.setting.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** The app's cache: its size for the settings row, and clearing it. */
public class CacheUtils {

    /** The size of the cache folders, as "12KB" or "3.4MB". */
    public static String getCacheSize(Context context) {
        long bytes = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        if (bytes < 1024L * 1024L) {
            // Below 1 MiB the result is in whole kilobytes, rounded down, so 1500 bytes gives
            // "1KB" and 500 bytes gives "0KB".
            return (bytes / 1024L) + "KB";
        }
        // For example, 3,670,016 bytes divided by 1,048,576 is 3.5, shown as "3.5MB". Locale.US
        // keeps the dot as the decimal mark.
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }

    /** Empties the cache folders. */
    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        // A null or missing folder, such as an absent external cache, adds zero.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Only the contents are removed. The two top cache folders themselves are kept.
     */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            clear(child);
            child.delete();
        }
    }
}
