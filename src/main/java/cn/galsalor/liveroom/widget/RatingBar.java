/*
 * A horizontal row of five round views used as stars. Clicking star n sets the rating to n, and
 * clicking it again when the rating is already n clears it. Only click changes notify the
 * listener. setStar rounds and clamps the value, and refresh recolours every star.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.galsalor.common.util.ScreenUtil;

/**
 * 星级评分：一排 5 颗星，点击第 n 颗即评 n 星，再次点击同一颗则清零。
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFB400");
    private static final int COLOR_OFF = Color.parseColor("#D8D8D8");

    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both sizes come from ScreenUtil.dip2Px and are shared by every star.
        int size = ScreenUtil.dip2Px(20);
        int space = ScreenUtil.dip2Px(4);
        for (int i = 0; i < STAR_COUNT; i++) {
            View star = new View(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMarginEnd(space);
            // Star i rates i+1, so the first star rates 1 and the fifth rates 5.
            final int count = i + 1;
            star.setOnClickListener(v -> {
                // 点击当前最后一颗亮星时取消评分
                setStar(rating == count ? 0 : count);
                if (listener != null) {
                    listener.onRatingChange(rating);
                }
            });
            addView(star, lp);
        }
        refresh();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 设置星级（0~5），不回调监听。
     */
    public void setStar(float star) {
        // Math.round makes the rating a whole number and the clamp keeps it within 0..5. For
        // example, 3.6 becomes 4, 7 becomes 5 and -1 becomes 0.
        rating = Math.max(0, Math.min(STAR_COUNT, Math.round(star)));
        refresh();
    }

    public float getRating() {
        return rating;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // A new drawable for each star keeps each star's colour separate.
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Star i is lit while i < rating, so rating 3 lights stars 0 to 2.
            shape.setColor(i < rating ? COLOR_ON : COLOR_OFF);
            getChildAt(i).setBackground(shape);
        }
    }
}
