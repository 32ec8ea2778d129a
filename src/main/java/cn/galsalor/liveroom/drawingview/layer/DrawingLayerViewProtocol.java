/*
 * Declares what the drawing board needs from each layer view. Steps are fed in one at a time or as
 * a list, and the layer can be redrawn from its kept steps or from given ones. A layer also has a
 * UUID identity, selection flags (canHandle, handling), a page, a rotation and a lock value.
 * Canvas scaling and two ways of relocating are included, along with stored original, recent and
 * final geometry used when the board is resized or scrolled.
 */
package cn.galsalor.liveroom.drawingview.layer;

import java.util.List;
import java.util.UUID;

import cn.galsalor.liveroom.drawingview.brush.Brush;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;

/**
 * 画板上一个图层视图（笔迹、形状、文字、图片）：保存画到它上面的步骤、原始位置与大小，
 * 以及是否可被选中编辑。
 */
public interface DrawingLayerViewProtocol {

    /**
     * Returns the Brush.Frame the step covers. In DrawingLayerTextView, the same call also resizes
     * the layer to fit its text.
     */
    Brush.Frame appendWithDrawingStep(DrawingStep step);

    void appendWithSteps(List<DrawingStep> steps);

    void refreshWithDrawnSteps();

    void refreshWithDrawnSteps(DrawingStep drawnStep);

    void refreshWithDrawnSteps(List<DrawingStep> drawnSteps);

    List<DrawingStep> getDrawnSteps();

    void clearDrawing();

    UUID getLayerHierarchy();

    void setLayerHierarchy(UUID layerHierarchy);

    boolean canHandle();

    void setCanHandle(boolean canHandle);

    boolean isHandling();

    void setHandling(boolean handling);

    int getAtPresentPage();

    void setAtPresentPage(int page);

    double getDrawingLayerRotation();

    int getLocked();

    /**
     * Takes separate x and y scale factors, so the canvas can be stretched unevenly.
     */
    void setCanvasXScale(float xScale, float yScale);

    void resetLocation(float x, float y);

    /**
     * Unlike the point overload above, this one relocates from a width scale and a new height and
     * width.
     */
    void resetLocation(float widthScale, int newHeight, int newWidth);

    float getOriginalLeft();

    void setOriginalLeft(float originalLeft);

    float getOriginalTop();

    void setOriginalTop(float originalTop);

    float getOriginalWidth();

    void setOriginalWidth(float originalWidth);

    float getOriginalHeight();

    void setOriginalHeight(float originalHeight);

    float getOriginalDrawWidth();

    void setOriginalDrawWidth(float originalDrawWidth);

    float getOriginalDrawHeight();

    void setOriginalDrawHeight(float originalDrawHeight);

    float getRecentlyTop();

    void setRecentlyTop(float top);

    float getFinalTop();

    void setFinalTop(float top);
}
