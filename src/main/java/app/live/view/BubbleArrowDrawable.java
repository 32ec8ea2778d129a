/*
 * Draws a filled triangle in the given color, pointing down or up according to the popup's arrowUp
 * flag. If the popup has showBorder set, it also strokes the two slanted sides in the popup's
 * border color. A new Path and Paint are created on every draw, and the intrinsic size is the
 * width and height truncated to int.
 */
package app.live.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import cn.galsalor.liveroom.widget.BubblePop;

public final class BubbleArrowDrawable extends Drawable {
    public final BubblePop popup;
    public final int color;
    public final float width;
    public final float height;

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        Paint paint = new Paint();
        paint.setColor(this.color);
        paint.setStyle(Paint.Style.FILL);
        if (!popup.arrowUp) {
            // "▼"
            path.moveTo(0f, 0f);
            path.lineTo(width, 0f);
            path.lineTo(width / 2, height);
        } else {
            // "▲"
            path.moveTo(0f, height);
            path.lineTo(width, height);
            path.lineTo(width / 2, 0f);
        }
        path.close();
        canvas.drawPath(path, paint);
        if (popup.showBorder) {
            paint.setColor(popup.borderColor);
            paint.setStyle(Paint.Style.STROKE);
            Path path1 = new Path();
            // baseY is the edge the triangle rests on and the tip sits at height - baseY: for
            // arrowUp the base is at y = height and the tip at 0, otherwise the base is at 0 and
            // the tip at height. The base edge itself is not stroked.
            float baseY = popup.arrowUp ? height : 0f;
            path1.moveTo(0f, baseY);
            path1.lineTo(width / 2, height - baseY);
            path1.lineTo(width, baseY);
            canvas.drawPath(path1, paint);
        }
    }

    public BubbleArrowDrawable(BubblePop popup, int color, float width, float height) {
        this.popup = popup;
        this.color = color;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) this.width;
    }

    /**
     * Alpha and color filter are ignored, so the paint always uses the stored color unchanged.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // -3 is the value of PixelFormat.TRANSLUCENT, since the area outside the triangle is left
        // transparent.
        return -3;
    }
}
