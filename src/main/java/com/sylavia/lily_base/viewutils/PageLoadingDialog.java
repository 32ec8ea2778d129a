/*
 * A themed dialog showing a spinning image and an optional message. onCreate sets the content
 * view, builds the rotation animation and starts the spin; hideLoading stops the spin and
 * dismisses the dialog.
 */
package com.sylavia.lily_base.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.utils.StringUtils;

/**
 * 页面 加载动画
 */
public class PageLoadingDialog extends Dialog {

    private Context mContext;
    private ImageView mImageView;
    private String mLoadingText;
    private Animation animation;

    public PageLoadingDialog(Context context) {
        this(context, R.style.PageLoadingDialog, null);
    }

    public PageLoadingDialog(Context context, String mLoadingText) {
        this(context, R.style.PageLoadingDialog, mLoadingText);
    }

    private PageLoadingDialog(Context context, int themeResId, String mLoadingText) {
        super(context, themeResId);
        this.mContext = context;
        this.mLoadingText = mLoadingText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_view_layout);
        initView();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        TextView mTextView = findViewById(R.id.tv_msg);
        mImageView = findViewById(R.id.img_circle);
        // Null or empty text leaves whatever message the layout already holds.
        if (StringUtils.isNotEmpty(mLoadingText)) {
            mTextView.setText(mLoadingText);
        }
        // The interpolator, fill-after and duration set here override the resource's values,
        // giving an even-speed rotation that lasts 1500 ms and holds its final frame.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.progress_dialog_rotate);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        animation.setDuration(1500);
        showLoading();
    }

    public void showLoading() {
        // animation stays null until onCreate has run, so calling this earlier does nothing.
        if (animation != null) {
            mImageView.startAnimation(animation);
        }
    }

    public void hideLoading() {
        // clearAnimation is skipped if the animation never started, but dismiss runs in either
        // case.
        if (animation != null && animation.hasStarted()) {
            mImageView.clearAnimation();
        }
        dismiss();
    }
}
