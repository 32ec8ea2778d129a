/*
 * Component with a full-screen toggle and a thin bottom progress bar, visible in play state 23.
 * The toggle follows the controller's visibility and the player state. The bar is fed through
 * setProgress, and locking hides the whole component.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;
import com.sylavia.lily_base.media.utils.PlayerUtils;

/**
 * 只有全屏按钮和底部进度条的控制组件
 */
public class FullScreenControlView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private FrameLayout mFullScreen;
    private ProgressBar mBottomProgress;

    public FullScreenControlView(Context context) {
        this(context, null);
    }

    public FullScreenControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_full_screen_view, this, true);
        mFullScreen = findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.toggleFullScreen(PlayerUtils.scanForActivity(getContext()));
            }
        });
        mBottomProgress = findViewById(R.id.bottom_progress);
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
        // Only the button follows the controller, so the bottom bar stays visible.
        mFullScreen.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 23:
                setVisibility(VISIBLE);
                // Starts progress updates, which arrive in setProgress.
                mControlWrapper.startProgress();
                break;
            case 20:
            case 25:
                setVisibility(GONE);
                // In states 20 and 25 the bar is reset, so the next playback starts at zero.
                mBottomProgress.setProgress(0);
                break;
            case -1:
            case 21:
            case 22:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Selected only for player state 31.
        mFullScreen.setSelected(playerState == 31);
    }

    @Override
    public void setProgress(int duration, int position) {
        if (duration > 0) {
            // Double maths avoids integer division truncating to 0. Example: position 50000 of
            // 200000 with max 100 gives 25. A zero duration leaves the bar unchanged.
            mBottomProgress.setProgress((int) (1.0 * position / duration * mBottomProgress.getMax()));
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Unlocking shows the component whatever the play state.
        setVisibility(isLocked ? GONE : VISIBLE);
    }

    @Override
    public void setPauseCount(int count) {
    }
}
