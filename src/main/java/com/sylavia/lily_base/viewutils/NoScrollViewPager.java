/*
 * ViewPager whose swipe paging can be switched off at runtime through setNoScroll.
 */
package com.sylavia.lily_base.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止左右滑动的 ViewPager, setNoScroll(true) 后只能通过 setCurrentItem 切换
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When paging is disabled, both overrides return false without calling super. The pager
        // then neither intercepts nor handles drags, so touches reach the child pages, and
        // setCurrentItem still changes pages.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
