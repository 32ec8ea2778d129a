/*
 * A ClassicsFooter from SmartRefreshLayout whose constructors both set the finish duration to
 * zero.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/**
 * @description: 刷新底部视图，完成后不停留
 */
public class RefreshFooterView extends ClassicsFooter {
    public RefreshFooterView(Context context) {
        super(context);
        // A zero finish duration means no pause on the finished state. Both constructors set it
        // because code may use either one.
        setFinishDuration(0);
    }

    public RefreshFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFinishDuration(0);
    }
}
