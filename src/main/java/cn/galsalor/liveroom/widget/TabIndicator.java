/*
 * Draws a bar under a row of equal-width tabs. animateIndicator computes the target left edge for
 * a tab, stores the tab count, and animates offset there over 200 ms. onDraw reads offset and the
 * stored tab count to draw the bar. The bar width comes from barWidth in both places, so the
 * animation target and the drawing agree.
 */
package cn.galsalor.liveroom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.live.view.IndicatorEndListener;

/**
 * TabPager 标题下的指示条：宽度平分给各 tab，指示条居中画在当前 tab 下方，切换时平移过去。
 */
public class TabIndicator extends View {
    /**
     * 指示条左边的位置(px)
     */
    public float offset;
    /**
     * 0 means the bar takes the full tab width.
     */
    public int indicatorWidth;
    public int indicatorHeight;
    /**
     * tab 数(最近一次移动时)
     */
    public int tabCount = 1;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setIndicatorWidth(int width) {
        indicatorWidth = width;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * 把指示条从当前位置移到 count 个 tab 中第 position 个的下方
     */
    public static void animateIndicator(TabIndicator indicator, int count, int position) {
        // A count of zero or less is ignored, and the bar stays where it is.
        if (count <= 0) {
            return;
        }
        indicator.tabCount = count;
        float tabWidth = indicator.getWidth() / (float) count;
        float width = indicator.barWidth(tabWidth);
        // For example, a 300 px view with 3 tabs gives tabWidth 100. With indicatorWidth 40,
        // moving to position 2 gives end 200 + 30 = 230.
        float end = tabWidth * position + (tabWidth - width) / 2;
        // The animation starts from the current offset, so a new move interrupts from wherever the
        // bar is.
        ValueAnimator animator = ValueAnimator.ofFloat(indicator.offset, end);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            indicator.offset = (float) animation.getAnimatedValue();
            indicator.invalidate();
        });
        // The end value is also passed to IndicatorEndListener.
        animator.addListener(new IndicatorEndListener(indicator, end));
        animator.start();
    }

    /**
     * 未设宽度时指示条与 tab 同宽
     */
    public float barWidth(float tabWidth) {
        // A width set larger than the tab is clamped, so 150 on a 100 px tab draws 100.
        return indicatorWidth > 0 ? Math.min(indicatorWidth, tabWidth) : tabWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no height set, the bar fills the view's height. Either way, it is anchored to the
        // bottom edge.
        float height = indicatorHeight > 0 ? indicatorHeight : getHeight();
        // The width is recomputed from the current view width and the last tab count, so it tracks
        // size changes even without a new move.
        float width = barWidth(getWidth() / (float) tabCount);
        canvas.drawRect(offset, getHeight() - height, offset + width, getHeight(), paint);
    }
}
