/*
 * Reserves dividerHeight pixels after each RecyclerView item and fills that gap with a solid
 * colour. setParam should run before layout, because until then dividerHeight is 0 and no gap is
 * reserved. The orientation decides whether the gap lies below each item or to its right.
 */
package com.sylavia.lily_login.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的分割(间距), 颜色和高度由 setParam 设置
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final Context context;
    private final int orientation;
    private final int leftMargin;
    private final int rightMargin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dividerHeight;

    /**
     * @param orientation LinearLayout.VERTICAL 或 HORIZONTAL
     */
    public SpacesItemDecoration(Context context, int orientation, int leftMargin, int rightMargin) {
        this.context = context;
        this.orientation = orientation;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    public SpacesItemDecoration setParam(int colorRes, int dividerHeight) {
        // colorRes is a colour resource id resolved through the stored context, not a colour
        // value.
        paint.setColor(ContextCompat.getColor(context, colorRes));
        this.dividerHeight = dividerHeight;
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayout.VERTICAL) {
            // Every item, including the last, gets the gap below it.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayout.VERTICAL) {
                // Starts under the child's bottom margin: a child bottom of 200, a bottomMargin of
                // 10 and a dividerHeight of 2 give a bar from y 210 to 212.
                int top = child.getBottom() + params.bottomMargin;
                // Inset horizontally by the RecyclerView padding plus leftMargin and rightMargin.
                c.drawRect(parent.getPaddingLeft() + leftMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - rightMargin, top + dividerHeight, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                // Horizontal mode spans the padded height and does not use leftMargin or
                // rightMargin.
                c.drawRect(left, parent.getPaddingTop(), left + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
