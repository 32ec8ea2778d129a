/*
 * Wraps an animator so its start can be posted as a Runnable; the popup window passed to the
 * constructor is not stored.
 */
package app.live.view;

import android.animation.Animator;

import cn.galsalor.liveroom.widget.CommonPopupWindow;

public class AnimatorStartTask implements Runnable {
    public final Animator animator;

    public AnimatorStartTask(CommonPopupWindow window, Animator animator) {
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
