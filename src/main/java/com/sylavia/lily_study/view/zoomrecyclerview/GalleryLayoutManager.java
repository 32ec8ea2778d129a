/*
 * Turns a LinearLayoutManager into a snapping gallery. attach() installs the manager, a
 * LinearSnapHelper and a scroll listener on the RecyclerView. After every completed layout and
 * every scroll step, each child gets a signed, clamped offset from the centre that is passed to
 * the transformer. The selected position is recomputed after layout and when scrolling goes idle,
 * by picking the child nearest the centre. The first layout with items also scrolls once to the
 * requested start position, which needs attach to have set mRecyclerView beforehand.
 */
package com.sylavia.lily_study.view.zoomrecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 画廊式列表: 横向(或纵向)排列, 松手后最靠近中间的条目停在中间,
 * 每次滚动/布局后把各条目离中间的距离交给 ItemTransformer 做缩放.
 * 当前选中 = 离中间最近的条目; 没有条目时为 -1.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    private int mInitialSelectedPosition = 0;
    /**
     * The start scroll happens only on the first layout that has items, so later layouts keep the
     * user's position.
     */
    private boolean mInitialApplied = false;
    /**
     * Stays -1 until a layout with children has run.
     */
    private int mCurSelectedPosition = -1;
    private ItemTransformer mItemTransformer;
    private RecyclerView mRecyclerView;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * 绑定RecyclerView并设置初始位置
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        mRecyclerView = recyclerView;
        // A negative position clamps to 0. Position 0 gets no start scroll and stays where the
        // first layout puts it.
        mInitialSelectedPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        mSnapHelper.attachToRecyclerView(recyclerView);
        // A new listener is added on every attach call, so attaching twice registers two
        // listeners.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                transformItems();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Selection changes only once motion stops, so during a drag
                // getCurSelectedPosition still reports the previous item.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateSelectedPosition();
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.mItemTransformer = itemTransformer;
    }

    public int getCurSelectedPosition() {
        if (getItemCount() == 0) {
            return -1;
        }
        return mCurSelectedPosition;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getItemCount() == 0) {
            mCurSelectedPosition = -1;
            return;
        }
        if (!mInitialApplied) {
            mInitialApplied = true;
            // Position 0 and positions outside the item count are skipped.
            if (mInitialSelectedPosition > 0 && mInitialSelectedPosition < getItemCount()) {
                // 初始条目停在中间: 离起始边 (可用空间 - 条目尺寸) / 2
                OrientationHelper helper = OrientationHelper.createOrientationHelper(this, getOrientation());
                View item = getChildAt(0);
                int itemSize = item == null ? 0 : helper.getDecoratedMeasurement(item);
                // For example, 1080 px of space and 600 px items give an offset of 240.
                int offset = (helper.getTotalSpace() - itemSize) / 2;
                // RecyclerView 在布局中忽略 requestLayout, 所以滚动放到这次布局之后
                mRecyclerView.post(() -> scrollToPositionWithOffset(mInitialSelectedPosition, offset));
            }
        }
        // Recomputed on every layout, so a data change that shifts items updates the selection
        // without any scroll.
        updateSelectedPosition();
        transformItems();
    }

    private void updateSelectedPosition() {
        View center = findCenterChild();
        mCurSelectedPosition = center == null ? -1 : getPosition(center);
    }

    private View findCenterChild() {
        int parentCenter = getParentCenter();
        View closest = null;
        int minDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs(getChildCenter(child) - parentCenter);
            // The strict less-than keeps the earlier child on a tie, so of two children equally
            // far from the centre the lower child index wins.
            if (distance < minDistance) {
                minDistance = distance;
                closest = child;
            }
        }
        return closest;
    }

    private int getParentCenter() {
        if (getOrientation() == HORIZONTAL) {
            // Centre of the padded area, with integer division rounding down.
            return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        }
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    private int getChildCenter(View child) {
        if (getOrientation() == HORIZONTAL) {
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2;
    }

    /**
     * fraction: 条目中心离中间的距离 / 条目尺寸, 限制在 [-1, 1]; 0 表示正中
     */
    private void transformItems() {
        if (mItemTransformer == null) {
            return;
        }
        int parentCenter = getParentCenter();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = getOrientation() == HORIZONTAL ? child.getWidth() : child.getHeight();
            // A child 400 px wide centred 200 px right of centre gives 0.5; one centred 600 px to
            // the left gives -1.5, clamped to -1. A zero-size child gets 0 so there is no division
            // by zero.
            float fraction = size == 0 ? 0f : (getChildCenter(child) - parentCenter) / (float) size;
            fraction = Math.max(-1f, Math.min(1f, fraction));
            mItemTransformer.transformItem(this, child, fraction);
        }
    }

    /**
     * Called once per attached child on every scroll step and every layout, so implementations
     * should be cheap.
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
