/*
 * Measures and clears the app's cache folders and its shared_prefs directory by walking the file
 * tree recursively. getTotalCacheSize sums the internal cache and, only when external storage
 * reports MEDIA_MOUNTED, the external cache, then formats the byte count with getFormatSize. Each
 * clean method empties one directory and leaves the directory itself in place.
 */
package com.sylavia.lily_mine.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理（内部缓存、外部缓存、SharedPreferences）
 */
public class CacheManager {

    /**
     * 内部缓存加外部缓存的总大小，如"1.50MB"，为0时返回"0.00"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        // The external cache is counted only while external storage is mounted; otherwise the
        // total covers the internal cache alone.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * 清除 /data/data/包名/cache
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除外部存储上的 /Android/data/包名/cache
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /**
     * 清除 /data/data/包名/shared_prefs 下的文件
     */
    public static void cleanSharedPreference(Context context) {
        deleteFilesByDirectory(new File(context.getApplicationInfo().dataDir, "shared_prefs"));
    }

    /**
     * 删除目录下的内容，保留目录本身
     */
    private static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error, so the loop is skipped instead of throwing.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File item : files) {
            if (item.isDirectory()) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the emptied subdirectory is then removed by the delete below.
                deleteFilesByDirectory(item);
            }
            item.delete();
        }
    }

    /**
     * Returns the byte length of a plain file or the recursive sum for a directory, and a null or
     * missing path counts as 0.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File item : files) {
                size += getFolderSize(item);
            }
        }
        return size;
    }

    /**
     * 格式化单位：不足1KB显示"0.00"，其余保留两位小数，如 1536 -> "1.50KB"
     */
    private static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value is at least 1, rounded
        // half-up to two places: 1,572,864 bytes gives 1536 KB, then 1.5 MB, shown as "1.50MB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0.00";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
