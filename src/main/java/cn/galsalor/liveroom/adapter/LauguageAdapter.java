/*
 * Feeds a popup window a fixed-size list of coder languages by mapping each language's value and
 * label into a SwitchoverItem's fileId and fileName, so the shared SwitchoverAdapter can show
 * them. Tapping an entry passes the value and label to OnClickerListener and closes the popup. The
 * items are built once in the constructor, so later changes to the languages list are not shown
 * unless buildItems runs again.
 */
package cn.galsalor.liveroom.adapter;

import app.document.switchover.SwitchoverAdapter;
import app.document.switchover.SwitchoverItem;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentCoderView;
import cn.galsalor.liveroom.document.adapter.DocumentSwitchoverWindowAdapter;
import cn.galsalor.liveroom.widget.CommonPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class LauguageAdapter implements CommonPopupWindow.BaseAdapter {

    public Context context;

    public List<SwitchoverItem> items;

    public List<DocumentCoderView.CoderLanguage> languages;

    public OnClickerListener  listener;

    public CommonPopupWindow popupWindow;


    public LauguageAdapter(Context context, List<DocumentCoderView.CoderLanguage> data, OnClickerListener listener) {
        this.listener = listener;
        this.context = context;
        this.languages= data;
        buildItems();
    }


    /**
     * The popup reference is kept because the click handler needs it to close the window; the
     * inflated root view must be a RecyclerView or the cast fails.
     */
    @Override
    public void onCreateView(CommonPopupWindow popupWindow, View view) {

        this.popupWindow = popupWindow;

        RecyclerView listView = (RecyclerView) view;
        SwitchoverAdapter adapter = new SwitchoverAdapter(context, items);

        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        adapter.listener = new DocumentSwitchoverWindowAdapter.OnClickerListener() {
            @Override
            public void onClick(SwitchoverItem item, int position) {
                // fileId carries the language value and fileName its label, so the listener
                // receives them as id and name.
                OnClickerListener listener = LauguageAdapter.this.listener;
                if (listener != null) {
                    listener.onClick(item.fileId, item.fileName);
                }

                LauguageAdapter.this.popupWindow.dismiss();
            }
        };


    }

    /**
     * Replaces items with a new list in the same order as languages; an empty languages list gives
     * an empty popup.
     */
    public final void buildItems() {
        items = new ArrayList<>();

        for (int i = 0; i < languages.size(); i++) {
            items.add(new SwitchoverItem(languages.get(i).value, languages.get(i).label));
        }
    }

    @Override
    public int getHeight() {
        // The popup size is a fixed 100 dp converted to pixels, for width and height alike.
        return ScreenUtil.dip2Px(100);
    }

    @Override
    public int getWidth() {
        return ScreenUtil.dip2Px(100);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.simple_lauguage_list;
    }

    @Override
    public Animator getOpenAnimator(View view) {
        return null;
    }

    @Override
    public Animator getCloseAnimator(View view) {
        return null;
    }


    public interface OnClickerListener {
        void onClick(String id, String name);
    }



}
