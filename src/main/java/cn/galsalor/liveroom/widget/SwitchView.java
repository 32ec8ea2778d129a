/*
 * A self-drawn on/off switch. With no listener, a click flips isOpen directly. With a listener,
 * the click only reports the requested direction, and the listener must call setOpened itself.
 * onDraw renders a rounded track coloured by state, dimmed when disabled, with a white knob at the
 * left or right end.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击时有监听则交给监听决定（toggleToOn / toggleToOff，由监听调用 setOpened），
 * 否则直接切换。
 */
public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private static final int COLOR_ON = Color.parseColor("#2E86FF");
    private static final int COLOR_OFF = Color.parseColor("#BDBDBD");

    public boolean isOpen;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> {
            // When a listener is set, the click leaves the state unchanged until the listener
            // confirms it.
            if (listener == null) {
                setOpened(!isOpen);
            } else if (isOpen) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
        });
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        isOpen = opened;
        // The view redraws on every call, even if the state did not change.
        invalidate();
    }

    /** 切换到指定状态(与 setOpened 相同) */
    public void toggleSwitch(boolean open) {
        setOpened(open);
    }

    public boolean isOpened() {
        return isOpen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds off the track ends and sizes the knob. For example, an 80x40 view
        // gives r 20, a knob at x 20 (off) or 60 (on), and a knob radius of 18.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        // The alpha must be set after setColor, because setColor also replaces the alpha.
        paint.setAlpha(isEnabled() ? 255 : 110);
        canvas.drawRoundRect(rect, r, r, paint);
        // Setting white resets the alpha to 255, so the knob stays fully opaque even when the
        // switch is disabled.
        paint.setColor(Color.WHITE);
        float cx = isOpen ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
