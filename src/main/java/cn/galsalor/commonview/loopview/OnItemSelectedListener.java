/*
 * Callback that LoopView posts 200 ms after a scroll settles.
 */
package cn.galsalor.commonview.loopview;

/**
 * 滚轮停止后选中项的回调
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
