/*
 * Handwriting brush that draws a stroke in two parts. The head is smoothed with quadratic curves
 * through segment midpoints and stroked into the stroke's path, or into clipPath at the end. The
 * tail, the last few points, is turned into filled EoBezier polygons whose pressure tapers from
 * startPressure to endPressure. headPointCount and tailPointCount decide where the head stops; the
 * head grows incrementally through drawnIndex, while the tail is rebuilt on every call. Per-stroke
 * state lives in instance fields that reset when a new DrawingStroke arrives, while the counts and
 * pressures are statics shared by every instance and rewritten by applyPaint.
 */
package app.drawing.brush.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.DrawingLayerLockedState;
import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import com.galsalor.bezier.EoBezier;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 书写笔
 */
public class PressureStrokeBrush extends BaseBrush {

    // 头部总共点数
    public static int headPointCount = 6;
    // 尾部总共点数
    public static int tailPointCount = 8;
    // 压力的缩放
    public static float pressureScale = 0.25f;
    // 起始压力
    public static double startPressure = 1;
    // 结束压力
    public static double endPressure = 1 * pressureScale;

    public Logger logger = LoggerFactory.INSTANCE.getLogger(PressureStrokeBrush.class);
    /**
     * Points used for the tail on the latest call: the two points before the head's end, then
     * every point from there to the stroke's last point.
     */
    public ArrayList<DrawingPoint> tailPoints;
    /**
     * Bezier handle recreated for each tail rebuild.
     */
    public Long bezierHandle;
    /**
     * Stroke seen on the previous call; a different object resets the per-stroke fields.
     */
    public DrawingStroke lastPath = null;
    /**
     * Filled tail polygons, the current stroke's tailPath; reset after each in-progress draw, kept
     * once the stroke ends so later calls can redraw them.
     */
    public Path strokePath;
    /**
     * Index of the last point whose head segment is already in the path; the next in-progress call
     * continues from the following point.
     */
    public int drawnIndex = 0;
    /**
     * Running midpoint where the next head segment starts; the loop's local lastPoint shadows this
     * field, hence the this.lastPoint references.
     */
    public DrawingPoint lastPoint = null;

    public static PressureStrokeBrush create(Context context) {
        return new PressureStrokeBrush(context.getResources().getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize), Color.BLACK);
    }

    public PressureStrokeBrush() {
        super();
    }

    public PressureStrokeBrush(float strokeWidth, int color) {
        super(strokeWidth, color);
    }

    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState state, int lockedState) {
        applyPaint();

        // The frame is the setBounds rectangle while drawing and the padded point bounds once the
        // stroke ends; head and tail coordinates are taken relative to its top-left corner.
        Frame frame = super.drawPath(c, drawingPath, state, lockedState);
        if (state.isFrameOnly() || null == c || drawingPath.getPoints().size() == 0) {
            return frame;
        }

        // With the stroke-lock bit set the tail length is zeroed, so the head runs to the last
        // point. The count is static, so this affects every instance until the next applyPaint
        // restores it.
        if ((byte) ((byte) lockedState & DrawingLayerLockedState.STROKE_LOCK.getValue()) == DrawingLayerLockedState.STROKE_LOCK.getValue()) {
            tailPointCount = 0;
        }

        // A new stroke gets a fresh tail list, midpoint and drawnIndex; the tail path is its own.
        if (lastPath != drawingPath) {
            tailPoints = new ArrayList<>();
            lastPoint = new DrawingPoint();
            drawnIndex = 0;
            strokePath = drawingPath.tailPath;
        }

        // The end pass redraws the whole head into clipPath, kept apart from the incrementally
        // built path.
        if (state.shouldEnd()) {
            drawStroke(c, frame, drawingPath, state, drawingPath.clipPath);
        } else {
            drawStroke(c, frame, drawingPath, state, drawingPath.path);
        }
        lastPath = drawingPath;

        return frame;
    }

    /**
     * Draws one call's worth of a stroke: a dot for a single point, otherwise the head segments up
     * to end followed by the tapered tail. Paint style and width changed here are not restored;
     * applyPaint resets them on the next drawPath.
     */
    public final void drawStroke(Canvas c, Frame frame, DrawingStroke drawingPath, BrushState brushState, Path path) {
        if (drawingPath.getPoints().size() == 1) {
            DrawingPoint dotPoint = drawingPath.getPoints().get(0);

            Path dotPath = new Path();
            dotPath.moveTo(dotPoint.pointX - frame.left, dotPoint.pointY - frame.top);
            getPaint().setStyle(Paint.Style.FILL);
            // A lone sample becomes a filled circle of diameter strokeWidth in frame-local
            // coordinates.
            dotPath.addCircle(dotPoint.pointX - frame.left, dotPoint.pointY - frame.top, this.strokeWidth / 2, Path.Direction.CW);
            c.drawPath(dotPath, getPaint());
        } else if (drawingPath.getPoints().size() > 1) {
            int size = drawingPath.getPoints().size();

            int end;
            // end is the last head index. With 6 head and 8 tail points, 4 points give 3 (all
            // head), 10 give 5 (head fixed at six points, the rest tail) and 20 give 11 (the last
            // eight are tail).
            if (drawingPath.getPoints().size() <= headPointCount) {
                end = drawingPath.getPoints().size() - 1;
            } else {
                if (drawingPath.getPoints().size() <= headPointCount + tailPointCount) {
                    end = headPointCount - 1;
                } else {
                    end = drawingPath.getPoints().size() - 1 - tailPointCount;
                }
            }

            if (!drawingPath.finished) {
                // At the end the head is rebuilt from point 1, because it goes into clipPath,
                // which the in-progress calls here did not write.
                if (brushState.shouldEnd()) {
                    drawnIndex = 0;
                }

                for (int i = drawnIndex + 1; i <= end; i++) {
                    DrawingPoint lastPoint = drawingPath.getPoints().get(i - 1);
                    DrawingPoint currentPoint = drawingPath.getPoints().get(i);

                    double distance = Math.sqrt(Math.pow(currentPoint.pointX - lastPoint.pointX, 2) + Math.pow(currentPoint.pointY - lastPoint.pointY, 2));

                    // The first segment starts at point 0 itself.
                    if (i == 1) {
                        this.lastPoint.pointX = lastPoint.pointX;
                        this.lastPoint.pointY = lastPoint.pointY;
                    }

                    path.moveTo(this.lastPoint.pointX - frame.left, this.lastPoint.pointY - frame.top);
                    // Samples under 2 units apart are joined straight. Otherwise the curve uses
                    // the previous sample as control and ends at the midpoint; for example,
                    // previous (0,0) and current (10,0) give control (0,0) and end (5,0).
                    if (distance < 2) {
                        this.lastPoint.pointX = currentPoint.pointX;
                        this.lastPoint.pointY = currentPoint.pointY;
                        path.lineTo(this.lastPoint.pointX - frame.left, this.lastPoint.pointY - frame.top);
                    } else {
                        this.lastPoint.pointX = (lastPoint.pointX + currentPoint.pointX) / 2;
                        this.lastPoint.pointY = (lastPoint.pointY + currentPoint.pointY) / 2;
                        path.quadTo(lastPoint.pointX - frame.left, lastPoint.pointY - frame.top, this.lastPoint.pointX - frame.left, this.lastPoint.pointY - frame.top);
                    }
                    // 锚点处理 - 最后一个点
                    if (brushState.shouldEnd() && (i == drawingPath.getPoints().size() - 1)) {
                        // Reached only when end is the last index, meaning the stroke fits in the
                        // head or the tail count is 0; this carries the curve from the midpoint
                        // onto the real last point.
                        float lastX = lastPoint.pointX;
                        float currentX = currentPoint.pointX;
                        float lastY = lastPoint.pointY;
                        float currentY = currentPoint.pointY;
                        path.quadTo((lastX + currentX) / 2 - frame.left, (lastY + currentY) / 2 - frame.top, currentX - frame.left, currentY - frame.top);
                    }
                }
            }

            // Recorded even when finished, so the tail check below compares against the current
            // head end.
            drawnIndex = end;
            // The whole accumulated path is drawn on each call, not just the new segments.
            c.drawPath(path, getPaint());


            // Points remain after the head, so there is a tail to draw.
            if (size > drawnIndex + 1) {
                // 第一段绘制完毕,如果线条结束,则将全部线条数据重新绘制
                if (drawingPath.finished) {
                    // A finished stroke redraws the tail polygons kept from the end call instead
                    // of rebuilding them.
                    getPaint().setStrokeWidth(1);
                    getPaint().setStyle(Paint.Style.FILL);
                    c.drawPath(strokePath, getPaint());
                } else {
                    int position = 0;
                    //线条第一阶段绘制完毕，但是线条未结束,开始进行尾部绘制
                    int listSize = drawingPath.getPoints().size();

                    if (tailPoints == null) {
                        logger.debug("initLists error");
                        return;

                    }
                    //每次ui更新的时候都对该集合进行一次重置，这里需要保证size大于2
                    tailPoints.clear();
                    // Two points before end lead into the tail, so position, the index of point
                    // end within tailPoints, is 2 whenever the loop runs.
                    tailPoints.add(drawingPath.getPoints().get(end - 2));
                    tailPoints.add(drawingPath.getPoints().get(end - 1));
                    for (int i = end; i < listSize; i++) {
                        tailPoints.add(drawingPath.getPoints().get(i));
                        if (i == end) {
                            position = tailPoints.size() - 1;
                        }
                    }
                    // The repeat adds a zero-length final segment, so both copies of the last
                    // point get ratio 1 and therefore endPressure.
                    if (brushState.shouldEnd()) {
                        tailPoints.add(drawingPath.getPoints().get(listSize - 1));
                    }

                    //第一个点无法绘制，则直接返回。
                    if (position <= 0) {
                        return;
                    }
                    //初始化整个 起始位置 至 终点
                    int size2 = tailPoints.size();

                    //数据预处理，计算每一段的距离
                    float left = frame.left;
                    float top = frame.top;
                    // pc[k] is the distance from tailPoints[position + k] to the next point; only
                    // segments from point end onward count toward the taper.
                    ArrayList<Double> pc = new ArrayList<>();
                    double totalWidth = 0;

                    for (int i = position + 1; i < size2; i++) {
                        PointF lastPoint = new PointF(tailPoints.get(i - 1).pointX, tailPoints.get(i - 1).pointY);
                        PointF currentPoint = new PointF(tailPoints.get(i).pointX, tailPoints.get(i).pointY);
                        double distance = Math.sqrt(Math.pow(lastPoint.x - currentPoint.x, 2) + Math.pow(lastPoint.y - currentPoint.y, 2));
                        pc.add(distance);
                        totalWidth += distance;
                    }

                    // 尾部压力按累计距离线性递减
                    ArrayList<Double> presures = new ArrayList<>();
                    // The lead-in points keep full pressure. presures ends up one entry shorter
                    // than tailPoints, because tailPoints[i] takes presures[i - 1].
                    for (int i = 0; i < position; i++) {
                        presures.add(startPressure);
                    }
                    double lastWidth = 0;
                    for (int i = 0; i < pc.size(); i++) {
                        lastWidth += pc.get(i);
                        // Pressure falls linearly with the distance walked from point end:
                        // segments 3, 3 and 4 give ratios 0.3, 0.6 and 1.0 and pressures 0.775,
                        // 0.55 and 0.25. When every segment has zero length, the ratio steps
                        // evenly by count instead.
                        double ratio = totalWidth > 0 ? lastWidth / totalWidth : (i + 1.0) / pc.size();
                        presures.add(1 - (startPressure - endPressure) * ratio);
                    }


                    for (int i = 0; i < size2; i++) {
                        List<PointF> curveToPolygon;
                        DrawingPoint first = tailPoints.get(i);
                        if (i == 0) {
                            // The pressure travels in the timestamp field, and tailPoints holds
                            // the stroke's own point objects, so their timestamps are overwritten.
                            first.timestamp = 1;
                            // A fresh handle per rebuild, since the tail is recomputed from
                            // scratch on each call.
                            bezierHandle = EoBezier.INSTANCE.initBezier();
                            curveToPolygon = EoBezier.INSTANCE.getPressedPointToPolygon(Double.parseDouble(String.valueOf(first.pointX)),
                                    Double.parseDouble(String.valueOf(first.pointY)),
                                    first.timestamp,
                                    strokeWidth,
                                    0,
                                    1 * 1,
                                    bezierHandle);
                        } else {
                            first.timestamp = presures.get(i - 1);
                            curveToPolygon = EoBezier.INSTANCE.getMoveCurveToPolygonStroke(Double.parseDouble(String.valueOf(first.pointX)),
                                    Double.parseDouble(String.valueOf(first.pointY)),
                                    first.timestamp,
                                    strokeWidth,
                                    0,
                                    1,
                                    bezierHandle);

                        }
                        logger.debug(" i = " + i + "   drawPosition = " + position + "   presure = " + first.timestamp + "   curveToPolygon.size = " + curveToPolygon.size());
                        // Lead-in points still pass through the handle, so it has seen them before
                        // the first drawn point, but their polygons are not drawn.
                        if (i < position) {
                            continue;
                        }
                        int size1 = curveToPolygon.size();
                        for (int j = 0; j < size1; j++) {
                            if (j == 0) {
                                // Polygons go into strokePath in frame-local coordinates, each as
                                // its own contour.
                                strokePath.moveTo(curveToPolygon.get(j).x - left, curveToPolygon.get(j).y - top);
                            } else {
                                strokePath.lineTo(curveToPolygon.get(j).x - left, curveToPolygon.get(j).y - top);
                            }
                        }
                    }

                    // Polygon outlines are filled at width 1 rather than stroked with strokeWidth.
                    getPaint().setStrokeWidth(1);
                    getPaint().setStyle(Paint.Style.FILL);

                    c.drawPath(strokePath, getPaint());
                    // At the end the tail stays in strokePath for later redraws and the stroke is
                    // marked finished. While drawing, strokePath is cleared, because the next call
                    // rebuilds the tail from the stroke's new last points.
                    if (brushState.shouldEnd()) {
                        drawingPath.finished = true;
                    } else {
                        strokePath.reset();
                    }
                }
            }

        }
    }

    /**
     * Head segments are stroked with round caps and joins; drawStroke switches to FILL for dots
     * and for the tail.
     */
    @Override
    public void applyPaint() {
        super.applyPaint();
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeCap(Paint.Cap.ROUND);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setStrokeMiter(0);

        // A scale above 2 shortens the tail to 6 points. Every call also restores the pressure
        // statics shared by all instances and undoes a tail count that the stroke lock zeroed.
        if (scale <= 2) {
            headPointCount = 6;
            tailPointCount = 8;
        } else {
            headPointCount = 6;
            tailPointCount = 6;
        }

        pressureScale = 0.25f;
        startPressure = 1;
        endPressure = 1 * pressureScale;
    }
}
