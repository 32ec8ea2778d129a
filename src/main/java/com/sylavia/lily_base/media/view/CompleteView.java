/*
 * Overlay shown in play state 25, with a cover image, a replay button and a button to leave full
 * screen. The control wrapper drives it through attach and the state callbacks. Replay goes to an
 * optional listener first and then to the wrapper. The cover URL is read from InfoManager each
 * time the view appears and is loaded with Glide.
 */
package com.sylavia.lily_base.media.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;
import com.sylavia.lily_base.media.utils.PlayerUtils;
import com.sylavia.lily_base.utils.sp.InfoManager;

/**
 * 播放完成界面：重播
 */
public class CompleteView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private ImageView mCoverImg;
    private ImageView mStopFullscreen;
    private OnReplayListener onReplayListener;

    public CompleteView(Context context) {
        this(context, null);
    }

    public CompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_complete_view, this, true);
        mCoverImg = findViewById(R.id.cover_img);
        // The listener is called before the wrapper replays.
        findViewById(R.id.iv_replay).setOnClickListener(v -> {
            if (onReplayListener != null) {
                onReplayListener.onReplay();
            }
            if (mControlWrapper != null) {
                mControlWrapper.replay(true);
            }
        });
        mStopFullscreen = findViewById(R.id.stop_fullscreen);
        mStopFullscreen.setOnClickListener(v -> {
            // The click acts only while in full screen, and then toggles it using the Activity
            // behind this view's context.
            if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
                Activity activity = PlayerUtils.scanForActivity(getContext());
                mControlWrapper.toggleFullScreen(activity);
            }
        });
        //拦截点击，完成界面显示时不显示控制器
        setClickable(true);
    }

    /**
     * 重播监听
     */
    public interface OnReplayListener {
        void onReplay();
    }

    public void setOnReplayListener(OnReplayListener onReplayListener) {
        this.onReplayListener = onReplayListener;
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
        if (playState == 25) {
            setVisibility(VISIBLE);
            // When the view appears, the exit button follows the wrapper's full-screen flag.
            // onPlayerStateChanged updates it after that.
            mStopFullscreen.setVisibility(mControlWrapper != null && mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            String cover = InfoManager.getVideoCoverImg();
            // An empty cover leaves whatever image the view already shows.
            if (!TextUtils.isEmpty(cover)) {
                Glide.with(getContext()).load(cover).into(mCoverImg);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Runs on every player state change, even while the whole view is hidden. Only state 31
        // shows the button.
        mStopFullscreen.setVisibility(playerState == 31 ? VISIBLE : GONE);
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
