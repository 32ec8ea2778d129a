/*
 * Applies each animated Rect to the video view's FrameLayout params, so the view resizes and moves
 * as the animation runs. The rect's width and height become the layout size, and its left and top
 * become the margins.
 */
package app.live.view;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.widget.FrameLayout;

public class BoundsUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final LiveVideoView view;

    public BoundsUpdateListener(LiveVideoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Rect values = (Rect) animation.getAnimatedValue();

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();

        param.width = values.right - values.left;
        param.height = values.bottom - values.top;
        // Right and bottom margins are zeroed, so only left and top place the view.
        param.setMargins(values.left, values.top, 0, 0);

        view.setLayoutParams(param);
    }
}
