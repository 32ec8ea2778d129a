/*
 * Decodes an image file into an RGB_565 bitmap that is subsampled so its longer side fits within
 * maxSize (160 dp in pixels). It makes two decodes: a bounds-only pass to read the size, then a
 * pixel decode with the derived sample size. It returns null when the file does not exist.
 */
package app.live.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.galsalor.common.util.ScreenUtil;

import java.io.File;

public final class BitmapLoader {
    public final static int maxSize = ScreenUtil.dip2Px(160);

    public final static Bitmap loadScaledBitmap(String path) {
        File file = new File(path);
        if (!file.exists()) return null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The first pass fills only outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // 长边限制为maxSize
        int maxSide = Math.max(options.outWidth, options.outHeight);
        int width = options.outWidth;
        int height = options.outHeight;
        // The longer side is clamped and the other keeps the aspect ratio; if maxSize were 480, an
        // 800x400 image gives width 480 and height 400*480/800 = 240.
        if (maxSide == options.outWidth && options.outWidth > maxSize) {
            width = maxSize;
            height = options.outHeight * width / options.outWidth;
        } else if (maxSide == options.outHeight && options.outHeight > maxSize) {
            height = maxSize;
            width = options.outWidth * height / options.outHeight;
        }

        // Negative dimensions fall back to maxSize.
        if (width < 0) width = maxSize;
        if (height < 0) height = maxSize;

        //计算缩放倍数
        float scale = Math.min((float) width / (float) options.outWidth, (float) height / (float) options.outHeight);
        // The cast truncates, so a scale of 0.6 gives 1/0.6 = 1.66 and a sample size of 1; images
        // already within maxSize have scale 1 and are not subsampled.
        int sampleSize = (int) (1 / scale);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;//缩放倍数
        options.outWidth = (int) (options.outWidth * scale);//根据比例缩放尺寸
        options.outHeight = (int) (options.outHeight * scale);//根据比例缩放尺寸

        return BitmapFactory.decodeFile(path, options);
    }
}
