/*
 * FrameLayout that resizes itself when the user drags its bottom-right 60 px corner, and otherwise
 * declines the gesture so an ancestor can handle it. onInterceptTouchEvent claims corner presses
 * away from children, and onTouchEvent grows or shrinks the layout params by the raw finger
 * movement. The scaling flag links the two methods across one gesture.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖右下角改变大小的FrameLayout（日志悬浮窗的根布局）；其余位置的触摸交给父View（用于拖动窗口）
 */
public class DragScaleView extends FrameLayout {
    //右下角可拖动区域的边长
    private static final int CORNER = 60;
    /**
     * Lower bound in pixels for both width and height during a resize.
     */
    private static final int MIN_SIZE = 120;
    private boolean scaling = false;
    private float lastX, lastY;

    public DragScaleView(Context context) {
        super(context);
    }

    public DragScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // This parses as (DOWN and in corner) or scaling. A corner press is taken from the
        // children, and once scaling starts every later event of the gesture stays here.
        return ev.getAction() == MotionEvent.ACTION_DOWN && inCorner(ev) || scaling;
    }

    private boolean inCorner(MotionEvent ev) {
        return ev.getX() > getWidth() - CORNER && ev.getY() > getHeight() - CORNER;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a press outside the corner tells the parent this view wants
                // nothing more of the gesture, which leaves it to the parent for moving the
                // window.
                if (!inCorner(ev)) {
                    return false;
                }
                scaling = true;
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scaling) {
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    // Raw screen coordinates are used because the view's own coordinate space
                    // changes as it resizes. Example: a width of 300 and a 30 px drag to the right
                    // give 330, and a drag below 120 clamps at 120.
                    lp.width = Math.max(MIN_SIZE, getWidth() + (int) (ev.getRawX() - lastX));
                    lp.height = Math.max(MIN_SIZE, getHeight() + (int) (ev.getRawY() - lastY));
                    lastX = ev.getRawX();
                    lastY = ev.getRawY();
                    setLayoutParams(lp);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = scaling;
                scaling = false;
                // Reports the up or cancel as consumed only if it ended a resize.
                return was;
        }
        return false;
    }
}
