/*
 * Stand-in for com.bilibili.boxing (not served): file helpers of the picker library. Makes
 * directories and writes a bitmap as a JPEG into the app's cache, into a given directory, or into
 * the public DCIM directory.
 */
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BoxingFileHelper {

    private BoxingFileHelper() {
    }

    /** Makes the directory (and its parents); true when it exists afterwards. */
    public static boolean createFile(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the bitmap as &lt;cache&gt;/boxing/&lt;fileName&gt;.jpg; the path, or "" when it could not be
     * written.
     */
    public static String saveImage2Cache(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null || fileName == null || fileName.isEmpty()) {
            return "";
        }
        File dir = new File(context.getCacheDir(), "boxing");
        if (!createFile(dir.getAbsolutePath())) {
            return "";
        }
        File file = new File(dir, fileName + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                file.delete();
                return "";
            }
        } catch (IOException e) {
            file.delete();
            return "";
        }
        return file.getAbsolutePath();
    }

    /** Writes the bitmap as a JPEG &lt;dir&gt;/&lt;fileName&gt;; true when written. */
    public static boolean saveImage2Path(Context context, Bitmap bitmap, String dir, String fileName) {
        if (bitmap == null || fileName == null || fileName.isEmpty() || !createFile(dir)) {
            return false;
        }
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return true;
            }
        } catch (IOException e) {
            // reported below
        }
        file.delete();
        return false;
    }

    /** Writes the bitmap as a JPEG named by the time into the public DCIM directory; true when written. */
    public static boolean savePhoto2DCIM(Context context, Bitmap bitmap) {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        return saveImage2Path(context, bitmap, dcim.getAbsolutePath(), System.currentTimeMillis() + ".jpg");
    }
}
