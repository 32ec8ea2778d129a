/*
 * Update prompt whose title, content, skip permission and progress can be set before or after it
 * is shown. Each setter stores its value and calls refresh, which writes the stored values into
 * the views once the binding exists, so onCreate's refresh applies anything set earlier. Tapping
 * update swaps the buttons for a progress bar and notifies the listener; tapping skip dismisses
 * the dialog and notifies it.
 */
package com.sylavia.lily_base.viewutils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylavia.lily_base.databinding.DialogUpdateBinding;

/**
 * @descption 版本更新弹窗：显示更新说明，点“更新”后按钮隐藏、显示下载进度；非强制更新时可跳过
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private DialogUpdateBinding mViewBinding;
    private final OnUpdateClickListener mListener;

    private String title;
    private String content;
    private boolean canSkip = true;
    private int progress = 0;
    //点击更新后进入下载状态
    private boolean updating = false;

    public UpdateDialog(Activity activity, OnUpdateClickListener listener) {
        super(activity);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = DialogUpdateBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        window.setAttributes(attributes);
        // 只能通过按钮关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mViewBinding.tvDialogSkip.setOnClickListener(this);
        mViewBinding.tvDialogUpdate.setOnClickListener(this);
        refresh();
    }

    /**
     * 强制更新（"1"）时隐藏跳过按钮
     */
    public void isSkip(String forcedUpdate) {
        // Any value other than "1", including null, keeps skipping allowed; isSkip("1") sets
        // canSkip to false and hides the skip button.
        canSkip = !"1".equals(forcedUpdate);
        refresh();
    }

    public void setDialogTitle(String title) {
        this.title = title;
        refresh();
    }

    public void setDialogContent(String content) {
        this.content = content;
        refresh();
    }

    /**
     * @param progress 0-100
     */
    public void setProgress(int progress) {
        this.progress = progress;
        refresh();
    }

    /**
     * 设置的值先保存，视图创建后（以及之后每次设置）再写入视图
     */
    private void refresh() {
        if (mViewBinding == null) {
            return;
        }
        // A null title or content leaves whatever text the layout already shows.
        if (title != null) {
            mViewBinding.tvDialogTitle.setText(title);
        }
        if (content != null) {
            mViewBinding.tvDialogContent.setText(content);
        }
        mViewBinding.tvDialogSkip.setVisibility(canSkip ? View.VISIBLE : View.GONE);
        // The button row and the progress bar swap on updating; updating is only ever set true, so
        // once update is tapped the buttons stay hidden for this instance.
        mViewBinding.llDialogBtn.setVisibility(updating ? View.GONE : View.VISIBLE);
        mViewBinding.progressBar.setVisibility(updating ? View.VISIBLE : View.GONE);
        mViewBinding.progressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        if (v == mViewBinding.tvDialogUpdate) {
            // The state flips before the listener runs, so setProgress calls made from
            // onUpdateClick already show on a visible bar.
            updating = true;
            refresh();
            if (mListener != null) {
                mListener.onUpdateClick();
            }
        } else if (v == mViewBinding.tvDialogSkip) {
            // dismiss runs before the listener, so onSkipUpdateClick sees the dialog already
            // closing.
            dismiss();
            if (mListener != null) {
                mListener.onSkipUpdateClick();
            }
        }
    }

    public interface OnUpdateClickListener {
        void onUpdateClick();

        void onSkipUpdateClick();
    }
}
