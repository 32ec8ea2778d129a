/*
 * Callback interface that receives the layer view whose element has just been finished, moved or
 * scaled.
 */
package cn.galsalor.liveroom.drawingview.interfaces;

import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;

/**
 * 一个图层元素画完（或移动、缩放完）时回调。
 */
public interface IDrawingElementFinishListener {
    void onDrawElementFinish(DrawingLayerViewProtocol layerView);
}
