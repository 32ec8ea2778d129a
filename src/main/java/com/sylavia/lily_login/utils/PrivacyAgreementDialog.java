/*
 * Shows a centred, non-dismissable-by-outside-tap dialog with agreement text, a checkbox and two
 * buttons, and reports the user's choice through OnConfirmListener. The constructor stores the
 * body text, and onCreate inflates the layout, styles the window, then wires the views. The
 * checkbox state is copied into check_agree, which the agree button reads to decide between
 * calling recognize() and showing a toast. Three clickable spans in one sentence each open
 * WebViewActivity with a different title extra. Neither button closes the dialog here; the
 * listener is read at click time, so it can be set before or after show().
 */
package com.sylavia.lily_login.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sylavia.lily_base.utils.ToastUtil;
import com.sylavia.lily_login.R;
import com.sylavia.lily_login.activity.WebViewActivity;

public class PrivacyAgreementDialog extends Dialog {
    private TextView agreementDetail;
    private TextView agree_web;
    private TextView notagree_btn;
    private TextView agree_btn;
    private CheckBox aggree;
    private OnConfirmListener onConfirmListener;
    private String contentdetail;
    /**
     * Starts false, so the agree button is refused until the checkbox has been ticked at least
     * once.
     */
    private boolean check_agree = false;
    private Context mContext;

    /**
     * content must be non-null because initView calls isEmpty() on it; an empty string keeps
     * whatever text the layout defines.
     */
    public PrivacyAgreementDialog(@NonNull Context context, String content) {
        super(context);
        this.mContext = context;
        contentdetail = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id looked up in initView, and views can only be found
        // after this call.
        setContentView(R.layout.areement_layout);
        initWindow();
        initView();
    }

    /**
     * 初始化window样式
     */
    private void initWindow() {
        Window window = getWindow();
        // 设置窗口背景为透明色
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        //设置窗口居中显示
        window.setGravity(Gravity.CENTER);
        // Only outside taps are blocked; the back key still cancels, since Dialog stays cancelable
        // by default.
        setCanceledOnTouchOutside(false);
        window.setAttributes(layoutParams);
    }

    private void initView() {
        agreementDetail = findViewById(R.id.areement_detail);
        if (!contentdetail.isEmpty()) {
            agreementDetail.setText(contentdetail);
        }
        agree_web = findViewById(R.id.agree_web);
        aggree = findViewById(R.id.aggree);
        setSpanString();
        aggree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                check_agree = b;
            }
        });
        notagree_btn = findViewById(R.id.notagree_btn);
        // Only notifies the listener; with no listener set, the tap does nothing.
        notagree_btn.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.cancel();
            }
        });
        agree_btn = findViewById(R.id.agree_btn);
        agree_btn.setOnClickListener(v -> {
            // Ticking and then unticking the box sets check_agree back to false, so the toast
            // shows again.
            if (check_agree) {
                if (onConfirmListener != null) {
                    onConfirmListener.recognize();
                }
            }else {
               ToastUtil.shortShow("请勾选协议");
            }
        });
    }

    private void setSpanString() {
        // Span indices are character offsets into this literal: 《 is at 7 and the first title ends
        // at 14, giving 7–15, then 15–23 and 23–31 (length 31); editing the text requires updating
        // all three ranges.
        SpannableStringBuilder str = new SpannableStringBuilder("我已阅读并同意《用户注册协议》《用户隐私协议》《儿童隐私协议》");
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Only the title string is passed; the intent is built from the dialog context but
                // started from the constructor's context.
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("webTitle","用户注册协议");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getContext() != null) {
                    // super is not called, so the span gets only this colour and not the default
                    // link underline.
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.textblue));
                }
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置第二个文字点击
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("webTitle","用户隐私协议");
                mContext.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.textblue));
                }
            }
        }, 15, 23, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置第三个文字点击
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(),WebViewActivity.class);
                intent.putExtra("webTitle","儿童隐私协议");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (getContext() != null) {
                    ds.setColor(ContextCompat.getColor(getContext(), R.color.textblue));
                }
            }
        }, 23, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //这一步必须要做,否则点击事件不会生效
        agree_web.setMovementMethod(LinkMovementMethod.getInstance());
        if (mContext != null) {
            // Sets the highlight drawn while a span is pressed to the white colour resource.
            agree_web.setHighlightColor(ContextCompat.getColor(getContext(), R.color.white));
        }
        agree_web.setText(str);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PrivacyAgreementDialog setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;

        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * recognize() fires only on agree with the box ticked; cancel() fires on the disagree button.
     */
    public interface OnConfirmListener {
        void recognize();

        void cancel();
    }
}
