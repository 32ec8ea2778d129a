/*
 * Full-screen DialogFragment on a transparent window that shows HTML content and two buttons.
 * Chained setters stage the button labels and visibility before the view is created, and initView
 * applies them during onCreateView. The back key is swallowed, so the dialog closes only through a
 * button, each of which reports to the shared listener and then dismisses.
 */
package com.sylavia.lily_study.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sylavia.lily_study.R;

import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ElementTipsDialog extends DialogFragment {
    private TextView contentTxt;
    private Button continueBtn, reviewBtn;
    /**
     * Optional; a tap with no listener still dismisses the dialog.
     */
    private OnKnowClickListener onKnowClickListener;
    private String content, trigger, retreatFrom;
    /**
     * dialogStateSet records that setDialogState ran with non-null flags; until then initView
     * leaves the layout's own button visibility alone.
     */
    private boolean btnBlue, btnOrange, dialogStateSet;

    //共同監聽
    public void setOnKnowClickListener(OnKnowClickListener onKnowClickListener) {
        this.onKnowClickListener = onKnowClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 隐藏标题: before the view exists, as the dialog takes it as its content right after
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tips_study_dialog, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is added before super runs; afterwards the window is made
        // transparent and stretched to match the screen, so the layout controls what is visible.
        this.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        contentTxt = view.findViewById(R.id.exam_result_content);
        continueBtn = view.findViewById(R.id.exam_result_continue);
        reviewBtn = view.findViewById(R.id.exam_result_review);

        // Returning true for every back key event, down and up alike, consumes it, so back neither
        // cancels nor dismisses the dialog; other keys pass through.
        getDialog().setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        // Each button calls its callback first and then dismisses.
        continueBtn.setOnClickListener(v -> {
            if (onKnowClickListener != null) {
                onKnowClickListener.blueBtn();
            }
            dismiss();
        });
        reviewBtn.setOnClickListener(v -> {
            if (onKnowClickListener != null) {
                onKnowClickListener.orangeBtn();
            }
            dismiss();
        });
        if (!TextUtils.isEmpty(content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable spannable = htmlSpanner.fromHtml(content);
            contentTxt.setText(spannable);
            contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        // trigger becomes the orange review button's label and retreatFrom the blue continue
        // button's label.
        if (!TextUtils.isEmpty(trigger)) {
            reviewBtn.setText(trigger);
        }
        if (!TextUtils.isEmpty(retreatFrom)) {
            continueBtn.setText(retreatFrom);
        }
        if (dialogStateSet) {
            continueBtn.setVisibility(btnBlue ? View.VISIBLE : View.GONE);
            reviewBtn.setVisibility(btnOrange ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnKnowClickListener {

        void blueBtn();

        void orangeBtn();
    }

    /**
     * If either flag is null nothing is stored and dialogStateSet stays false.
     */
    public ElementTipsDialog setDialogState(Boolean btnBlue, Boolean btnorange) {
        if (btnBlue != null && btnorange != null) {
            this.btnBlue = btnBlue;
            this.btnOrange = btnorange;
            this.dialogStateSet = true;
        }
        return this;
    }

    /**
     * Null or empty names are ignored, leaving the earlier or layout label.
     */
    public ElementTipsDialog setOrangeBtn(String OrangeName) {
        if (!TextUtils.isEmpty(OrangeName)) {
            this.trigger = OrangeName;
        }
        return this;
    }
    public ElementTipsDialog setBlueBtn(String blueName) {
        if (!TextUtils.isEmpty(blueName)) {
            this.retreatFrom = blueName;
        }
        return this;
    }
    public ElementTipsDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

}
