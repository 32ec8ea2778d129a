/*
 * Whiteboard canvas that turns local touches and server drawing messages into steps of a
 * DrawingHistory, with each created element getting its own view in layerContainer and in
 * layerViews. A local stroke runs beginStep, moveStep and endStep from onTouchEvent, telling
 * stepDelegate at each point; server strokes run through serverDrawBegin, serverDrawMove and
 * serverDrawEnd and wait in serverSteps by element id until finished. Images from files, downloads
 * or server messages all go through addServerPhoto, with photoPixels counted against photoSize.
 * rebuildLayers replays the history up to its cursor, and the selection methods mark layers that
 * removeLayers then drops from views and history.
 */
package cn.galsalor.liveroom.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.classroom.callbacks.ClassRoomUtils;
import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.MD5;
import cn.galsalor.utils.DownloadCallback;
import cn.galsalor.utils.NetUtils;
import app.drawing.brush.impl.BaseBrush;
import app.drawing.brush.text.TextBrush;
import app.drawing.layer.DrawingBorderView;
import app.drawing.layer.LayerView;
import app.drawing.stroke.DrawingHistory;
import app.drawing.stroke.DrawingPoint;
import cn.galsalor.liveroom.drawingview.brush.Brush;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingPhotoFinishListener;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerContainer;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerTextView;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;
import cn.galsalor.liveroom.drawingview.model.DrawingLayer;
import cn.galsalor.liveroom.drawingview.model.DrawingStep;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 白板画布：本地触摸与服务器消息画出的每个元素（笔迹、形状、文字、图片）各占一个图层视图，
 * 放在 layerContainer 中；所有步骤记录在 drawingData（撤销/重做历史）里。
 * 坐标均为画布像素，总高度 classRoomDrawSumHeight 覆盖所有页。
 */
public class DrawingView extends FrameLayout {

    /** 普通绘制图层 */
    public static final int DRAWING_MODE = 0;
    /** 图片图层 */
    public static final int PHOTO_MODE = 1;

    /**
     * 绘制步骤的开始、变化、结束与取消，以及图层的移动、缩放、删除和插入图片
     */
    public interface DrawingStepDelegate {
        /**
         * Called right after a local step is created on touch down; steps begun by serverDrawBegin
         * do not call it.
         */
        void onDrawingStepBegin(DrawingView drawingView, DrawingStep currentStep);

        /**
         * Called for each single-finger move of a local step and, for a text step, each time its
         * text layer reports input.
         */
        void onDrawingStepChange(DrawingView drawingView, DrawingStep currentStep);

        /**
         * Called when a local step ends, either on finger up or when an open text step is closed
         * by finishTextStep.
         */
        void onDrawingStepEnd(DrawingView drawingView, DrawingStep currentStep);

        /**
         * Called when a local step is dropped by a second finger or by ACTION_CANCEL.
         */
        void onDrawingStepCancel(DrawingView drawingView, DrawingStep currentStep);

        void onDrawingLayerMove(DrawingView view, int size, List<DrawingLayerViewProtocol> list);

        /**
         * Receives the removed element ids as bytes from ClassRoomUtils.uuidToBytes, only when
         * removeLayers runs with notify and removed at least one view.
         */
        void onDrawingLayerRemove(DrawingView drawingView, List<byte[]> removeLayers);

        /**
         * Called by addServerPhoto only when notify is set, with the id, size and position it was
         * given.
         */
        void onDrawingLayerBitmap(DrawingView view, Bitmap bitmap, UUID uuid, double width, double height, double x, double y);

        void onDrawingLayerPhotoScale(DrawingView drawingView, View view, DrawingLayerViewProtocol layerView,
                                      float oldScaleX, float oldScaleY, float newScaleX, float newScaleY);
    }

    /**
     * 一个元素画完
     */
    public interface DrawFinishListener {
        /**
         * Called by endStep with the finished step's view, for local and server steps alike, when
         * the step has a view.
         */
        void onDrawFinish(DrawingLayerViewProtocol v);
    }

    /**
     * 撤销/重做是否可用
     */
    public interface UndoRedoStateDelegate {
        /**
         * Called with the history's undo/redo state after each step end, and with false, false
         * after clearDrawing.
         */
        void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo);
    }

    public final Logger logger = LoggerFactory.INSTANCE.getLogger(DrawingView.class);

    /** 画布上的图层视图，按添加顺序 */
    public final List<DrawingLayerViewProtocol> layerViews = new ArrayList<>();

    /** 放图层视图的容器 */
    public DrawingLayerContainer layerContainer;

    /** 选择模式：触摸不画，交给图层 */
    public boolean selectMode;

    /** 有待删除的选中图层 */
    public boolean hasPendingRemove;

    /**
     * Ids of selected layers, rebuilt by updateHandlingState; hasPendingRemove is true exactly
     * when this list is non-empty after that rebuild.
     */
    public final List<UUID> pendingRemoveIds = new ArrayList<>();

    /**
     * May be null; every call site checks it before use.
     */
    public DrawingStepDelegate stepDelegate;
    public DrawFinishListener drawFinishListener;
    public IDrawingPhotoFinishListener photoFinishListener;
    /**
     * The default only logs; endStep and clearDrawing call whichever delegate is set, when it is
     * not null.
     */
    public UndoRedoStateDelegate undoRedoStateDelegate = new UndoRedoStateDelegate() {
        @Override
        public void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo) {
            logger.debug("undo:" + canUndo + " redo:" + canRedo);
        }
    };

    /**
     * Created on first use by getDrawingData; getCurrentDrawingData returns it without creating
     * one, so that getter can return null.
     */
    private DrawingHistory currentDrawingData;
    private Brush brush;
    /**
     * Brush cloned for each server stroke; while it is null, serverDrawBegin ignores every
     * message.
     */
    private Brush serverBrush;
    /**
     * Height over all pages; when above 0 it replaces the view height as the stroke bounds set in
     * newStep.
     */
    private int classRoomDrawSumHeight;
    /**
     * Height of one page; insertImage multiplies it by pagerIndex to find the top of the current
     * page.
     */
    private int classRoomDrawHeight;
    private double pagerIndex;
    /**
     * addServerPhoto switches this to PHOTO_MODE while it works and back to DRAWING_MODE on
     * return, overwriting any value from setLayerMode.
     */
    private int layerMode = DRAWING_MODE;
    private int drawScaleMode;
    /**
     * When true, onTouchEvent hands every touch to the default View handling and draws nothing.
     */
    private boolean nativeTouch;
    /** 图片像素总量上限，0 为不限 */
    private long photoSize;
    /**
     * Running pixel count of image layers, recomputed by rebuildLayers and reset to 0 by
     * clearDrawing.
     */
    private long photoPixels;
    /** 本地正在画的一步 */
    private DrawingStep currentStep;
    /** 服务器正在画的步骤（按元素 id） */
    private final Map<UUID, DrawingStep> serverSteps = new HashMap<>();

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
        layerContainer = new DrawingLayerContainer(context);
        addView(layerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- 画笔 ----

    @SuppressWarnings("unchecked")
    public <T extends Brush> T getBrush() {
        // Unchecked cast: a wrong type argument only fails where the caller uses the result.
        return (T) brush;
    }

    public void setBrush(Brush brush) {
        // An open text step is closed and reported as ended before the new brush takes over.
        finishTextStep();
        this.brush = brush;
    }

    public void setServerBrush(Brush brush) {
        this.serverBrush = brush;
    }

    public void setLayerMode(int layerMode) {
        this.layerMode = layerMode;
    }

    public void setDrawScaleMode(int drawScaleMode) {
        this.drawScaleMode = drawScaleMode;
    }

    public void setNativeTouch(boolean nativeTouch) {
        this.nativeTouch = nativeTouch;
    }

    public void setIDrawingPhotoFinishListener(IDrawingPhotoFinishListener listener) {
        this.photoFinishListener = listener;
    }

    public void setDrawFinishListener(DrawFinishListener listener) {
        this.drawFinishListener = listener;
    }

    // ---- 尺寸与页 ----

    public int getClassRoomDrawSumHeight() {
        return classRoomDrawSumHeight;
    }

    public void setClassRoomDrawSumHeight(int height) {
        this.classRoomDrawSumHeight = height;
    }

    /** 一页的高度 */
    public void setClassRoomDrawHeight(int pageHeight) {
        this.classRoomDrawHeight = pageHeight;
    }

    public void setPagerIndex(double pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    public double getPagerIndex() {
        return pagerIndex;
    }

    /** 图片像素总量上限 */
    public void setPhotoSize(long photoSize) {
        this.photoSize = photoSize;
    }

    /**
     * 记下加入的图片像素；超过上限时不记并返回 false（add 为 false 时从总量中减去）
     */
    public boolean addPhotoPixels(int pixels, boolean add) {
        if (!add) {
            // Removal is clamped at 0, e.g. counted 100, removing 300 leaves 0 rather than -200.
            photoPixels = Math.max(0, photoPixels - pixels);
            return true;
        }
        // Example: limit 1,000,000, counted 800,000, adding 300,000 makes 1,100,000, so it is
        // refused and not counted; a limit of 0 skips the check.
        if (photoSize > 0 && photoPixels + pixels > photoSize) {
            logger.info("photo pixels over limit " + (photoPixels + pixels) + "/" + photoSize);
            return false;
        }
        photoPixels += pixels;
        return true;
    }

    // ---- 历史 ----

    public DrawingHistory getDrawingData() {
        if (currentDrawingData == null) {
            currentDrawingData = newDrawingData();
        }
        return currentDrawingData;
    }

    public DrawingHistory getCurrentDrawingData() {
        return currentDrawingData;
    }

    public void setCurrentDrawingData(DrawingHistory drawingData) {
        this.currentDrawingData = drawingData;
    }

    /** 新的历史，第一步是已结束的清空步骤 */
    private static DrawingHistory newDrawingData() {
        DrawingHistory history = new DrawingHistory();
        // A fresh history starts with this Clear step already marked over.
        history.createBaseStep().setStepType(DrawingStep.StepType.Clear).setStepOver(true);
        return history;
    }

    /**
     * 按历史中游标之前的步骤重建全部图层视图
     */
    public void rebuildLayers() {
        // All view state goes first, including unfinished local and server steps and the pixel
        // count, so the replay starts from nothing.
        layerContainer.removeAllViews();
        layerViews.clear();
        serverSteps.clear();
        currentStep = null;
        photoPixels = 0;
        DrawingHistory data = getDrawingData();
        List<DrawingStep> steps = data.getStepList();
        // 游标之前删除步骤所删的图层不再显示
        List<UUID> deleted = new ArrayList<>();
        // First pass collects targets of DeleteLayer steps up to and including the cursor, so a
        // layer whose delete lies after the cursor is still shown.
        for (int i = 0; i <= data.cursor && i < steps.size(); i++) {
            DrawingStep step = steps.get(i);
            if (step != null && step.stepType == DrawingStep.StepType.DeleteLayer && step.drawingLayer != null
                    && step.drawingLayer.targetLayerId != null) {
                deleted.add(step.drawingLayer.targetLayerId);
            }
        }
        for (int i = 0; i <= data.cursor && i < steps.size(); i++) {
            DrawingStep step = steps.get(i);
            // Skips null, canceled, non-create, layerless and deleted steps; the layer null test
            // before contains keeps that call from reading a null layer.
            if (step == null || step.canceled || step.stepType != DrawingStep.StepType.CreateLayer
                    || (step.drawingLayer != null && deleted.contains(step.drawingLayer.hierarchyId))
                    || step.drawingLayer == null) {
                continue;
            }
            if (step.drawingLayer.getLayerType() == DrawingLayer.LayerType.LayerImage) {
                // Image steps without a bitmap get no view and add nothing to the pixel count.
                if (step.drawingLayer.bitmap != null) {
                    photoPixels += (long) step.drawingLayer.bitmap.getWidth() * step.drawingLayer.bitmap.getHeight();
                    addImageLayerView(step);
                }
            } else if (step.brush != null) {
                if (step.drawingState == null) {
                    // A step without a state gets the same VeryEnd state that endStep sets before
                    // its view replays it.
                    step.drawingState = new Brush.BrushState(Brush.DrawingPointerState.VeryEnd);
                }
                addStrokeLayerView(step).appendWithDrawingStep(step);
            }
        }
    }

    /** 重画全部图层 */
    public void refreshDrawing() {
        for (DrawingLayerViewProtocol layerView : layerViews) {
            ((View) layerView).invalidate();
        }
        invalidate();
    }

    /** 图层按各自记下的步骤重新排版 */
    public void refreshLayerViews() {
        for (DrawingLayerViewProtocol layerView : layerViews) {
            // Each layer rebuilds from its own recorded steps before all of them are invalidated.
            layerView.refreshWithDrawnSteps();
        }
        refreshDrawing();
    }

    /**
     * 清空画布与历史
     */
    public void clearDrawing() {
        // Unlike rebuildLayers, this also drops the selection and replaces the history with a new
        // one.
        layerContainer.removeAllViews();
        layerViews.clear();
        serverSteps.clear();
        pendingRemoveIds.clear();
        hasPendingRemove = false;
        currentStep = null;
        photoPixels = 0;
        currentDrawingData = newDrawingData();
        if (undoRedoStateDelegate != null) {
            undoRedoStateDelegate.onUndoRedoStateChange(this, false, false);
        }
        invalidate();
    }

    // ---- 图层 ----

    private LayerView addStrokeLayerView(DrawingStep step) {
        // Text brushes get a text layer view, all others a plain LayerView; both are keyed by the
        // layer's hierarchyId, which findLayerView and removeLayers match on.
        LayerView layerView = step.brush instanceof TextBrush ? new DrawingLayerTextView(getContext(), step.drawingLayer.hierarchyId)
                : new LayerView(getContext(), step.drawingLayer.hierarchyId);
        // Starts with 0 x 0 layout params; updateLayerFrame can set a real frame later.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        layerView.setLayoutParams(params);
        // Links the step to its view, which moveStep, endStep, onPointerDown, serverDrawBegin and
        // findEditingLayerView follow.
        step.handlingLayer = layerView;
        layerContainer.addView(layerView);
        layerViews.add(layerView);
        return layerView;
    }

    private DrawingBorderView addImageLayerView(DrawingStep step) {
        DrawingLayer layer = step.drawingLayer;
        DrawingBorderView imageView = new DrawingBorderView(getContext(), null, 0);
        imageView.layerId = layer.hierarchyId;
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(layer.bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Math.round(layer.getWidth()), Math.round(layer.getHeight()));
        // Position comes from margins in canvas pixels, rounded, e.g. left 10.6 gives margin 11.
        params.leftMargin = Math.round(layer.left);
        params.topMargin = Math.round(layer.top);
        // Large negative right and bottom margins let the view keep its full size where it runs
        // past the container's right or bottom edge.
        params.rightMargin = -Integer.MAX_VALUE;
        params.bottomMargin = -Integer.MAX_VALUE;
        imageView.setLayoutParams(params);
        // The unrounded float frame is kept beside the rounded layout params.
        imageView.setOriginalLeft(layer.left);
        imageView.setOriginalTop(layer.top);
        imageView.setOriginalWidth(layer.getWidth());
        imageView.setOriginalHeight(layer.getHeight());
        // A rotation of exactly -1.0 leaves the view's rotation untouched.
        if (layer.rotation != -1.0) {
            imageView.setRotation((float) layer.rotation);
        }
        imageView.appendWithDrawingStep(step);
        step.handlingLayer = imageView;
        layerContainer.addView(imageView);
        layerViews.add(imageView);
        return imageView;
    }

    /**
     * Linear search in add order; returns the first view with the id, or null for a null or
     * unknown id.
     */
    public DrawingLayerViewProtocol findLayerView(UUID uuid) {
        if (uuid == null) {
            return null;
        }
        for (DrawingLayerViewProtocol layerView : layerViews) {
            if (uuid.equals(layerView.getLayerHierarchy())) {
                return layerView;
            }
        }
        return null;
    }

    /**
     * 正在画（未结束）的元素的图层
     */
    public DrawingLayerViewProtocol findEditingLayerView(UUID uuid) {
        // Unfinished server steps are checked first; the local step matches only if its layer id
        // equals the given id, and finished steps are in neither place, so they give null.
        DrawingStep step = serverSteps.get(uuid);
        if (step == null && currentStep != null && currentStep.drawingLayer.hierarchyId.equals(uuid)) {
            step = currentStep;
        }
        return step == null ? null : step.handlingLayer;
    }

    /**
     * 把图层放到 (left, top)，大小 width x height
     */
    public void updateLayerFrame(DrawingLayerViewProtocol layerView, float left, float top, float width, float height) {
        View view = (View) layerView;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            // Margins and size are floored, e.g. left 10.7 gives 10, while the unfloored values
            // are stored as the originals; views without margin params get only the originals.
            params.leftMargin = (int) Math.floor(left);
            params.topMargin = (int) Math.floor(top);
            params.width = (int) Math.floor(width);
            params.height = (int) Math.floor(height);
            view.setLayoutParams(params);
        }
        layerView.setOriginalLeft(left);
        layerView.setOriginalTop(top);
        layerView.setOriginalWidth(width);
        layerView.setOriginalHeight(height);
    }

    /**
     * 改变元素的位置与大小（服务器的移动/缩放消息），步骤中的图层边界同时更新
     */
    public void updateLayerBounds(UUID uuid, int left, int top, int right, int bottom, boolean refresh) {
        // The step's bounds in history are updated even when no view for the id exists.
        DrawingStep step = getDrawingData().getStep(uuid);
        if (step != null && step.drawingLayer != null) {
            step.drawingLayer.setBounds(new RectF(left, top, right, bottom));
        }
        DrawingLayerViewProtocol layerView = findLayerView(uuid);
        if (layerView == null) {
            return;
        }
        View view = (View) layerView;
        float oldWidth = view.getWidth();
        float oldHeight = view.getHeight();
        updateLayerFrame(layerView, left, top, right - left, bottom - top);
        // Stroke layers rescale their canvas by new size over old times the current scale, e.g.
        // width 200 to 300 at scaleX 1 gives 1.5; skipped before first layout, when the old size
        // is 0.
        if (oldWidth > 0 && oldHeight > 0 && layerView instanceof LayerView) {
            layerView.setCanvasXScale((right - left) / oldWidth * ((LayerView) layerView).scaleX,
                    (bottom - top) / oldHeight * ((LayerView) layerView).scaleY);
        }
        if (refresh) {
            view.invalidate();
        }
    }

    /**
     * 删除图层；notify 时把删除的元素 id 交给 stepDelegate 发出
     */
    public void removeLayers(boolean notify, List<UUID> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        List<UUID> removeIds = new ArrayList<>(ids);
        List<byte[]> removed = new ArrayList<>();
        Iterator<DrawingLayerViewProtocol> iterator = layerViews.iterator();
        while (iterator.hasNext()) {
            DrawingLayerViewProtocol layerView = iterator.next();
            UUID id = layerView.getLayerHierarchy();
            if (removeIds.contains(id)) {
                // Removing through the iterator keeps the loop over layerViews valid.
                iterator.remove();
                layerContainer.removeView((View) layerView);
                removed.add(ClassRoomUtils.uuidToBytes(id));
                // Each removed image gives its pixels back to the photo budget.
                DrawingStep step = getDrawingData().getStep(id);
                if (step != null && step.drawingLayer != null && step.drawingLayer.bitmap != null) {
                    Bitmap bitmap = step.drawingLayer.bitmap;
                    addPhotoPixels(bitmap.getWidth() * bitmap.getHeight(), false);
                }
            }
        }
        DrawingHistory data = getDrawingData();
        for (UUID id : removeIds) {
            // Steps are also dropped from getSteps(), and the cursor is pulled back to the last
            // index, e.g. 5 steps with cursor 4, one removed, gives cursor 3.
            if (data.getSteps().remove(id) != null) {
                data.cursor = Math.min(data.cursor, data.getSteps().size() - 1);
            }
        }
        // The delegate hears only about ids that had a view, not ids found only in history.
        if (notify && !removed.isEmpty() && stepDelegate != null) {
            stepDelegate.onDrawingLayerRemove(this, removed);
        }
    }

    /**
     * 删除选中的图层
     */
    public void removeHandlingLayers(boolean notify, boolean resetSelection) {
        // A layer counts as selected when isHandling is true.
        List<UUID> ids = new ArrayList<>();
        for (DrawingLayerViewProtocol layerView : layerViews) {
            if (layerView.isHandling()) {
                ids.add(layerView.getLayerHierarchy());
            }
        }
        removeLayers(notify, ids);
        // When resetSelection is false, pendingRemoveIds and hasPendingRemove are left as they
        // were before the removal.
        if (resetSelection) {
            resetSelection();
            updateHandlingState();
        }
    }

    /** 取消所有选中 */
    public void resetSelection() {
        for (DrawingLayerViewProtocol layerView : layerViews) {
            if (layerView.isHandling()) {
                layerView.setHandling(false);
                ((View) layerView).invalidate();
            }
        }
    }

    /** 只选中该图层(如刚插入的图片) */
    public void selectDrawing(UUID uuid) {
        // Clearing first leaves this layer as the only one selected.
        resetSelection();
        DrawingLayerViewProtocol layerView = findLayerView(uuid);
        if (layerView != null) {
            layerView.setHandling(true);
            ((View) layerView).invalidate();
        }
        updateHandlingState();
    }

    /** 按选中的图层更新待删除列表 */
    public void updateHandlingState() {
        // Rebuilt from scratch each call, so it follows the current selection flags in layerViews.
        pendingRemoveIds.clear();
        for (DrawingLayerViewProtocol layerView : layerViews) {
            if (layerView.isHandling()) {
                pendingRemoveIds.add(layerView.getLayerHierarchy());
            }
        }
        hasPendingRemove = !pendingRemoveIds.isEmpty();
    }

    // ---- 本地触摸绘制 ----

    /**
     * 第二根手指按下：正在画的一笔取消（交给外层滚动/缩放）
     */
    public void onPointerDown() {
        // Also used for ACTION_CANCEL. The step is marked canceled so rebuildLayers skips it, its
        // view is removed, and it leaves history only if it is still the history's current step.
        DrawingStep step = currentStep;
        if (step == null) {
            return;
        }
        currentStep = null;
        step.canceled = true;
        DrawingLayerViewProtocol layerView = step.handlingLayer;
        if (layerView != null) {
            layerViews.remove(layerView);
            layerContainer.removeView((View) layerView);
        }
        DrawingHistory data = getDrawingData();
        if (data.getCurrentStep() == step) {
            data.removeCurrentStep();
        }
        if (stepDelegate != null) {
            stepDelegate.onDrawingStepCancel(this, step);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // In select mode, native-touch mode or with no brush, the event goes to FrameLayout's
        // default handling and nothing is drawn.
        if (selectMode || nativeTouch || brush == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on down claims the gesture, so its moves and up come here.
                beginStep(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves with more than one pointer are ignored; the second finger's
                // ACTION_POINTER_DOWN has already canceled the step.
                if (currentStep != null && event.getPointerCount() == 1) {
                    moveStep(currentStep, x, y);
                    if (stepDelegate != null) {
                        stepDelegate.onDrawingStepChange(this, currentStep);
                    }
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentStep != null) {
                    DrawingStep step = currentStep;
                    // 文字：抬起后文字图层接收输入，输入的内容随时发出，下一次按下或换画笔时结束
                    if (step.handlingLayer instanceof DrawingLayerTextView && !layerContainer.isBanTextEdit()) {
                        ((DrawingLayerTextView) step.handlingLayer).startInput(() -> {
                            if (stepDelegate != null) {
                                stepDelegate.onDrawingStepChange(this, step);
                            }
                        });
                        return true;
                    }
                    // For other steps the up point becomes the last path point before the step
                    // ends.
                    currentStep = null;
                    moveStep(step, x, y);
                    endStep(step);
                    if (stepDelegate != null) {
                        stepDelegate.onDrawingStepEnd(this, step);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onPointerDown();
                return true;
            default:
                return true;
        }
    }

    /**
     * Creates the history step under the given id, adds a zero-size bound and the first
     * timestamped point at the start, and makes the layer view.
     */
    private DrawingStep newStep(UUID uuid, Brush stepBrush, float x, float y) {
        DrawingStep step = getDrawingData().createStep(uuid, DrawingLayer.LayerType.LayerDrawing);
        step.setStepType(DrawingStep.StepType.CreateLayer);
        // Cloned so later changes to the shared brush leave this step as drawn.
        step.brush = (Brush) stepBrush.clone();
        if (step.brush instanceof BaseBrush && ((BaseBrush) step.brush).boundsRect == null) {
            // 笔迹画的过程中图层占满画布
            ((BaseBrush) step.brush).setBounds(getWidth(), classRoomDrawSumHeight > 0 ? classRoomDrawSumHeight : getHeight());
        }
        step.drawingState = new Brush.BrushState(Brush.DrawingPointerState.VeryBegin, Brush.DrawingPointerState.TouchDown);
        step.drawingLayer.setBounds(new RectF(x, y, x, y));
        step.getDrawingPath().addPoint(new DrawingPoint(x, y, System.currentTimeMillis()));
        LayerView layerView = addStrokeLayerView(step);
        layerView.appendWithDrawingStep(step);
        return step;
    }

    /**
     * A down while a text step is open closes that text before the new step starts.
     */
    private void beginStep(float x, float y) {
        finishTextStep();
        currentStep = newStep(UUID.randomUUID(), brush, x, y);
        if (stepDelegate != null) {
            stepDelegate.onDrawingStepBegin(this, currentStep);
        }
    }

    private void moveStep(DrawingStep step, float x, float y) {
        step.getDrawingPath().addPoint(new DrawingPoint(x, y, System.currentTimeMillis()));
        // Each move replaces the state with TouchMoving, so the begin state is seen only on the
        // first layout.
        step.drawingState = new Brush.BrushState(Brush.DrawingPointerState.TouchMoving);
        if (step.handlingLayer != null) {
            step.handlingLayer.appendWithDrawingStep(step);
        }
    }

    private void endStep(DrawingStep step) {
        // Shared by local up, text close and server end, so all three report to drawFinishListener
        // and undoRedoStateDelegate.
        step.drawingState = new Brush.BrushState(Brush.DrawingPointerState.VeryEnd);
        step.setStepOver(true);
        DrawingLayerViewProtocol layerView = step.handlingLayer;
        if (layerView != null) {
            layerView.appendWithDrawingStep(step);
            ((View) layerView).invalidate();
            if (drawFinishListener != null) {
                drawFinishListener.onDrawFinish(layerView);
            }
        }
        DrawingHistory data = getDrawingData();
        if (undoRedoStateDelegate != null) {
            undoRedoStateDelegate.onUndoRedoStateChange(this, data.canUndo(), data.canRedo());
        }
    }

    /**
     * 结束正在输入的文字
     */
    private void finishTextStep() {
        DrawingStep step = currentStep;
        // Only a text step is closed here; any other unfinished step is left as it is.
        if (step == null || !(step.handlingLayer instanceof DrawingLayerTextView)) {
            return;
        }
        currentStep = null;
        ((DrawingLayerTextView) step.handlingLayer).finishInput();
        endStep(step);
        if (stepDelegate != null) {
            stepDelegate.onDrawingStepEnd(this, step);
        }
    }

    // ---- 服务器绘制 ----

    /**
     * 服务器的一笔开始：用 serverBrush 在 (x, y) 起笔
     */
    public void serverDrawBegin(float x, float y, byte lock, double pressure, UUID shapeId,
                                int lockState, double rotate, double layerScale, long userId) {
        // Messages with no server brush or no element id are dropped.
        if (serverBrush == null || shapeId == null) {
            return;
        }
        // A second begin for the same id replaces the unfinished step and removes its view before
        // the new one is made.
        DrawingStep old = serverSteps.remove(shapeId);
        if (old != null && old.handlingLayer != null) {
            layerViews.remove(old.handlingLayer);
            layerContainer.removeView((View) old.handlingLayer);
        }
        DrawingStep step = newStep(shapeId, serverBrush, x, y);
        // Lock, rotation and scale from the message are stored on the layer.
        step.drawingLayer.lockStatus = lockState;
        step.drawingLayer.rotation = rotate;
        step.drawingLayer.scale = layerScale;
        serverSteps.put(shapeId, step);
    }

    /**
     * 服务器的形状/文字起笔（无压感）
     */
    public void serverDrawBegin(float x, float y, UUID shapeId, int lockState, double rotate, double layerScale) {
        // Fills in lock byte 0, pressure 1.0 and user 0 for the full form.
        serverDrawBegin(x, y, (byte) 0, 1.0, shapeId, lockState, rotate, layerScale, 0L);
    }

    public void serverDrawMove(float x, float y, double pressure, UUID shapeId) {
        // Moves for unknown or already finished ids are ignored.
        DrawingStep step = serverSteps.get(shapeId);
        if (step == null) {
            return;
        }
        moveStep(step, x, y);
    }

    /**
     * 服务器的一笔结束；finished 为 false 时只刷新（如文字内容变化）
     */
    public void serverDrawEnd(UUID shapeId, boolean finished, boolean resizing) {
        DrawingStep step = serverSteps.get(shapeId);
        if (step == null) {
            return;
        }
        // An unfinished end only invalidates the view; the step stays in serverSteps for further
        // moves or a finished end.
        if (!finished) {
            if (step.handlingLayer != null) {
                ((View) step.handlingLayer).invalidate();
            }
            return;
        }
        // Removed before ending so findEditingLayerView no longer returns it.
        serverSteps.remove(shapeId);
        endStep(step);
    }

    /**
     * 加入服务器发来的图片图层
     */
    public DrawingLayerViewProtocol addServerPhoto(UUID shapeId, Bitmap bitmap, double width, double height,
                                                   double x, double y, boolean notify,
                                                   int lockState, double rotate, double layerScale) {
        layerMode = PHOTO_MODE;
        // The image step is created already over, with the VeryEnd state, since an image has no
        // drawing phase.
        DrawingStep step = getDrawingData().createStep(shapeId, DrawingLayer.LayerType.LayerImage);
        step.setStepType(DrawingStep.StepType.CreateLayer).setStepOver(true);
        step.drawingState = new Brush.BrushState(Brush.DrawingPointerState.VeryEnd);
        DrawingLayer layer = step.drawingLayer;
        layer.layerType = DrawingLayer.LayerType.LayerImage;
        layer.bitmap = bitmap;
        layer.lockStatus = lockState;
        layer.rotation = rotate;
        layer.scale = layerScale;
        // Example: x 100, y 50, 200 x 100 gives bounds 100, 50, 300, 150.
        layer.setBounds(new RectF((float) x, (float) y, (float) (x + width), (float) (y + height)));
        DrawingBorderView view = addImageLayerView(step);
        if (notify && stepDelegate != null) {
            stepDelegate.onDrawingLayerBitmap(this, bitmap, shapeId, width, height, x, y);
        }
        // Called whether or not notify is set.
        if (photoFinishListener != null) {
            photoFinishListener.onDrawingPhotoFinish(shapeId);
        }
        layerMode = DRAWING_MODE;
        return view;
    }

    /**
     * 插入本地图片：按画布宽度一半以内缩放，放在当前页左上方；notify 时发出
     */
    public boolean insertImage(String path, boolean notify) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            logger.info("insertImage decode failed " + path);
            return false;
        }
        // Images that would pass the pixel limit are refused before any layer is made.
        if (!addPhotoPixels(bitmap.getWidth() * bitmap.getHeight(), true)) {
            return false;
        }
        // Example: canvas width 1000 gives at most 500; an 800 x 600 bitmap scales by 0.625 to 500
        // x 375 and is centered at x 250. Before layout, width 0 keeps the bitmap size at x 0.
        float maxWidth = getWidth() > 0 ? getWidth() / 2f : bitmap.getWidth();
        float scale = bitmap.getWidth() > maxWidth ? maxWidth / bitmap.getWidth() : 1f;
        double width = bitmap.getWidth() * scale;
        double height = bitmap.getHeight() * scale;
        double x = getWidth() > 0 ? (getWidth() - width) / 2 : 0;
        // Example: page height 800, pagerIndex 2 and height 375 give y 1600 + 212.5 = 1812.5,
        // vertically centered on that page.
        double y = classRoomDrawHeight * pagerIndex + (classRoomDrawHeight > height ? (classRoomDrawHeight - height) / 2 : 0);
        // Uses a new random id, lock 0, rotation 0 and scale 1.
        addServerPhoto(UUID.randomUUID(), bitmap, width, height, x, y, true, 0, 0, 1);
        return true;
    }

    /**
     * 大黑板上显示云盘图片: 下载到缓存后插入(相对地址在静态服务器上); notify 时发出
     */
    public void showPicture(String url, boolean notify) {
        // Urls starting with http are used as they are; others get the static host prefix. The
        // cache key is the MD5 of the url as given.
        String full = url.startsWith("http") ? url : EOContextHolder.getStaticHost() + url;
        NetUtils.downloadBigFile(full, MD5.md5(url), false, false, new DownloadCallback() {
            @Override
            public void onFinish(String path) {
                // Insertion is posted to run on this view's UI thread.
                post(() -> insertImage(path, notify));
            }

            @Override
            public void onProgress(long total, long progress) {
            }

            @Override
            public void onFail() {
                // A failed download is only logged; nothing is inserted.
                logger.info("showPicture download failed " + url);
            }
        });
    }
}
