/*
 * Brush that draws a circle centred on the stroke's first point and passing through its last
 * point. The returned frame is the circle's bounds padded by half the stroke width. When the state
 * asks for the frame only, or no canvas is given, the frame is computed but nothing is drawn.
 */
package app.drawing.brush.impl;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush;
import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

/**
 * @Description: 圆形
 */
public class CircleBrush extends ShapeBrush {

    public CircleBrush() {
        super();
    }

    public CircleBrush(float strokeWidth, int fillColor, FillType fillType, boolean doubleBorder) {
        super(strokeWidth, fillColor, fillType, doubleBorder);
    }

    @Override
    public boolean isClosedShape() {
        return true;
    }

    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState brushState, int lockedState) {
        applyPaint();

        Frame frame;
        // A circle needs a centre and an edge point, so fewer than two points yields an empty
        // frame.
        if (drawingPath.getPoints().size() <= 1) {
            return Frame.EmptyFrame();
        }

        DrawingPoint start = drawingPath.getPoints().get(0);
        DrawingPoint end = drawingPath.getPoints().get(drawingPath.getPoints().size() - 1);

        // The radius is the start-to-end distance: start (10,10) and end (13,14) give 5 and the
        // rectangle (5,5,15,15), which becomes the frame (4,4,16,16) at width 2.
        float radius = (float) Math.sqrt(Math.pow(Math.abs(end.pointX - start.pointX), 2) + Math.pow(Math.abs(end.pointY - start.pointY), 2));
        RectF rectF = new RectF();
        rectF.left = start.pointX - radius;
        rectF.top = start.pointY - radius;
        rectF.right = start.pointX + radius;
        rectF.bottom = start.pointY + radius;

        frame = frameFromRect(rectF);

        if (!brushState.isFrameOnly() && null != c) {
            Path drawPath = new Path();

            drawPath.addCircle(start.pointX, start.pointY, radius, Path.Direction.CW);

            // Moves the frame's top-left corner to the canvas origin.
            if (brushState.shouldOffset()) {
                drawPath.offset((-frame.left), (-frame.top));
            }

            c.drawPath(drawPath, getPaint());

        }
        return frame;
    }
}
