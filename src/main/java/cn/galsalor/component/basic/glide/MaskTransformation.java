/*
 * Clips an image to the shape of a drawable resource as a Glide bitmap transformation. The mask is
 * painted first, then the image is drawn over it through a shared SRC_IN paint, so only pixels
 * under the mask's opaque parts survive. equals, hashCode and the disk-cache key depend only on
 * the mask resource id, so Glide caches results separately per mask.
 */
package cn.galsalor.component.basic.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import jp.wasabeef.glide.transformations.BitmapTransformation;

import java.security.MessageDigest;

/**
 * A utility class for applying a mask drawable to a bitmap
 */
public class MaskTransformation extends BitmapTransformation {

    private static Paint maskPaint = new Paint();

    /**
     * Set to PorterDuff.Mode.SRC_IN will only draw the intersection between the
     * bitmap and mask drawable
     */
    static {
        maskPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
    }

    /**
     * Drawable resource id, resolved again on every transform call.
     */
    private int maskId;

    public MaskTransformation(int maskId) {
        this.maskId = maskId;
    }

    /**
     * Get mask drawable with the given resource id
     *
     * @return Drawable
     */
    public static Drawable getMaskDrawable(Context context, int maskId) {
        Drawable mask = context.getDrawable(maskId);
        if (mask == null) {
            throw new IllegalArgumentException("maskId is invalid");
        }
        return mask;
    }
    /**
     * Apply mask to the bitmap
     *
     * @return Bitmap
     */
    @Override
    protected Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform,
                               int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source bitmap's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Drawable mask = getMaskDrawable(context.getApplicationContext(), maskId);

        Canvas canvas = new Canvas(result);
        mask.setBounds(0, 0, width, height);
        // The mask must be on the canvas before the bitmap: SRC_IN keeps the incoming bitmap only
        // where pixels already exist, so drawing in the reverse order would not clip.
        mask.draw(canvas);
        canvas.drawBitmap(toTransform, 0, 0, maskPaint);
        return result;
    }
    @Override
    public boolean equals(Object o) {
        return o instanceof MaskTransformation &&
                ((MaskTransformation) o).maskId == maskId;
    }

    @Override
    public int hashCode() {
        return -1290753369 + maskId * 10;
    }

    @Override
    public String toString() {
        return "MaskTransformation(maskId=" + maskId + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Appending maskId keeps disk-cache entries for different masks apart.
        messageDigest.update(("cn.galsalor.glide.transformations.MaskTransformation.1" + maskId).getBytes(CHARSET));
    }
}
