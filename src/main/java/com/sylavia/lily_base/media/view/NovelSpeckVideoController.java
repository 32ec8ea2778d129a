/*
 * A video controller that reacts to play-state codes from its base class. It shows a loading
 * spinner for two states, shows a replay layout after one state, hides it and calls startProgress
 * for another, and renders position and duration text in setProgress. Whether the replay layout
 * may appear is kept in mShowRepeat, which callers change through setRepeatLayout. Tapping the
 * replay image hides the layout and asks the control wrapper to replay.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.controller.BaseVideoController;
import com.sylavia.lily_base.media.utils.PlayerUtils;

/**
 * 故事问答的控制器：加载中、播放进度和重播
 */
public class NovelSpeckVideoController extends BaseVideoController {

    private ProgressBar mLoading;
    private LinearLayout mRepeatLayout;
    private TextView mVideoProgress;
    /**
     * Defaults to true, so the replay layout appears for state 25 unless setRepeatLayout(false)
     * has been called.
     */
    private boolean mShowRepeat = true;

    public NovelSpeckVideoController(Context context) {
        this(context, null);
    }

    public NovelSpeckVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = findViewById(R.id.loading);
        mRepeatLayout = findViewById(R.id.repeat_layout);
        mVideoProgress = findViewById(R.id.video_progress);
        // A tap before a control wrapper is attached is ignored, and the replay layout stays
        // visible.
        findViewById(R.id.repeat_img).setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mRepeatLayout.setVisibility(GONE);
                mControlWrapper.replay(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_layout_novel_speck_controller;
    }

    /**
     * 播放完成后是否显示重播
     */
    public void setRepeatLayout(boolean show) {
        mShowRepeat = show;
        if (!show) {
            mRepeatLayout.setVisibility(GONE);
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The spinner is visible only for states 21 and 26 and is hidden for every other state.
        mLoading.setVisibility(playState == 21 || playState == 26 ? VISIBLE : GONE);
        // State 25 shows the replay layout only when mShowRepeat is true. State 23 hides it and
        // calls the base class's startProgress. Other states leave the replay layout as it was.
        if (playState == 25) {
            mRepeatLayout.setVisibility(mShowRepeat ? VISIBLE : GONE);
        } else if (playState == 23) {
            mRepeatLayout.setVisibility(GONE);
            startProgress();
        }
    }

    @Override
    protected void setProgress(int duration, int position) {
        // Both values are formatted with PlayerUtils.stringForTime, and the text puts position
        // first, then a slash, then duration.
        mVideoProgress.setText(PlayerUtils.stringForTime(position) + "/" + PlayerUtils.stringForTime(duration));
    }
}
