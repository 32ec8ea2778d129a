/*
 * Lets a RecyclerView nested inside another scrolling parent keep a drag while it can still scroll
 * in the drag's main direction, and hands the drag to the parent otherwise.
 */
package com.sylavia.lily_study.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAtRecycleView extends RecyclerView {
    // 记录手指按下时的纵坐标。
    private int startY;
    // 记录手指按下时的横坐标。
    private int startX;
    
    public RecyclerViewAtRecycleView(Context context) {
        super(context);
    }
    
    public RecyclerViewAtRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
    }
    
    public RecyclerViewAtRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Start point of the gesture; every later move is measured from here, not from the
                // previous move.
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                // requestDisallowInterceptTouchEvent 请求不允许父组件拦截自己的事件 true不允许
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // For example, down at (100, 200) and now at (40, 210): 60 against 10 is
                // horizontal, and startX - endX = 60 asks whether the content can still scroll
                // right; at the right edge this is false and the parent may take over.
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                // 判断是左右滑动还是上下滑动
                if (Math.abs(endX - startX) > Math.abs(endY - startY)) {
                    // 左右滑动
                    // 自身还能水平滚动时不允许父组件拦截，否则交给父组件处理
                    // canScrollHorizontally: 负数检查向左，正数检查向右
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    // 上下滑动
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            }
            case MotionEvent.ACTION_UP:{
                // Releasing on up and cancel leaves the parent free to intercept the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // In every case the event still goes on to RecyclerView's own handling.
        return super.dispatchTouchEvent(ev);
    }
}
