/*
 * Passes all three constructors straight to the base class, so layouts in this module can
 * reference it and get the base class's behaviour unchanged.
 */
package com.sylavia.lily_mine.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 个人中心布局里用的圆形头像，同lily_base的CircleImageView
 */
public class CircleImageView extends com.sylavia.lily_base.viewutils.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
