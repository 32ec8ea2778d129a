/*
 * A GridLayoutManager, not a RecyclerView, whose vertical scrolling can be switched off at
 * runtime. Horizontal scrolling is not affected.
 */
package com.sylavia.lily_study.element.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyRecycleview extends GridLayoutManager {
    /**
     * recyclerview 是否可以滑动
     */
    private boolean isScrollEnabled = true;

    /**
     * @param context
     * @param spanCount 数据显示列数
     */
    public MyRecycleview(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyRecycleview(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public MyRecycleview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * false makes canScrollVertically report false, which stops vertical scrolling. true restores
     * the superclass's answer, which is still false for a horizontal grid.
     */
    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        //这里根据isScrollEnabled来返回值
        return isScrollEnabled && super.canScrollVertically();
    }
}
