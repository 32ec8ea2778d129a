/*
 * A bare View offering the code and XML-inflation constructors, with no drawing or behaviour of
 * its own.
 */
package com.sylavia.lily_mine.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 性别弹框布局中的占位控件（性别由RadioGroup选择，代码不使用它）
 */
public class Wheelview extends View {

    public Wheelview(Context context) {
        super(context);
    }

    public Wheelview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
