/*
 * Builds a small JPEG preview of an image file and hands its path to an Rx subscriber. When
 * subscribed, exportThumbnail runs init, compress and release in that order. init reads the source
 * bounds and EXIF data into the static fields and deletes the old output file. compress decodes a
 * downsampled bitmap, applies the EXIF rotation and writes the result, and release drops the EXIF
 * and target references. Every call writes to the same cache file, so each new export replaces the
 * previous one.
 */
package cn.galsalor.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import cn.galsalor.classin.contextholder.EOContextHolder;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailUtils {

    /**
     * Static state filled by init and then read by compress, computeSize and rotatingImage; each
     * export overwrites it.
     */
    private static String srcImg;
    private static int srcWidth;
    private static int srcHeight;
    private static ExifInterface srcExif;
    private static File target;

    /**
     * Returns null when the decoder cannot read the source, and exportThumbnail turns that into an
     * error. Otherwise it encodes the rotated bitmap at JPEG quality 60 into a memory buffer, then
     * writes those bytes to target.
     */
    private static File compress() throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = computeSize();
        Bitmap tmp = BitmapFactory.decodeFile(srcImg, opts);
        if (tmp == null) return null;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        tmp = rotatingImage(tmp);
        tmp.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        tmp.recycle();
        FileOutputStream fos = new FileOutputStream(target);
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();
        return target;
    }

    /**
     * Divides the longer side by 160 to get the sample factor. For example, 4000x3000 gives 25,
     * which the decoder rounds down to the power of two 16, for an output of about 250x187. Images
     * under 160 px give 0, as do the -1 bounds left by an unreadable file, and both are clamped to
     * 1.
     */
    private static int computeSize() {
        int sIz = Math.max(srcWidth, srcHeight) / 160;
        if (sIz <= 0) sIz = 1;
        return sIz;
    }

    public static Flowable<String> exportThumbnail(final String src) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws IOException {
                ThumbnailUtils.init(src);
                File ft = ThumbnailUtils.compress();
                if (ft == null || !ft.exists()) {
                    e.onError(new Exception("压缩失败"));
                } else {
                    String result = ft.getAbsolutePath();
                    ThumbnailUtils.release();
                    e.onNext(result);
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    private static void init(String src) throws IOException {
        srcImg = src;
        srcExif = new ExifInterface(src);
        // The old file is deleted first so that the exists check in exportThumbnail reflects only
        // this run's output.
        target = new File(EOContextHolder.app().getCacheDir(), "export.thumbnail");
        if (target.exists()) {
            target.delete();
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width and height without allocating pixels; these values feed
        // computeSize.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(srcImg, options);
        srcWidth = options.outWidth;
        srcHeight = options.outHeight;
    }

    private static void release() {
        srcExif = null;
        target = null;
    }

    private static Bitmap rotatingImage(Bitmap bitmap) {
        if (srcExif == null) return bitmap;
        Matrix matrix = new Matrix();
        int currentRotation = 0;
        // Only the three plain rotation tags map to an angle. Normal, missing, mirrored and
        // transposed tags leave the angle at 0, and a new bitmap is still created.
        int orientation = srcExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                currentRotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                currentRotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                currentRotation = 270;
                break;
        }
        matrix.postRotate(currentRotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

}
