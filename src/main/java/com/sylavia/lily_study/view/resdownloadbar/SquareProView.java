/*
 * Sizes a progress view as a square and draws its text horizontally centred. onMeasure starts both
 * sides at sp2px(defaultWidth), replaces a side with the parent's size when that side is EXACTLY,
 * then sets both sides to the smaller one. drawText reads the resulting width, so it only centres
 * correctly after measuring. The width, height, text and textPaint it uses are inherited from
 * BaseProView.
 */
package com.sylavia.lily_study.view.resdownloadbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Progress view that measures itself as a square.
 */
public abstract class SquareProView extends BaseProView {
    /**
     * Default side length, passed through sp2px; it applies to any side the parent does not fix
     * with EXACTLY.
     */
    protected int defaultWidth = 100;

    public SquareProView(Context context) {
        super(context);
    }

    public SquareProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = sp2px(defaultWidth);
        height = sp2px(defaultWidth);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // Both sides take the smaller value: with EXACTLY 300 wide and EXACTLY 200 high, the view
        // measures 200 by 200.
        width = width > height ? height : width;
        height = width;

        setMeasuredDimension(width, height);
    }

    protected void drawText(Canvas canvas) {
        // Half the view width minus half the text width puts the text's centre on the view's
        // centre; the vertical position comes from getBaseline.
        canvas.drawText(text, width / 2 - getTextRect(text).width() / 2,
                getBaseline(textPaint), textPaint);
    }
}
