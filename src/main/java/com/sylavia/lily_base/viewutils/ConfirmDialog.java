/*
 * Two-button confirmation dialog. Its title, body and button labels are set through chained
 * setters, held in fields, and copied into the inflated binding when onCreate runs. Either button
 * closes the dialog. Only the confirm button notifies the listener, and it does so before
 * dismissing.
 */
package com.sylavia.lily_base.viewutils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.databinding.DialogConfirmBinding;
import com.sylavia.lily_base.utils.StringUtils;

/**
 * @descption 二次确认弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private DialogConfirmBinding mViewBinding;
    /**
     * May be null. onClick checks for that before calling it.
     */
    private OnActionClickListener mListener;

    private String title;
    private String content;
    private String confirm;
    private String cancel;

    public ConfirmDialog(Context context, OnActionClickListener listener) {
        // Uses the platform's default dialog theme, not Dialog_Base.
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in the constructor, so views exist only from the first show
        // onward. Setter values given after onCreate do not reach the views.
        mViewBinding = DialogConfirmBinding.inflate(LayoutInflater.from(mContext));
        setContentView(mViewBinding.getRoot());
        initWindow();
        initView();
    }

    private void initWindow() {
        Window window= getWindow();
        // A transparent window background means only the layout's own drawing shows. Touches
        // outside the dialog do not close it.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        window.setAttributes(attributes);
    }

    private void initView() {
        // Fields left empty keep the layout's default text.
        if (StringUtils.isNotEmpty(title)) {
            mViewBinding.tvDialogTitle.setText(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            mViewBinding.tvDialogContent.setText(content);
        }
        if (StringUtils.isNotEmpty(confirm)) {
            mViewBinding.tvBtnConfirm.setText(confirm);
        }
        if (StringUtils.isNotEmpty(cancel)) {
            mViewBinding.tvBtnCancel.setText(cancel);
        }
        mViewBinding.tvBtnCancel.setOnClickListener(this);
        mViewBinding.tvBtnConfirm.setOnClickListener(this);
    }

    public ConfirmDialog setTitle(String title) {
        // Empty input is ignored and any earlier value is kept. Each setter returns this, so calls
        // can be chained.
        if (StringUtils.isNotEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    public ConfirmDialog setContent(String content) {
        if (StringUtils.isNotEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    public ConfirmDialog setConfirmText(String confirm) {
        if (StringUtils.isNotEmpty(confirm)) {
            this.confirm = confirm;
        }
        return this;
    }

    public ConfirmDialog setCancelText(String cancel) {
        if (StringUtils.isNotEmpty(cancel)) {
            this.cancel = cancel;
        }
        return this;
    }




    @Override
    public void onClick(View v) {
        // Cancel does nothing beyond the shared dismiss below.
        if (v.getId() == R.id.tv_btn_cancel) {

        } else if (v.getId() == R.id.tv_btn_confirm) {
            if (mListener != null) {
                mListener.onConfirmClick();
            }
        }
        // Runs for every click, after the listener if confirm was pressed.
        dismiss();
    }

    public interface OnActionClickListener{
        void onConfirmClick();
    }
}
