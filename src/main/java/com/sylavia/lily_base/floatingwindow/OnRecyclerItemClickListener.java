/*
 * Turns raw touch events on a RecyclerView into item-level click and long-press callbacks. Both
 * touch hooks feed each event into one gesture detector. Its single-tap and long-press handlers
 * look up the child view under the touch point and, when there is one, pass that child's
 * ViewHolder to the subclass's abstract callbacks. Interception always returns false, so scrolling
 * and the children's own touch handling keep working while taps are recognised.
 */
package com.sylavia.lily_base.floatingwindow;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView条目的单击/长按监听：用手势识别找出按下位置的条目
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetectorCompat gestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // findHolder returns null when the tap lands between items or in padding, so such
                // taps produce no callback.
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onLongClick(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        // The event coordinates are relative to the RecyclerView, which is what findChildViewUnder
        // expects, so no offset is applied.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector has to see the down, move and up events here to tell taps from long
        // presses, even though the event is passed on unchanged.
        gestureDetector.onTouchEvent(e);
        // 只识别手势，不拦截滚动
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onLongClick(RecyclerView.ViewHolder vh);
}
