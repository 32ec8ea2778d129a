/*
 * Header bar that inflates common_handle_view into itself and shows a scrolling title in the
 * MarqueeTextView found there. All three constructors route to init. init reads the mTitle,
 * mTextColor and mTextSize attributes, recycles the TypedArray, then inflates the layout and looks
 * up the title view, so titleTxt is set before any public method can run.
 */
package com.sylavia.lily_study.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.sylavia.lily_study.R;
import com.sylavia.lily_study.element.view.MarqueeTextView;

/**
 * 带滚动标题的操作栏
 */
public class CommonHandleView extends RelativeLayout {

    private MarqueeTextView titleTxt;// 滚动文本框

    //构造函数
    public CommonHandleView(Context context) {
        super(context);
        init(context,null);
    }

    public CommonHandleView(Context context , AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public CommonHandleView(Context context , AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    private void init(Context context , AttributeSet attrs) {

        // The one-argument constructor passes null attrs here, and each lookup below then returns
        // its default: a null title, black, and 100 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.CommonHandleView);

        String title = typedArray.getString(R.styleable.CommonHandleView_mTitle);
        int title_color = typedArray.getColor(R.styleable.CommonHandleView_mTextColor,Color.BLACK);
        int title_text_size = typedArray.getDimensionPixelSize(R.styleable.CommonHandleView_mTextSize,100);

        // 释放资源
        typedArray.recycle();

        //加载布局
        inflate(context, R.layout.common_handle_view, this);

        titleTxt = findViewById(R.id.common_handle_title);

        // A missing or empty mTitle leaves whatever text the layout itself gives the title view.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setTitleText(title);
        }
    }

    /**
     * Null or empty input is ignored, so this can replace the title but never clear it.
     */
    public void setTitleTxt(String title){
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setTitleText(title);
        }
    }
}
