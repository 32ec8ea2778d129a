/*
 * Shows one or more homework photos with a drawing layer laid exactly over the photo, and keeps
 * the photo's placement in sync with the room. The photo list comes from JSON; the index,
 * rotation, and a center and scale stored as fractions of the content area make up the shared
 * state. Local button presses and remote updates both change that state, then
 * updateDrawingTransform turns it into pixel margins, sizes and scroll offsets for both views.
 * layoutPhoto then posts updateScale so strokes and text follow the photo's size. Strokes,
 * palettes and clears go out through the room controller, and each layout change is announced via
 * onDocumentSendMessage.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import app.drawing.brush.impl.BaseBrush;
import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.JsonHelper;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentFloatingLayerView;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;
import cn.galsalor.liveroom.entity.HomeWorkPhotoEditImageInfo;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer;
import cn.galsalor.liveroom.interfaces.IDrawingData;
import cn.galsalor.liveroom.widget.HVScrollView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.FootPrint;
import cn.galsalor.protocol.liveroom.Palette;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class HomeworkPhotoEditView extends DocumentView implements IDrawingData {
    /**
     * Shared logger for load results, rotation failures and centering values.
     */
    public Logger logger4;
    /**
     * Index into photoInfos; -1 until a photo is chosen, and it must lie inside the list whenever
     * the list is non-empty, or the source getters throw.
     */
    public int photoIndex = -1;
    public DocumentFloatingLayerView floatingLayer;
    public String photoJson = "";
    public HVScrollView scrollView;
    public SketchImageView photoView;
    public int photoRotation = 0;
    public EoDrawingView drawingView;
    /**
     * Photo center as a fraction of viewWidth and viewHeight, so 0.5 is the middle of the content
     * area on any screen.
     */
    public double photoCenterX = 0, photoCenterY = 0;
    /**
     * Displayed photo size as a fraction of the content area; 1.0 on one axis means the photo
     * spans that whole axis.
     */
    public double photoScaleX = 0, photoScaleY = 0;
    /**
     * Content area in pixels, i.e. the document size minus its header; every fraction above is
     * measured against these.
     */
    public int viewWidth, viewHeight;
    /**
     * Factor applied to strokes and text on the drawing layer, recomputed by updateScale from the
     * photo's laid-out width.
     */
    public float drawingScale = 1;
    public float photoWidth = 0;
    public float photoHeight = 0;
    public float containerScale;
    /**
     * When true, layout fits the photo into the view; when false, it shows one screen pixel per
     * bitmap pixel.
     */
    public boolean adaptToView = true;

    /**
     * -1 means no explicit pen size, so penOperation falls back to the default brush.
     */
    public int penSize = -1;
    public int penColor;
    public int textSize;
    public int drawState;
    /**
     * The decoded, unrotated bitmap; rotatePhoto always rotates from this, so angles never pile
     * up.
     */
    public Bitmap photoBitmap;

    public List<HomeWorkPhotoEditImageInfo> photoInfos = new ArrayList<>();

    public IDrawingElementFinishListener elementFinishListener;
    public IDrawingStepListener drawingStepListener;
    public IDrawingViewOperationListener operationListener;

    public HomeworkPhotoEditView(Context context) {
        super(context);
        logger4 = LoggerFactory.INSTANCE.getLogger(HomeworkPhotoEditView.class);
        // Copies the element's original top into its recently-top value when a drawn element is
        // finished.
        elementFinishListener = protocol -> onElementFinished(protocol);
        drawingStepListener = new IDrawingStepListener() {
            @Override public void onSendDrawingDelayMessage(List<FootPath> footPaths) {
                // Each batch of stroke paths goes out through the room controller with flag byte
                // 0.
                RoomBasicCompat.Companion.withController(controller -> {
                    controller.sendFootpath(footPaths, (byte) 0);
                    return Unit.INSTANCE;
                });
            }

            @Override public void onSendPalettes(List<Palette> palettes) {
                RoomBasicCompat.Companion.withController(controller -> {
                    controller.sendPalette(palettes, (byte) 0);
                    return Unit.INSTANCE;
                });
            }
        };
        // Both pager callbacks are left empty, so paging gestures on the drawing layer do nothing
        // here.
        operationListener = new IDrawingViewOperationListener() {
            @Override public void onDrawingViewPagerIndex(boolean enable, double pageOffset) {

            }

            @Override public void onDrawingViewPagerIndexEnd(int pagerIndex) {

            }
        };
    }

    /**
     * Static hook so other code can re-run the layout from the stored fractions.
     */
    public static void refreshTransform(HomeworkPhotoEditView view) {
        view.updateDrawingTransform();
    }

    private void onElementFinished(DrawingLayerViewProtocol protocol) {
        float originalTop = protocol.getOriginalTop();
        float originalLeft = protocol.getOriginalLeft();
        protocol.setRecentlyTop(originalTop);
        protocol.setOriginalLeft(originalLeft);
    }

    /**
     * Clamps to 0..size-1; on an empty list this ends at -1. Rotation resets to 0 only when the
     * index really changes, and nothing is loaded here; callers load the photo.
     */
    public final void setPhotoIndex(int photoIndex) {
        if (photoIndex < 0) {
            photoIndex = 0;
        }
        if (photoIndex > photoInfos.size() - 1) {
            photoIndex = photoInfos.size() - 1;
        }
        if (this.photoIndex == photoIndex) {
            return;
        }
        this.photoIndex = photoIndex;
        photoRotation = 0;
    }

    public void setDocumentSize(float x, float y) {
        // Minimum size is the 603 by 361 base scaled by the given factors, with the title bar
        // height added to the height.
        setDocumentViewMinimumWidth((int) (603 * x));
        setDocumentViewMinimumHeight((int) (361 * y) + getTitle_LinearLayout().getLayoutParams().height);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.class_room_document_homework, parent);
    }

    @Override
    public void onContentViewReady(View contentView) {
        photoView = (SketchImageView) contentView.findViewById(R.id.class_room_document_photo_edit_iv);
        drawingView = (EoDrawingView) contentView.findViewById(R.id.class_room_document_photo_drawing_dv);
        drawingView.setDisableTouchDraw(false);
        drawingView.setDrawScaleMode(0);
        drawingView.setDrawingViewTextScale(2.7f);
        contentView.findViewById(R.id.cm_document_default_top_or_down_rl).setVisibility(GONE);
        contentView.findViewById(R.id.rl_page_info).setVisibility(GONE);
        contentView.findViewById(R.id.cm_document_homework_rl).setVisibility(VISIBLE);
        floatingLayer = (DocumentFloatingLayerView) contentView.findViewById(R.id.class_room_document_homework_supernatant);
        floatingLayer.findViewById(R.id.cm_document_homework_pager_left).setOnClickListener(this);
        floatingLayer.findViewById(R.id.cm_document_homework_pager_right).setOnClickListener(this);
        floatingLayer.findViewById(R.id.cm_document_homework_small).setOnClickListener(this);
        floatingLayer.findViewById(R.id.cm_document_homework_big).setOnClickListener(this);
        floatingLayer.findViewById(R.id.cm_document_homework_rotating).setOnClickListener(this);
        floatingLayer.findViewById(R.id.cm_document_homework_adapt).setOnClickListener(this);
        contentView.findViewById(R.id.cm_document_homework_default_pager_left).setOnClickListener(this);
        contentView.findViewById(R.id.cm_document_homework_default_pager_right).setOnClickListener(this);
        contentView.findViewById(R.id.cm_document_homework_default_small).setOnClickListener(this);
        contentView.findViewById(R.id.cm_document_homework_default_big).setOnClickListener(this);
        contentView.findViewById(R.id.cm_document_homework_default_rotating).setOnClickListener(this);
        contentView.findViewById(R.id.cm_document_homework_default_adapt).setOnClickListener(this);
        scrollView = (HVScrollView) contentView.findViewById(R.id.cm_document_scroll);
        // Touch panning starts off so drags reach the drawing layer; documentOperation turns it
        // on.
        scrollView.setStartTouch(false);
        scrollView.setOnScrollCompleteListener(() -> onScrollComplete());
    }

    /**
     * After a user scroll, the center is reset to the middle and the new state is broadcast.
     */
    private void onScrollComplete() {
        centerPhoto();
        getDocumentViewListener().onDocumentSendMessage(self);
    }

    @Override
    public void onPermissionChanged(boolean permitted) {
        // Granting permission clears the annotations and broadcasts that clear for the current
        // photo's whiteboard path.
        if (getDrawView() != null && permitted) {
            clearAndSendPhoto(getWhiteBoardMole());
        }
    }

    @Override
    public void setPermissions(boolean permitted) {
        super.setPermissions(permitted);
        // Enables or disables both the floating and the docked copy of every pager, zoom, rotate
        // and fit control, so neither set is usable without permission.
        setTouchMove(touchMoveEnabled);
        floatingLayer.setOperable(permitted);
        getDocumentContent().findViewById(R.id.cm_document_homework_pager_ll).setEnabled(permitted);
        getDocumentContent().findViewById(R.id.cm_document_homework_default_pager_ll).setEnabled(permitted);
        if (floatingLayer != null) {
            floatingLayer.findViewById(R.id.cm_document_homework_pager_left).setEnabled(permitted);
            floatingLayer.findViewById(R.id.cm_document_homework_pager_right).setEnabled(permitted);
            floatingLayer.findViewById(R.id.cm_document_homework_small).setEnabled(permitted);
            floatingLayer.findViewById(R.id.cm_document_homework_big).setEnabled(permitted);
            floatingLayer.findViewById(R.id.cm_document_homework_rotating).setEnabled(permitted);
            floatingLayer.findViewById(R.id.cm_document_homework_adapt).setEnabled(permitted);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_pager_left).setEnabled(permitted);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_pager_right).setEnabled(permitted);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_small).setEnabled(permitted);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_big).setEnabled(permitted);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_rotating).setEnabled(permitted);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_adapt).setEnabled(permitted);
        }
    }

    @Override
    public void onContentViewAttached(View document) {
        // Wires the bar's delete, minimize and switch buttons through the drag helper's returned
        // document view.
        DocumentView documentBar = addDragHelper().setMaximumShow(document.findViewById(R.id.class_room_document_below_layout), true);
        document.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(documentBar);
        DocumentView barHost = documentBar.self;
        document.findViewById(R.id.document_minimize).setOnClickListener(barHost);
        View view = document.findViewById(R.id.cm_document_cut_iv);
        barHost.self.setSwitchoverView(view).setTouchMove(touchMoveEnabled);
        setFullScreenScaleView(document.findViewById(R.id.cm_document_scale_iv));
    }

    @Override
    public void onContainerRestored() {
        super.onContainerRestored();
        // The floating controls reappear only when no touch is in progress and the size type is
        // not 19.
        if (!touching && getDocumentSizeType() != 19) {
            floatingLayer.setLayerVisible(true, true);
        }
    }

    public void setLoginId(long loginId) {
        if (drawingView != null) {
            drawingView.setLoginId(loginId);
        }
    }

    @Override
    public void onScaleChanged(float width, float height) {
        // The content height excludes the title bar so fractions match the area the photo really
        // uses.
        viewWidth = (int) width;
        viewHeight = (int) (height - this.titleLayout.getLayoutParams().height);
        // When the view fills the container width, the docked fit button is updated; otherwise the
        // floating one is. updateFitButton then re-lays out and broadcasts.
        ImageButton adapt = (ImageButton) ((viewWidth == getContainerWidth()) ? getDocumentContent().findViewById(R.id.cm_document_homework_default_adapt) : this.floatingLayer.findViewById(R.id.cm_document_homework_adapt));
        updateFitButton(adapt);
    }

    public String getPhotoJson() {
        return photoJson;
    }

    public void setHomeworkPhotos(String photos) {
        photoJson = photos;
        // Type 16 parses one object and appends it, so repeated calls add entries; other types
        // replace the list with the parsed array.
        if (getDocumentType() == 16) {
            HomeWorkPhotoEditImageInfo jsonToObject = JsonHelper.jsonToObject(photos, HomeWorkPhotoEditImageInfo.class);
            if (jsonToObject != null) {
                photoInfos.add(jsonToObject);
            }
        } else {
            photoInfos = JsonHelper.jsonToList(photos, HomeWorkPhotoEditImageInfo[].class);
        }
    }

    /**
     * Applies state received from elsewhere. Only the parts that differ touch the view. Transform
     * and rotation are applied now only if the photo is load; otherwise they are just stored.
     */
    public void updatePhotoState(int index, int degree, double centerX, double centerY, double scaleX, double scaleY) {
        // A new index starts a fresh load and clears load; the tag records which source the view
        // is showing.
        if (photoIndex != index) {
            photoIndex = index;
            final String goPhotoSrc = getPhotoSrc();
            final String whiteBoardMole = getWhiteBoardMole();
            photoView.setTag(goPhotoSrc);
            load = false;
            photoView.setDisplayListener(new ImageDisplayListener(this, whiteBoardMole));
            photoView.displayImage(EOContextHolder.getStaticHost() + goPhotoSrc);
        }
        // Changed geometry is always stored, but it is only laid out once the photo has loaded;
        // the load path lays out from these stored values.
        if (photoCenterX != centerX || photoCenterY != centerY || photoScaleX != scaleX || photoScaleY != scaleY) {
            photoCenterX = centerX;
            photoCenterY = centerY;
            photoScaleX = scaleX;
            photoScaleY = scaleY;
            if (load) {
                updateDrawingTransform();
            }
        }
        // Rotation is likewise stored now and applied later by loadPhoto's completion if the photo
        // is not yet loaded.
        if (photoRotation != degree) {
            photoRotation = degree;
            if (load) {
                rotatePhoto(degree);
            }
        }
    }

    private String getPhotoSrc() {
        // Returns "" when the list is empty or the entry is null; photoIndex must be a valid index
        // otherwise.
        return photoInfos.size() > 0 && photoInfos.get(photoIndex) != null ? photoInfos.get(photoIndex).getSrc() : "";
    }

    private String getWhiteBoardMole() {
        return photoInfos.size() > 0 && photoInfos.get(photoIndex) != null ? photoInfos.get(photoIndex).getWhiteBoardMole() : "";
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.cm_document_homework_default_pager_left || id == R.id.cm_document_homework_pager_left) {
            int index = photoIndex - 1;
            // Moves only if the target lies within the list. Clearing goes before loading so the
            // old annotations do not stay on the new photo, and the clear is sent with the new
            // photo's path.
            if (index >= 0 && index <= photoInfos.size() - 1) {
                setPhotoIndex(photoIndex - 1);
                clearAndSendPhoto(getWhiteBoardMole());
                loadPhoto(getPhotoSrc(), getWhiteBoardMole());
            }
            return;
        }
        if (id == R.id.cm_document_homework_default_pager_right || id == R.id.cm_document_homework_pager_right) {
            int index = photoIndex + 1;
            if (index >= 0 && index <= photoInfos.size() - 1) {
                setPhotoIndex(photoIndex + 1);
                clearAndSendPhoto(getWhiteBoardMole());
                loadPhoto(getPhotoSrc(), getWhiteBoardMole());
            }
            return;
        }
        if (id == R.id.cm_document_homework_default_small || id == R.id.cm_document_homework_small) {
            zoomPhoto(false);
        } else if (id == R.id.cm_document_homework_default_big || id == R.id.cm_document_homework_big) {
            zoomPhoto(true);
        } else if (id == R.id.cm_document_homework_default_rotating || id == R.id.cm_document_homework_rotating) {
            // Rotate clears and broadcasts the annotations, turns 90 degrees past the current
            // angle (wrapping to 0 at 360), then refits with the rotated bitmap's size.
            clearAndSendPhoto(getWhiteBoardMole());
            rotatePhoto(photoRotation + 90);
            if (adaptToView) {
                fitPhotoToView();
            } else {
                showOriginalSize();
            }
        } else if (id == R.id.cm_document_homework_default_adapt) {
            adaptToView = !adaptToView;
            updateFitButton((ImageButton) getDocumentContent().findViewById(R.id.cm_document_homework_default_adapt));
            return;
        } else if (id == R.id.cm_document_homework_adapt) {
            adaptToView = !adaptToView;
            updateFitButton((ImageButton) floatingLayer.findViewById(R.id.cm_document_homework_adapt));
            return;
        } else {
            return;
        }
        updateDrawingTransform();
        getDocumentViewListener().onDocumentSendMessage(self);
    }

    /**
     * Packs the shared state for the room; the scale fractions travel in the width and height
     * fields.
     */
    public WidgetStudentAnswer.EOHomeworkPhotoEdit getEoHomeworkPhotoEdit() {
        WidgetStudentAnswer.EOHomeworkPhotoEdit eoHomeworkPhotoEdit = new WidgetStudentAnswer.EOHomeworkPhotoEdit();
        eoHomeworkPhotoEdit.setPhotoJson(photoJson);
        eoHomeworkPhotoEdit.setCenterX(photoCenterX);
        eoHomeworkPhotoEdit.setCenterY(photoCenterY);
        eoHomeworkPhotoEdit.setWidth(photoScaleX);
        eoHomeworkPhotoEdit.setHeight(photoScaleY);
        eoHomeworkPhotoEdit.setPhotoIndex(photoIndex);
        eoHomeworkPhotoEdit.setPhotoRotating(photoRotation);
        return eoHomeworkPhotoEdit;
    }


    /**
     * Loads the image from the static host plus the given source. The listener replaces any
     * earlier one, so only this load's completion applies.
     */
    public void loadPhoto(final String goPhotoSrc, final String whiteBoardMole) {
        photoView.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                // Posted so the layout runs on the view's thread. Order matters: size from the
                // bitmap, then fit, then lay out, then apply the stored rotation, then point the
                // drawing layer at this photo's whiteboard path and broadcast.
                photoView.post(() -> {
                    logger4.debug("goPhotoSrc = " + goPhotoSrc);
                    // A drawable that is not a BitmapDrawable leaves photoBitmap as it was, so
                    // sizes come from the earlier bitmap.
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        photoBitmap = bitmapDrawable.getBitmap();
                    }
                    photoWidth = photoBitmap.getWidth();
                    photoHeight = photoBitmap.getHeight();
                    if (adaptToView) {
                        fitPhotoToView();
                    } else {
                        showOriginalSize();
                    }
                    updateDrawingTransform();
                    rotatePhoto(photoRotation);
                    drawingView.setSendMessagePath(whiteBoardMole);
                    getDocumentViewListener().onDocumentSendMessage(self);
                });
            }

            @Override
            public void onError(ErrorCause errorCause) {
                logger4.info("onError goPhotoSrc: " + goPhotoSrc + " " + errorCause.toString());
            }

            @Override
            public void onCanceled(CancelCause cause) {
                logger4.info("onCanceled goPhotoSrc: " + goPhotoSrc + " " + cause.toString());
            }
        });
        photoView.displayImage(EOContextHolder.getStaticHost() + goPhotoSrc);
    }

    /**
     * Clears the local drawing, then sends a footpath built with type byte 1, the given whiteboard
     * path, 0 and an empty payload.
     */
    public final void clearAndSendPhoto( final String whiteBoardMole) {
        clearAll();
        RoomBasicCompat.Companion.withController(controller -> {
            controller.sendFootpath(FootPath.Companion.create((byte)1,whiteBoardMole, (short) 0, new byte[0]), (byte) 0);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void handleFootPrint(List<FootPrint> footPrints) {
        if (drawingView != null) {
            // Incoming strokes are scaled with text scale from the layer's measured width over
            // 1280 and with the current drawingScale.
            drawingView.setTextScale(drawingView.getMeasuredWidth() / 1280f);
            drawingView.setClassRoomWidthScale(drawingScale);
            drawingView.handleFootPrint(footPrints,false);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped during animation and before the container has a width; the layout is posted so
        // it runs after this size pass.
        if (!animating&&getContainerWidth()!=0) {
            viewWidth = w;
            viewHeight = h - getMaximumShowViews().getLayoutParams().height;
            post(this::updateDrawingTransform);
        }
    }

    /**
     * drawingScale is photo width over 1280 times container width over 1280; for example, a 640 px
     * photo in a 1280 px container gives 0.5 × 1.0 = 0.5.
     */
    private void updateScale() {
        containerScale = getContainerWidth() / 1280f;
        drawingScale = photoView.getLayoutParams().width / 1280f;
        drawingScale *= containerScale;
        if (drawingView != null && drawingView.isShapeBrushActive()) {
            BaseBrush brush = (BaseBrush) drawingView.getBrush();
            // the brush's unscaled width is its width over the scale it was last set for
            float baseStrokeWidth = brush.scale > 0 ? brush.strokeWidth / brush.scale : brush.strokeWidth;
            // For example, a stroke of 6 set at scale 0.5 has base 12, and at a new scale of 0.75
            // it becomes 9.
            brush.strokeWidth = baseStrokeWidth * drawingScale;
            brush.scale = drawingScale;
            brush.applyPaint();
        }
        if (drawingView != null) {
            // Text and width scale use the same product as drawingScale, so text and strokes grow
            // with the photo.
            float scale = photoView.getLayoutParams().width / 1280f * containerScale;
            drawingView.setTextScale(scale);
            drawingView.setClassRoomWidthScale(scale);
            drawingView.setDrawingViewTextScale(2.7f);
        }
    }

    @Override
    public void onRelease() {
        // Frees drawing resources, detaches child views, drops pending handler messages and
        // releases the floating layer.
        getDrawView().releaseResources();
        removeAllViews();
        handler.removeCallbacksAndMessages(null);
        floatingLayer.release();
    }

    /**
     * Fits the whole photo inside the view while keeping its aspect. Example: a 1000×500 photo
     * (ratio 2) in an 800×600 view (ratio 1.33) fills the width, so scaleX = 1 and scaleY =
     * (800/2)/600 ≈ 0.667. photoWidth and photoHeight must already be set.
     */
    public void fitPhotoToView() {
        float photoRatio = photoWidth / photoHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        if (photoRatio < viewRatio) {
            photoScaleY = 1.0;
            photoScaleX = (viewHeight * photoRatio) / viewWidth;
        } else {
            photoScaleX = 1.0;
            photoScaleY = (viewWidth / photoRatio) / viewHeight;
        }
        centerPhoto();
    }

    public final void showOriginalSize() {
        // One bitmap pixel per screen pixel; for example, a 1000 px wide photo in an 800 px view
        // gives 1.25 and overflows into the scroll area.
        photoScaleX = photoWidth / viewWidth;
        photoScaleY = photoHeight / viewHeight;
        centerPhoto();
    }

    public final void updateFitButton(ImageButton button) {
        if (adaptToView) {
            button.setBackground(context.getResources().getDrawable(R.drawable.room_document_homework_original_selector, null));
            fitPhotoToView();
        } else {
            button.setBackground(context.getResources().getDrawable(R.drawable.room_document_homework_adapt_selector, null));
            showOriginalSize();
        }
        updateDrawingTransform();
        getDocumentViewListener().onDocumentSendMessage(self);
    }

    public final void zoomPhoto(boolean zoomIn) {
        // Each step is 5% of the bitmap size, added to or removed from the current laid-out size
        // rather than the stored fractions.
        float sw = photoWidth * 0.05f;
        float sh = photoHeight * 0.05f;
        float scaledWidth, scaledHeight;
        if (zoomIn) {
            scaledWidth = photoView.getLayoutParams().width + sw;
            scaledHeight = photoView.getLayoutParams().height + sh;
        } else {
            scaledWidth = photoView.getLayoutParams().width - sw;
            scaledHeight = photoView.getLayoutParams().height - sh;
        }
        // Both axes are clamped together, between 10% and 400% of the bitmap, so the aspect stays
        // the bitmap's own.
        if (scaledWidth < sw * 2 || scaledHeight < sh * 2) {
            scaledWidth = sw * 2;
            scaledHeight = sh * 2;
        }
        if (scaledWidth > photoWidth * 4 || scaledHeight > photoHeight * 4) {
            scaledWidth = photoWidth * 4;
            scaledHeight = photoHeight * 4;
        }
        photoScaleX = scaledWidth / viewWidth;
        photoScaleY = scaledHeight / viewHeight;
        float centerX, centerY;
        // The center stays at 0.5 unless exactly one axis overflows the view; that axis is
        // centered at half its scaled size so its edge lands at 0. Example: scaled 1000×500 in an
        // 800×600 view gives centerX 500/800 = 0.625 and a left edge of 0.
        if (scaledWidth > viewWidth && scaledHeight > viewHeight) {
            centerX = Math.min(viewWidth, scaledWidth) / 2f;
            centerY = Math.min(viewHeight, scaledHeight) / 2f;
        } else {
            centerX = Math.max(viewWidth, scaledWidth) / 2f;
            centerY = Math.max(viewHeight, scaledHeight) / 2f;
        }
        photoCenterX = centerX / viewWidth;
        photoCenterY = centerY / viewHeight;
    }

    /**
     * Always resets the center to 0.5. The pixel center and scroll offsets computed here only feed
     * the debug log.
     */
    public final void centerPhoto() {
        float centerX = viewWidth / 2f;
        float centerY = viewHeight / 2f;
        float offsetX = photoView.getLayoutParams().width / 2f - scrollView.getScrollX();
        float offsetY = photoView.getLayoutParams().height / 2f - scrollView.getScrollY();
        photoCenterX = 0.5;
        photoCenterY = 0.5;


        logger4.debug("photoCenterX = " + centerX + "  " + centerY + "  " + offsetX + "  " + offsetY + "  " + scrollView.getScrollY() + "  " + scrollView.getScrollX() + "  " + photoCenterX + "  " + photoCenterY);
    }

    public final void postUpdateScale() {
        post(this::updateScale);
    }

    public final void applyPhotoTransform() {
        // Re-centers from the fractions but keeps the photo's current pixel size, so a resize does
        // not rescale the photo.
        float centerX = (float) (photoCenterX * viewWidth);
        float centerY = (float) (photoCenterY * viewHeight);
        float scaledWidth = photoView.getLayoutParams().width;
        float scaledHeight = photoView.getLayoutParams().height;
        layoutPhoto(centerX - scaledWidth / 2f,
                centerY - scaledHeight / 2f, scaledWidth, scaledHeight);
    }

    // 定位
    public final void layoutPhoto(float x, float y, float w, float h) {
        // A negative origin becomes a scroll offset with a margin of 0; for example, x = -100
        // scrolls 100 px, so content left of the view stays reachable.
        float scrollX = 0, scrollY = 0;
        if (x < 0) {
            scrollX = Math.abs(x);
            x = 0;
        }
        if (y < 0) {
            scrollY = Math.abs(y);
            y = 0;
        }
        scrollView.scrollTo((int) scrollX, (int) scrollY);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photoView.getLayoutParams();
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        params.width = (int) w;
        params.height = (int) h;
        photoView.setLayoutParams(params);

        // The drawing layer gets the same margins and size as the photo, which keeps strokes lined
        // up with the image.
        params = (FrameLayout.LayoutParams) drawingView.getLayoutParams();

        params.leftMargin = (int) x;

        params.topMargin = (int) y;

        params.width = (int) w;

        params.height = (int) h;
        drawingView.setLayoutParams(params);
        // Scales are recomputed on a later main-thread message, after these layout params have
        // been set.
        postUpdateScale();
    }

    public final void updateDrawingTransform() {
        // Converts the fractions to pixels, for example center 0.5 and scale 1.0 in an 800 px wide
        // view give a left edge of 400 - 400 = 0 and a width of 800.
        float centerX = (float) (photoCenterX * viewWidth);
        float centerY = (float) (photoCenterY * viewHeight);
        float scaledWidth = (float) (photoScaleX * viewWidth);
        float scaledHeight = (float) (photoScaleY * viewHeight);
        layoutPhoto(centerX - scaledWidth / 2f,
                centerY - scaledHeight / 2f, scaledWidth, scaledHeight);
    }

    public final void rotatePhoto(int degree) {
        // Any value of 360 or more becomes 0. With no bitmap yet, this returns before storing the
        // angle.
        if (degree >= 360) {
            degree = 0;
        }
        if (photoBitmap == null) {
            return;
        }
        photoRotation = degree;
        if (degree == 0) {
            // At 0 the original bitmap is shown and its size becomes the photo size again.
            photoWidth = photoBitmap.getWidth();
            photoHeight = photoBitmap.getHeight();
            try {
                photoView.setImageBitmap(photoBitmap);
            } catch (Exception e) {
                logger4.info("作业图片旋转报错 ->" + e.toString() + " | currentPhotoRotating ->" + photoRotation + " | 当前加载的图片地址 ->" + getPhotoSrc());
                e.printStackTrace();
            }
        } else {
            float centerX = (float) (photoCenterX * viewWidth);
            float centerY = (float) (photoCenterY * viewHeight);
            Matrix m = new Matrix();
            m.setRotate(photoRotation, centerX, centerY);
            // A rotated copy is built from the original each time; for 90 or 270 degrees its width
            // and height swap, and the later fit and zoom steps use these swapped sizes.
            Bitmap bitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), m, true);
            photoWidth = bitmap.getWidth();
            photoHeight = bitmap.getHeight();
            try {
                photoView.setImageBitmap(bitmap);
            } catch (Exception exception) {
                logger4.info("作业图片旋转报错 ->" + exception.toString() + " | currentPhotoRotating ->" + photoRotation + " | 当前加载的图片地址 ->" + getPhotoSrc());
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void penOperation(short shape) {
        // Ends the current stroke first. A pen size of -1 or a color of -2 selects the default
        // brush for the shape; otherwise the explicit size and color are used.
        getDrawView().finishDrawing();
        int penSize = this.penSize;
        if (penSize == -1 || penColor == -2) {
            getDrawView().setDrawingBrushShape(drawingScale, shape);
        } else {
            getDrawView().setShapeBrushMode(drawingScale, penSize, penColor, shape);
        }
        // Panning is disabled so drags draw instead of scrolling.
        scrollView.setStartTouch(false);
    }

    @Override
    public void textOperation() {
        // The text tool is set only once the document has load.
        if (!getLoad()) {
            return;
        }
        getDrawView().finishDrawing();
        int textSize = this.textSize;
        if (textSize == -1 || penColor == -2) {
            // Without an explicit text size or color, the text tool uses size 24.
            getDrawView().setPenColorMode(drawingScale, 24);
        } else {
            getDrawView().setPenSizeMode(drawingScale, textSize, penColor);
        }
        scrollView.setStartTouch(false);
    }

    @Override
    public void deleteOperation() {
        getDrawView().deleteSelectedLayers();
    }

    @Override
    public void documentOperation() {
        // Document mode ends drawing and hands drags to the scroll view for panning.
        getDrawView().finishDrawing();
        getDrawView().setDisableTouchDraw(false);
        scrollView.setStartTouch(true);
    }

    @Override
    public void editOperation() {
        getDrawView().setDrawEditMode();
        scrollView.setStartTouch(false);
    }

    @Override
    public void clearAll() {
        drawingView.clearDrawing();
    }

    @Override
    public EoDrawingView getDrawView() {
        return drawingView;
    }

    @Override
    public void setDrawPenSize(int penSize) {
        if (getDrawView() == null) {
            return;
        }
        this.penSize = penSize;
        short shape;
        if (getDrawView().isPenBrushActive()) {
            shape = 0;
        } else if (getDrawView().isLineBrushActive()) {
            shape = 7;
        } else if (getDrawView().isEllipseBrushActive()) {
            shape = 6;
        } else {
            if (!getDrawView().isRectangleBrushActive()) {
                return;
            }
            shape = 1;
        }
        penOperation(shape);
    }

    @Override
    public void setDrawPenColor(int color) {
        if (getDrawView() == null) {
            return;
        }
        this.penColor = color;
        // An active text brush is refreshed first; the shape brush check below still runs
        // afterwards.
        if (getDrawView().isTextBrushActive()) {
            textOperation();
        }
        short shape;
        if (getDrawView().isPenBrushActive()) {
            shape = 0;
        } else if (getDrawView().isLineBrushActive()) {
            shape = 7;
        } else if (getDrawView().isEllipseBrushActive()) {
            shape = 6;
        } else {
            if (!getDrawView().isRectangleBrushActive()) {
                return;
            }
            shape = 1;
        }
        penOperation(shape);
    }

    @Override
    public void setDrawTextSize(int textSize) {
        if (getDrawView() == null) {
            return;
        }
        this.textSize = textSize;
        // The size is always stored, but it is applied only while the text brush is active.
        if (!getDrawView().isTextBrushActive()) {
            return;
        }
        textOperation();
    }

    @Override
    public void setDrawPenShape(short shape) {
        if (getDrawView() == null) {
            return;
        }
        // Shape changes apply only while a shape brush is active.
        if (!getDrawView().isShapeBrushActive()) {
            return;
        }
        penOperation(shape);
    }

    @Override
    public void setDocumentType(int type) {
        super.setDocumentType(type);
        // Type 16 hides both pager bars, matching the single entry parsed in setHomeworkPhotos.
        if (type == 16) {
            getDocumentContent().findViewById(R.id.cm_document_homework_pager_ll).setVisibility(INVISIBLE);
            getDocumentContent().findViewById(R.id.cm_document_homework_default_pager_ll).setVisibility(INVISIBLE);
        }
    }

    public void setCid(long cid) {

    }
    @Override
    public void setCurrentDrawState(int drawState) {
        this.drawState = drawState;
    }

    public void setCurrentPhotoIndex(int photoIndex) {
        // Sets the index directly, with no clamping, no rotation reset and no load.
        this.photoIndex = photoIndex;
    }

    @Override
    public void maximizeDocument(int x, int y, int width, int height) {
        super.maximizeDocument(x, y, width, height);
        // The maximized content height subtracts the maximum-show views, while zoomDocument
        // subtracts the title bar. Both re-center and keep the pixel size only once the photo has
        // loaded.
        viewWidth = width;
        viewHeight = height - getMaximumShowViews().getLayoutParams().height;
        if (load) {
            centerPhoto();
            applyPhotoTransform();
        }
    }

    @Override
    public void zoomDocument(int x, int y, int width, int height) {
        super.zoomDocument(x, y, width, height);
        viewWidth = width;
        viewHeight = height - titleLayout.getLayoutParams().height;
        if (load) {
            centerPhoto();
            applyPhotoTransform();
        }
    }

    @Override
    public void onContainerChanged() {
        // The floating controls hide on a container change and are shown again by
        // onContainerRestored.
        this.floatingLayer.setLayerVisible(false, false);
    }

    @Override
    public void checkDrawingViewElementState() {
        getDrawView().refreshLayers();
    }

}
