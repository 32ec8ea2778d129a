/*
 * Shared base for the brushes: it holds width, colour and a lazily built Paint, and computes the
 * Frame a draw call reports as its drawing area. drawPath returns an empty frame for a stroke with
 * no points. While a BezierPenBrush or PressureStrokeBrush stroke is still in progress, it returns
 * the whole setBounds rectangle. In every other case it returns the points' bounding box padded by
 * the stroke width. The two pen subclasses call this drawPath to get their frame and then draw
 * inside it.
 */
package app.drawing.brush.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import cn.galsalor.liveroom.drawingview.brush.Brush;
import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

/**
 * Base class for brushes.
 */
public abstract class BaseBrush extends Brush {
    public float strokeWidth;
    public int color;
    /**
     * Read by PressureStrokeBrush.applyPaint to choose how many points form the tail.
     */
    public float scale;
    public Paint paint;
    /**
     * Set by setBounds and read as the in-progress frame for the pen brushes, so setBounds must
     * run before they draw.
     */
    public RectF boundsRect = null;
    /**
     * Scratch rectangle reused by every drawPath call to accumulate the stroke's bounding box.
     */
    public RectF pathBounds = new RectF();

    public BaseBrush() {
    }

    public BaseBrush(float strokeWidth, int color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    /**
     * Gets android.graphics.Paint instance for the brush, creating it on first use.
     *
     * @return the paint to be used for drawing
     */
    public Paint getPaint() {
        if (paint == null) {
            // paint is assigned before applyPaint runs, so the getPaint calls inside applyPaint
            // and its overrides return this instance instead of re-entering this branch.
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            applyPaint();
        }

        return paint;
    }

    public void setBounds(float width, float height) {
        if (boundsRect == null) {
            boundsRect = new RectF();
        }
        boundsRect.set(0, 0, width, height);
    }

    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState brushState, int lockedState) {
        applyPaint();
        if (drawingPath.getPoints().size() < 1) {
            return Frame.EmptyFrame();
        }

        if (!brushState.shouldEnd() && (this instanceof BezierPenBrush || this instanceof PressureStrokeBrush)) {
            return new Frame(boundsRect.left, boundsRect.top, boundsRect.right, boundsRect.bottom);
        }

        // The bounding box starts as the first point and grows with each later point.
        DrawingPoint startPoint = drawingPath.getPoints().get(0);
        pathBounds.left = startPoint.pointX;
        pathBounds.right = startPoint.pointX;
        pathBounds.top = startPoint.pointY;
        pathBounds.bottom = startPoint.pointY;

        for (int i = 1; i < drawingPath.getPoints().size(); i++) {
            DrawingPoint pathPoint = drawingPath.getPoints().get(i);
            pathBounds.left = Math.min(pathPoint.pointX, pathBounds.left);
            pathBounds.top = Math.min(pathPoint.pointY, pathBounds.top);
            pathBounds.right = Math.max(pathPoint.pointX, pathBounds.right);
            pathBounds.bottom = Math.max(pathPoint.pointY, pathBounds.bottom);
        }

        // BezierPenBrush pads by the full strokeWidth and the others by half; for example, left
        // 10.3 with width 4 gives floor(6.3)=6 here versus floor(8.3)=8 in frameFromRect.
        if (this instanceof BezierPenBrush) {
            return new Frame((int) Math.floor(pathBounds.left - strokeWidth), (int) Math.floor(pathBounds.top - strokeWidth),
                    (int) Math.ceil(pathBounds.right + strokeWidth), (int) Math.ceil(pathBounds.bottom + strokeWidth));
        } else {
            return frameFromRect(pathBounds);
        }
    }

    public Frame frameFromRect(RectF rectF) {
        // Widens by half the stroke width, flooring the low edges and ceiling the high ones so the
        // frame covers every touched pixel: left 10.3, right 20.2 and width 4 give 8 and 23.
        return new Frame((int) Math.floor(rectF.left - strokeWidth / 2), (int) Math.floor(rectF.top - strokeWidth / 2),
                (int) Math.ceil(rectF.right + strokeWidth / 2), (int) Math.ceil(rectF.bottom + strokeWidth / 2));
    }

    /**
     * Apply brush paint parameters. Override this method for adjusting brush paint parameters.
     */
    public void applyPaint() {
        getPaint().setStrokeWidth(strokeWidth);
        getPaint().setColor(color);
    }
}
