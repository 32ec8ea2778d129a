/*
 * Shows a bottom-anchored immersive card with a lesson's circular cover image, its lesson name,
 * its product name and a study button. The setters only store values. onCreate binds the views,
 * sizes the window and then copies the stored values into the views, so the setters must be called
 * before the first show. Tapping study notifies OnStudyElementListener and dismisses, and an
 * outside touch also dismisses.
 */
package com.sylavia.lily_home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavia.lily_base.utils.imageutil.ImageBinder;
import com.sylavia.lily_home.R;

public class StudyElementDialog extends Dialog {
    private ImageView elementImg;
    private TextView toStudyBtn;
    private TextView lessonNameTxt;
    private MarqueeTextView productNameTxt;
    private Context context;
    private String coverImage;
    private String lessonName;
    private String productName;
    private OnStudyElementListener onStudyElementListener;

    public StudyElementDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_study_element);
        initView();
        initWindow();
        // initData runs last because it writes into the views found by initView.
        initData();
    }

    private void initData() {
        // If setCoverImage was never called, coverImage is still null when passed to ImageBinder;
        // the colour filter then tints the bound image with the lesson layer colour.
        ImageBinder.bindCircleImageWithBorder(elementImg, coverImage, R.drawable.home_header, context.getResources().getColor(R.color.white_color));
        elementImg.setColorFilter(context.getResources().getColor(R.color.home_lesson_layer));

        // An empty or unset name leaves the layout's own text; the product name goes through
        // setTitleText so that it scrolls as a marquee.
        if (!TextUtils.isEmpty(lessonName)) {
            lessonNameTxt.setText(lessonName);
        }
        if (!TextUtils.isEmpty(productName)) {
            productNameTxt.setTitleText(productName);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * 初始化View
     */
    private void initView() {
        elementImg = findViewById(R.id.element_img);
        toStudyBtn = findViewById(R.id.element_study);
        lessonNameTxt = findViewById(R.id.element_name);
        productNameTxt = findViewById(R.id.element_product_name);
        // With no listener set, the button does nothing and the dialog stays open.
        toStudyBtn.setOnClickListener(v -> {
            if (onStudyElementListener != null) {
                onStudyElementListener.studyElement();
                dismiss();
            }
        });
    }

    /**
     * 初始化Window
     */
    private void initWindow() {
        WindowManager manager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        // The full display height in pixels is read here to derive a horizontal offset.
        int height = manager.getDefaultDisplay().getHeight();

        Window window = this.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //获取window的布局参数
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The offset is 19% of the display height, truncated; a 1080-pixel display gives x = (int)
        // 205.2 = 205.
        windowLayoutParams.x = (int) (height * 0.19);
        setCanceledOnTouchOutside(true);
        //更新window的布局参数
        window.setAttributes(windowLayoutParams);
        // setGravity writes into the same window attributes, so the width, height and x offset set
        // above are kept.
        window.setGravity(Gravity.BOTTOM);//设置window的显示位置
    }

    /**
     * Null or empty input is stored as an empty string, so after this call coverImage is never
     * null.
     */
    public void setCoverImage(String coverImage) {
        if (!TextUtils.isEmpty(coverImage)) {
            this.coverImage = coverImage;
        } else {
            this.coverImage = "";
        }
    }

    /**
     * Null or empty input is ignored, keeping any earlier name.
     */
    public void setLessonName(String lessonName) {
        if (!TextUtils.isEmpty(lessonName)) {
            this.lessonName = lessonName;
        }
    }

    public void setProductName(String productName) {
        if (!TextUtils.isEmpty(productName)) {
            this.productName = productName;
        }
    }

    public void setOnStudyElementListener(OnStudyElementListener onStudyElementListener) {
        this.onStudyElementListener = onStudyElementListener;
    }

    public interface OnStudyElementListener {
        void studyElement();
    }
}
