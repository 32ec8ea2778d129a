/*
 * Supplies a CommonPopupWindow with a popup list of SwitchoverItem rows: the layout, a fixed
 * width, a height given by the caller, and horizontal scale animators for opening and closing.
 * onCreateView binds the items to a SwitchoverAdapter in a RecyclerView and sends row clicks on to
 * clickListener. setItems and setSelectedPosition change the list later, and they leave the view
 * alone until onCreateView has run.
 */
package cn.galsalor.liveroom.document.adapter;

import app.document.switchover.AdapterSwitchoverListener;
import app.document.switchover.SwitchoverAdapter;
import app.document.switchover.SwitchoverItem;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.widget.CommonPopupWindow;

import java.util.List;

public class DocumentSwitchoverWindowAdapter implements CommonPopupWindow.BaseAdapter {

    public Context context;
    public List<SwitchoverItem> items;
    /**
     * May be null. On the first row click it is then set to an AdapterSwitchoverListener that
     * wraps this adapter, and that listener is kept for later clicks.
     */
    public OnClickerListener clickListener;
    public SwitchoverAdapter listAdapter;
    public RecyclerView recyclerView;
    public int height;

    public DocumentSwitchoverWindowAdapter(Context context, List<SwitchoverItem> items, OnClickerListener listener, int height){
        this.clickListener = listener;
        this.context = context;
        this.items = items;
        this.height = height;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.simple_switchover_list;
    }

    @Override
    public void onCreateView(CommonPopupWindow window, View itemView) {
        recyclerView = itemView.findViewById(R.id.simple_switchover_rv);
        listAdapter = new SwitchoverAdapter(context, items);
        // The row listener reads clickListener when a row is clicked, not now, so a listener set
        // after the view is built is still used.
        listAdapter.listener = new OnClickerListener() {
            @Override
            public void onClick(SwitchoverItem item, int position) {
                if(clickListener == null){
                    clickListener = new AdapterSwitchoverListener(DocumentSwitchoverWindowAdapter.this);
                }
                clickListener.onClick(item, position);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public int getWidth() {
        return ScreenUtil.dip2Px(173);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public Animator getOpenAnimator(View view) {
        // A pivot X of 0 pins the left edge, so the popup scales out from that edge over 150 ms.
        // The close animator below runs the same scale in reverse.
        view.setPivotX(0);
        view.setPivotY(0.5f);
        return ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f).setDuration(150);
    }

    @Override
    public Animator getCloseAnimator(View view) {
        view.setPivotX(0);
        view.setPivotY(0.5f);
        return ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f).setDuration(150);
    }

    public void setItems(List<SwitchoverItem> items) {
        this.items = items;
        if(listAdapter == null) return;
        listAdapter.items = items;
        listAdapter.notifyDataSetChanged();
        // For an empty list pos would be -1, so the return below skips the scroll. Otherwise the
        // list scrolls to its last item.
        int pos = items.size() - 1;
        if(items.size() == 0) return;
        recyclerView.smoothScrollToPosition(pos);
    }

    /**
     * Before onCreateView there is no adapter, and the position is dropped rather than stored.
     */
    public void setSelectedPosition(int pos){
        if(listAdapter == null) return;
        listAdapter.selectedPosition = pos;
        listAdapter.notifyDataSetChanged();
    }

    public interface OnClickerListener{
        /**
         * The row listener above passes the row position as the second argument.
         */
        void onClick(SwitchoverItem item, int type);
    }
}
