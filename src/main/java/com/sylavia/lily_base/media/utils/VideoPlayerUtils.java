/*
 * Hides or shows the ActionBar, and hides the system bars, of the Activity found behind a Context
 * for full-screen playback. Each method does nothing when no Activity is found. The ActionBar
 * methods also need an AppCompatActivity with a support ActionBar.
 */
package com.sylavia.lily_base.media.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 全屏时隐藏系统界面
 */
public class VideoPlayerUtils {

    /**
     * 隐藏ActionBar
     */
    public static void hideActionBar(Context context) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // Animation is turned off so the bar goes at once instead of sliding out.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
    }

    /**
     * 显示ActionBar
     */
    public static void showActionBar(Context context) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                // Animation is off here too, so the bar appears at once.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
    }

    /**
     * 隐藏导航栏和状态栏
     */
    public static void hideSystemNavigationBar(Context context) {
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity == null) return;
        View decorView = activity.getWindow().getDecorView();
        // These flags replace any earlier visibility flags. With immersive sticky, a swipe shows
        // the bars briefly and they hide again. No method in this class clears the flags.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
