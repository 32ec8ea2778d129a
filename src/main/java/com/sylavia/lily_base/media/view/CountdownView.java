/*
 * Overlay shown in play state 22 that counts down and then starts playback, or starts it at once
 * on a tap. A self-reposting Runnable does the counting on the view's message queue. Any play
 * state change cancels it, and so does detaching from the window.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;

/**
 * 准备完成后倒计时自动开始播放，也可以点击立即播放
 */
public class CountdownView extends FrameLayout implements IControlComponent {

    //倒计时秒数
    private static final int COUNTDOWN_SECONDS = 3;

    private ControlWrapper mControlWrapper;
    private TextView mPlayCountdown;
    private int mLeftSeconds;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_countdown_view, this, true);
        mPlayCountdown = findViewById(R.id.play_countdown);
        findViewById(R.id.start_play).setOnClickListener(v -> startPlay());
    }

    /**
     * Example: starting at 3, it shows 3, 2 and 1 one second apart. It calls startPlay one second
     * after showing 1, about three seconds in all.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mLeftSeconds <= 0) {
                startPlay();
                return;
            }
            mPlayCountdown.setText(String.valueOf(mLeftSeconds));
            mLeftSeconds--;
            postDelayed(this, 1000);
        }
    };

    private void startPlay() {
        // Cancelling first stops a pending tick from calling start again after a tap.
        removeCallbacks(mTick);
        setVisibility(GONE);
        // start is skipped when playback is already running.
        if (mControlWrapper != null && !mControlWrapper.isPlaying()) {
            mControlWrapper.start();
        }
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Removes any pending tick before a new countdown, so two never run together.
        removeCallbacks(mTick);
        if (playState == 22) {
            setVisibility(VISIBLE);
            mLeftSeconds = COUNTDOWN_SECONDS;
            post(mTick);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void setPauseCount(int count) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the tick from touching the views after the view leaves the window.
        removeCallbacks(mTick);
    }
}
