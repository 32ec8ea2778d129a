/*
 * Facade handed to each control component. The first group of methods forwards to the player
 * interface and the second to the owning controller, so a component can drive both playback and
 * the overlay without holding either one. On top of plain forwarding it adds toggles for
 * play/pause, full screen and lock; each toggle reads the current state and calls the opposite
 * action.
 */
package com.sylavia.lily_base.media.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.sylavia.lily_base.media.bean.DefinitionBean;

import java.util.List;

/**
 * 组件通过它操作播放器和控制器
 */
public class ControlWrapper {

    private final MediaPlayerControl mPlayerControl;
    private final BaseVideoController mController;

    public ControlWrapper(MediaPlayerControl playerControl, BaseVideoController controller) {
        mPlayerControl = playerControl;
        mController = controller;
    }

    // ---------- 播放器 ----------

    public void start() {
        mPlayerControl.start();
    }

    public void pause() {
        mPlayerControl.pause();
    }

    public long getDuration() {
        return mPlayerControl.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayerControl.getCurrentPosition();
    }

    public void seekTo(long pos) {
        mPlayerControl.seekTo(pos);
    }

    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    public long getBufferedPercentage() {
        return mPlayerControl.getBufferedPercentage();
    }

    public boolean isFullScreen() {
        return mPlayerControl.isFullScreen();
    }

    public void replay(boolean resetPosition) {
        mPlayerControl.replay(resetPosition);
    }

    public int getVideoType() {
        return mPlayerControl.getVideoType();
    }

    public List<DefinitionBean> getDefinitionData() {
        return mPlayerControl.getDefinitionData();
    }

    /**
     * 播放/暂停切换
     */
    public void togglePlay() {
        // The choice follows the player's isPlaying result, so any state not reported as playing
        // leads to start.
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * 全屏切换（不改变屏幕方向）
     */
    public void toggleFullScreen() {
        // Orientation is left alone here; BaseVideoController.onBackPressed requests portrait
        // itself before calling this.
        if (isFullScreen()) {
            mPlayerControl.stopFullScreen();
        } else {
            mPlayerControl.startFullScreen();
        }
    }

    /**
     * 全屏切换，同时切换横竖屏
     */
    public void toggleFullScreen(Activity activity) {
        // Does nothing for a null or finishing activity. In both directions the orientation is
        // requested before the full-screen change: portrait when leaving, landscape when entering.
        if (activity == null || activity.isFinishing()) return;
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mPlayerControl.stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mPlayerControl.startFullScreen();
        }
    }

    // ---------- 控制器 ----------

    public boolean isShowing() {
        return mController.isShowing();
    }

    public void show() {
        mController.show();
    }

    public void hide() {
        mController.hide();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public void startFadeOut() {
        mController.startFadeOut();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    public boolean isLocked() {
        return mController.isLocked();
    }

    public void toggleLockState() {
        // Goes through setLocked so subclass overrides run too, such as StandardVideoController
        // updating its lock button's selected state.
        mController.setLocked(!mController.isLocked());
    }

    public boolean hasCutout() {
        return mController.hasCutout();
    }

    public int getCutoutHeight() {
        return mController.getCutoutHeight();
    }
}
