/*
 * Callback interface that receives the UUID of the image layer that finished loading.
 */
package cn.galsalor.liveroom.drawingview.interfaces;

import java.util.UUID;

/**
 * 图片图层加载完成时回调。
 */
public interface IDrawingPhotoFinishListener {
    void onDrawingPhotoFinish(UUID id);
}
