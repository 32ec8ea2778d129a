/*
 * Pen brush that turns each touch point into a filled polygon through EoBezier and fills those
 * polygons. While a stroke is in progress, each call converts only the points added since the
 * previous call, tracked by lastSize. It caches every polygon in bezierPolygons, keyed by point
 * index, and appends it to the stroke's path in absolute coordinates. When the stroke ends, the
 * cached polygons plus any remaining points are rebuilt into clipPath relative to the frame's
 * top-left corner, drawn, and the stroke is marked finished; later end calls just redraw clipPath.
 * Per-stroke state resets when a different DrawingStroke is passed with a canvas.
 */
package app.drawing.brush.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.SparseArray;

import cn.galsalor.liveroom.R;
import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import com.galsalor.bezier.EoBezier;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 钢笔贝塞尔画笔
 */
public class BezierPenBrush extends BaseBrush {

    public Logger logger = LoggerFactory.INSTANCE.getLogger(BezierPenBrush.class);
    /**
     * Polygon for each converted point, keyed by its index and filled from 0 without gaps, so
     * size() equals the next index to convert; set to null after a stroke finishes.
     */
    public SparseArray<List<PointF>> bezierPolygons;
    /**
     * Handle from EoBezier.initBezier, recreated on each touch-down point and passed to every
     * later polygon call.
     */
    public Long bezierHandle;
    public List<PointF> polygonPoints = new ArrayList<>();
    public DrawingStroke lastPath = null;
    /**
     * Number of points of lastPath already converted to polygons.
     */
    public int lastSize = 0;
    public DrawingPoint currentPoint;


    public static BezierPenBrush create(Context context) {
        return new BezierPenBrush(context.getResources().getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize), Color.BLACK);
    }

    public BezierPenBrush() {
        super();
    }

    public BezierPenBrush(float strokeWidth, int color) {
        super(strokeWidth, color);
    }

    @Override
    public void applyPaint() {
        // Width 1 with FILL style, because the shape comes from the polygon outlines; strokeWidth
        // is used only by EoBezier and the frame padding, not as a line width.
        super.applyPaint();
        getPaint().setStrokeWidth(1);
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setStrokeCap(Paint.Cap.ROUND);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setStrokeMiter(0);
    }


    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState brushState, int lockedState) {
        applyPaint();

        // While drawing, this is the setBounds rectangle; at the end it is the point bounding box
        // padded by the full strokeWidth.
        Frame frame = super.drawPath(c, drawingPath, brushState, lockedState);

        if (drawingPath.getPoints().size() == 0) {
            return frame;
        }

        if (c != null) {
            // A different stroke object starts a fresh polygon cache and conversion index.
            if (lastPath != drawingPath) {
                bezierPolygons = new SparseArray<>();
                lastSize = 0;
            }

            logger.debug("drawPath state.shouldEnd() = " + brushState.shouldEnd() + " ,  curSize = " + lastSize + " , drawingPath.getPoints().size() = " + drawingPath.getPoints().size());
            if (brushState.shouldEnd()) {
                // 抬笔画完收笔阶段

                if (!drawingPath.finished) {
                    // Polygons are shifted by the frame's top-left corner, so clipPath is in
                    // frame-local coordinates, unlike path.
                    float left = frame.left;
                    float top = frame.top;
                    for (int i = 0; i < bezierPolygons.size(); i++) {
                        List<PointF> curveToPolygon = bezierPolygons.get(i);
                        for (int j = 0; j < curveToPolygon.size(); j++) {
                            if (j == 0) {
                                drawingPath.clipPath.moveTo(curveToPolygon.get(j).x - left, curveToPolygon.get(j).y - top);
                            } else {
                                drawingPath.clipPath.lineTo(curveToPolygon.get(j).x - left, curveToPolygon.get(j).y - top);
                            }
                        }
                    }

                    // Continues with the points that were never converted during the move phase.
                    int startIndex = bezierPolygons.size();
                    appendBezierPath(startIndex, drawingPath.clipPath, frame.left, frame.top, drawingPath, brushState);
                    c.drawPath(drawingPath.clipPath, getPaint());
                    // 标记已经画完
                    drawingPath.finished = true;
                    // Together with finished, this sends later move-phase calls for this stroke to
                    // the warning branch.
                    bezierPolygons.clear();
                    bezierPolygons = null;
                } else {
                    c.drawPath(drawingPath.clipPath, getPaint());
                }
            } else if (!drawingPath.finished && null != bezierPolygons) {
                // Converts only the points added since the last call; path keeps the earlier
                // polygons, and the whole accumulated path is filled again.
                int startIndex = lastSize;

                appendBezierPath(startIndex, drawingPath.path, 0, 0, drawingPath, brushState);

                c.drawPath(drawingPath.path, getPaint());

            } else {
                logger.warn("drawMove warning -----> drawingPath.finished = " + drawingPath.finished + " ,  bezierArray = " + bezierPolygons);
            }

            lastPath = drawingPath;
        }

        return frame;
    }


    /**
     * Converts the points from startIndex to the end of the stroke into polygons, caches each one,
     * and appends it to drawingPath as a contour offset by (left, top); it then records the stroke
     * size in lastSize. isPressed depends only on brushState, not on the point, so in a call with
     * the touch-down bit set every point starts a new bezier handle.
     */
    public final void appendBezierPath(int startIndex, Path drawingPath, float left, float top, DrawingStroke drawingPath1, BrushState brushState) {
        int size = drawingPath1.getPoints().size();
        for (int i = startIndex; i < size; i++) {
            currentPoint = drawingPath1.getPoints().get(i);
            boolean isPressed = ((brushState.state & DrawingPointerState.TouchDown.state()) == DrawingPointerState.TouchDown.state());
            if (!isPressed && i != 0) {
                // Double.parseDouble(String.valueOf(f)) gives the double nearest the float's
                // shortest decimal text, so 0.1f becomes 0.1 rather than 0.10000000149011612.
                polygonPoints = EoBezier.INSTANCE.getMoveCurveToPolygon(Double.parseDouble(String.valueOf(currentPoint.pointX)),
                        Double.parseDouble(String.valueOf(currentPoint.pointY)),
                        currentPoint.timestamp,
                        strokeWidth,
                        0.3,
                        2,
                        bezierHandle);
            } else {
                // The stroke's first point, or any touch-down call, begins a new curve with a
                // fresh handle.
                bezierHandle = EoBezier.INSTANCE.initBezier();
                polygonPoints = EoBezier.INSTANCE.getPressedPointToPolygon(Double.parseDouble(String.valueOf(currentPoint.pointX)),
                        Double.parseDouble(String.valueOf(currentPoint.pointY)),
                        currentPoint.timestamp,
                        strokeWidth,
                        0.3,
                        2,
                        bezierHandle);
            }
            bezierPolygons.put(i, polygonPoints);

            // The first vertex opens a new contour and the rest are joined with lines; the FILL
            // style closes each contour when filling.
            for (int j = 0; j < polygonPoints.size(); j++) {
                if (j == 0) {
                    drawingPath.moveTo(polygonPoints.get(j).x - left, polygonPoints.get(j).y - top);
                } else {
                    drawingPath.lineTo(polygonPoints.get(j).x - left, polygonPoints.get(j).y - top);
                }
            }
        }
        lastSize = drawingPath1.getPoints().size();
    }
}
