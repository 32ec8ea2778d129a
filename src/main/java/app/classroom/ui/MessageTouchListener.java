/*
 * Item-touch listener that lets every touch pass: because it never intercepts, RecyclerView never
 * routes a gesture to its onTouchEvent.
 */
package app.classroom.ui;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天列表的触摸监听: 不拦截触摸, 消息行自己处理点击与长按
 */
public class MessageTouchListener implements RecyclerView.OnItemTouchListener {

    public final RecyclerView recyclerView;

    public MessageTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Returning false leaves each event to the list and its rows.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
