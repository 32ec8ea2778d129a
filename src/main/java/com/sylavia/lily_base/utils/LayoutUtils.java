/*
 * Marks a SmartRefreshLayout list as fully loaded: load-more is switched off and a centered grey
 * text row is added as the adapter's footer.
 */
package com.sylavia.lily_base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 列表布局工具
 */
public class LayoutUtils {

    /**
     * 列表已到底：关闭加载更多，并在列表末尾加一行提示文字（只加一次）
     */
    public static void setFooterView(Activity activity, SmartRefreshLayout refreshLayout, BaseQuickAdapter<?, ?> adapter, String msg) {
        // Load-more is disabled on every call, even when the footer already exists.
        refreshLayout.setEnableLoadMore(false);
        // Any existing footer stops here, so a second call with a different msg leaves the old
        // text in place.
        if (adapter.hasFooterLayout()) {
            return;
        }
        TextView footer = new TextView(activity);
        // The footer is full width and 44dp tall, converted by DensityUtils using the current
        // activity's density.
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(44)));
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        footer.setTextSize(14);
        footer.setText(msg);
        adapter.addFooterView(footer);
    }
}
