package cn.galsalor.liveroom.drawingview.interfaces;

/**
 * 画板翻页（滚动）回调。
 */
public interface IDrawingViewOperationListener {
    /** 滚动中，index 为当前位置（页） */
    void onDrawingViewPagerIndex(boolean pagerFront, double index);

    /** 滚动结束，page 为停下的页 */
    void onDrawingViewPagerIndexEnd(int page);
}
