/*
 * A text view that, once setTitleText is called, shows its text on one line as a repeating
 * marquee. It reports itself as focused at all times, so the scroll runs without real focus.
 */
package com.sylavia.lily_home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleText(String titleText) {
        this.setText(titleText);
        // The marquee, single-line and focus settings are applied only here, not in the
        // constructors, so a plain setText call leaves them at their layout values.
        this.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        this.setFocusable(true);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.setSingleLine();
        this.setFocusableInTouchMode(true);
        setHorizontallyScrolling(true);
    }

    /**
     * 始终视为获得焦点，使跑马灯持续滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
