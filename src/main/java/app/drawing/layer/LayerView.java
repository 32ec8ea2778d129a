/*
 * Shows one drawing layer as an Android view that sits inside a RelativeLayout and positions
 * itself from the bounds of its drawing steps. Steps come in through the append and refresh
 * methods, and each one is passed through updateLayoutWithStep, which copies the layer rectangle
 * into the layout params. onDraw renders only the first stored step with its brush on a canvas
 * scaled by scaleX and scaleY, and adds a dashed border while the layer is being handled. The two
 * resetLocation methods rescale the stored original geometry when the drawing area changes size,
 * and they compound the canvas scale through setCanvasXScale.
 */
package app.drawing.layer;

import app.blackboard.DrawingLayerRegistry;
import app.drawing.stroke.DrawingStroke;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.DrawingLayerLockedState;
import cn.galsalor.liveroom.drawingview.brush.Brush;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;
import cn.galsalor.liveroom.utils.AntiShake;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LayerView extends View implements DrawingLayerViewProtocol {
    public static final int borderStrokeWidth = ScreenUtil.dip2Px(1);
    public static final int borderShadowRadius = ScreenUtil.dip2Px(2);
    /**
     * Dash pattern of 4 dp drawn, then 4 dp skipped, with a phase of 1; it is shared by every
     * border.
     */
    public static DashPathEffect borderDashEffect = new DashPathEffect(new float[]{ ScreenUtil.dip2Px(4), ScreenUtil.dip2Px(4) }, 1);
    /**
     * Largest difference, in layer units, at which a brush frame and a layer rectangle still count
     * as the same size in appendWithDrawingStep.
     */
    public static float sizeTolerance = 0.5f;

    public Paint borderPaint;
    public RectF borderRect;
    public Path borderPath;
    public UUID layerHierarchy;
    public boolean handling;
    public boolean canHandle = true;
    /**
     * A single reused state object; each draw or frame fetch overwrites its bits from the step
     * before adding its own flag.
     */
    public Brush.BrushState brushState = new Brush.BrushState(0);

    /**
     * The original* values are in the coordinate space of a drawing area of size originalDrawWidth
     * by originalDrawHeight; resetLocation scales them by the ratio of the new area to that size.
     */
    public float recentlyTop;
    public float finalTop;
    public float originalLeft;
    public float originalTop;
    public float originalWidth;
    public float originalHeight;
    public int atPresentPage;
    public float originalDrawWidth;
    public float originalDrawHeight;
    public List<DrawingStep> drawnSteps;
    /**
     * Cumulative canvas scale factors, starting at 1 in initView and multiplied by every
     * setCanvasXScale call, never replaced.
     */
    public float scaleX;
    public float scaleY;

    public LayerView(Context context, UUID layerHierarchy) {
        super(context);
        initView();
        setBackground(null);
        setBackgroundColor(Color.parseColor("#00000000"));
        setLayerHierarchy(layerHierarchy);
    }

    public final void initView() {
        setFocusable(true);
        setFocusableInTouchMode(true);

        scaleX = 1;
        scaleY = 1;
    }

    @Override
    public void appendWithSteps(List<DrawingStep> steps) {
        // Steps are laid out in order, so the bounds of the last step in the list decide the final
        // position and size.
        getDrawnSteps().addAll(steps);
        for (DrawingStep step : steps) {
            updateLayoutWithStep(step);
        }
    }

    @Override
    public boolean canHandle() {
        return canHandle;
    }

    @Override
    public void clearDrawing() {
        getDrawnSteps().clear();
        invalidate();
    }

    @Override
    public int getAtPresentPage() {
        return atPresentPage;
    }

    @Override
    public List<DrawingStep> getDrawnSteps() {
        // Created lazily, so callers never receive null, even before any step is added.
        if (drawnSteps == null) {
            drawnSteps = new ArrayList<>();
        }
        return drawnSteps;
    }

    @Override
    public float getFinalTop() {
        return finalTop;
    }

    @Override
    public UUID getLayerHierarchy() {
        return layerHierarchy;
    }

    @Override
    public float getOriginalDrawHeight() {
        return originalDrawHeight;
    }

    @Override
    public float getOriginalDrawWidth() {
        return originalDrawWidth;
    }

    @Override
    public float getOriginalHeight() {
        return originalHeight;
    }

    @Override
    public float getOriginalLeft() {
        return originalLeft;
    }

    @Override
    public float getOriginalTop() {
        return originalTop;
    }

    @Override
    public float getOriginalWidth() {
        return originalWidth;
    }

    @Override
    public float getRecentlyTop() {
        return recentlyTop;
    }

    @Override
    public boolean isHandling() {
        // A view that cannot be handled always reports false here, even if handling was set
        // earlier.
        return canHandle() && handling;
    }

    @Override
    public void refreshWithDrawnSteps() {
        for (DrawingStep step : getDrawnSteps()) {
            updateLayoutWithStep(step);
        }
    }

    @Override
    public void refreshWithDrawnSteps(DrawingStep drawnStep) {
        getDrawnSteps().clear();
        getDrawnSteps().add(drawnStep);
        updateLayoutWithStep(drawnStep);
    }

    @Override
    public void refreshWithDrawnSteps(List<DrawingStep> drawnSteps) {
        // Clearing first makes this a replacement, not an append; an empty list just leaves the
        // view's steps empty.
        getDrawnSteps().clear();
        appendWithSteps(drawnSteps);
    }

    @Override
    public void resetLocation(float drawingAreaWidth, float drawingAreaHeight) {
        float xWidthScale = 1f;
        float yHeightScale = 1f;
        // A zero on either side keeps the scale at 1, which avoids dividing by zero.
        if (drawingAreaWidth != 0 && originalDrawWidth != 0) {
            xWidthScale = drawingAreaWidth / originalDrawWidth;
        }
        if (drawingAreaHeight != 0 && originalDrawHeight != 0) {
            yHeightScale = drawingAreaHeight / originalDrawHeight;
        }
        // The cast assumes the parent is a RelativeLayout and the params are already set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) (originalLeft * xWidthScale);
        layoutParams.topMargin = (int) (originalTop * yHeightScale);
        layoutParams.width = (int) (originalWidth * xWidthScale);
        layoutParams.height = (int) (originalHeight * yHeightScale);
        setLayoutParams(layoutParams);
        setCanvasXScale(xWidthScale, yHeightScale);
        // Example: originalDrawWidth 1000 and area width 500 give a scale of 0.5, so originalLeft
        // 200 becomes a margin of 100. The stored values are then scaled too, so a second call
        // with the same area computes a scale of 1 and changes nothing.
        originalDrawHeight *= yHeightScale;
        originalDrawWidth *= xWidthScale;
        originalLeft *= xWidthScale;
        originalTop *= yHeightScale;
        originalWidth *= xWidthScale;
        originalHeight *= yHeightScale;
    }

    @Override
    public void resetLocation(float widthScale, int newHeight, int newWidth) {
        float xWidthScale = 1f;
        // widthScale only acts as a zero guard here; the actual ratio comes from newWidth.
        if (widthScale != 0 && originalDrawWidth != 0) {
            xWidthScale = newWidth / originalDrawWidth;
        }
        float leftScale = originalDrawWidth != 0 ? newWidth / originalDrawWidth : 1f;
        // Position uses separate x and y ratios, but size below uses the width ratio for both
        // dimensions, which keeps the layer's aspect ratio. Example: draw size 1000x600 resized to
        // 500x400 gives 0.5 for size and left, and 0.667 for top, so originalTop 300 becomes 200
        // while a height of 100 becomes 50.
        float topScale = originalDrawHeight != 0 ? newHeight / originalDrawHeight : 1f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = (int) (originalLeft * leftScale);
        layoutParams.topMargin = (int) (originalTop * topScale);
        layoutParams.width = (int) (originalWidth * xWidthScale);
        layoutParams.height = (int) (originalHeight * xWidthScale);
        setLayoutParams(layoutParams);
        originalLeft = originalLeft * leftScale;
        originalTop = originalTop * topScale;
        // Unlike the other resetLocation, the new area size is stored directly instead of being
        // multiplied.
        originalDrawHeight = newHeight;
        originalDrawWidth = newWidth;
        originalWidth *= xWidthScale;
        originalHeight *= xWidthScale;
        setCanvasXScale(xWidthScale, xWidthScale);
    }

    @Override
    public void setAtPresentPage(int atPresentPage) {
        this.atPresentPage = atPresentPage;
    }

    @Override
    public void setCanHandle(boolean canHandle) {
        this.canHandle = canHandle;
    }

    @Override
    public void setCanvasXScale(float xScale, float yScale) {
        // Multiplies rather than assigns, so each resize compounds with earlier ones.
        // postInvalidate allows this to be called from a non-UI thread.
        scaleX *= xScale;
        scaleY *= yScale;
        postInvalidate();
    }

    @Override
    public void setFinalTop(float top) {
        finalTop = top;
    }

    @Override
    public void setHandling(boolean handling) {
        // The request is ignored while handling is disabled, and an unchanged value skips the
        // redraw.
        if (!canHandle()) {
            return;
        }
        if (this.handling == handling) {
            return;
        }
        this.handling = handling;
        postInvalidate();
    }

    @Override
    public void setLayerHierarchy(UUID layerHierarchy) {
        this.layerHierarchy = layerHierarchy;
    }

    @Override
    public void setOriginalDrawHeight(float originalDrawHeight) {
        this.originalDrawHeight = originalDrawHeight;
    }

    @Override
    public void setOriginalDrawWidth(float originalDrawWidth) {
        this.originalDrawWidth = originalDrawWidth;
    }

    @Override
    public void setOriginalHeight(float originalHeight) {
        this.originalHeight = originalHeight;
    }

    @Override
    public void setOriginalLeft(float originalLeft) {
        this.originalLeft = originalLeft;
    }

    @Override
    public void setOriginalTop(float originalTop) {
        this.originalTop = originalTop;
    }

    @Override
    public void setOriginalWidth(float originalWidth) {
        this.originalWidth = originalWidth;
    }

    @Override
    public void setRecentlyTop(float top) {
        this.recentlyTop = top;
    }

    @Override
    public Brush.Frame appendWithDrawingStep(DrawingStep step) {
        // Only layer creation and transform steps are accepted; any other type returns null and
        // changes nothing.
        if (step.stepType != DrawingStep.StepType.CreateLayer && step.stepType != DrawingStep.StepType.Transform) {
            return null;
        }
        Brush.Frame frame = null;
        if (step.stepType == DrawingStep.StepType.CreateLayer) {
            // When the step is new, a last entry with the same step number is replaced instead of
            // being kept, so repeated updates of one step do not pile up in the list.
            if (!getDrawnSteps().contains(step)) {
                if (getDrawnSteps().size() > 0) {
                    if (getDrawnSteps().get(getDrawnSteps().size() - 1).step == step.step) {
                        getDrawnSteps().remove(getDrawnSteps().size() - 1);
                    }
                }
                getDrawnSteps().add(step);
            }
            brushState.state = step.drawingState.state;
            Brush brush = step.brush;
            DrawingStroke stroke = step.getDrawingPath();
            // The FetchFrame flag together with a null canvas asks the brush for the stroke's
            // frame without painting anything.
            brushState.state |= Brush.DrawingPointerState.FetchFrame.state();
            frame = brush.drawPath(null, stroke, brushState, getLocked());

            float width = step.drawingLayer.getWidth();
            float height = step.drawingLayer.getHeight();

            boolean isEqualWidth = (width <= frame.width() + sizeTolerance && width >= frame.width() - sizeTolerance);
            boolean isEqualHeight = (height <= frame.height() + sizeTolerance && height >= frame.height() - sizeTolerance);
            boolean isEqualSize = isEqualWidth && isEqualHeight;

            // When the frame's origin differs from the layer's, the layer keeps its own position
            // unless the size also differs. Example: a 100x50 layer at (10,10) and a 100.3x50
            // frame at (40,10) count as equal size within 0.5, so the layer bounds stay as they
            // are.
            if (frame.left != step.drawingLayer.left || frame.top != step.drawingLayer.top) {
                if (!isEqualSize) {
                    step.drawingLayer.setBounds(frame.toRectF());
                }
            } else {
                step.drawingLayer.setBounds(frame.toRectF());
            }

        }
        // Transform steps reach this point with a null frame and only update the layout.
        updateLayoutWithStep(step);
        if (step.drawingState.isFinished()) {
            // A finished step turns handling back on for this layer.
            setCanHandle(true);
            // drop the finished step's handling layer from the shared layer map
            Iterator<? extends Map.Entry<?, ?>> iterator = DrawingLayerRegistry.layers.entrySet().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getValue() == step.handlingLayer) {
                    iterator.remove();
                }
            }
        }
        return frame;
    }

    public final void updateLayoutWithStep(DrawingStep step) {
        // A layer without bounds cannot be placed, so the layout is left untouched.
        if (step.drawingLayer.getBounds() == null) {
            return;
        }
        float oX = step.drawingLayer.originX;
        float oY = step.drawingLayer.originY;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // A finished step with a nonzero origin is moved so its top-left is at the origin and its
        // size is kept. Example: bounds (10,20)-(110,70) with origin (40,60) become
        // (40,60)-(140,110).
        if (step.drawingState.isFinished() && !(oX == 0 && oY == 0)) {
            float width = step.drawingLayer.getWidth();
            float height = step.drawingLayer.getHeight();
            step.drawingLayer.left = oX;
            step.drawingLayer.top = oY;
            step.drawingLayer.right = oX + width;
            step.drawingLayer.bottom = oY + height;
        }
        layoutParams.height = (int) Math.floor(step.drawingLayer.getHeight());
        layoutParams.width = (int) Math.floor(step.drawingLayer.getWidth());
        layoutParams.leftMargin = (int) Math.floor(step.drawingLayer.left);
        layoutParams.topMargin = (int) Math.floor(step.drawingLayer.top);
        // Very large negative right and bottom margins stop RelativeLayout from shrinking the view
        // when it extends past the parent's right or bottom edge.
        layoutParams.rightMargin = -Integer.MAX_VALUE;
        layoutParams.bottomMargin = -Integer.MAX_VALUE;
        setLayoutParams(layoutParams);
        // A rotation of -1 leaves the view's current rotation as it is.
        if (step.drawingLayer.rotation != -1.0) {
            setRotation((float) step.drawingLayer.rotation);
        }
        // The key is the class name, so every LayerView shares one 20 ms check. A finished step
        // always invalidates, since no later update may follow it.
        if (step.drawingState.isFinished() || !AntiShake.Companion.check(LayerView.class.getSimpleName(), 20L)) {
            postInvalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawnSteps().size() > 0) {
            // Only the first step is painted, and if it is not a layer creation step nothing is
            // drawn at all.
            DrawingStep step = getDrawnSteps().get(0);
            if (step.stepType != DrawingStep.StepType.CreateLayer) {
                return;
            }
            // The stroke is stored in unscaled coordinates, so scaling the canvas fits it to the
            // view's resized layout.
            canvas.scale(scaleX, scaleY);
            brushState.state = step.drawingState.state;
            Brush brush = step.brush;
            DrawingStroke stroke = step.getDrawingPath();
            brushState.state |= Brush.DrawingPointerState.CalibrateToOrigin.state();
            brush.drawPath(canvas, stroke, brushState, getLocked());
            if (isHandling()) {
                // Dividing the view's edges by the scale gives a rectangle that matches the view's
                // full size once the canvas scale is applied. It is moved to (0,0) because the
                // canvas uses view-local coordinates.
                getBorderRect().set(getLeft() / scaleX, getTop() / scaleY, getRight() / scaleX, getBottom() / scaleY);
                getBorderRect().offsetTo(0, 0);
                getBorderPath().reset();
                getBorderPath().addRect(getBorderRect(), Path.Direction.CW);
                int[] colorArr = getContext().getResources().getIntArray(
                        R.array.DrawingLayerBorder
                );
                // The border is drawn only when the resource array holds exactly two colors. It is
                // red when the layer is fully locked, otherwise the first color.
                if (colorArr.length == 2) {
                    if (DrawingLayerLockedState.Companion.isAllLocked(step.drawingLayer.lockStatus)) {
                        getBorderPaint().setColor(Color.RED);
                    } else {
                        getBorderPaint().setColor(colorArr[0]);
                    }
                    getBorderPaint().setPathEffect(borderDashEffect);
                    canvas.drawPath(getBorderPath(), getBorderPaint());
                }
            }
        }
    }

    @Override
    public int getLocked() {
        // The lock status comes from the first step's layer; with no steps the result is the
        // INVALID value.
        if (!getDrawnSteps().isEmpty() && getDrawnSteps().get(0) != null) {
            return getDrawnSteps().get(0).drawingLayer.lockStatus;
        }
        return DrawingLayerLockedState.INVALID.getValue();
    }

    @Override
    public double getDrawingLayerRotation() {
        if (!getDrawnSteps().isEmpty() && getDrawnSteps().get(0) != null) {
            return getDrawnSteps().get(0).drawingLayer.rotation;
        }
        // With no steps, the rotation is reported as 0 rather than -1.
        return 0;
    }

    public Paint getBorderPaint() {
        // Built once on first use and then reused, so onDraw does not allocate a paint on every
        // frame. It gives a 1 dp anti-aliased outline with a dark gray shadow.
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);
            borderPaint.setDither(true);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderStrokeWidth);
            borderPaint.setShadowLayer(borderShadowRadius, 0, 0, Color.DKGRAY);
        }
        return borderPaint;
    }

    public Path getBorderPath() {
        if (borderPath == null) {
            borderPath = new Path();
        }
        return borderPath;
    }

    public RectF getBorderRect() {
        if (borderRect == null) {
            borderRect = new RectF();
        }
        return borderRect;
    }
}
