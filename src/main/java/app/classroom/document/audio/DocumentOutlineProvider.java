/*
 * Supplies a rounded-rectangle outline that covers the whole of the stored view, for clipping or
 * shadows; a radius of 0 gives square corners.
 */
package app.classroom.document.audio;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 文档窗口的圆角轮廓: 整个视图大小的圆角矩形, radius 为 0 时是直角
 */
public class DocumentOutlineProvider extends ViewOutlineProvider {
    public final View view;
    public final float radius;

    public DocumentOutlineProvider(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        // The size comes from the view given to the constructor, not from the argument v.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
