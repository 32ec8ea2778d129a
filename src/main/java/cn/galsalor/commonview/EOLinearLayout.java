/*
 * A LinearLayout whose measured height is capped at maxHeight pixels. The cap comes from the
 * maxHeight styleable attribute when the view is built from XML outside the layout editor.
 * Otherwise it stays at 200 pixels.
 */
package cn.galsalor.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 高度不超过 maxHeight 的 LinearLayout
 */
public class EOLinearLayout extends LinearLayout {

    private final int defaultHeight = 200;
    private int maxHeight = defaultHeight;

    public EOLinearLayout(Context context) {
        super(context);
    }

    public EOLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor the attributes are not read, so the preview uses the 200 pixel
        // default.
        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public EOLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    public EOLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (!isInEditMode()) {
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EOLinearLayout);

            maxHeight = a.getDimensionPixelSize(R.styleable.EOLinearLayout_maxHeight, defaultHeight);

            a.recycle();
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight. The view may come out shorter
        // than maxHeight but never taller, whatever the parent allowed.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
