/*
 * Applies view adjustments: rounded-corner clipping, elevation, added padding and an enlarged
 * touch area. The clipping methods install an outline provider that reads the view's width and
 * height each time the outline is requested, so the rounding follows later size changes. The
 * touch-area method posts its work to the parent, so the hit rectangle is measured when the
 * runnable runs, not at call time.
 */
package cn.galsalor.liveroom.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewUtil {

    /**
     * 设置圆角
     *
     * @param radius radius
     */
    public static void clipViewCornerByDp(View view, final int radius) {
        // Clipping to the outline makes the view's content follow the rounded shape; without it
        // the outline would only shape the shadow.
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // setRoundRect takes the radius as given, in pixels; nothing here converts it from
                // dp.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    /**
     * 设置阴影
     *
     * @param radius        圆角
     * @param elevationByDp 阴影
     */
    public static void clipViewShadowAndCornerByDp(View view, final int radius, float elevationByDp) {
        // The elevation is likewise passed to the view as given, with no dp conversion.
        view.setElevation(elevationByDp);
        view.setClipToOutline(true);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }

    public static void addPaddingForView(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Adds to the existing padding rather than replacing it, so calling it twice doubles the
        // extra space; a null view is ignored.
        if (view != null) view.setPadding(
                view.getPaddingLeft() + paddingLeft,
                view.getPaddingTop() + paddingTop,
                view.getPaddingRight() + paddingRight,
                view.getPaddingBottom() + paddingBottom);
    }

    /**
     * 扩大view的点击区域，边距为padding
     */
    public static void expandViewTouchDelegate(final View target, final int top, final int bottom, final int left, final int right) {

        ((View) target.getParent()).post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                target.setEnabled(true);
                // getHitRect gives the target's bounds in the parent's coordinates, which
                // TouchDelegate expects, and each side is then pushed outward by its own amount,
                // e.g. a hit rect top of 100 with top 20 becomes 80.
                target.getHitRect(bounds);

                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, target);

                // A view holds only one TouchDelegate, so calling this for a second child of the
                // same parent replaces the first child's enlarged area.
                if (View.class.isInstance(target.getParent())) {
                    ((View) target.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
