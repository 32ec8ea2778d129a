/*
 * Builds a horizontal menu of text items in a focusable PopupWindow pointing at a screen position.
 * show lets the listener cancel, closes any earlier popup, measures the row, and picks above or
 * below by whether the bubble fits above the point. It then stacks the arrow and row in that order
 * and shows the popup at a computed x and y. Clicking an item dismisses the popup before reporting
 * the click.
 */
package cn.galsalor.liveroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.live.view.BubbleArrowDrawable;

import cn.galsalor.common.util.ScreenUtil;

import java.util.List;

/**
 * 气泡菜单: 在锚点上方显示一行选项(上方放不下时显示在下方, 箭头朝上), 点击选项后关闭并回调
 */
public class BubblePop {

    /** 箭头朝上(菜单在锚点下方) */
    public boolean arrowUp = false;
    /** 箭头描边 */
    public boolean showBorder = false;
    public int borderColor = Color.WHITE;

    private static final int BUBBLE_COLOR = 0xE6333333;

    private final Context context;
    private PopupWindow popupWindow;

    public BubblePop(Context context) {
        this.context = context;
    }

    /**
     * @param anchor          长按的视图
     * @param contextPosition 锚点所在的位置, 原样交给监听
     * @param rawX            菜单指向的屏幕坐标, 为 0 时指向锚点中心
     * @param rawY            同上
     * @param items           选项文字
     */
    public void show(View anchor, int contextPosition, float rawX, float rawY, List<String> items,
                     PopupListListener listener) {
        // The listener can veto the menu. With a null listener, the menu is always shown.
        if (listener != null && !listener.showPopupList(anchor, anchor, contextPosition)) {
            return;
        }
        // Only one popup is open at a time, because the previous one is closed before a new one is
        // built.
        dismiss();
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BUBBLE_COLOR);
        background.setCornerRadius(ScreenUtil.dip2Px(4));
        row.setBackground(background);
        for (int i = 0; i < items.size(); i++) {
            // A final copy of the index for the click lambda. Each item reports its own position.
            final int position = i;
            TextView item = new TextView(context);
            item.setText(items.get(i));
            item.setTextColor(Color.WHITE);
            item.setTextSize(13);
            item.setPadding(ScreenUtil.dip2Px(10), ScreenUtil.dip2Px(6), ScreenUtil.dip2Px(10), ScreenUtil.dip2Px(6));
            item.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onPopupListClick(anchor, contextPosition, position);
                }
            });
            row.addView(item);
        }

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // A raw coordinate of 0 falls back to the anchor: its horizontal centre for x and its top
        // edge for y.
        int pointX = rawX != 0 ? (int) rawX : location[0] + anchor.getWidth() / 2;
        int pointY = rawY != 0 ? (int) rawY : location[1];
        // The row must be measured before its size can be used for placement.
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int arrowWidth = ScreenUtil.dip2Px(12);
        int arrowHeight = ScreenUtil.dip2Px(6);
        int height = row.getMeasuredHeight() + arrowHeight;
        // Chooses the downward layout when the bubble would cross the screen top. With a 40 px row
        // and a 6 px arrow, the height is 46, so pointY 50 stays above and pointY 30 goes below.
        // This is set before BubbleArrowDrawable is built with this BubblePop.
        arrowUp = pointY - height < 0;

        ImageView arrow = new ImageView(context);
        arrow.setImageDrawable(new BubbleArrowDrawable(this, BUBBLE_COLOR, arrowWidth, arrowHeight));
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow goes on the side facing the point: on top when the menu is below, at the
        // bottom when it is above.
        if (arrowUp) {
            content.addView(arrow, wrap);
            content.addView(row, wrap);
        } else {
            content.addView(row, wrap);
            content.addView(arrow, wrap);
        }

        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Centres the row on the point, but never left of 0.
        int x = Math.max(0, pointX - row.getMeasuredWidth() / 2);
        // Above the point, the bubble's bottom sits at pointY: with pointY 500, a 92 px row and a
        // 6 px arrow, y is 402. Below, it starts one anchor height under pointY.
        int y = arrowUp ? pointY + anchor.getHeight() : pointY - height;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Cleared even if the popup had already closed, so the next show starts fresh.
        popupWindow = null;
    }

    /**
     * 菜单回调
     */
    public interface PopupListListener {
        /** 返回 false 时不显示菜单 */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /** 点击了第 position 个选项 */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
