/*
 * Shows a full-screen, title-less dialog fragment with a scrollable HTML body, an optional heading
 * and one button. The chained setters only store non-empty strings, and initView reads them once
 * while onCreateView builds the view, so they must be called before the view is created; later
 * calls do not change what is shown. The back key is swallowed, so the button is the only way out:
 * it calls the listener's review() and then dismisses the fragment.
 */
package com.sylavia.lily_study.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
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

public class GuidanceNotesDialog extends DialogFragment{
    /** 开始考试按钮 */
    private Button reviewBtn;
    /**
     * Button text. It replaces the layout's default only if a non-empty value was set before the
     * view was built.
     */
    private String copywriting;
    private OnKnowClickListener onKnowClickListener;
    /** 考试内容 */
   private TextView contentTxt;
   /**
    * Raw HTML markup. HtmlSpanner turns it into spans when the view is built.
    */
   private String content;
   private String title;
   private TextView examTitle;

    public void setOnKnowClickListener(OnKnowClickListener onKnowClickListener) {
        this.onKnowClickListener = onKnowClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 隐藏标题: before the view exists, as the dialog takes it as its content right after
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.dialog_guidance_notes, container, false);
        initView(inflate);

        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The full-screen flag goes on before super. After super, the window gets a transparent
        // background and fills the screen both ways, so nothing but the layout is drawn.
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 初始化UI
     */
    private void initView(View view){
        /** 获取控件实例 */
        this.contentTxt = view.findViewById(R.id.exam_result_content);
        this.reviewBtn = view.findViewById(R.id.exam_result_review);
        this.examTitle =  view.findViewById(R.id.exam_result_title);
        // Returns true for every back-key event, press and release alike, so back cannot close the
        // dialog. Other keys fall through.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);

        // The listener is optional; the dialog dismisses itself either way.
        reviewBtn.setOnClickListener(v -> {
            if(onKnowClickListener != null){
                onKnowClickListener.review();
            }
            this.dismiss();
        });

        // Without content the layout's own text stays. The movement method lets long text scroll
        // inside the TextView.
        if(!TextUtils.isEmpty(this.content)){
            HtmlSpanner htmlSpanner = new HtmlSpanner();
            Spanned spanned = htmlSpanner.fromHtml(this.content);
            contentTxt.setText(spanned);
            contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        if(!TextUtils.isEmpty(this.copywriting)){
            reviewBtn.setText(this.copywriting);
        }

        if(!TextUtils.isEmpty(this.title)){
            examTitle.setText(this.title);
        }



    }

    /**
     * 设置内容
     */
    public GuidanceNotesDialog setContent(String content){
        // An empty or null value is ignored, so an earlier value can't be cleared this way.
        // Returning this allows chaining, e.g. new
        // GuidanceNotesDialog().setTitle(t).setContent(html).
        if(!TextUtils.isEmpty(content)){
            this.content = content;
        }
        return this;
    }

    /**
     * 设置橙色文字
     */
    public GuidanceNotesDialog setOrange(String copywriting){
        if(!TextUtils.isEmpty(copywriting)){
            this.copywriting = copywriting;
        }
        return this;
    }
    /**
     * 设置title
     */
    public GuidanceNotesDialog setTitle(String title){
        if(!TextUtils.isEmpty(title)){
            this.title = title;
        }
        return this;
    }



    public interface OnKnowClickListener{
        /** 继续学习 */
        public void continueStudy();

        /** 复习 */
        public void review();
    }

}
