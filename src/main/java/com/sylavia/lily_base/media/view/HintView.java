/*
 * Top hint bar showing the remaining pause count and an optional topic progress text. The bar
 * follows the controller's visibility and stays up in play state 24. It is hidden in states 20, 25
 * and -1 and when the controls are locked. No control wrapper is kept; data comes in only through
 * setPauseCount and setTopicProgressTxt.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.ControlWrapper;
import com.sylavia.lily_base.media.controller.IControlComponent;

/**
 * 顶部提示：剩余暂停次数和题目进度
 */
public class HintView extends FrameLayout implements IControlComponent {

    private RelativeLayout mHintLayout;
    private TextView mPlayerCount;
    private TextView mPlayerRemind;
    private TextView mTopicProgress;

    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.media_layout_hint_view, this, true);
        mHintLayout = findViewById(R.id.hint_view_layout);
        mPlayerCount = findViewById(R.id.player_count);
        mPlayerRemind = findViewById(R.id.player_remind);
        mTopicProgress = findViewById(R.id.player_topic_progress);
        // Both start hidden. The bar waits for a visibility or play state callback, and the topic
        // text waits for a non-empty value.
        mHintLayout.setVisibility(GONE);
        mTopicProgress.setVisibility(GONE);
    }

    /**
     * 题目进度，如 1/5
     */
    public void setTopicProgressTxt(String progress) {
        mTopicProgress.setText(progress);
        // Null or empty text hides the topic progress.
        mTopicProgress.setVisibility(TextUtils.isEmpty(progress) ? GONE : VISIBLE);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The animation, if given, runs on the bar. Hiding here also applies in play state 24.
        mHintLayout.setVisibility(isVisible ? VISIBLE : GONE);
        if (anim != null) {
            mHintLayout.startAnimation(anim);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        //暂停时一直显示剩余次数
        if (playState == 24) {
            // Any other state leaves the bar as it is.
            mHintLayout.setVisibility(VISIBLE);
        } else if (playState == 20 || playState == 25 || playState == -1) {
            mHintLayout.setVisibility(GONE);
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
        // Unlocking does not bring the bar back. The next visibility or state callback does.
        if (isLocked) {
            mHintLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setPauseCount(int count) {
        // A positive count shows the number with the "left" string. Zero or less hides the number
        // and shows the "none" string instead.
        if (count > 0) {
            mPlayerRemind.setText(R.string.media_pause_count_left);
            mPlayerCount.setText(String.valueOf(count));
            mPlayerCount.setVisibility(VISIBLE);
        } else {
            mPlayerRemind.setText(R.string.media_pause_count_none);
            mPlayerCount.setVisibility(GONE);
        }
    }
}
