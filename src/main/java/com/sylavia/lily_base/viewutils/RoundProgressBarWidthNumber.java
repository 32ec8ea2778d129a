/*
 * Progress ring with centered percentage text, drawn from scratch in onDraw with one reused Paint
 * whose style, width, color and text size are reset on every pass. setProgress stores the value
 * and requests a redraw.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条，中间显示百分比数字（0-100）
 */
public class RoundProgressBarWidthNumber extends View {

    private static final int MAX = 100;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public RoundProgressBarWidthNumber(Context context) {
        // Delegates so that the center text alignment set in the two-argument constructor applies
        // to both constructors.
        this(context, null);
    }

    public RoundProgressBarWidthNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // Nothing is drawn until layout gives the view a size.
        if (size <= 0) return;
        float stroke = size / 16f;
        // The ring sits in the top-left square whose side is size. Example: size 160 gives a
        // stroke of 10 and an oval from 10 to 150; since the stroke is centered on the oval, the
        // ring spans 5 to 155.
        mOval.set(stroke, stroke, size - stroke, size - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.parseColor("#DDE3EA"));
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#4A90E2"));
        // The arc starts at 12 o'clock (-90°) and sweeps clockwise. Only the top is capped, so 25
        // gives 90° and 150 draws a full ring labeled 100%.
        canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, MAX) / MAX, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 5f);
        String text = Math.min(mProgress, MAX) + "%";
        // ascent is negative, so subtracting half of descent+ascent moves the baseline down, which
        // centers the text vertically on size/2.
        canvas.drawText(text, size / 2, size / 2 - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
