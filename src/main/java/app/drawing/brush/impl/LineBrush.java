/*
 * Brush that draws a straight segment from the stroke's first point to its last and returns a
 * frame enclosing it. Unless useBaseFrame is set, the frame is the endpoints' bounding box widened
 * on each side by a padding that depends on the line's angle; otherwise the frame comes from the
 * ShapeBrush drawPath.
 */
package app.drawing.brush.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush;
import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

/**
 * The line brush.
 */
public class LineBrush extends ShapeBrush {

    public LineBrush() {
        super();
    }

    public LineBrush(float strokeWidth, int fillColor, FillType fillType) {
        this(strokeWidth, fillColor, fillType, false);
    }

    public LineBrush(float strokeWidth, int fillColor, FillType fillType, boolean doubleBorder) {
        super(strokeWidth, fillColor, fillType, doubleBorder);
    }

    public static LineBrush create(Context context) {
        return new LineBrush(context.getResources().getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize), Color.BLACK, FillType.Hollow);
    }

    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState state, int lockedState) {
        applyPaint();

        Frame frame;
        // A single point gives an empty frame, since a segment needs two samples.
        if (drawingPath.getPoints().size() <= 1) {
            return Frame.EmptyFrame();
        }

        DrawingPoint start = drawingPath.getPoints().get(0);
        DrawingPoint end = drawingPath.getPoints().get(drawingPath.getPoints().size() - 1);

        RectF rectF = new RectF();
        rectF.left = Math.min(start.pointX, end.pointX);
        rectF.top = Math.min(start.pointY, end.pointY);
        rectF.right = Math.max(start.pointX, end.pointX);
        rectF.bottom = Math.max(start.pointY, end.pointY);

        if (!useBaseFrame) {
            // Widen the frame by the stroke's half-width projected on each axis
            frame = new Frame(rectF);

            double xei = rectF.right - rectF.left;
            double yei = rectF.bottom - rectF.top;
            double edgeLength = Math.sqrt(xei * xei + yei * yei);
            // asiny is the line's angle θ from horizontal and asinx is π/2 − θ, so kjy and kjx
            // both equal |θ − π/4|, and the padding on each axis works out to strokeWidth/2 · (cos
            // θ + sin θ). At width 4, a horizontal line pads by 2 and a 45° line by about 2.83. A
            // zero-length line takes θ = 0, so it gets the same 2 as a horizontal line.
            double asiny = edgeLength == 0 ? 0 : Math.asin(yei / edgeLength);
            double asinx = edgeLength == 0 ? Math.PI / 2 : Math.asin(xei / edgeLength);
            double kjy = Math.abs(asiny - Math.PI / 4);
            double kjx = Math.abs(asinx - Math.PI / 4);
            double lx = Math.cos(kjy) * strokeWidth / 2 * Math.sqrt(2);
            double ly = Math.cos(kjx) * strokeWidth / 2 * Math.sqrt(2);

            frame.left -= lx;
            frame.top -= ly;
            frame.right += lx;
            frame.bottom += ly;
        } else {
            frame = super.drawPath(c, drawingPath, state, lockedState);
        }
        if (!state.isFrameOnly() && null != c) {
            Path drawPath = new Path();
            drawPath.moveTo(start.pointX, start.pointY);
            drawPath.lineTo(end.pointX, end.pointY);

            // Moves the frame's top-left corner to the canvas origin.
            if (state.shouldOffset()) {
                drawPath.offset((-frame.left), (-frame.top));
            }

            c.drawPath(drawPath, getPaint());
        }

        return frame;
    }
}
