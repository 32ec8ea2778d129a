/*
 * A text view showing a time given in milliseconds. It fires listener events only when a new value
 * is lower than the previous one. Whoever advances the time stores its subscription in disposable.
 * pause and reset cancel that subscription, and reset also restores the text colour captured at
 * construction.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import io.reactivex.disposables.Disposable;

/**
 * 计时钟：显示 HH:mm:ss（不足一小时显示 mm:ss）。时间由外部按秒推进（disposable 为推进用的订阅），
 * 显示归零时回调 countdownFinished，剩 10 秒时回调 countdownAboutToFinish。
 */
public class CountDownClock extends AppCompatTextView {

    public interface CountdownCallBack {
        void countdownFinished();

        void countdownAboutToFinish();
    }

    /**
     * The threshold, in milliseconds, for the about-to-finish event.
     */
    private static final long ABOUT_TO_FINISH_MS = 10_000L;

    /** 推进计时的订阅，pause/reset 时取消 */
    public Disposable disposable;

    private long currentTime;
    private int normalColor = Color.WHITE;
    private CountdownCallBack listener;

    public CountDownClock(Context context) {
        this(context, null);
    }

    public CountDownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Keeps the colour from XML or the theme so reset can undo a warning colour. A value of 0
        // keeps the white default.
        if (getCurrentTextColor() != 0) {
            normalColor = getCurrentTextColor();
        }
        showTime(0);
    }

    public void setCountdownListener(CountdownCallBack listener) {
        this.listener = listener;
    }

    /**
     * 设置显示的时间（毫秒）。
     */
    public void setCountDownTime(long millis) {
        long old = currentTime;
        // Negative input is clamped to zero, so it displays "00:00" and counts as finished.
        currentTime = Math.max(0, millis);
        showTime(currentTime);
        // Events fire only on a decrease. Setting the same or a larger value, or a value while no
        // listener is set, notifies nothing.
        if (listener != null && old > currentTime) {
            if (currentTime == 0) {
                listener.countdownFinished();
            } else if (old > ABOUT_TO_FINISH_MS && currentTime <= ABOUT_TO_FINISH_MS) {
                listener.countdownAboutToFinish();
            }
        }
    }

    /**
     * 当前显示的时间（秒）。
     */
    public long getCurrentTime() {
        // Integer division truncates, so 9999 ms reports 9.
        return currentTime / 1000;
    }

    /**
     * 时间文字改用警示色（如倒计时结束）。
     */
    public void setCountDownClockWarning(int color) {
        setTextColor(color);
    }

    public void pause() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void reset() {
        // Cancelling first stops an outside timer from pushing a new time after the clock is
        // cleared.
        pause();
        currentTime = 0;
        setTextColor(normalColor);
        showTime(0);
    }

    private void showTime(long millis) {
        long second = millis / 1000;
        long s = second % 60;
        long m = second / 60 % 60;
        // For example, 3725000 ms gives 3725 s, which is h 1, m 2, s 5, shown as "01:02:05".
        // 125000 ms has h 0, so it shows "02:05".
        long h = second / 3600;
        setText(h > 0 ? String.format("%02d:%02d:%02d", h, m, s) : String.format("%02d:%02d", m, s));
    }
}
