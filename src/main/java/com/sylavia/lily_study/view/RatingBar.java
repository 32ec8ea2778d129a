/*
 * A read-only five-star bar. It measures itself as five 16 dp squares plus padding. On each draw
 * it builds one star path per cell, filling the first star cells in one paint and the rest in
 * another.
 */
package com.sylavia.lily_study.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级评价(只读): 共5颗星, setStar(n) 点亮前n颗
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;
    /**
     * setStar keeps this in 0..5. It starts at 0, so every star draws empty until it is set.
     */
    private int star;
    private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullPaint.setColor(Color.rgb(0xFF, 0xA5, 0x00));
        fullPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(Color.rgb(0xBB, 0xBB, 0xBB));
        emptyPaint.setStyle(Paint.Style.FILL);
    }

    public void setStar(int star) {
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (16 * getResources().getDisplayMetrics().density);
        // resolveSize keeps the desired 80 dp by 16 dp only as far as the parent's measure spec
        // allows. At density 2.0 each star is 32 px, so the desired width is 160 px plus padding.
        int width = resolveSize(starSize * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star gets an equal slice of the padded width. The radius is half the smaller of the
        // slice and the padded height, so each star fits inside its cell.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT;
        float radius = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            // With star 3, indexes 0 to 2 use the filled paint and 3 to 4 use the empty one.
            canvas.drawPath(starPath, i < star ? fullPaint : emptyPaint);
        }
    }

    /**
     * Ten points 36 degrees apart alternate between the outer radius (even i) and an inner radius
     * of 45 percent. Starting at -90 degrees makes the first tip point straight up.
     */
    private void buildStar(float cx, float cy, float radius) {
        // The single Path is reset and reused for every star instead of being allocated inside
        // onDraw.
        starPath.reset();
        float inner = radius * 0.45f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
