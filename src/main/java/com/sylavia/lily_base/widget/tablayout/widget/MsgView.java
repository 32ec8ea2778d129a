/*
 * TextView badge that paints white centred text on a red rounded background built in code.
 */
package com.sylavia.lily_base.widget.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Tab 上的未读提示: 红色圆角背景上的数字, 没有文字时是一个小红点
 */
public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F43531"));
        // A 100-pixel radius fully rounds the ends of any badge up to 200 pixels tall, giving a
        // pill shape, or a circle when width equals height.
        background.setCornerRadius(100);
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
