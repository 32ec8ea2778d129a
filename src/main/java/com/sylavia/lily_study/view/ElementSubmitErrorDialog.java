/*
 * Error prompt built as a chained builder: setContent, the label setters and setDialogState only
 * store values, and initView applies them once when onCreate runs on first show. It has no audio,
 * title or countdown handling. The kid image is always visible, and each button click is forwarded
 * to OnConfirmListener whenever one is set.
 */
package com.sylavia.lily_study.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.lily_study.R;

/**
 * 提交失败提示对话框
 */

public class ElementSubmitErrorDialog extends Dialog {


    private Context mContext;

    private TextView dialogTitle;
    private TextView dialogContent;

    private Button btnCancel;
    private Button btnRecognize;
    private ImageView ivKid;


    private String title;
    private String content;
    private String trigger;
    private String retreatFrom;

    private boolean btngree;
    private boolean btnorange;
    private boolean notitle;

    private OnConfirmListener onConfirmListener;

    public ElementSubmitErrorDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_error);
        initWindow();
        initView();
    }

    /**
     * Transparent background, centered, and no closing on an outside touch.
     */
    private void initWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        window.setAttributes(attributes);
    }

    private void initView() {

        dialogContent = findViewById(R.id.tv_dialog_content);

        btnCancel = findViewById(R.id.bt_cancel);
        btnRecognize = findViewById(R.id.bt_recognize);


        ivKid = findViewById(R.id.iv_kid);

        // btngree shows the cancel button and btnorange the confirm button; both stay hidden
        // unless setDialogState sets them true.
        btnCancel.setVisibility(btngree ? View.VISIBLE : View.GONE);
        btnRecognize.setVisibility(btnorange ? View.VISIBLE : View.GONE);

        ivKid.setVisibility(View.VISIBLE);

        // Clicks go to the listener whenever one is set, with no audio or countdown gate.
        btnRecognize.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.recognize();
            }
        });
        btnCancel.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.greecancal();
            }
        });

        // Content is set as plain text; an empty value keeps the layout's own text.
        if (!TextUtils.isEmpty(this.content)) {
            dialogContent.setText(this.content);
        }

        if (!TextUtils.isEmpty(trigger)) {
            btnRecognize.setText(trigger);
        }

        if (!TextUtils.isEmpty(retreatFrom)) {
            btnCancel.setText(retreatFrom);
        }

    }


    /**
     * Setters store fields only. initView applies them on first show, so they must be called
     * before show.
     */
    public ElementSubmitErrorDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {

        this.onConfirmListener = onConfirmListener;

        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * 设置内容
     */
    public ElementSubmitErrorDialog setContent(String content) {
        // Null or empty input is ignored, keeping any earlier value; the label setters below
        // behave the same.
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    /**
     * 设置确认按钮文字
     */
    public ElementSubmitErrorDialog setRecognize(String trigger) {
        if (!TextUtils.isEmpty(trigger)) {
            this.trigger = trigger;
        }
        return this;
    }

    /**
     * 设置取消按钮文字
     */
    public ElementSubmitErrorDialog setRetreatFrom(String retreatFrom) {
        if (!TextUtils.isEmpty(retreatFrom)) {
            this.retreatFrom = retreatFrom;
        }
        return this;
    }


    /**
     * Both Booleans must be non-null, otherwise neither flag changes.
     */
    public ElementSubmitErrorDialog setDialogState(Boolean tbtngree, Boolean tbtnorange) {
        if (tbtngree != null && tbtnorange != null) {
            this.btngree = tbtngree;
            this.btnorange = tbtnorange;
        }
        return this;
    }


    /**
     * recognize is called from the confirm button and greecancal from the cancel button.
     */
    public interface OnConfirmListener {
        void recognize();

        void greecancal();
    }

}
