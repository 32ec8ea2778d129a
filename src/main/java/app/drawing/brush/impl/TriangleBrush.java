/*
 * Draws a closed triangle through exactly three stroke points and returns the frame it occupies.
 * The frame starts as the points' bounding box. It is either padded here for the stroke width or,
 * when useBaseFrame is set, taken from ShapeBrush.drawStroke. Drawing happens only outside
 * frame-only mode and with a canvas, optionally shifted into frame-local coordinates. Any other
 * point count yields an empty frame.
 */
package app.drawing.brush.impl;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush;

/**
 * 画笔: 三角形
 */
public class TriangleBrush extends ShapeBrush {

    @Override
    public Frame drawStroke(Canvas canvas, DrawingStroke currentStroke, BrushState state, int screenScale) {
        applyPaint();

        // Only a complete three-point stroke is drawn; two or four points give an empty frame.
        if (currentStroke.getPoints().size() == 3) {
            DrawingPoint firstPoint = currentStroke.getPoints().get(0);
            DrawingPoint centerPoint = currentStroke.getPoints().get(1);
            DrawingPoint endPoint = currentStroke.getPoints().get(2);


            RectF rect = new RectF();
            // Bounding box of all three vertices: (0,0), (10,20) and (20,0) give left 0, top 0,
            // right 20, bottom 20.
            rect.left = Math.min(Math.min(firstPoint.pointX, centerPoint.pointX), endPoint.pointX);
            rect.top = Math.min(Math.min(firstPoint.pointY, centerPoint.pointY), endPoint.pointY);
            rect.right = Math.max(Math.max(firstPoint.pointX, centerPoint.pointX), endPoint.pointX);
            rect.bottom = Math.max(Math.max(firstPoint.pointY, centerPoint.pointY), endPoint.pointY);

            Frame frame;
            // Pads the box by an amount that depends on the box's shape. A square box gives beta
            // 0, so each side grows by size/2·√2 ≈ 0.71·size. A flat box (h = 0) gives beta π/4,
            // so each side grows by size/2. If all three points coincide, the box is padded like a
            // square box.
            if (!useBaseFrame) {

                frame = new Frame(rect);
                double w = rect.right - rect.left;
                double h = rect.bottom - rect.top;
                double diagonal = Math.sqrt(w * w + h * h);
                // originBeta is the diagonal's angle above the horizontal and originBeta2 its
                // angle from the vertical; the diagonal == 0 guard avoids 0/0 when all points
                // coincide. For a 30 by 40 box the diagonal is 50 and the angles are asin(0.8) ≈
                // 0.93 and asin(0.6) ≈ 0.64. Both lie about 0.14 from π/4, so each pad is
                // cos(0.14)·strokeWidth/2·√2 ≈ 0.70·strokeWidth.
                double originBeta = diagonal == 0 ? Math.PI / 4 : Math.asin(h / diagonal);
                double originBeta2 = diagonal == 0 ? Math.PI / 4 : Math.asin(w / diagonal);
                double beta = Math.abs(originBeta - Math.PI / 4);
                double beta2 = Math.abs(originBeta2 - Math.PI / 4);
                double radiusWidth = Math.cos(beta) * (strokeWidth / 2);
                double radiusHeight = Math.cos(beta2) * (strokeWidth / 2);
                frame.left -= radiusWidth * Math.sqrt(2);
                frame.top -= radiusHeight * Math.sqrt(2);
                frame.right += radiusWidth * Math.sqrt(2);
                frame.bottom += radiusHeight * Math.sqrt(2);
            } else {
                frame = super.drawStroke(canvas, currentStroke, state, screenScale);
            }


            if (!state.isFrameOnly() && canvas != null) {

                Path path = new Path();
                path.moveTo(firstPoint.pointX, firstPoint.pointY);
                path.lineTo(centerPoint.pointX, centerPoint.pointY);
                path.lineTo(endPoint.pointX, endPoint.pointY);
                // close() adds the edge from the third point back to the first.
                path.close();

                // Logs each vertex on every draw.
                Log.i("shapeTrace1",firstPoint.toString());
                Log.i("shapeTrace2",centerPoint.toString());
                Log.i("shapeTrace3",endPoint.toString());
                if (state.isRelativeToFrame()) {
                    // The offset uses the padded frame's corner, so in relative mode the triangle
                    // sits inside the padding rather than touching the origin.
                    path.offset(-frame.left, -frame.top);
                }
                canvas.drawPath(path, this.getPaint());
            }

            return frame;

        } else {
            return Frame.EmptyFrame();
        }
    }

    public TriangleBrush() {

    }

    public TriangleBrush(float size, int color, ShapeBrush.FillType fillType, boolean erasable) {
        // Forwards all settings to ShapeBrush; unlike RectangleBrush, no separate paint is built
        // here.
        super(size, color, fillType, erasable);
    }
}
