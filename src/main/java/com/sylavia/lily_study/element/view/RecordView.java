/*
 * Draws a round badge in colorBg holding a fork image and a white ellipse image, with an orange
 * copy of the ellipse laid over it and revealed from the bottom up as progress goes from 0 to 100.
 * All geometry sits on a 132-unit base multiplied by scale. setScale rebuilds the three bitmaps at
 * scaled sizes and sets the preferred size that onMeasure reports. The fork and orange bitmaps are
 * recycled on detach and rebuilt on attach.
 */
package com.sylavia.lily_study.element.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sylavia.lily_study.R;

/******
 * Name : RecordView
 * Description : 语音演示View
 ******/

public class RecordView extends View {

    private Paint paint;
    private Rect rect, rectShow;
    private Bitmap bitmap, bitmapBg, bitmapWhite;
    /**
     * Preferred size, used when the parent does not fix the dimension.
     */
    private int viewWidth = 132;
    private int viewHeight = 132;

    private int colorBg = Color.parseColor("#ffff9c00");
    private int progress = 0;
    /**
     * Multiplier applied to every drawing coordinate and bitmap size.
     */
    private float scale = 1;

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(colorBg);
        paint.setStyle(Paint.Style.FILL);

        rect = new Rect();
        rectShow = new Rect();

        setScale(scale);
    }

    public void setScale(float val) {
        this.scale = val;

        // The base size is scaled, so the size and the bitmaps both use only the latest factor.
        viewWidth = (int) (132 * val);
        viewHeight = (int) (132 * val);

        // Each image is decoded at resource size, then replaced by a copy scaled to its base size
        // times val: 32x48 for both ellipses, 51x39 for the fork.
        bitmapWhite = BitmapFactory.decodeResource(getResources(), R.mipmap.e_evaluation_ellipses_white);
        float width = 32 * val;
        float height = 48 * val;
        bitmapWhite = handleBitmap(bitmapWhite, width, height);

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.e_evaluation_ellipses_orange);
        bitmap = handleBitmap(bitmap, width, height);

        bitmapBg = BitmapFactory.decodeResource(getResources(), R.mipmap.e_evaluation_forks);
        width = 51 * val;
        height = 39 * val;
        bitmapBg = handleBitmap(bitmapBg, width, height);

        invalidate();
    }

    private Bitmap handleBitmap(Bitmap bitmap, float width, float height) {

        Matrix matrix = new Matrix();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Per-axis ratios map the source onto the target, so a 64x96 source scaled to 32x48 uses
        // 0.5 on both axes; filtering is on for the scaled copy.
        matrix.postScale(width / w, height / h);

        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public void setProgress(int progress) {
        if (progress > 100) progress = 100;
        if (progress < 0) progress = 0;
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(colorBg);
        canvas.drawOval(0, 0, viewWidth, viewHeight, paint);

        canvas.drawBitmap(bitmapBg, 40 * scale, 60 * scale, paint);
        canvas.drawBitmap(bitmapWhite, 50 * scale, 30 * scale, paint);

        // The source rows run from 50 - progress/2 to 50, and the destination rows from 80 -
        // progress/2 to 80 at x 50..82. With progress 40 and scale 1, rows 30..50 are drawn to
        // rows 60..80, so the orange fills upward from the bottom.
        rect.set(0, (int) ((50 - progress * 50 / 100f) * scale), (int) (32 * scale), (int) (50 * scale));
        rectShow.set((int) (50 * scale), (int) ((80 - progress * 50 / 100f) * scale), (int) (82 * scale), (int) (80 * scale));
        canvas.drawBitmap(bitmap, rect, rectShow, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    private int measure(int measureSpec, boolean isWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size; AT_MOST caps the preferred size at the limit; any other
        // mode uses the preferred size.
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? viewWidth : viewHeight;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the bitmaps that onDetachedFromWindow released, using the last scale.
        if (bitmap == null || bitmapBg == null) {
            setScale(scale);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the fork and orange bitmaps and nulls them, which is what onAttachedToWindow
        // checks before rebuilding.
        if (bitmapBg != null && !bitmapBg.isRecycled()) {
            bitmapBg.recycle();
            bitmapBg = null;
        }

        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
