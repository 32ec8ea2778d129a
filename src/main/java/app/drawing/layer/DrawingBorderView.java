/*
 * Shows the selection border of one drawing layer as a dashed outline with square corner handles.
 * Incoming steps replace the stored list. applyStep copies the layer's floored bounds into the
 * original fields and into the view's RelativeLayout parameters and rotation, so the view covers
 * the layer. onDraw looks only at the first stored step and draws only while handling is both
 * enabled and switched on; the layer's lock status picks a red border and hides the handles. Many
 * protocol members here do nothing or return 0.
 */
package app.drawing.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.drawing.stroke.DrawingImageBounds;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.DrawingLayerLockedState;
import cn.galsalor.liveroom.drawingview.brush.Brush;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerContainer;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * View: 绘制元素的 边框. 用于展示是否为素材元素
 */
public class DrawingBorderView extends AppCompatImageView implements DrawingLayerViewProtocol {

    /**
     * Border width, shadow radius and dash pattern are pixel values computed once in the static
     * block below.
     */
    public static final int borderStrokeWidth;
    public static final int shadowRadius;
    public static DashPathEffect dashEffect;

    /**
     * Created lazily by getDrawnSteps; every replacing call clears it before adding steps.
     */
    public List<DrawingStep> drawnSteps;
    public UUID layerId;
    /**
     * Selection flag. It only counts while handleEnabled is true (see isHandling), and setHandling
     * ignores changes while handling is disabled.
     */
    public boolean handling;
    public boolean handleEnabled = true;
    public DrawingImageBounds drawingImage;
    /**
     * Loaded from a resource array. The border is drawn only when the array holds exactly two
     * colours, and only the first colour is used.
     */
    public int[] borderColors;
    public Paint borderPaint;
    public RectF borderRect;
    public Path borderPath;
    public Paint handlePaint;
    /**
     * Layer bounds as set by applyStep or setDrawingImage; getDrawingImage builds its bounds from
     * these.
     */
    public float originalWidth;
    public float originalHeight;
    public float originalLeft;
    public float originalTop;
    public float cachedTop;

    @Override
    public double getDrawingLayerRotation() {
        // Rotation of the first stored step's layer, or 0 when the list is empty or starts with
        // null.
        if (!getDrawnSteps().isEmpty() && getDrawnSteps().get(0) != null) {
            return getDrawnSteps().get(0).drawingLayer.rotation;
        }
        return 0;
    }

    @Override
    public int getLocked() {
        // Same lookup as the rotation: the first step's lock status, or the INVALID value
        // otherwise.
        if (!getDrawnSteps().isEmpty() && getDrawnSteps().get(0) != null) {
            return getDrawnSteps().get(0).drawingLayer.lockStatus;
        }
        return DrawingLayerLockedState.INVALID.getValue();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getDrawnSteps().size() > 0) {
            DrawingStep step = getDrawnSteps().get(0);
            if (step != null) {
                if (this.isHandling() ) {

                    // Uses the view's own extent moved to the origin, because the canvas is
                    // view-local: a view at left 100, top 50, right 300, bottom 150 gives a rect
                    // of (0,0,200,100).
                    this.getBorderRect().set(getLeft(), getTop(), getRight(), getBottom());

                    this.getBorderRect().offsetTo(0, 0);
                    this.getBorderPath().reset();
                    this.getBorderPath().addRect(this.getBorderRect(), Path.Direction.CW);
                    if (this.borderColors.length == 2) {
                        // Fully locked layers get a red border. Colour and dash effect are set on
                        // every draw because the shared paint is created without them.
                        if (DrawingLayerLockedState.Companion.isAllLocked(step.drawingLayer.lockStatus)) {
                            this.getBorderPaint().setColor(Color.RED);
                        } else {
                            this.getBorderPaint().setColor(this.borderColors[0]);
                        }

                        this.getBorderPaint().setPathEffect(dashEffect);//虚线
                        canvas.drawPath(this.getBorderPath(), this.getBorderPaint());
                    }
                    // Handles appear only for lock status 0. Each expression reduces to
                    // handleSize, so each handle is a handleSize square in one corner: with width
                    // 200, the top-right handle spans x from 200 - handleSize to 200 and y from 0
                    // to handleSize.
                    if (step.drawingLayer.lockStatus == 0) {
                        canvas.drawRect(0, 0, DrawingLayerContainer.handleSize, DrawingLayerContainer.handleSize, handlePaint);
                        canvas.drawRect( getWidth()- DrawingLayerContainer.handleSize, 0, getWidth(),getHeight() -(getHeight()- DrawingLayerContainer.handleSize), handlePaint);
                        canvas.drawRect(0,getHeight()- DrawingLayerContainer.handleSize, getWidth()-((getWidth()- DrawingLayerContainer.handleSize)),getHeight(), handlePaint);
                        canvas.drawRect( getWidth()- DrawingLayerContainer.handleSize,getHeight()- DrawingLayerContainer.handleSize, getWidth(), getHeight(), handlePaint);
                    }
                }
            }
        }
    }

    public DrawingBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        // Handle squares are solid white with stroke width 2. This runs in the constructor after
        // super, so getContext() is already available.
        handlePaint = new Paint();
        handlePaint.setStrokeWidth(2);
        handlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        handlePaint.setColor(Color.parseColor("#ffffff"));
        this.borderColors = getContext().getResources().getIntArray(R.array.DrawingLayerBorder);
    }


    @Override
    public Brush.Frame appendWithDrawingStep(DrawingStep drawingStep) {
        // Replaces the list with this single step without applying its bounds or redrawing, and
        // returns null instead of a frame.
        getDrawnSteps().clear();
        getDrawnSteps().add(drawingStep);
        return null;
    }

    @Override
    public void appendWithSteps(List<DrawingStep> drawingSteps) {
        // Each applyStep overwrites the layout, so the last step with non-null bounds decides
        // position and size.
        getDrawnSteps().clear();
        getDrawnSteps().addAll(drawingSteps);
        for (DrawingStep step : drawingSteps) {
            applyStep(step);
        }
    }

    @Override
    public boolean canHandle() {
        return this.handleEnabled;
    }

    @Override
    public void clearDrawing() {
        // Clears the steps without invalidating; once onDraw runs again it draws nothing.
        getDrawnSteps().clear();
    }

    @Override
    public int getAtPresentPage() {
        return 0;
    }

    public Paint getBorderPaint() {
        // Created once on first use with antialiasing, stroke style, borderStrokeWidth and a dark
        // grey shadow of shadowRadius; colour and dash are applied in onDraw.
        if (this.borderPaint == null) {
            this.borderPaint = new Paint();
            this.borderPaint.setAntiAlias(true);
            this.borderPaint.setDither(true);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth((float) borderStrokeWidth);
            this.borderPaint.setShadowLayer((float) shadowRadius, 0, 0, Color.DKGRAY);
        }

        return this.borderPaint;
    }

    public Path getBorderPath() {
        if (this.borderPath == null) {
            this.borderPath = new Path();
        }

        return this.borderPath;
    }

    public RectF getBorderRect() {
        if (this.borderRect == null) {
            this.borderRect = new RectF();

        }

        return this.borderRect;
    }

    public DrawingImageBounds getDrawingImage() {
        if (this.drawingImage == null) {
            // The first call builds the bounds from the original fields cast to int. Later calls
            // update the same object in place and also recompute rightMargin = left + width and
            // bottomMargin = top + height, so left 10 and width 50 give 60.
            this.drawingImage = new DrawingImageBounds(
                    (int) this.getOriginalLeft(),
                    (int) this.getOriginalTop(),
                    (int) this.getOriginalWidth(),
                    (int) this.getOriginalHeight());
        } else {


            this.drawingImage.leftMargin = (int) this.getOriginalLeft();
            this.drawingImage.topMargin = (int) this.getOriginalTop();
            this.drawingImage.width = (int) this.getOriginalWidth();
            this.drawingImage.height = (int) this.getOriginalHeight();
            this.drawingImage.rightMargin = (int) (this.getOriginalLeft() + this.getOriginalWidth());
            this.drawingImage.bottomMargin = (int) (this.getOriginalTop() + this.getOriginalHeight());

            return this.drawingImage;
        }
        return this.drawingImage;
    }

    @Override
    public List<DrawingStep> getDrawnSteps() {
        // Created on first access, so callers never see null.
        if (this.drawnSteps == null) {
            this.drawnSteps = new ArrayList<>();
        }

        return this.drawnSteps;
    }

    @Override
    public float getFinalTop() {
        return 0;
    }

    @Override
    public UUID getLayerHierarchy() {
        return this.layerId;
    }

    @Override
    public float getOriginalDrawHeight() {
        return 0;
    }

    @Override
    public float getOriginalDrawWidth() {
        return 0;
    }

    @Override
    public float getOriginalHeight() {
        return this.originalHeight;
    }

    @Override
    public float getOriginalLeft() {
        return this.originalLeft;
    }

    @Override
    public float getOriginalTop() {
        return this.originalTop;
    }

    @Override
    public float getOriginalWidth() {
        return this.originalWidth;
    }

    @Override
    public float getRecentlyTop() {
        return 0;
    }

    @Override
    public boolean isHandling() {
        // True only when handling is enabled and the selection flag is set.
        return this.canHandle() && this.handling;
    }

    @Override
    public void refreshWithDrawnSteps() {
        // Re-applies the stored steps in order, so the last one with bounds sets the layout.
        for (DrawingStep step : this.getDrawnSteps()) {
            this.applyStep(step);
        }
    }

    @Override
    public void refreshWithDrawnSteps(DrawingStep drawingStep) {
        // Like appendWithDrawingStep, but also applies the step's bounds to the layout.
        this.getDrawnSteps().clear();
        getDrawnSteps().add(drawingStep);
        applyStep(drawingStep);
    }

    @Override
    public void refreshWithDrawnSteps(List<DrawingStep> drawingSteps) {
        appendWithSteps(drawingSteps);
    }

    @Override
    public void resetLocation(float x, float y) {

    }

    @Override
    public void resetLocation(float originTop, int difHeight, int finalTopMargin) {

    }

    @Override
    public void setAtPresentPage(int page) {

    }

    @Override
    public void setCanHandle(boolean canHandle) {
        this.handleEnabled = canHandle;
    }

    @Override
    public void setCanvasXScale(float originScale, float canvasXScale) {

    }

    public void setDrawingImage(DrawingImageBounds drawingImage) {
        // Takes the given bounds as the current image and copies its margins and size into the
        // original fields; later getDrawingImage calls update this same object.
        this.drawingImage = drawingImage;
        this.setOriginalLeft(drawingImage.leftMargin);
        this.setOriginalTop(drawingImage.topMargin);
        this.setOriginalWidth(drawingImage.width);
        this.setOriginalHeight(drawingImage.height);
    }

    @Override
    public void setFinalTop(float finalTop) {

    }

    @Override
    public void setHandling(boolean handling) {
        // Ignored while handling is disabled. The view redraws only when the flag actually
        // changes, through postInvalidate, which may be called from a non-UI thread.
        if (!this.canHandle()) {
            return;
        } else {
            if (this.handling != handling) {
                this.handling = handling;
                this.postInvalidate();
            }
        }
    }

    @Override
    public void setLayerHierarchy(UUID layerHierarchy) {
        this.layerId = layerHierarchy;
    }

    @Override
    public void setOriginalDrawHeight(float originalHeight) {

    }

    @Override
    public void setOriginalDrawWidth(float originalWidth) {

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
    public void setRecentlyTop(float recentlyTop) {

    }

    /**
     * 修改绘制素材元素
     */
    public void applyStep(DrawingStep step) {
        // Layers without bounds leave the size, position and rotation unchanged.
        if (step.drawingLayer.getBounds() != null) {
            // Values are floored, not rounded: a top of 12.8 becomes 12 and -0.5 becomes -1. The
            // same integers go to both the original fields and the layout.
            int height = (int) Math.floor(step.drawingLayer.getHeight());
            int width = (int) Math.floor(step.drawingLayer.getWidth());
            int leftMargin = (int) Math.floor(step.drawingLayer.left);
            int topMargin = (int) Math.floor(step.drawingLayer.top);
            this.setOriginalHeight((float) height);
            this.setOriginalWidth((float) width);
            this.setOriginalLeft((float) leftMargin);
            this.setOriginalTop((float) topMargin);

            // The cast requires RelativeLayout parameters; any other parameter type throws
            // ClassCastException.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();
            lp.height = height;
            lp.width = width;
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            this.setRotation((float) step.drawingLayer.rotation);
            // setLayoutParams requests a new layout, which applies the new size and margins.
            this.setLayoutParams(lp);
        }

    }

    /**
     * 静态初始化 ==========================================================================================
     */
    static {
        ScreenUtil.dip2Px(1);
        // Converts dp to pixels once for all instances: a 1 dp border, a 2 dp shadow, and a dash
        // of 4 dp on and 4 dp off with phase 1.
        borderStrokeWidth = ScreenUtil.dip2Px(1);
        shadowRadius = ScreenUtil.dip2Px(2);
        dashEffect = new DashPathEffect(new float[]{ScreenUtil.dip2Px(4),ScreenUtil.dip2Px(4)},1);
    }
}
