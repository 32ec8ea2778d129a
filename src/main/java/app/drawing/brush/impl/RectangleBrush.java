/*
 * Draws a rectangle spanned by a stroke's first and last points and returns the frame it covers.
 * drawStroke turns the two points into a box and gets the frame from frameFromRect. It draws only
 * when the state asks for more than the frame and a canvas is given, and the optional handle lines
 * use the paint built by initPaint. Strokes with fewer than two points give an empty frame.
 */
package app.drawing.brush.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush;

/**
 * 画笔: 矩形
 */
public class RectangleBrush extends ShapeBrush {

    /**
     * Paint built by initPaint and used for the handle lines; the rectangle outline itself is
     * drawn with getPaint().
     */
    public Paint paint;

    public boolean drawHandles;
    public boolean skipPaintInit;

    /**
     * 默认
     */
    public static RectangleBrush createDefault(Context context){
        // Size comes from a dimension resource in pixels; the colour is black and the fill solid.
        RectangleBrush brush = new RectangleBrush(context.getResources().getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize),
                Color.BLACK,
                ShapeBrush.FillType.Solid);
        return brush;
    }

    @Override
    public Frame drawStroke(Canvas canvas, DrawingStroke currentStroke, BrushState state, int screenScale) {
        applyPaint();


        // A single point has no opposite corner, so only strokes with at least two points produce
        // a box.
        if (currentStroke.getPoints().size() > 1) {
            DrawingPoint firstPoint = currentStroke.getPoints().get(0);
            DrawingPoint lastPoint = currentStroke.getPoints().get(currentStroke.getPoints().size() - 1);


            RectF rect = new RectF();
            // Min and max order the corners whatever the drag direction: first (10,40) and last
            // (30,5) give left 10, top 5, right 30, bottom 40. Points between the first and last
            // are ignored.
            rect.left = Math.min(firstPoint.pointX, lastPoint.pointX);
            rect.top = Math.min(firstPoint.pointY, lastPoint.pointY);
            rect.right = Math.max(firstPoint.pointX, lastPoint.pointX);
            rect.bottom = Math.max(firstPoint.pointY, lastPoint.pointY);



            Frame frame = frameFromRect(rect);
            // In frame-only mode, or when no canvas is passed, only the frame is computed and
            // returned.
            if (!state.isFrameOnly() && canvas != null) {

                Path path = new Path();
                path.addRect(rect, Path.Direction.CW);
                if (state.isRelativeToFrame()) {
                    // Shifts the path into frame-local coordinates, so the frame's top-left corner
                    // becomes the origin.
                    path.offset(-frame.left, -frame.top);
                }
                canvas.drawPath(path, this.getPaint());

                if (drawHandles) {
                    // Handle lines start at the rectangle's top-left corner, or at (0,0) when the
                    // state is relative to the frame, and use the rectangle's width and height.
                    // The right and bottom lines sit 3 px outside.
                    int handleSave = canvas.save();
                    if (!state.isRelativeToFrame()) {
                        canvas.translate(rect.left, rect.top);
                    }
                    canvas.drawLine( 0, 0,rect.right - rect.left,0,paint);

                    canvas.drawLine( 0, 0,0,rect.bottom - rect.top,paint);

                    canvas.drawLine( rect.right - rect.left + 3, 0,rect.right - rect.left + 3,rect.bottom - rect.top,paint);

                    canvas.drawLine( 0, rect.bottom - rect.top + 3,rect.right - rect.left ,rect.bottom - rect.top + 3,paint);
                    // Undoes the translation made above, so later drawing on this canvas is not
                    // shifted.
                    canvas.restoreToCount(handleSave);

                }
            }

            return frame;

        } else {
            return Frame.EmptyFrame();
        }
    }

    public RectangleBrush() {

    }

    public RectangleBrush(float size, int color, ShapeBrush.FillType fillType){
        // Delegates with erasable set to false.
        this(size,color,fillType,false);
    }

    public RectangleBrush(float size, int color, ShapeBrush.FillType fillType, boolean erasable) {
        super(size, color, fillType, erasable);
        if (!skipPaintInit) {
            initPaint();
        }
    }

    /**
     * Sets a fixed black colour, fill-and-stroke style and width 5, whatever colour and size were
     * passed to the constructor.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth((float) 5);

    }
}
