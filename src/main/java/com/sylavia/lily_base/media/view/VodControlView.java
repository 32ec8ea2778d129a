/*
 * Renders the bottom control bar of an on-demand video player: a play button, a full-screen
 * button, a seek bar or plain progress bar, time labels and a thin bottom progress strip that
 * appears when the bar is hidden. The ControlWrapper passed to attach drives the view by calling
 * onPlayStateChanged, onPlayerStateChanged, onVisibilityChanged and setProgress, and the view
 * calls it back to toggle play, seek, go full screen and start or stop progress updates and
 * fade-out. A drag on the seek bar sets mIsDragging, which makes setProgress skip updates until
 * the drag ends. attach must run before any callback that touches mControlWrapper.
 */
package com.sylavia.lily_base.media.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;
import com.sylavia.lily_base.media.utils.PlayerUtils;
import com.sylavia.lily_base.utils.LogUtil;

/**
 * 点播控制器
 */
@SuppressWarnings({"unused", "ConstantConditions"})
public class VodControlView extends FrameLayout implements IControlComponent,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // Set by attach; every state, click and seek callback dereferences it, so it must be attached
    // before the view receives events.
    protected ControlWrapper mControlWrapper;

    private ImageView mFullScreen;
    private ImageView mPlayButton;
    private LinearLayout mBottomContainer;
    private SeekBar mVideoProgress;
    private ProgressBar mVideoProgressBar;
    private TextView mCurrTime, mTotalTime;
    private ProgressBar mBottomProgress;

    // When true, the thin bottom strip is shown whenever the control bar is hidden and hidden
    // whenever the bar is shown.
    private boolean mIsShowBottomProgress = true;
    // Passed to the pause listener and used by onClick to decide whether the play button actually
    // toggles playback.
    private int pauseCount = 0;
    private OnVideoPauseListener onVideoPauseListener;  // 暂停播放监听
    // 42 makes setProgress drive the SeekBar and 41 makes it drive the plain ProgressBar; any
    // other value updates neither.
    private int progressBarType = 42;

    public VodControlView(Context context) {
        this(context, null);
    }

    public VodControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VodControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts hidden; only play state 23 makes the whole view visible.
        setVisibility(GONE);
        // Inflates into this view, so the layout from getLayoutId must contain every id looked up
        // below, or the listener calls on a null view throw.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        mFullScreen = (ImageView) findViewById(R.id.fullscreen);
        mFullScreen.setOnClickListener(this);
        mBottomContainer = (LinearLayout) findViewById(R.id.bottom_container);
        mVideoProgress = (SeekBar) findViewById(R.id.seekBar);
        mVideoProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mVideoProgress.setOnSeekBarChangeListener(this);
        mTotalTime = (TextView) findViewById(R.id.total_time);
        mCurrTime = (TextView) findViewById(R.id.curr_time);
        mPlayButton = (ImageView) findViewById(R.id.iv_play);
        mPlayButton.setOnClickListener(this);
        mBottomProgress = (ProgressBar) findViewById(R.id.bottom_progress);

        // On SDK 22 and below the seek bar height is set to WRAP_CONTENT; the params object is
        // changed in place before the first layout pass, so no extra relayout call is made.
        if (Build.VERSION.SDK_INT <= 22) {
            ViewGroup.LayoutParams layoutParams = mVideoProgress.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    // Subclasses can override this to inflate another layout, provided it keeps the same view ids.
    protected int getLayoutId() {
        return R.layout.media_layout_vod_control_view;
    }

    /**
     * 是否显示底部进度条，默认显示
     */
    public void showBottomProgress(boolean isShow) {
        mIsShowBottomProgress = isShow;
    }

    // Passing true installs a touch listener that consumes every event, so the seek bar can no
    // longer be dragged; passing false leaves any earlier listener in place.
    public void setIsTouch(boolean isTouchable) {
        if (null != mVideoProgress && isTouchable) {
            mVideoProgress.setOnTouchListener((v, event) -> true);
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
        // Showing the bar hides the thin strip and hiding it fades the strip in from transparent
        // over 300 ms, so exactly one progress display is on screen.
        if (isVisible) {
            mBottomContainer.setVisibility(VISIBLE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(GONE);
            }
        } else {
            mBottomContainer.setVisibility(GONE);
            if (anim != null) {
                mBottomContainer.startAnimation(anim);
            }
            if (mIsShowBottomProgress) {
                mBottomProgress.setVisibility(VISIBLE);
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.f, 1.f);
                alphaAnimation.setDuration(300);
                mBottomProgress.startAnimation(alphaAnimation);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // States 20 and 25 hide the view and zero the primary and secondary progress of all
            // three bars.
            case 20:
            case 25:
                setVisibility(GONE);
                mBottomProgress.setProgress(0);
                mBottomProgress.setSecondaryProgress(0);
                mVideoProgress.setProgress(0);
                mVideoProgressBar.setProgress(0);
                mVideoProgressBar.setSecondaryProgress(0);
                mVideoProgress.setSecondaryProgress(0);
                break;
            case 23:
                // State 23 marks the play button selected, shows the view, matches the bar to the
                // wrapper's showing state, then starts progress refresh and the fade-out
                // countdown.
                mPlayButton.setSelected(true);
                setVisibility(VISIBLE);
                if (mIsShowBottomProgress) {
                    if (mControlWrapper.isShowing()) {
                        mBottomProgress.setVisibility(GONE);
                    }
                }
                if (mControlWrapper.isShowing()) {
                    mBottomContainer.setVisibility(VISIBLE);
                } else {
                    mBottomContainer.setVisibility(GONE);
                }
                // 开始刷新进度
                mControlWrapper.startProgress();
                // 开始fadeOut倒数
                mControlWrapper.startFadeOut();
                break;
            case 24:
                mPlayButton.setSelected(false);
                break;
            case 26:
            case 27:
                // States 26 and 27 take the button's selected state from whether the wrapper
                // reports playing.
                mPlayButton.setSelected(mControlWrapper.isPlaying());
                break;
            case -1:
            case 21:
            case 22:
            case 28:
                setVisibility(GONE);
                break;
            default:
                break;
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case 30:
                mFullScreen.setSelected(false);
                break;
            case 31:
                mFullScreen.setSelected(true);
                break;
        }
        // With a display cutout, the bar and strip are padded by the cutout height on the left in
        // landscape and on the right in reverse landscape; portrait clears padding and other
        // orientations leave it unchanged.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null && mControlWrapper.hasCutout()) {
            int orientation = activity.getRequestedOrientation();
            int cutoutHeight = mControlWrapper.getCutoutHeight();
            if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                mBottomContainer.setPadding(0, 0, 0, 0);
                mBottomProgress.setPadding(0, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mBottomContainer.setPadding(cutoutHeight, 0, 0, 0);
                mBottomProgress.setPadding(cutoutHeight, 0, 0, 0);
            } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                mBottomContainer.setPadding(0, 0, cutoutHeight, 0);
                mBottomProgress.setPadding(0, 0, cutoutHeight, 0);
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the bar without animation, which also brings up the thin strip; unlocking
        // shows the bar again.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void setPauseCount(int pauseCount) {
        this.pauseCount = pauseCount;
    }

    @Override
    public void setProgress(int duration, int position) {
        // 避免在拖动的时候还在更新
        if (mIsDragging) {
            return;
        }
        if (null != mVideoProgress && progressBarType == 42) {
            int pos = 0;
            int secondaryPos;
            if (duration > 0) {
                // 避免除0
                mVideoProgress.setEnabled(true);
                // Position is scaled to the bar's range, e.g. position 30000, duration 120000 and
                // max 1000 give 250; the thin strip gets the same value.
                pos = (int) (1.0 * position / duration * mVideoProgress.getMax());
                mVideoProgress.setProgress(pos);
                secondaryPos = (int) (1.0 * mControlWrapper.getBufferedPercentage() / duration * mVideoProgress.getMax());
                mBottomProgress.setProgress(pos);
                mVideoProgress.setSecondaryProgress(secondaryPos);
            } else {
                // A duration of 0 or less disables seeking and leaves the primary progress
                // unchanged.
                mVideoProgress.setEnabled(false);
                secondaryPos = 0;
            }
            LogUtil.i("VodControlView", "secondaryPos:" + secondaryPos + ",SecondaryProgress:" + mControlWrapper.getBufferedPercentage()
                    + ",duration:" + duration + ",position: " + position + ",pos:" + (1.0 * position / duration * mVideoProgress.getMax()));
            // Once the computed buffer value reaches 95, both secondary bars are filled to their
            // maximum.
            if (secondaryPos >= 95) {
                mVideoProgress.setSecondaryProgress(mVideoProgress.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            }
        }
        // Mirrors the SeekBar branch for the non-interactive ProgressBar used when the type is 41.
        if (null != mVideoProgressBar && progressBarType == 41) {
            int pos;
            int secondaryPos;
            if (duration > 0) {
                // 避免除0
                mVideoProgressBar.setEnabled(true);
                pos = (int) (1.0 * position / duration * mVideoProgressBar.getMax());
                mVideoProgressBar.setProgress(pos);
                secondaryPos = (int) (1.0 * mControlWrapper.getBufferedPercentage() / duration * mVideoProgressBar.getMax());
                mBottomProgress.setProgress(pos);
                mVideoProgressBar.setSecondaryProgress(secondaryPos);
            } else {
                mVideoProgressBar.setEnabled(false);
                secondaryPos = 0;
            }
            LogUtil.i("VodControlView", "secondaryPos:" + secondaryPos + ",SecondaryProgress:" + mControlWrapper.getBufferedPercentage()
                    + ",duration:" + duration + ",position: " + position + ",pos:" + (1.0 * position / duration * mVideoProgress.getMax()));
            if (secondaryPos >= 95) {
                mVideoProgressBar.setSecondaryProgress(mVideoProgressBar.getMax());
                mBottomProgress.setSecondaryProgress(mBottomProgress.getMax());
            }
        }
        // Negative values are skipped so the labels keep their last text.
        if (null != mTotalTime && duration >= 0) {
            mTotalTime.setText(PlayerUtils.stringForTime(duration));
        }
        if (null != mCurrTime && position >= 0) {
            mCurrTime.setText(PlayerUtils.stringForTime(position));
        }
    }

    /**
     * 隐藏全屏按钮
     */
    public void hitFullScreenImg(boolean isHit) {
        if (isHit) {
            mFullScreen.setVisibility(GONE);
        } else {
            mFullScreen.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏播放按钮
     */
    public void hitPlayIcon(boolean isHit) {
        if (isHit) {
            mPlayButton.setVisibility(GONE);
        } else {
            mPlayButton.setVisibility(VISIBLE);
        }
    }

    private boolean mIsDragging;

    // The full-screen button toggles through the wrapper; the play button consults the pause
    // listener and pauseCount below.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fullscreen) {
            mControlWrapper.toggleFullScreen();
        } else if (id == R.id.iv_play) {
            // The listener is told about a pause only when playback is running at the moment of
            // the click.
            if (mControlWrapper.isPlaying()) {
                if (null != onVideoPauseListener) {
                    onVideoPauseListener.pauseAction(pauseCount);
                }
            }
            if (null == onVideoPauseListener) {
                mControlWrapper.togglePlay();
            } else {
                // With a listener, playback toggles whenever pauseCount is positive, and with
                // pauseCount 0 only when stopped; so with pauseCount 0 a click while playing does
                // not pause.
                if (pauseCount > 0)
                {
                    mControlWrapper.togglePlay();
                } else if (!mControlWrapper.isPlaying() && pauseCount == 0) {
                    mControlWrapper.togglePlay();
                }
            }
        }
    }

    /**
     * 横竖屏切换
     */
    private void toggleFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        mControlWrapper.toggleFullScreen(activity);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        mControlWrapper.stopProgress();
        mControlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mControlWrapper.getDuration();
        // The multiplication is done in long to avoid int overflow, e.g. duration 600000, progress
        // 500 and max 1000 give 300000.
        long newPosition = (duration * seekBar.getProgress()) / mVideoProgress.getMax();
        mControlWrapper.seekTo((int) newPosition);
        // Dragging is cleared only after the seek is issued, then progress refresh and the
        // fade-out countdown restart.
        mIsDragging = false;
        mControlWrapper.startProgress();
        mControlWrapper.startFadeOut();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates from setProgress are ignored; only user drags preview the target
        // time in the current-time label.
        if (!fromUser) {
            return;
        }

        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * progress) / mVideoProgress.getMax();
        if (mCurrTime != null)
            mCurrTime.setText(PlayerUtils.stringForTime((int) newPosition));
    }

    public void setVideoProgressBarType(int type) {
        progressBarType = type;
        // Any type other than 41 shows the SeekBar and hides the ProgressBar.
        if (null != mVideoProgress && null != mVideoProgressBar) {
            if (progressBarType == 41) {
                mVideoProgressBar.setVisibility(View.VISIBLE);
                mVideoProgress.setVisibility(View.GONE);
            } else {
                mVideoProgressBar.setVisibility(View.GONE);
                mVideoProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 监听暂停播放
     */
    public interface OnVideoPauseListener {
        void pauseAction(int pauseCount);
    }

    public void setOnVideoPauseListener(OnVideoPauseListener onVideoPauseListener) {
        this.onVideoPauseListener = onVideoPauseListener;
    }
}
