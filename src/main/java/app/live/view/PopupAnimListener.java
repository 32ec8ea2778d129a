/*
 * Sets up the video view around its bounds animation. At start, it records the target rectangle
 * and covers the view with a snapshot of the player's current frame. At end, it clears the target
 * and hides the snapshot 500 ms later.
 */
package app.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

public class PopupAnimListener extends AnimatorListenerAdapter {
    public final LiveVideoView view;

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PopupAnimListener(LiveVideoView view, int left, int top, int right, int bottom) {
        this.view = view;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.targetRect = null;

        if (null != view.player) {
            // The 500 ms delay keeps the snapshot on screen briefly after the animation finishes;
            // when there is no player, the snapshot is never hidden here.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.snapshotView.setVisibility(View.GONE);
                }
            }, 500);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.targetRect = new Rect(left, top, right, bottom);
        // The snapshot is shown only when a player exists and returns a frame; getBitmap is called
        // once for the check and again to set the image.
        if (null != view.player && null != view.player.getBitmap()) {
            view.snapshotView.setImageBitmap(view.player.getBitmap());
            view.snapshotView.setVisibility(View.VISIBLE);
        }
    }
}
