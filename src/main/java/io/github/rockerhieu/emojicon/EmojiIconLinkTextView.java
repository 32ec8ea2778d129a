/*
 * A text view that still passes touches through the parent class, but reports whether a touch was
 * consumed from a public flag.
 */
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EmojiIconLinkTextView extends EmojiconTextView {

    public boolean mLinkFlag = false;

    public EmojiIconLinkTextView(Context context) {
        super(context);
    }

    public EmojiIconLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiIconLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass always sees the event; the flag only sets the return value. With false,
        // Android stops sending the rest of that gesture to this view after the down event, so it
        // reaches the parent instead.
        super.onTouchEvent(event);
        return mLinkFlag;
    }
}
