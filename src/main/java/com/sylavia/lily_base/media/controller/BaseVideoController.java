/*
 * Abstract FrameLayout that overlays a player and forwards every event to its control components,
 * in the order they were added: play state, full-screen state, lock, visibility, progress and
 * remaining pause count. setMediaPlayer wraps the player and this controller in a ControlWrapper,
 * which components use to call back into both. Components are attached to that wrapper whether
 * they are added before or after it exists. A single tap toggles show and hide, and show schedules
 * an automatic hide after mDefaultTimeout ms. While playback runs, a runnable that reposts itself
 * pushes position and duration to the components. Subclasses supply the layout and may override
 * setProgress to draw their own progress.
 */
package com.sylavia.lily_base.media.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.sylavia.lily_base.media.utils.PlayerUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 控制器基类：管理各个组件，分发播放状态、进度和显示/隐藏
 */
public abstract class BaseVideoController extends FrameLayout {

    //播放器
    protected ControlWrapper mControlWrapper;

    //保存了所有的控制组件
    protected LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();

    //控制器是否处于显示状态
    protected boolean mShowing;
    //是否处于锁定状态
    protected boolean mIsLocked;
    //是否正在刷新进度
    private boolean mIsStartProgress;
    //控制器显示超时时间，超时后自动隐藏
    protected int mDefaultTimeout = 4000;
    //剩余暂停次数
    protected int mPauseCount;
    //当前播放状态
    protected int mPlayState = 20;

    /**
     * Both fades last 300 ms and are passed to components through dispatchVisibility: show uses
     * the fade-in and hide uses the fade-out.
     */
    private final Animation mShowAnim;
    private final Animation mHideAnim;
    private final GestureDetector mGestureDetector;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    /**
     * Inflation is skipped when getLayoutId returns 0, so a subclass can build its views in code.
     * getLayoutId runs inside the base constructor, before subclass field initializers, so it must
     * return a value that does not depend on subclass state.
     */
    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                //单击显示/隐藏控制器
                if (mShowing) {
                    hide();
                } else {
                    show();
                }
                return true;
            }
        });
    }

    protected abstract int getLayoutId();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and its result decides whether this view keeps the
        // gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    /**
     * 关联播放器
     */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        // Each call replaces any previous wrapper and re-attaches every registered component to
        // the new one; addControlComponent attaches components added later.
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            next.getKey().attach(mControlWrapper);
        }
    }

    /**
     * 添加控制组件，组件视图按添加顺序叠加
     */
    public void addControlComponent(IControlComponent... component) {
        // Null and already-registered components are skipped, so adding the same component twice
        // does nothing. Each view is inserted at index 0, beneath all existing children including
        // the inflated layout, so a later component draws under earlier ones.
        for (IControlComponent item : component) {
            if (item == null || mControlComponents.containsKey(item)) continue;
            mControlComponents.put(item, false);
            if (mControlWrapper != null) {
                item.attach(mControlWrapper);
            }
            View view = item.getView();
            if (view != null) {
                addView(view, 0);
            }
            // A new component gets the current remaining pause count so it matches the components
            // registered earlier.
            item.setPauseCount(mPauseCount);
        }
    }

    /**
     * 剩余暂停次数，交给各个组件
     */
    public void setPlayerCount(int count) {
        mPauseCount = count;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.setPauseCount(count);
        }
    }

    /**
     * 是否需要提示正在使用移动网络
     */
    public boolean showNetWarning() {
        // Returns true only when an active network exists and its capabilities report a cellular
        // transport. A missing service, no active network or no capabilities all give false.
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) return false;
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * 播放状态变化
     */
    public void setPlayState(int playState) {
        // Components are told first, then the controller resets itself. For idle (20) and
        // completed (25) it unlocks, marks itself hidden, cancels the pending auto-hide and stops
        // progress. For error (-1) it does the same but keeps the lock state. mShowing is cleared
        // directly rather than through hide, so components get no visibility callback here.
        mPlayState = playState;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayStateChanged(playState);
        }
        switch (playState) {
            case 20:
                mIsLocked = false;
                mShowing = false;
                removeCallbacks(mFadeOut);
                stopProgress();
                break;
            case 25:
                mIsLocked = false;
                mShowing = false;
                removeCallbacks(mFadeOut);
                stopProgress();
                break;
            case -1:
                mShowing = false;
                removeCallbacks(mFadeOut);
                stopProgress();
                break;
        }
    }

    /**
     * 播放器状态变化（普通/全屏）
     */
    public void setPlayerState(int playerState) {
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onPlayerStateChanged(playerState);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * 显示控制器，超时后自动隐藏
     */
    public void show() {
        // Ignored when already showing or before a player has been linked.
        if (mShowing || mControlWrapper == null) return;
        mShowing = true;
        dispatchVisibility(true, mShowAnim);
        startFadeOut();
    }

    public void hide() {
        if (!mShowing) return;
        mShowing = false;
        stopFadeOut();
        dispatchVisibility(false, mHideAnim);
    }

    private void dispatchVisibility(boolean isVisible, Animation anim) {
        // While locked, mShowing still flips and the auto-hide timer still runs, but no component
        // is told, so the overlay stays as it is.
        if (mIsLocked) return;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onVisibilityChanged(isVisible, anim);
        }
    }

    public void startFadeOut() {
        // Removing first keeps at most one pending hide, so each call restarts the full timeout
        // instead of stacking hides.
        removeCallbacks(mFadeOut);
        postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    private final Runnable mFadeOut = this::hide;

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        // Only records and broadcasts the flag; visibility is not changed here.
        mIsLocked = locked;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
    }

    /**
     * 开始刷新进度
     */
    public void startProgress() {
        // The flag stops a second runnable from being posted. It is cleared by stopProgress, or by
        // the runnable itself once playback is no longer running.
        if (mIsStartProgress) return;
        mIsStartProgress = true;
        post(mShowProgress);
    }

    public void stopProgress() {
        if (!mIsStartProgress) return;
        mIsStartProgress = false;
        removeCallbacks(mShowProgress);
    }

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            // Reschedules to the next whole second: at position 3250 ms the delay is 1000 - 250 =
            // 750 ms. When playback is not running the loop ends, and startProgress must be called
            // again to restart it.
            if (mControlWrapper != null && mControlWrapper.isPlaying()) {
                //在整秒处刷新
                postDelayed(this, (long) (1000 - pos % 1000));
            } else {
                mIsStartProgress = false;
            }
        }
    };

    private int setProgress() {
        if (mControlWrapper == null) return 0;
        // Long millisecond values are cast to int for the components, and the subclass hook runs
        // after all of them.
        int position = (int) mControlWrapper.getCurrentPosition();
        int duration = (int) mControlWrapper.getDuration();
        for (IControlComponent component : mControlComponents.keySet()) {
            component.setProgress(duration, position);
        }
        setProgress(duration, position);
        return position;
    }

    /**
     * 进度刷新，子类显示自己的进度
     */
    protected void setProgress(int duration, int position) {
    }

    /**
     * 是否有刘海
     */
    public boolean hasCutout() {
        return getCutoutHeight() > 0;
    }

    public int getCutoutHeight() {
        // A cutout is read only on API 28 or later, and only once root insets exist, which means
        // the view is attached. Taking the larger of the top and left safe insets covers both
        // portrait and landscape notches; any other case gives 0.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets insets = getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
            }
        }
        return 0;
    }

    /**
     * 返回键：全屏时先退出全屏
     */
    public boolean onBackPressed() {
        // In full screen, back forces portrait on the hosting activity if one is found from the
        // context, leaves full screen and consumes the event. Otherwise it returns false so the
        // caller handles the press.
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            mControlWrapper.toggleFullScreen();
            return true;
        }
        return false;
    }
}
