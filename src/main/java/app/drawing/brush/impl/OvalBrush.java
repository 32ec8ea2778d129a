/*
 * Brush that draws an ellipse centred on the stroke's first point, whose half-axes are the
 * horizontal and vertical distances to the last point. The returned frame is the ellipse's
 * bounding rectangle padded by half the stroke width. The path is drawn only when the state is not
 * frame-only and a canvas is given.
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
 * The oval brush.
 */
public class OvalBrush extends ShapeBrush {

    public OvalBrush() {
        super();
    }

    public OvalBrush(float strokeWidth, int fillColor, FillType fillType) {
        this(strokeWidth, fillColor, fillType, false);
    }

    public OvalBrush(float strokeWidth, int fillColor, FillType fillType, boolean doubleBorder) {
        super(strokeWidth, fillColor, fillType, doubleBorder);
    }

    public static OvalBrush create(Context context) {
        return new OvalBrush(context.getResources().getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize), Color.BLACK, FillType.Hollow);
    }

    @Override
    public boolean isClosedShape() {
        return true;
    }

    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState state, int lockedState) {
        applyPaint();
        Frame frame;

        // Both a centre point and a corner point are required.
        if (drawingPath.getPoints().size() <= 1) {
            return Frame.EmptyFrame();
        }

        DrawingPoint start = drawingPath.getPoints().get(0);
        DrawingPoint end = drawingPath.getPoints().get(drawingPath.getPoints().size() - 1);

        // Start (20,20) and end (26,24) give half-axes 6 and 4 and the rectangle (14,16,26,24).
        float deltX = Math.abs(end.pointX - start.pointX);
        float deltY = Math.abs(end.pointY - start.pointY);
        RectF rectF = new RectF();
        rectF.left = start.pointX - deltX;
        rectF.top = start.pointY - deltY;
        rectF.right = start.pointX + deltX;
        rectF.bottom = start.pointY + deltY;

        frame = frameFromRect(rectF);

        if (!state.isFrameOnly() && null != c) {
            Path drawPath = new Path();

            // The oval touches its rectangle, so the half-width padding in the frame covers the
            // stroke drawn along the outline.
            drawPath.addOval(rectF, Path.Direction.CW);

            RectF rectF1 = new RectF(rectF);
            float shift = strokeWidth / 2;
            rectF1.left += shift;
            rectF1.top += shift;
            rectF1.right -= shift;
            rectF1.bottom -= shift;

            // Shifts into frame-local coordinates after the oval is added.
            if (state.shouldOffset()) {
                drawPath.offset((-frame.left), (-frame.top));
            }

            c.drawPath(drawPath, getPaint());
        }
        return frame;
    }
}
