/*
 * Full-screen DialogFragment on a transparent window that shows an exam result with a title, HTML
 * content, a continue button and a review button. Chained setters stage the text before the view
 * exists, and initView applies it during onCreateView. The back key is swallowed, so the dialog
 * leaves only through a button, which reports to the listener and then dismisses.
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

public class ExamResultDialog extends DialogFragment {
    private TextView contentTxt,examTitle;
    private Button continueBtn,reviewBtn;
    private OnKnowClickListener onKnowClickListener;
    /**
     * copywriting holds the review button's label and is set through setOrange.
     */
    private String title,content,copywriting;

    //共同監聽
    public void setOnKnowClickListener(OnKnowClickListener onKnowClickListener) {
        this.onKnowClickListener = onKnowClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 隐藏标题: before the view exists, as the dialog takes it as its content right after
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_exam_result, container,false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Adds the fullscreen flag before super, then clears the window background and stretches
        // the window to match the screen, so the layout's own backdrop fills it.
        this.getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onActivityCreated(savedInstanceState);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        contentTxt = view.findViewById(R.id.exam_result_content);
        continueBtn = view.findViewById(R.id.exam_result_continue);
        reviewBtn = view.findViewById(R.id.exam_result_review);
        examTitle = view.findViewById(R.id.exam_result_title);
        // Returning true for every back key event consumes it, so back never closes this dialog;
        // other keys pass through.
        getDialog().setOnKeyListener((DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        // continueStudy or review runs before dismiss; without a listener the tap only dismisses.
        continueBtn.setOnClickListener(v -> {
            if(onKnowClickListener!=null){
                onKnowClickListener.continueStudy();
            }
            dismiss();
        });
        reviewBtn.setOnClickListener(v -> {
            if(onKnowClickListener!=null){
                onKnowClickListener.review();
            }
            dismiss();
        });
        if (!TextUtils.isEmpty(content)) {
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spannable spannable = htmlSpanner.fromHtml(content);
            contentTxt.setText(spannable);
            contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        // Empty values leave the layout's own text, and the continue button's label always comes
        // from the layout.
        if (!TextUtils.isEmpty(copywriting)) {
            reviewBtn.setText(copywriting);
        }
        if (!TextUtils.isEmpty(title)) {
            examTitle.setText(title);
        }
    }

    /**
     * Setters ignore null or empty input, so an earlier value stays in place.
     */
    public ExamResultDialog setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
        }
        return this;
    }

    public ExamResultDialog setOrange(String orange) {
        if (!TextUtils.isEmpty(orange)) {
            this.copywriting = orange;
        }
        return this;
    }
    public ExamResultDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
        }
        return this;
    }

    /**
     * Both methods are called from the button click handlers on the main thread, just before the
     * dialog dismisses.
     */
    public interface OnKnowClickListener {
        void continueStudy();
        void review();
    }

}
