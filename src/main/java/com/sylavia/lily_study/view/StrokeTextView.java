/*
 * Draws outlined text. A second TextView, built from the same attributes, is kept off the view
 * tree and paints the same text with a stroke-only paint in the outline color. This view then
 * paints its normal filled text on top. The measure, layout and layout-params overrides keep that
 * companion's text, size and bounds in step with this view.
 */
package com.sylavia.lily_study.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sylavia.lily_study.R;

/**
 * @Description 带描边的TextView
 */
public class StrokeTextView extends AppCompatTextView {
    /**
     * Never added to a parent; it exists only to be drawn onto this view's canvas.
     */
    private TextView borderText = null;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        borderText = new TextView(context, attrs, defStyle);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderText = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context) {
        super(context);
        borderText = new TextView(context);
        init();
    }

    public void init() {
        TextPaint tp1 = borderText.getPaint();
        // Stroke width is in raw pixels, not scaled by screen density.
        tp1.setStrokeWidth(6); // 设置描边宽度
        tp1.setStyle(Paint.Style.STROKE);  // 对文字只描边
        borderText.setTextColor(getResources().getColor(R.color.color_novel));  // 设置描边颜色
        // Gravity is copied only here, so later setGravity calls on this view do not reach the
        // outline.
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        borderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence tt = borderText.getText();
        // The outline text is synced during measure, and a redraw is queued so changed text gets a
        // matching outline.
        if (tt == null || !tt.equals(this.getText())) {
            borderText.setText(getText());
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top,
                            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn first, so the filled text covers the inner half of the stroke.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
