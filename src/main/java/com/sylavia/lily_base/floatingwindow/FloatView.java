/*
 * Draggable floating log window that inflates float_view and lists appended log lines in a
 * vertical RecyclerView, newest scrolled into view. Its list is shared with FloatAdapter, so
 * setLogContent appends to it and then triggers a redraw. A long press on a row copies its text to
 * the clipboard and shows a toast; the back image hides the window through FloatActionController.
 * Dragging moves the whole window through WindowManager using the params given to setParams, which
 * must be set before the first drag move.
 */
package com.sylavia.lily_base.floatingwindow;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylavia.lily_base.R;
import com.sylavia.lily_base.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatView extends FrameLayout {
    /**
     * Touch point inside this view at ACTION_DOWN, subtracted from the raw screen point while
     * dragging so the finger stays on the same spot of the window.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    private long startTime, endTime;
    private boolean isClick;
    private ImageView backImg;
    private RecyclerView recyclerView;
    private FloatAdapter adapter;
   private List<String> logList;
    private WindowManager.LayoutParams mWmParams; //窗体的布局样式
    private  final WindowManager mWindowManager; //用于获取手机窗体
    private Context mContext;

    public FloatView(@NonNull Context ctx) {
        this(ctx, null);
        mContext = ctx;
    }

    public FloatView(@NonNull Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs);
        mContext = ctx;
        //加载布局
        mWindowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(ctx).inflate(R.layout.float_view, this);
        recyclerView = findViewById(R.id.folder_list);
        backImg = findViewById(R.id.folder_back);
        logList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx, RecyclerView.VERTICAL,false));
        // The adapter gets the same list object, so each add in setLogContent is already visible
        // to it.
        adapter = new FloatAdapter(ctx, logList);
        recyclerView.setAdapter(adapter);
        backImg.setOnClickListener(v -> FloatActionController.getInstance().hide());

        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // The cast holds because FloatAdapter is the only adapter set on this RecyclerView
                // and it only creates FloatHolder.
                FloatAdapter.FloatHolder holder = (FloatAdapter.FloatHolder) vh;
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the row's current text as plain text with no label.
                cm. setPrimaryClip(ClipData.newPlainText(null, holder.logContent.getText()));
                ToastUtil.shortShow("已经复制完成");
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are relative to the screen, while getX/getY below are relative to this
        // view; the window position needs the difference of the two.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                mTouchStartX =  event.getX();
                mTouchStartY =  event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis must move more than 3 px from the down point before the window
                // moves.
                float mMoveStartX = event.getX();
                float mMoveStartY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - mMoveStartX) > 3
                        || Math.abs(mTouchStartY - mMoveStartY) > 3) {
                    // 更新浮动窗口位置参数
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);  // 刷新
                    // A move that relocated the window returns false; every other event falls
                    // through and returns true.
                    return false;
                }
                break;

            case MotionEvent.ACTION_UP:
                endTime = System.currentTimeMillis();
                //点击事件存在的时长.
                if ((endTime - startTime) > 0.1 * 1000L) {
                    isClick = false;
                } else {
                    isClick = true;
                }
                break;
        }
        return true;
    }

    /**
     * The params stored here are written and handed to updateViewLayout on every drag move, so
     * this must be called before the user can drag.
     */
    public void setParams(WindowManager.LayoutParams params) {
        mWmParams = params;
    }

    /**
     * Appends, refreshes all rows, then scrolls to the last index; with five lines it scrolls to
     * position 4.
     */
    public void setLogContent(String content) {
        logList.add(content);
        adapter.setData(logList);
        recyclerView.scrollToPosition(logList.size() - 1);
    }
}
