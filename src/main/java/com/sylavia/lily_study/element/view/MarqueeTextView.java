/*
 * A single-line text view whose text scrolls as a marquee without needing real focus. setTitleText
 * sets the text together with the ellipsize, single-line, focus and horizontal-scroll settings the
 * marquee depends on.
 */
package com.sylavia.lily_study.element.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 始终视为获得焦点，使跑马灯持续滚动
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Every call reapplies all the marquee settings, so replacing the text keeps it scrolling.
     */
    public void setTitleText(String title) {
        setText(title);
        // Integer.MAX_VALUE keeps the text repeating for all practical purposes.
        setMarqueeRepeatLimit(Integer.MAX_VALUE);
        setFocusable(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);//跑马灯
        setSingleLine();//文本需要一行直接展示完，否会因为有2行而导致跑马灯不能滚动
        setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);//允许文本水平滚动
    }
}
