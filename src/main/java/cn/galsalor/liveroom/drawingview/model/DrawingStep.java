/*
 * Describes one recorded drawing operation: its step number, operation type, brush and brush
 * state, the stroke path, the layer it affects and a view handle. Both constructors go through
 * ensureLayer, so a new step always has a drawingLayer. The stroke path is created lazily by
 * getDrawingPath. The setters return this, so the type and completion flag can be chained after
 * construction.
 */
package cn.galsalor.liveroom.drawingview.model;

import app.drawing.stroke.DrawingStroke;

import cn.galsalor.liveroom.drawingview.brush.Brush;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;

import java.util.UUID;

/**
 * 绘制单步
 */

public class DrawingStep implements Cloneable {
    /**
     * 绘制步骤
     */
    public int step;

    public enum StepType {
        Clear,
        CreateLayer,
        Transform,
        TextChange,
        DeleteLayer,
        Translate
    }

    /**
     * 操作类型
     */
    public StepType stepType;

    /**
     * 画笔信息
     */
    public Brush.BrushState drawingState;

    /**
     * 是否绘制完成
     */
    public boolean stepOver = false;

    public boolean canceled = false;

    /**
     * 画笔
     */
    public Brush brush;

    /**
     * 图层信息
     */
    public DrawingLayer drawingLayer;

    /**
     * 绘制轨迹
     */
    public DrawingStroke drawingPath;

    public DrawingLayerViewProtocol handlingLayer;

    /** 确保有值 */
    public final DrawingLayer ensureLayer(UUID uuid, DrawingLayer.LayerType layerType, int lockStatus, double rotation, double scale) {
        if (this.drawingLayer == null) {
            DrawingLayer tempLayer = new DrawingLayer(uuid, null);
            this.drawingLayer = tempLayer;
            tempLayer.layerType = layerType;
            tempLayer.lockStatus = lockStatus;
            tempLayer.rotation = rotation;
            tempLayer.scale = scale;
        }
        return drawingLayer;
    }

    public boolean isClear(){
        return stepType == StepType.Clear;
    }

    /**
     * Uses lock 0, rotation 0 and scale 1, the same values DrawingLayer.reset() applies.
     */
    public DrawingStep(int step, UUID uuid, DrawingLayer.LayerType layerType) {
        this.step = step;
        ensureLayer(uuid, layerType, 0, 0, 1);
    }

    public DrawingStep(int step, UUID uuid, DrawingLayer.LayerType layerType, int lockStatus, double rotation, double scale) {
        this.step = step;
        ensureLayer(uuid, layerType, lockStatus, rotation, scale);
    }

    /**
     * Code that reads drawingPath directly may see null; this getter creates an empty stroke on
     * first use.
     */
    public DrawingStroke getDrawingPath() {
        if (drawingPath == null) {
            drawingPath = new DrawingStroke();
        }
        return drawingPath;
    }

    public DrawingStep setStepType(StepType stepType) {
        this.stepType = stepType;
        return this;
    }

    public DrawingStep setStepOver(boolean stepOver) {
        this.stepOver = stepOver;
        return this;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same brush, layer, path and
     * handlingLayer objects with the original.
     */
    @Override
    public Object clone() {
        Object object = null;
        try {
            object = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            object = new Brush.BrushState();
        }
        return object;
    }

    @Override
    public String toString() {
        return "DrawingStep{" +
                "step=" + step +
                ", stepType=" + stepType +
                ", drawingState=" + drawingState +
                ", stepOver=" + stepOver +
                ", canceled=" + canceled +
                ", brush=" + brush +
                ", drawingLayer=" + drawingLayer +
                ", drawingPath=" + drawingPath +
                ", handlingLayer=" + handlingLayer +
                '}';
    }
}
