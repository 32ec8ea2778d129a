/*
 * Animator listener that sets a deduction GIF view GONE when its fade ends; AwardAnimator uses it
 * for removals. Like GifHideAfterAnimation, it drops the AwardAnimator argument, and only
 * onAnimationEnd acts.
 */
package app.blackboard.overlay;

import android.animation.Animator;
import android.view.View;

import pl.droidsonroids.gif.GifImageView;

public class GifHideOnAnimationEnd implements Animator.AnimatorListener {

    public final GifImageView view;

    public GifHideOnAnimationEnd(AwardAnimator object, GifImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        GifHideOnAnimationEnd.this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
