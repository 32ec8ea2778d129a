/*
 * An overlay component for the time around playback start. It shows the cover thumbnail, a start
 * button, a loading spinner and a mobile-network warning, and switches them by the play-state code
 * passed to onPlayStateChanged. The start button and the warning's continue button both call start
 * on the ControlWrapper given in attach, so until attach runs those taps do nothing. Any state not
 * handled in the switch hides the whole view. The other IControlComponent callbacks are left
 * empty.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;
import com.sylavia.lily_base.utils.sp.InfoManager;

/**
 * 准备播放界面：封面、开始按钮、加载中和移动网络提示
 */
public class PrepareView extends FrameLayout implements IControlComponent {

    /**
     * Set by attach and null until then, which is why every click handler checks it.
     */
    private ControlWrapper mControlWrapper;

    private ImageView mThumb;
    private ImageView mStartPlay;
    private ProgressBar mLoading;
    private FrameLayout mNetWarning;

    public PrepareView(Context context) {
        this(context, null);
    }

    public PrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_prepare_view, this, true);
        mThumb = findViewById(R.id.thumb);
        mStartPlay = findViewById(R.id.start_play);
        mLoading = findViewById(R.id.loading);
        mNetWarning = findViewById(R.id.net_warning_layout);
        //移动网络下继续播放
        findViewById(R.id.status_btn).setOnClickListener(v -> {
            // The warning is hidden before start is called, so it does not stay on screen after
            // the user chooses to continue.
            mNetWarning.setVisibility(GONE);
            if (mControlWrapper != null) mControlWrapper.start();
        });
        mStartPlay.setOnClickListener(v -> {
            if (mControlWrapper != null) mControlWrapper.start();
        });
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
        // Each case changes only the child views it names, and the rest keep whatever visibility
        // an earlier state left. For example, state 28 shows the warning without touching the
        // spinner or the start button.
        switch (playState) {
            case 21:
                setVisibility(VISIBLE);
                mStartPlay.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                // State 21 hides the start button and the warning and shows the spinner in their
                // place.
                mLoading.setVisibility(VISIBLE);
                break;
            case 22:
                //准备完成但没有自动播放时，等待点击开始
                setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                break;
            case 28:
                setVisibility(VISIBLE);
                mNetWarning.setVisibility(VISIBLE);
                break;
            case 29:
                //播放凭证返回后显示封面
                String cover = InfoManager.getVideoCoverImg();
                if (!TextUtils.isEmpty(cover)) {
                    Glide.with(getContext()).load(cover).into(mThumb);
                }
                break;
            case 20:
                // State 20 resets everything to the initial look: cover and start button visible,
                // spinner and warning hidden.
                setVisibility(VISIBLE);
                mLoading.setVisibility(GONE);
                mNetWarning.setVisibility(GONE);
                mStartPlay.setVisibility(VISIBLE);
                mThumb.setVisibility(VISIBLE);
                break;
            default:
                // Every state not listed above hides the whole overlay, child views included.
                setVisibility(GONE);
                break;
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
