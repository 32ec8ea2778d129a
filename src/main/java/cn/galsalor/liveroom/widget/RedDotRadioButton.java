/*
 * A radio button that, when count is above zero, draws a rounded red badge with the count just
 * right of its centred label, showing "99+" above 99. The badge is recomputed from the label width
 * on every draw.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;

public class RedDotRadioButton extends RadioButton {

    /**
     * badgePaint fills the badge and, with the button's text size, measures the label width;
     * countPaint draws the white, centred, 10 dp count.
     */
    public Paint badgePaint, countPaint;
    public int cornerRadius = 20;
    /**
     * Public and set directly, so a caller must invalidate the view to redraw after changing it;
     * zero or negative hides the badge.
     */
    public int count = 0;

    public RedDotRadioButton(Context context) {
        super(context);
        initPaints();
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public RedDotRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public void initPaints() {
        badgePaint = new Paint();
        badgePaint.setColor(getResources().getColor(R.color.color_badge_red));
        badgePaint.setStyle(Paint.Style.FILL);
        badgePaint.setTextSize(getTextSize());
        badgePaint.setAntiAlias(true);
        countPaint = new Paint();
        countPaint.setColor(0xFFFFFFFF);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(ScreenUtil.dip2Px(10));
        countPaint.setAntiAlias(true);
    }

    public String getRadioButtonText() {
        return getText().toString();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Badge anchor: half the width plus half the label width plus 20 px, e.g. width 200 and
        // label 60 gives x 150, so the badge's left edge lands at 135.
        int x = getMeasuredWidth() / 2 + (int) (badgePaint.measureText(getText().toString())) / 2 + 20;
        int y = getMeasuredHeight() / 2;
        if (count > 0) {
            RectF rect = new RectF();
            rect.left = x - 15;
            // The badge is 26 dp wide and 11 dp tall, its top 10 dp above the vertical centre.
            rect.top = y - ScreenUtil.dip2Px(10);
            rect.right = rect.left + ScreenUtil.dip2Px(26);
            rect.bottom = rect.top + ScreenUtil.dip2Px(11);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, badgePaint);
            Paint.FontMetrics fontMetrics = countPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Font top is negative and bottom positive, so subtracting their half-sum places the
            // baseline where the glyphs centre vertically in the badge.
            int textCenter = (int) (rect.centerY() - top / 2 - bottom / 2);
            canvas.drawText(count > 99 ? "99+" : "" + count, rect.centerX(), textCenter, countPaint);
        }
    }

}
