/*
 * Draws a translucent white overlay framed by black lines along its measured edges, and redraws it
 * whenever its size changes.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.galsalor.common.util.ScreenUtil;

public class EdgeBorderView extends View {
    public Paint borderPaint;
    public EdgeBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EdgeBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }
    /**
     * The line width is 3dp converted to pixels; Canvas.drawLine ignores the paint's FILL style,
     * so only the stroke width matters.
     */
    public final void initPaint() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(ScreenUtil.dip2Px(3));
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fills the whole canvas first, then draws the top, left, right and bottom edges over it.
        canvas.drawColor(Color.parseColor("#44ffffff"));
        canvas.drawLine(0, 0, getMeasuredWidth(), 0, borderPaint);
        canvas.drawLine(0, 0, 0, getMeasuredHeight(), borderPaint);
        canvas.drawLine(getMeasuredWidth(), 0, getMeasuredWidth(), getMeasuredHeight(), borderPaint);
        canvas.drawLine(0, getMeasuredHeight(), getMeasuredWidth(), getMeasuredHeight(), borderPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces a redraw so the frame follows the new width and height.
        invalidate();
    }
}
