/*
 * Animator listener that sets a reward GIF view GONE when its fade ends; AwardAnimator uses it for
 * additions. The AwardAnimator argument is not stored, and the start, cancel and repeat callbacks
 * do nothing.
 */
package app.blackboard.overlay;

import android.animation.Animator;
import android.view.View;

import pl.droidsonroids.gif.GifImageView;

public class GifHideAfterAnimation implements Animator.AnimatorListener {
    public final GifImageView view;

    public GifHideAfterAnimation(AwardAnimator object, GifImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GifHideAfterAnimation.this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
