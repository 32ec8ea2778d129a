/*
 * Base for line, rectangle, circle, ellipse and triangle brushes on top of BaseBrush. It adds a
 * fill mode that becomes the Paint style, plus two flags for subclasses. drawPath is routed to
 * this class's own drawStroke, so a subclass's drawStroke override is what runs. The default
 * drawStroke passes the work to BaseBrush's drawPath.
 */
package cn.galsalor.liveroom.drawingview.brush.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.drawing.brush.impl.BaseBrush;
import app.drawing.stroke.DrawingStroke;

/**
 * 形状画笔（直线、矩形、圆、椭圆、三角形）：空心描边或实心填充。
 */
public abstract class ShapeBrush extends BaseBrush {

    public enum FillType {
        /** 空心，只描边 */
        Hollow,
        /** 实心填充 */
        Solid
    }

    public FillType fillType = FillType.Hollow;
    /** 直线、圆、椭圆：是否画双边；矩形、三角形：是否为擦除用的形状 */
    public boolean doubleBorder;
    /** 区域按所有点与线宽计算（BaseBrush），否则只按形状的端点/顶点计算 */
    public boolean useBaseFrame;

    public ShapeBrush() {
        super();
    }

    public ShapeBrush(float strokeWidth, int color, FillType fillType, boolean doubleBorder) {
        super(strokeWidth, color);
        this.fillType = fillType;
        this.doubleBorder = doubleBorder;
    }

    /**
     * 是否是封闭图形。
     */
    public boolean isClosedShape() {
        // The default is false, so subclasses for closed shapes must override it.
        return false;
    }

    @Override
    public Frame drawPath(Canvas c, DrawingStroke drawingPath, BrushState brushState, int lockedState) {
        return drawStroke(c, drawingPath, brushState, lockedState);
    }

    /**
     * 默认按所有点计算区域（含线宽）。
     */
    @Override
    public Frame drawStroke(Canvas canvas, DrawingStroke currentStroke, BrushState state, int screenScale) {
        // Calls BaseBrush's drawPath directly rather than this class's, so this default does not
        // loop back through the drawPath above.
        return super.drawPath(canvas, currentStroke, state, screenScale);
    }

    @Override
    public void applyPaint() {
        super.applyPaint();
        // The style is set after super.applyPaint(), so it wins over any style the base setup
        // leaves on the paint. Solid maps to FILL and Hollow to STROKE.
        getPaint().setStyle(fillType == FillType.Solid ? Paint.Style.FILL : Paint.Style.STROKE);
    }
}
