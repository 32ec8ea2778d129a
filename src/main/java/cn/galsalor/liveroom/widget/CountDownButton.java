/*
 * A button that counts down and shows the remaining time. startCountDown works out the remaining
 * milliseconds, either from enterTime against network time or from remainingMillis. It then
 * disables the button and schedules a CountDownTask on a java.util.Timer every intervalMillis.
 * tickHandler formats the text, takes one interval off the time and, below endThreshold, restores
 * the idle state. Outside click listeners are kept in clickListener and forwarded by onClick,
 * while the button stays its own registered listener. With autoStart set, attaching the button or
 * making it visible starts the countdown, and hiding it stops the countdown.
 */
package cn.galsalor.liveroom.widget;

import app.live.view.CountDownTask;
import app.live.view.CountDownTextFormatter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.common.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于倒计时的定时按钮
 */
public class CountDownButton extends AppCompatButton implements View.OnClickListener {

    public boolean isCounting;//是否正在倒计时中
    public long remainingMillis = 60 * 1000;//倒计时的剩余时间
    public long enterTime;//倒计时的截止时间，大于0时优先于remainingMillis
    public String beforeText;//前缀文字（没在倒计时时）
    public long intervalMillis = 1000;//倒计时的时间间隔
    public Timer timer;//计时器
    public TimerTask timerTask;//计时任务
    public int startColor, endColor;//开始倒计时的颜色，结束倒计时的颜色
    public int iconResId = 0;//左侧icon
    public int endThreshold = 0;//定义倒计时结束的阀值
    public CountDownEndListener endListener;
    public ITextFormatter textFormatter;//文字样式
    public boolean autoStart = false;//是否自动开启倒计时
    public OnClickListener clickListener;

    public CountDownButton(Context context) {
        super(context);
        initBeforeText();
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBeforeText();
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBeforeText();
    }

    /**
     * Called from every constructor, so text set in XML becomes beforeText, trimmed; if that text
     * is empty, beforeText stays null. The button registers itself as the view's click listener
     * through super, which bypasses the override below.
     */
    public final void initBeforeText() {
        if (!TextUtils.isEmpty(getText())) {
            this.beforeText = getText().toString().trim();
        }
        setText(beforeText);
        super.setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        // With autoStart, attaching starts a countdown; this does nothing if the time has already
        // run out.
        if (autoStart) {
            startCountDown();
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the timer thread once the view leaves the window.
        cancelTimers();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        if (autoStart) {
            if (visibility == VISIBLE) {
                // Restarts only when no timer is running. cancelTimers leaves remainingMillis
                // alone, so without enterTime the count resumes from its last value.
                if (timer == null && timerTask == null) {
                    startCountDown();
                }
            } else {
                cancelTimers();
            }
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 设置倒计时前显示的文字
     *
     * @param beforeText
     */
    public void setBeforeText(String beforeText) {
        this.beforeText = beforeText;
    }

    /**
     * 倒计时结束后显示的文字，暂不生效
     *
     * @param afterText
     */
    public void setAfterText(String afterText) {
    }

    /**
     * 设置倒计时显示的文字颜色
     *
     * @param color
     */
    public void setCountDownColor(int color) {
        setTextColor(color);
    }

    /**
     * 设置定时器的截止时间，剩余时间按网络时间计算
     *
     * @param enterTime 传入毫秒级的时间戳
     */
    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    /**
     * 设置定时器的间隔时间
     *
     * @param intervalMillis 定时器间隔的毫秒数
     */
    public void setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * 设置定时器的长度时间
     *
     * @param remainingMillis 倒计时总时长的毫秒数
     */
    public void setLength(long remainingMillis) {
        this.remainingMillis = remainingMillis;
    }

    /**
     * 设置倒计时结束的监听
     *
     * @param listener
     */
    public void setOnCountDownEndListener(CountDownEndListener listener) {
        endListener = listener;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public void setIconResId(int resId) {
        this.iconResId = resId;
    }

    public void setTextFormatter(ITextFormatter textFormatter) {
        this.textFormatter = textFormatter;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Outside listeners are stored instead of replacing this button's own listener, which
        // keeps onClick as the single entry point. A CountDownButton passed in is registered
        // directly.
        if (!(l instanceof CountDownButton)) {
            this.clickListener = l;
        } else {
            super.setOnClickListener(l);
        }
    }

    public void startCountDown() {
        if (enterTime > 0) {
            // Example: if enterTime is 10,000 ms past the current network time, remainingMillis
            // becomes 10,000, and any setLength value is overwritten.
            this.remainingMillis = enterTime - NetworkTime.getInstance().getCurrentNetworkTime();
        }
        // If the time is zero or already past, nothing starts: the button stays enabled and its
        // text is unchanged.
        if (remainingMillis <= 0) {
            return;
        }
        // Any earlier timer is cancelled first, so calling start again never runs two timers at
        // once.
        cancelTimers();
        timer = new Timer();
        timerTask = new CountDownTask(this);
        setCountDownColor(startColor);
        if (textFormatter == null) {
            textFormatter = new CountDownTextFormatter("HH:mm");
        }
        if (iconResId > 0) {
            Drawable d = getResources().getDrawable(iconResId);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so its intrinsic
            // minimum size is used.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            setCompoundDrawables(d, null, null, null);
            setPadding(ScreenUtil.dip2Px(8), 0, 0, 0);
        }
        setText(textFormatter.formatText(remainingMillis));
        setEnabled(false);
        // A delay of 0 makes the first tick fire at once; the text is already set to the full time
        // above.
        timer.schedule(timerTask, 0, intervalMillis);
    }

    /**
     * Both fields are nulled so that onVisibilityChanged can tell no countdown is running.
     */
    public final void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view.
     */
    public Handler tickHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (textFormatter == null) {
                textFormatter = new CountDownTextFormatter("HH:mm");
            }
            // Negative time left over from the last interval shows as 0.
            setText(textFormatter.formatText(remainingMillis < 0 ? 0 : remainingMillis));
            // The text shows the time before this tick's subtraction. Take remainingMillis 3000,
            // intervalMillis 1000 and endThreshold 0. The ticks show 3000, 2000, 1000 and 0, and
            // on the fourth tick the value drops to -1000, so the countdown ends in that same
            // call.
            if((remainingMillis -= intervalMillis) < endThreshold){
                if (endListener != null) {
                    endListener.onCountDownEnd();
                }
                setCompoundDrawables(null, null, null, null);
                setEnabled(true);
                setText(beforeText);
                cancelTimers();
                // Resets to the 60-second default, so a length set by setLength lasts for one
                // countdown only.
                remainingMillis = 60 * 1000;
                isCounting = false;
                setCountDownColor(endColor);
                if (iconResId > 0) {
                    setCompoundDrawables(null, null, null, null);
                    setPadding(0, 0, 0, 0);
                }
            }
        }
    };

    public interface CountDownEndListener {
        void onCountDownEnd();
    }

}
