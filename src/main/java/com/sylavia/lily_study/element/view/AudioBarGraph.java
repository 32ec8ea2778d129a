/*
 * Draws 20 rounded bars across the padded width, each scaled by a level from 0 to 100. The level
 * array is written and read under one lock. While mSoundpop is false, every bar is drawn at the
 * idle height regardless of the stored levels.
 */
package com.sylavia.lily_study.element.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 音频播放时的声波柱状图：播放中按传入的高度（0-100）绘制，暂停时只显示最低的柱子
 */
public class AudioBarGraph extends View {

    //柱子个数
    private static final int BAR_COUNT = 20;
    //暂停时柱子高度的比例
    private static final float IDLE_HEIGHT = 0.06f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float[] mHeights = new float[BAR_COUNT];
    //是否在播放（柱子跳动）
    private volatile boolean mSoundpop;

    public AudioBarGraph(Context context) {
        this(context, null);
    }

    public AudioBarGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#FF9F1C"));
    }

    /**
     * 设置各个柱子的高度（0-100），可以在任意线程调用
     */
    public void setCurrentHeight(float[] heights) {
        synchronized (mHeights) {
            for (int i = 0; i < BAR_COUNT; i++) {
                // Fewer inputs than bars repeat cyclically: with 3 values, bar 4 takes heights[1].
                // A null or empty array sets every bar to 0.
                mHeights[i] = heights == null || heights.length == 0 ? 0 : heights[i % heights.length];
            }
        }
        // A paused view skips the redraw because onDraw would ignore the new levels anyway.
        if (mSoundpop) {
            postInvalidate();
        }
    }

    /**
     * 播放/暂停时切换柱子是否跳动
     */
    public void setSoundpop(boolean soundpop) {
        mSoundpop = soundpop;
        // Always redraws, so switching to paused drops the bars to idle height at once.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) return;
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot * 0.6f;
        float bottom = getPaddingTop() + height;
        synchronized (mHeights) {
            for (int i = 0; i < BAR_COUNT; i++) {
                // Levels are capped at 100 and floored at the idle ratio: 50 gives 0.5, 150 gives
                // 1.0, and 3 or a negative value gives 0.06.
                float ratio = mSoundpop ? Math.max(IDLE_HEIGHT, Math.min(100, mHeights[i]) / 100f) : IDLE_HEIGHT;
                // Each bar fills 60% of its slot and is centered in it: a width of 200 gives a
                // slot of 10, a bar of 6, and a left edge at i*10+2 plus padding.
                float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
                mRect.set(left, bottom - height * ratio, left + barWidth, bottom);
                // A corner radius of half the bar width rounds the ends fully.
                canvas.drawRoundRect(mRect, barWidth / 2, barWidth / 2, mPaint);
            }
        }
    }
}
