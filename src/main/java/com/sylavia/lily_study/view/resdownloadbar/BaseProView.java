/*
 * Abstract base for download progress views. It holds the size fields, the current text and a 14
 * sp black anti-aliased text paint. It also offers helpers that convert sp to pixels, measure text
 * bounds and compute a vertically centred baseline.
 */
package com.sylavia.lily_study.view.resdownloadbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 下载进度控件基类: 尺寸、进度文字和文字画笔
 */
public abstract class BaseProView extends View {
    /**
     * width and height are not set here. Subclasses must fill them before getBaseline is used, or
     * it centres against 0.
     */
    protected int width;
    protected int height;
    protected String text = "";
    protected Paint textPaint;

    public BaseProView(Context context) {
        this(context, null);
    }

    public BaseProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(sp2px(14));
    }

    protected int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics());
    }

    protected Rect getTextRect(String text) {
        Rect rect = new Rect();
        // A null text throws NullPointerException at text.length().
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    /**
     * 文字垂直居中时的基线
     */
    protected float getBaseline(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // For example, height 100, ascent -40 and descent 10 give 50 - (-30)/2 = 65.
        return height / 2f - (fm.ascent + fm.descent) / 2f;
    }
}
