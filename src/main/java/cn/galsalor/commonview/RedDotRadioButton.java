/*
 * A radio button that overlays a badge beside its text. showMessageCount, showRedDot and
 * disMissRedDot only set state and request a redraw; onDraw paints the badge after the normal
 * button drawing, using one fill paint for the shape and a separate centered paint for the digits.
 */
package cn.galsalor.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.galsalor.common.util.ScreenUtil;

/**
 * Draws a rounded count badge to the right of the label while messageCount is above 0, otherwise
 * a red dot while showRedDot is in effect.
 */
public class RedDotRadioButton extends RadioButton {
    Paint paint;
    Paint textPaint;
    /**
     * Corner radius, in pixels, of the count badge.
     */
    private int redius = 20;
    boolean isNeedDot;
    int messageCount;

    public RedDotRadioButton(Context context) {
        super(context);
        this.isNeedDot = false;
        this.messageCount = 0;
        this.initView(context);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isNeedDot = false;
        this.messageCount = 0;
        this.initView(context);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isNeedDot = false;
        this.messageCount = 0;
        this.initView(context);
    }

    /**
     * Clears only the dot; a count above 0 keeps its badge until showMessageCount is given 0 or
     * less.
     */
    public void disMissRedDot() {
        this.isNeedDot = false;
        this.postInvalidate();
    }

    public String getRadioButtonText() {
        return this.getText().toString();
    }

    public void initView(Context context) {
        this.paint = new Paint();
        // Giving this paint the button's own text size lets onDraw measure the label width with
        // it.
        this.paint.setColor(this.getResources().getColor(R.color.color_badge_red));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setTextSize(this.getTextSize());
        this.paint.setAntiAlias(true);
        this.textPaint = new Paint();
        this.textPaint.setColor(-1);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize((float) ScreenUtil.dip2Px(10));
        this.textPaint.setAntiAlias(true);
    }

    public boolean isNeedDot() {
        return this.isNeedDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mCenterY = this.getMeasuredHeight() / 2;
        // Just right of the centered label: half the width plus half the label width plus 20 px,
        // e.g. width 200 and a 60 px label give x = 100 + 30 + 20 = 150.
        int mCenterX = this.getMeasuredWidth() / 2 + (int) this.paint.measureText(this.getText().toString()) / 2 + 20;
        if (this.messageCount > 0) {
            RectF rectF = new RectF();
            // The badge is 26dp wide and 11dp tall, starting 15 px left of that x and 10dp above
            // the vertical center.
            rectF.left = (float) (mCenterX - 15);
            rectF.top = (float) (mCenterY - ScreenUtil.dip2Px(10));
            rectF.right = rectF.left + (float) ScreenUtil.dip2Px(26);
            rectF.bottom = rectF.top + (float) ScreenUtil.dip2Px(11);
            canvas.drawRoundRect(rectF, (float) this.redius, (float) this.redius, this.paint);
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Baseline that centers the digits vertically, found by subtracting the average of the
            // font's top and bottom from the badge center.
            int fontY = (int) (rectF.centerY() - top / 2.0F - bottom / 2.0F);
            String mString = "" + this.messageCount;
            // Counts above 99 are shown as 99+ so they fit the fixed-width badge.
            if (this.messageCount > 99) {
                mString = "99+";
            }

            canvas.drawText(mString, rectF.centerX(), (float) fontY, this.textPaint);
        } else if (this.isNeedDot) {
            // Without a count, showRedDot draws a plain dot in the badge's place.
            canvas.drawCircle((float) mCenterX, (float) (mCenterY - ScreenUtil.dip2Px(5)), (float) ScreenUtil.dip2Px(4), this.paint);
        }

    }

    /**
     * A count of 0 or less hides the badge and lets the dot show again if it is set.
     */
    public void showMessageCount(int count) {
        this.messageCount = count;
        this.postInvalidate();
    }

    public void showRedDot() {
        this.isNeedDot = true;
        this.postInvalidate();
    }
}
