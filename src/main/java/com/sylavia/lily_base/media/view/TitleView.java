/*
 * A full-screen title bar with a back button, a title, the current time and a battery icon. It
 * starts hidden. It becomes visible through the full-screen checks in onVisibilityChanged and
 * onLockStateChanged, or on player state 31 while the controls are showing and unlocked. Several
 * play states and every other player state hide it. The battery icon is updated by a receiver that
 * is registered while the view is attached to a window. The time text is stamped only when the bar
 * is shown, not continuously.
 */
package com.sylavia.lily_base.media.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;
import com.sylavia.lily_base.media.utils.PlayerUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全屏时的标题栏：返回、标题、系统时间和电量
 */
public class TitleView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;

    private TextView mTitle;
    private TextView mSysTime;
    private ImageView mBack;
    private ImageView mBattery;
    /**
     * Records whether mBatteryReceiver is registered, so repeated attach and detach calls never
     * register it twice or unregister it when it is not registered.
     */
    private boolean mIsRegister;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden from the start; the callbacks below decide when it appears.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_title_view, this, true);
        mBack = findViewById(R.id.back);
        mBack.setOnClickListener(v -> {
            // The back button only leaves full screen. Outside full screen, or when no activity
            // can be found from the context or no wrapper is attached, the tap does nothing.
            Activity activity = PlayerUtils.scanForActivity(getContext());
            if (activity != null && mControlWrapper != null && mControlWrapper.isFullScreen()) {
                mControlWrapper.toggleFullScreen(activity);
            }
        });
        mTitle = findViewById(R.id.title_view);
        mSysTime = findViewById(R.id.sys_time);
        mBattery = findViewById(R.id.iv_battery);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * 返回按钮是否显示
     */
    public void setBackImgVisibility(boolean visible) {
        mBack.setVisibility(visible ? VISIBLE : GONE);
    }

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to level 0 and scale 100.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Example: level 45 on scale 100 gives 45 * 10000 / 100 = 4500. A scale of zero or
            // less gives 0, so there is no division by zero.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            //电量图按 0-10000 的level裁剪显示
            mBattery.setImageLevel(scale > 0 ? level * 10000 / scale : 0);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mIsRegister) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver normally gets the
            // latest battery state right after it is registered.
            getContext().registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            mIsRegister = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIsRegister) {
            getContext().unregisterReceiver(mBatteryReceiver);
            mIsRegister = false;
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
        //只在全屏时显示
        if (mControlWrapper == null || !mControlWrapper.isFullScreen()) return;
        if (isVisible) {
            if (getVisibility() == GONE) {
                // The time is stamped only when the bar goes from hidden to visible; while it
                // stays visible, the text is not updated.
                mSysTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
                setVisibility(VISIBLE);
                // The animation runs only when the visibility actually changes and a non-null
                // animation is given.
                if (anim != null) startAnimation(anim);
            }
        } else if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (anim != null) startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // These play states hide the bar, and every other play state leaves its visibility
            // unchanged.
            case -1:
            case 20:
            case 21:
            case 22:
            case 25:
                setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Player state 31 shows the bar only if the controls are showing and unlocked, but marks
        // the title selected in either case. Any other player state hides the bar and clears the
        // selection.
        if (playerState == 31) {
            if (mControlWrapper != null && mControlWrapper.isShowing() && !mControlWrapper.isLocked()) {
                setVisibility(VISIBLE);
                mSysTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
            }
            mTitle.setSelected(true);
        } else {
            setVisibility(GONE);
            mTitle.setSelected(false);
        }
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking always hides the bar, and unlocking shows it again only in full screen, with a
        // fresh time.
        if (isLocked) {
            setVisibility(GONE);
        } else if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            setVisibility(VISIBLE);
            mSysTime.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()));
        }
    }

    @Override
    public void setPauseCount(int count) {
    }
}
