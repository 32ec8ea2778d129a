/*
 * Overlay with a retry button for play state -1. It stays up until retry is pressed or the play
 * state becomes 20, 21 or 23.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;

/**
 * 播放出错界面：重试
 */
public class ErrorView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_error_view, this, true);
        findViewById(R.id.status_btn).setOnClickListener(v -> {
            // Hides itself at once instead of waiting for the next state change.
            setVisibility(GONE);
            if (mControlWrapper != null) {
                mControlWrapper.replay(false);
            }
        });
        // Clickable so taps on the overlay do not fall through to views behind it.
        setClickable(true);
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
        if (playState == -1) {
            // Brought to front so it covers the other components in the same parent.
            bringToFront();
            setVisibility(VISIBLE);
        } else if (playState == 20 || playState == 21 || playState == 23) {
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
}
