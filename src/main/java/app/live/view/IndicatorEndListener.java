/*
 * When the indicator's slide animation ends, sets the indicator offset to endOffset and requests a
 * redraw, so the indicator rests exactly at the target whatever the last frame set. postInvalidate
 * lets this call come from any thread.
 */
package app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import cn.galsalor.liveroom.widget.TabIndicator;

public class IndicatorEndListener extends AnimatorListenerAdapter {
    public final TabIndicator indicator;
    public final float endOffset;

    public IndicatorEndListener(TabIndicator indicator, float endOffset) {
        this.indicator = indicator;
        this.endOffset = endOffset;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        indicator.offset = endOffset;
        indicator.postInvalidate();
    }
}
