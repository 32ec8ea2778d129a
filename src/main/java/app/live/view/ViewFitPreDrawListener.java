/*
 * Resizes a controller's target view once, just before its next draw, so that it fills its
 * parent's width or height while keeping its aspect ratio.
 */
package app.live.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.galsalor.liveroom.widget.GestureViewController;

public final class ViewFitPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final GestureViewController controller;

    public ViewFitPreDrawListener(GestureViewController controller) {
        this.controller = controller;
    }

    public boolean onPreDraw() {
        // Removed first so the resize runs only once instead of before every frame.
        controller.targetView.getViewTreeObserver().removeOnPreDrawListener(this);
        float childWidth = (float)controller.targetView.getWidth();
        float childHeight = (float)controller.targetView.getHeight();
        float parentWidth = (float)controller.layout.getWidth();
        float parentHeight = (float)controller.layout.getHeight();
        ViewGroup.LayoutParams params = controller.targetView.getLayoutParams();
        float ratio = parentHeight / childHeight;
        float ratioH;
        // Example: a 100x50 child in a 300x200 parent becomes 300x150. If filling the width would
        // overflow the height, the height is filled instead; if neither fits, the size is left
        // unchanged.
        if (childWidth < parentWidth && (ratioH = parentWidth / childWidth * childHeight) <= parentHeight) {
            params.width = (int)parentWidth;
            params.height = (int)ratioH;
        } else if (childHeight < parentHeight) {
            float ratioW = ratio * childWidth;
            if (ratioW <= parentWidth) {
                params.height = (int)parentHeight;
                params.width = (int)ratioW;
            }
        }

        controller.targetView.setLayoutParams(params);
        // Returning true lets the current draw go ahead.
        return true;
    }
}
