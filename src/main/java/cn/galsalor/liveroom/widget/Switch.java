/*
 * A bare view holding a checked flag that flips on each touch release while the view is enabled,
 * notifying an optional listener and requesting a redraw.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Switch extends View {

    public boolean checked;
    public OnCheckedChangeListener checkedChangeListener;

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only redraws; unlike a touch toggle, it does not notify the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Drawing is not available for this view.
        throw new NullPointerException();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        getMeasuredWidth();
        throw new NullPointerException();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled, the default View handling decides the result and the flag is left alone.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        // Only ACTION_UP toggles, but every action is consumed by returning true, so the whole
        // gesture keeps arriving here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                checked = !checked;
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(this, checked);
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Receives the view and its new state after each touch toggle.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(Switch view, boolean checked);
    }
}
