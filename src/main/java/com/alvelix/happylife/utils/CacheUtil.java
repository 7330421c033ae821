/*
 * Measures and empties the internal cache folder and, when external storage is mounted, the
 * external one too. Sizing walks each tree recursively through getFolderSize, and clearing walks
 * it through deleteContents; getFormatSize turns the byte count into text.
 */
package com.alvelix.happylife.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal, plus external when mounted).
 */
public class CacheUtil {

    public CacheUtil() {
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            // A null external cache folder adds 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /**
     * Deletes what the cache folders hold; the folders themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (isExternalMounted()) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A null or missing file counts 0, and so does a folder whose listing fails.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Each child is emptied before it is deleted, since File.delete fails on a folder
                // that still has contents; a plain file returns at once, and a failed delete is
                // ignored.
                deleteContents(f);
                f.delete();
            }
        }
    }

    /**
     * 1023 gives "1023B", 1536 gives "1.5KB", then MB and GB, two decimals at most.
     */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // The loop stops at TB however large the size is; 1048576 divides twice to 1.0 with i = 2.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // 1.0 at scale 2 is "1.00", which strips to "1" and gives "1MB"; toPlainString keeps 1000
        // bytes as "1000" rather than "1E+3" after stripping.
        return new BigDecimal(Double.toString(size)).setScale(i == 0 ? 0 : 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + units[i];
    }
}
