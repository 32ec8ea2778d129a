/*
 * Scales each gallery item about its centre by 1 - 0.2 * |fraction|. The centred item stays full
 * size, and an item a whole item-size away shrinks to 0.8.
 */
package com.sylavia.lily_study.view.zoomrecyclerview;

import android.view.View;

/**
 * 中间条目原大, 两侧条目按离中间的距离缩小(最小0.8)
 */
public class Transformer implements GalleryLayoutManager.ItemTransformer {

    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2f);
        item.setPivotY(item.getHeight() / 2f);
        float scale = 1 - (1 - MIN_SCALE) * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
