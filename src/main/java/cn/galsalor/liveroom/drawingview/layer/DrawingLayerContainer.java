/*
 * A RelativeLayout that holds the board's layer views and decides whether they receive touches at
 * all. When touch is false, nothing is dispatched to the layers. When singleTouch is true,
 * multi-finger events are dropped. banTextEdit is only stored here for other code to read.
 * Children are not clipped, so they may draw past the container's edges.
 */
package cn.galsalor.liveroom.drawingview.layer;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.galsalor.common.util.ScreenUtil;

/**
 * 画板中放图层视图的容器（图层按 RelativeLayout 边距定位）。touch 为 false 时图层不接收触摸（交给画板画笔）；
 * singleTouch 时忽略多指；banTextEdit 时文字图层不可编辑。
 */
public class DrawingLayerContainer extends RelativeLayout {
    /** 选中图层四角拖拽块的边长 */
    public static int handleSize = ScreenUtil.dip2Px(8);

    private boolean banTextEdit;
    private boolean singleTouch;
    private boolean touch;

    public DrawingLayerContainer(Context context) {
        super(context);
        // Without this, parts of a layer drawn outside the container's bounds would be cut off.
        setClipChildren(false);
    }

    public void setBanTextEdit(boolean banTextEdit) {
        this.banTextEdit = banTextEdit;
    }

    public boolean isBanTextEdit() {
        return banTextEdit;
    }

    public void setSingleTouch(boolean singleTouch) {
        this.singleTouch = singleTouch;
    }

    public boolean isSingleTouch() {
        return singleTouch;
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    public boolean isTouch() {
        return touch;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // touch starts as false, so the container takes no touches until setTouch(true). Returning
        // false leaves the event unconsumed, so it can go to other views.
        if (!touch) {
            return false;
        }
        // In single-touch mode, a whole event with two or more pointers is refused, not just the
        // extra pointer.
        if (singleTouch && ev.getPointerCount() > 1) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
