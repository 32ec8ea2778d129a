/*
 * Gives a view a rounded-rectangle outline with a corner radius fixed at construction. The outline
 * always spans the view's full width and height.
 */
package com.sylavia.lily_base.media.view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 播放器圆角
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    private final float mRadius;

    public TextureVideoViewOutlineProvider(float radius) {
        this.mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        int leftMargin = 0;
        int topMargin = 0;
        // With both margins at zero the rectangle is (0, 0, width, height). For example, a 640x360
        // view gets a 640x360 outline with mRadius corners.
        Rect selfRect = new Rect(leftMargin, topMargin,
                view.getWidth() - leftMargin, view.getHeight() - topMargin);
        outline.setRoundRect(selfRect, mRadius);
    }
}
