/*
 * Feeds touch events to a GestureDetector while keeping the shared DragGestureListener's
 * gestureIdle flag current: lifting or cancelling marks the drag idle.
 */
package app.live.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 处理移动、连点、双击的监听器列表
 *
 * <br/>
 * Listens to double tap and drag gestures
 *
 * @see GestureDetector
 */
public final class DragGestureDetector extends GestureDetector {
    public DragGestureListener listener;

    public DragGestureDetector(final Context context, final DragGestureListener listener) {
        super(context,listener);
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Below scale 1 events are dropped before reaching GestureDetector, so no drag or tap
        // callbacks fire.
        if(listener.currentScale < 1){
            return false;
        }

        // getAction() keeps pointer index bits, so the pointer-up checks match only the first two
        // pointers.
        if(event.getAction() == MotionEvent.ACTION_CANCEL ||
                event.getAction() == MotionEvent.ACTION_UP ||
                event.getAction() == MotionEvent.ACTION_POINTER_UP ||
                event.getAction() == MotionEvent.ACTION_POINTER_2_UP){
            listener.gestureIdle = true;
        }


        return super.onTouchEvent(event);
    }
}
