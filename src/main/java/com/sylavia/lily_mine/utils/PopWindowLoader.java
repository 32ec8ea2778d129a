/*
 * Wraps a single PopupWindow built around a given or inflated content view and exposes chained
 * setters. build must run before setAnimatorStyle, showAtLocation or bindClickListener, because
 * those use the popupWindow and contentView fields that build assigns. dismiss accepts a loader
 * that was never built.
 */
package com.sylavia.lily_mine.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * PopupWindow的简单封装：build内容，设置动画，显示在Activity上，按id绑定点击事件
 */
public class PopWindowLoader {
    private PopupWindow popupWindow;
    private View contentView;

    /**
     * @param width 弹框宽度（px），0为与屏幕同宽
     */
    public PopWindowLoader build(Activity activity, View contentView, int width) {
        this.contentView = contentView;
        // The final true makes the window focusable, and the height always wraps the content.
        popupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 有背景时点击外部和返回键可以关闭弹框
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    public PopWindowLoader build(Activity activity, @LayoutRes int layoutId, int width) {
        // Inflates with a null parent, so layout params on the layout's root element are not
        // applied.
        return build(activity, LayoutInflater.from(activity).inflate(layoutId, null), width);
    }

    public PopWindowLoader setAnimatorStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    public PopWindowLoader showAtLocation(Activity activity, int gravity, int x, int y) {
        // Nothing is shown while the Activity is finishing; otherwise the popup is anchored to its
        // decor view.
        if (!activity.isFinishing()) {
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), gravity, x, y);
        }
        return this;
    }

    public PopWindowLoader bindClickListener(int viewId, View.OnClickListener listener) {
        // Ids not found in the content view are ignored instead of throwing.
        View view = contentView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public void dismiss(Context context) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
