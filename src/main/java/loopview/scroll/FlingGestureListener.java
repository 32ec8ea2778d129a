/*
 * Gesture callback that starts the LoopView's scroll on any fling and reports the fling as
 * handled; the velocities and events passed in are not used.
 */
package loopview.scroll;

import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.galsalor.liveroom.widget.loopview.LoopView;

public final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final LoopView loopView;

    public FlingGestureListener(LoopView loopView) {
        this.loopView = loopView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                             float velocityY) {
        loopView.startScroll();
        return true;
    }
}
