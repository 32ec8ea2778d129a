/*
 * Carries text settings and, for a stroke, reports only where the text is anchored. drawStroke
 * never draws on the canvas. It returns a zero-size frame at the stroke's last point, or an empty
 * frame when the stroke has no points.
 */
package app.drawing.brush.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import app.drawing.stroke.DrawingPoint;
import app.drawing.stroke.DrawingStroke;

import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.brush.Brush;

/**
 * 画笔: 文字
 */
public class TextBrush extends Brush{

    public float textSize;
    public int color;
    public int style;

    public float alpha;

    public int flags;

    /** 对齐方式，0 为左对齐 */
    public int align;

    /** 文字背景色 */
    public int backgroundColor;

    /** 未按课堂宽度缩放的字号 */
    public float scale;
    /**
     * 默认
     */
    public static TextBrush createDefault(Context context){
        // Text size comes from a dimension resource in pixels, with black colour and style 0.
        TextBrush brush = new TextBrush(context.getResources().getDimensionPixelSize(R.dimen.drawingViewTextBrushDefaultSize),
                Color.BLACK,
                0);
        return brush;
    }

    @Override
    public Frame drawStroke(Canvas canvas, DrawingStroke currentStroke, BrushState state, int screenScale) {
        if (currentStroke.getPoints().size() > 0) {
            DrawingPoint firstPoint = currentStroke.getPoints().get(0);
            DrawingPoint lastPoint = currentStroke.getPoints().get(currentStroke.getPoints().size() - 1);

            RectF rect = new RectF();
            // All four edges equal the last point, so the frame has no width or height: a last
            // point of (120, 45) gives left = right = 120 and top = bottom = 45.
            rect.left = lastPoint.pointX;
            rect.top = lastPoint.pointY;
            rect.right = lastPoint.pointX;
            rect.bottom = lastPoint.pointY;

            return new Frame(rect);
        } else {
            return Frame.EmptyFrame();
        }
    }
    public TextBrush() {}

    /**
     * Sets only size, colour and style. alpha, flags, align, backgroundColor and scale keep Java
     * defaults, so align is 0 (left) and alpha is 0.
     */
    public TextBrush(float textSize,int color, int style) {
        this.textSize = textSize;
        this.color = color;
        this.style = style;

    }

}
