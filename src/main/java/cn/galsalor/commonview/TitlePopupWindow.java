/*
 * Builds a dropdown menu of items, each with an icon, a name and an int type, and reports the
 * chosen item's type to a callback. setData inflates the menu layout and attaches an adapter whose
 * row clicks are forwarded to a handler that finds the item, calls the callback and dismisses the
 * popup. setData and setDisConfiger must both run before show, which positions the popup using the
 * config's width and offsets.
 */
package cn.galsalor.commonview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.ScreenUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TitlePopupWindow {
    /**
     * Reassigned by every constructor call, so any reader sees the config made by the most recent
     * instance.
     */
    public static DisplayConfig srightWindow;
    Context mctx;
    View mViewLayout;
    DisplayConfig mConfing;
    OnItemClickLis mlis;
    private PopupWindow mpopupWindow;
    public interface OnItemClickLis{
        void onItemClick(int type);
    }
    public static class DisplayConfig{
        public int textGravity = Gravity.CENTER_HORIZONTAL;
        public int width;   //布局宽度
        public int leftmargin;  //文案的边距
        public int windowXOffset;
        public int windowYOffset;
        /**
         * Only a text length of 2 changes anything: the x offset becomes screen width minus width
         * minus 5 pixels, and other lengths leave the offsets unchanged.
         */
        public void refresh(Context ctx, int textlen){
            if (textlen == 2){
                windowXOffset = ScreenUtil.getScreenWidth()-width-5;
            }
        }
    }
    public TitlePopupWindow(Context context){
        mctx = context;
        // The default config is 150dp wide, with an x offset that puts its right edge at the
        // screen edge, and is raised 7 pixels.
        srightWindow = new DisplayConfig();
        srightWindow.width = ScreenUtil.dip2Px(150);
        srightWindow.windowXOffset = ScreenUtil.getScreenWidth()-srightWindow.width;
        srightWindow.windowYOffset = -7;
    }
    public static class ItemData{
        public int type;
        public int iconid;  //图标的资源id
        public String name; //项目名称
    }
    public void setData(final List<ItemData> data, OnItemClickLis lis){
        mlis = lis;
        LayoutInflater layoutInflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewLayout = layoutInflater.inflate(R.layout.popup_menu_main, null);

        RecyclerView rvGroup = (RecyclerView) mViewLayout.findViewById(R.id.rvGroup);
        rvGroup.setLayoutManager(new LinearLayoutManager(mctx));
        TitlePopWindowAdapter adapter = new TitlePopWindowAdapter(data);
        rvGroup.setAdapter(adapter);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indexOf uses equals, which ItemData does not override, so the tag must be the
                // same object held in data. An unmatched tag skips the callback but still
                // dismisses the popup.
                int index = data.indexOf(view.getTag());
                if (index >= 0 && index < data.size()){
                    int type = data.get(index).type;
                    mlis.onItemClick(type);
                }
                mpopupWindow.dismiss();
            }
        });
    }
    public class TitlePopWindowAdapter extends BaseQuickAdapter<ItemData,
            com.chad.library.adapter.base.viewholder.BaseViewHolder> {
        View.OnClickListener listener;
        int count = 0;
        public TitlePopWindowAdapter(List<ItemData> data) {
            super(R.layout.popup_menu_item,data);
            if (data != null) {
                count = data.size();
            }
        }
        @Override
        protected void convert(BaseViewHolder helper, final ItemData item) {
            helper.setText(R.id.groupItem,item.name);
            helper.setImageResource(R.id.icon,item.iconid);
            // count is fixed at construction, so the divider is hidden only on the row at position
            // count-1. With 3 items, row 2 has no line.
            helper.itemView.findViewById(R.id.view_line).setVisibility(helper.getAdapterPosition() == count-1 ? View.GONE : View.VISIBLE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The tag carries the bound item so the outer listener can find it in the
                        // data list.
                        v.setTag(item);
                        listener.onClick(v);
                    }
                }
            });
        }
        public void setOnItemClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
    public void setDisConfiger(DisplayConfig conf){
        mConfing = conf;
    }
    public void show(View anchor,PopupWindow.OnDismissListener listener){
        if (mpopupWindow == null) {
            // The popup is built only once, so later calls keep the first layout and width even if
            // setData or setDisConfiger ran again.
            mpopupWindow = new PopupWindow(mViewLayout, mConfing.width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置动画
            mpopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // 设置背景
            mpopupWindow.setBackgroundDrawable(mctx.getDrawable(R.drawable.title_menu_pop_bg));
            // 设置能够获取焦点
            mpopupWindow.setFocusable(true);
            // 更新视图
            mpopupWindow.update();
            // 设置点击外部可关闭
            mpopupWindow.setOutsideTouchable(true);
        }
        // The dismiss listener is replaced on every show, so only the latest one is notified.
        mpopupWindow.setOnDismissListener(listener);
        mpopupWindow.showAsDropDown(anchor,mConfing.windowXOffset,mConfing.windowYOffset,Gravity.RIGHT);
    }
}
