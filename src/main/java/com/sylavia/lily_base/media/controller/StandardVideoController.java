/*
 * Concrete controller that inflates its own layout and manages two views on top of the base class:
 * a loading spinner driven by play state, and a lock button used only in full screen. show, hide,
 * setLocked, setPlayerState and setPlayState call the base version first and then adjust these
 * views. A back press is swallowed while the controller is locked.
 */
package com.sylavia.lily_base.media.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sylavia.lily_base.R;

/**
 * 标准控制器：加载进度和全屏时的锁屏按钮，其余功能由添加的组件完成
 */
public class StandardVideoController extends BaseVideoController implements View.OnClickListener {

    private ImageView mLockButton;
    private ProgressBar mLoadingProgress;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both views must exist in the layout; the lookups work because the base constructor has
        // already inflated it.
        mLockButton = findViewById(R.id.lock);
        mLockButton.setOnClickListener(this);
        mLoadingProgress = findViewById(R.id.loading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_layout_standard_controller;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lock) {
            setLocked(!isLocked());
        }
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);
        mLockButton.setSelected(locked);
    }

    @Override
    public void show() {
        super.show();
        if (mControlWrapper != null && mControlWrapper.isFullScreen()) {
            mLockButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // A locked button stays visible after hide so the user can still unlock.
        if (!isLocked()) {
            mLockButton.setVisibility(GONE);
        }
    }

    @Override
    public void setPlayerState(int playerState) {
        // Leaving full screen (30) always unlocks and hides the button. Entering full screen (31)
        // shows it only if the controller is currently showing; otherwise a later show reveals it.
        super.setPlayerState(playerState);
        //锁屏按钮只在全屏时使用
        if (playerState == 30) {
            setLocked(false);
            mLockButton.setVisibility(GONE);
        } else if (playerState == 31 && isShowing()) {
            mLockButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            // The spinner is visible only while preparing (21) or buffering (26); every other
            // state hides it.
            case 21:
            case 26:
                mLoadingProgress.setVisibility(VISIBLE);
                break;
            default:
                mLoadingProgress.setVisibility(GONE);
                break;
        }
        // For idle and completed, the base class clears mIsLocked without calling setLocked, so
        // the button's selected look is reset here as well.
        if (playState == 20 || playState == 25 || playState == -1) {
            mLockButton.setSelected(false);
            mLockButton.setVisibility(GONE);
        }
    }

    @Override
    public boolean onBackPressed() {
        //锁屏时返回键无效
        if (isLocked()) {
            // While locked, show does not broadcast visibility, but it does restart the auto-hide
            // timer and reveals the lock button in full screen.
            show();
            return true;
        }
        return super.onBackPressed();
    }
}
