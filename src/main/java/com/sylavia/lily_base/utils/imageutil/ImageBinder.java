/*
 * Static helpers that load a URL or resource into an ImageView with Glide. Optional features are a
 * placeholder shown both while loading and on error, and circle, bordered-circle or rounded-corner
 * shapes. Requests are tied to the ImageView's context, except in loadImageRes, which takes a
 * Context. The private CircleBorderTransformation draws the bordered circle and supplies the cache
 * identity Glide needs to keep results for different border colors apart.
 */
package com.sylavia.lily_base.utils.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestOptions;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片加载（Glide）
 */
public class ImageBinder {

    public static void bind(ImageView imageView, String url) {
        // Glide.with on the view's context scopes the request to that context's lifecycle.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * 加载中和加载失败都显示placeholder
     */
    public static void bind(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void bindCircleImage(ImageView imageView, String url, int placeholder) {
        // bitmapTransform sets the transformation explicitly, so the ImageView's scale type does
        // not add its own crop on top of the circle.
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆形图片，外圈画一道borderColor颜色的边
     */
    public static void bindCircleImageWithBorder(ImageView imageView, String url, int placeholder, int borderColor) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new CircleBorderTransformation(borderColor)).placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 圆角图片
     *
     * @param radius 圆角半径（px）
     */
    public static void bindRoundImage(ImageView imageView, String url, int placeholder, int radius) {
        // The crop runs first, so the corners are rounded on the fitted image. radius is in
        // pixels, not dp.
        Glide.with(imageView.getContext()).load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * 加载本地gif资源
     */
    public static void bindLocalGif(ImageView imageView, int gifRes, int placeholder) {
        // asGif decodes the resource as an animated GIF rather than a still bitmap.
        Glide.with(imageView.getContext()).asGif().load(gifRes)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadImageRes(Context context, int res, ImageView imageView) {
        Glide.with(context).load(res).into(imageView);
    }

    /**
     * 裁成圆形并描边，边宽为直径的1/30（至少2px）
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        /**
         * This id feeds hashCode and the disk cache key. It must change if the drawing changes, or
         * earlier cached results would be reused.
         */
        private static final String ID = "com.sylavia.lily_base.utils.imageutil.CircleBorderTransformation";
        private final int borderColor;

        CircleBorderTransformation(int borderColor) {
            this.borderColor = borderColor;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // circleCrop returns a square bitmap taken from the pool, with transparent corners and
            // a side equal to the smaller of outWidth and outHeight.
            Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
            int size = Math.min(circle.getWidth(), circle.getHeight());
            // Example: a 300 px circle gets a 10 px stroke, while a 45 px circle computes 1.5 and
            // uses the 2 px floor instead.
            float stroke = Math.max(2f, size / 30f);
            Canvas canvas = new Canvas(circle);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            paint.setStrokeWidth(stroke);
            // The stroke is centered on its path, so shrinking the radius by half the stroke keeps
            // the whole border inside the bitmap: for 300 px, the radius is 150 - 5 = 145 and the
            // outer edge falls at 150.
            canvas.drawCircle(circle.getWidth() / 2f, circle.getHeight() / 2f, size / 2f - stroke / 2f, paint);
            // Detaches the canvas from the bitmap once drawing ends, before the bitmap goes back
            // to Glide.
            canvas.setBitmap(null);
            return circle;
        }

        @Override
        public boolean equals(Object o) {
            // equals, hashCode and updateDiskCacheKey must all include borderColor, because Glide
            // builds its memory and disk cache keys from them. Without it, two colors would share
            // one cached bitmap.
            return o instanceof CircleBorderTransformation && ((CircleBorderTransformation) o).borderColor == borderColor;
        }

        @Override
        public int hashCode() {
            return ID.hashCode() * 31 + borderColor;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update((ID + borderColor).getBytes(Charset.forName("UTF-8")));
        }
    }
}
