/*
 * Extends the VOD controller with a popup for picking a definition and a video line. The popup is
 * built once in the constructor and refilled from the control wrapper each time it opens. Picks go
 * to an OnRateSwitchListener. The controller's auto-hide is held off while the popup is open and
 * restarted when it closes.
 */
package com.sylavia.lily_base.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.media.adapter.DefinitionAdapter;
import com.sylavia.lily_base.media.bean.DefinitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 带清晰度和线路切换的点播控制器
 */
public class DefinitionControlView extends VodControlView {

    private PopupWindow mPopupWindow;
    private TextView mVideoLine1;
    private TextView mVideoLine2;
    private DefinitionAdapter mDefinitionAdapter;
    private OnRateSwitchListener mOnRateSwitchListener;

    public DefinitionControlView(Context context) {
        this(context, false);
    }

    /**
     * @param isTouch true时进度条不能拖动
     */
    public DefinitionControlView(Context context, boolean isTouch) {
        // Builds the views through the attribute constructor first, then applies the touch
        // setting.
        this(context, (AttributeSet) null);
        setIsTouch(isTouch);
    }

    public DefinitionControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView definition = findViewById(R.id.controller_definition);
        definition.setOnClickListener(v -> showDefinitionPopup(v));

        // Inflated with this view as parent only to get layout params. The popup, not this view,
        // holds it.
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_definition, this, false);
        mVideoLine1 = popupView.findViewById(R.id.media_video_line1);
        mVideoLine2 = popupView.findViewById(R.id.media_video_line2);
        mVideoLine1.setOnClickListener(v -> switchLine(1));
        mVideoLine2.setOnClickListener(v -> switchLine(2));
        RecyclerView recyclerView = popupView.findViewById(R.id.media_video_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mDefinitionAdapter = new DefinitionAdapter(getContext());
        mDefinitionAdapter.setData(new ArrayList<>());
        // Dismisses first, so the dismiss listener restarts the fade-out, then reports the row
        // index.
        mDefinitionAdapter.setOnItemClickListener(index -> {
            mPopupWindow.dismiss();
            if (mOnRateSwitchListener != null) {
                mOnRateSwitchListener.onRateChange(index);
            }
        });
        recyclerView.setAdapter(mDefinitionAdapter);
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.media_layout_definition_control_view;
    }

    private void showDefinitionPopup(View anchor) {
        if (mControlWrapper == null) return;
        List<DefinitionBean> data = mControlWrapper.getDefinitionData();
        // A null list from the wrapper becomes an empty one, so the adapter always gets a list.
        mDefinitionAdapter.setData(data != null ? data : new ArrayList<>());
        int line = mControlWrapper.getVideoType();
        // Marks the line that matches the wrapper's current video type. Any other type leaves both
        // unselected.
        mVideoLine1.setSelected(line == 1);
        mVideoLine2.setSelected(line == 2);
        //弹窗显示时控制器不自动隐藏
        mControlWrapper.stopFadeOut();
        // Set on each open. Every way the popup closes, including the state changes below,
        // restarts the controller's fade-out.
        mPopupWindow.setOnDismissListener(() -> {
            if (mControlWrapper != null) mControlWrapper.startFadeOut();
        });
        mPopupWindow.showAsDropDown(anchor);
    }

    private void switchLine(int line) {
        mPopupWindow.dismiss();
        // Picking the line already in use only closes the popup.
        if (mControlWrapper != null && mControlWrapper.getVideoType() == line) return;
        if (mOnRateSwitchListener != null) {
            mOnRateSwitchListener.onLineChange(line);
        }
    }

    /**
     * 没有线路1的视频时隐藏线路1
     */
    public void hideVideoLine1() {
        mVideoLine1.setVisibility(GONE);
    }

    /**
     * 没有线路2的视频时隐藏线路2
     */
    public void hideVideoLine2() {
        mVideoLine2.setVisibility(GONE);
    }

    public void setOnRateSwitchListener(OnRateSwitchListener onRateSwitchListener) {
        mOnRateSwitchListener = onRateSwitchListener;
    }

    /**
     * 暂停监听，参数为剩余暂停次数
     */
    public void setOnVideoPauseListener(OnVideoPauseListener onVideoPauseListener) {
        super.setOnVideoPauseListener(onVideoPauseListener);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        // Closes the popup in play states 20, 25 and -1.
        if (playState == 20 || playState == 25 || playState == -1) {
            mPopupWindow.dismiss();
        }
    }

    public interface OnRateSwitchListener {
        /**
         * 切换清晰度
         */
        void onRateChange(int index);

        /**
         * 切换线路 1:阿里云 2:CC
         */
        void onLineChange(int videoType);
    }

    /**
     * Bridges to the base listener. Its default pauseAction forwards to onPause, so implementers
     * only write onPause.
     */
    public interface OnVideoPauseListener extends VodControlView.OnVideoPauseListener {
        void onPause(int pauseCount);

        @Override
        default void pauseAction(int pauseCount) {
            onPause(pauseCount);
        }
    }
}
