/*
 * Downloads a PDF, shows it in a PDFView with a drawing view laid over it, and keeps the two in
 * step with the room. setFileID starts the download, and the DownloadCallback methods post handler
 * messages (1 progress, 2 finished file, 3 retry) that onHandleMessage turns into progress bar
 * updates, a PDFView load, or a new download. When loading completes, the drawing view gets its
 * listeners and height, the stored drawing state is replayed, and the view jumps to the saved page
 * and offset. Scroll callbacks from the PDF and the drawing view move each other and report
 * pageIndex and pageTop through the document listener. syncScroll and permitted decide whether
 * local moves are reported and whether touches are intercepted.
 */
package app.classroom.document.audio;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.drawing.brush.impl.BaseBrush;
import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.control.LiveRoomController;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.document.DocumentFloatingLayerView;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.interfaces.IDrawingData;
import cn.galsalor.liveroom.widget.SwitchView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.FootPrint;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.protocol.liveroom.RoomIdentity;
import cn.galsalor.utils.Cancelable;
import cn.galsalor.utils.DownloadCallback;
import cn.galsalor.utils.NetUtils;

import com.eeoa.eopdf.PDFView;
import com.eeoa.eopdf.listener.OnErrorListener;
import com.eeoa.eopdf.listener.OnLoadCompleteListener;
import com.eeoa.eopdf.listener.OnNativePageScrollListener;
import com.eeoa.eopdf.listener.OnPageChangeListener;
import com.eeoa.eopdf.listener.OnPageErrorListener;
import com.eeoa.eopdf.listener.OnPdfScrollListener;
import com.eeoa.eopdf.listener.OnPdfSizeChangeListener;
import com.eeoa.eopdf.listener.OnRenderListener;
import com.eeoa.eopdf.listener.PdfCallBackType;
import com.eeoa.eopdf.util.FitPolicy;

import java.io.File;
import java.util.List;

import kotlin.Unit;

/**
 * Acts as the drawing data source (IDrawingData), the download callback for its own PDF, and the
 * state listener for the two sync switches that setIdentity wires up for lecturers.
 */
public class PdfDocumentView extends DocumentView implements IDrawingData, DownloadCallback, SwitchView.OnStateChangedListener {

    /**
     * Set in onContentViewReady and nulled in onRelease; the handler and most listeners check it
     * so late callbacks after release do nothing.
     */
    public PDFView pdfView;
    public Logger logger5 = LoggerFactory.INSTANCE.getLogger(PdfDocumentView.class);
    public String pdfUrl;
    /**
     * Position shared with the room: restored by loadComplete's jumpTo, updated by paging clicks
     * and native scroll callbacks, and read by whoever handles onDocumentSendMessage.
     */
    public int pageIndex = 0;
    public int pageTop = 0;
    public EoDrawingView drawView;
    public SwitchView pdfOrPptSwitch;
    public SwitchView defaultSwitch;
    public ImageButton deleteButton;
    public ImageView scaleView;
    public ImageButton minimizeButton;
    public ImageButton cutButton;

    public ImageButton defaultTextLeftButton;
    public ImageButton defaultTextRightButton;
    public TextView pagerPositionText;
    public TextView pagerDurationText;
    public ProgressBar progressBar;
    public TextView loadErrorText;
    /**
     * Lets onProgress size the progress bar only once, from the first reported total.
     */
    public boolean progressMaxSet;
    public DocumentFloatingLayerView floatingLayer;
    /**
     * The value -1 means no choice has been made yet, so penOperation and textOperation fall back
     * to the drawing view's default brush or text size.
     */
    public int penColor = -1;
    public int penSize = -1;
    public int textSize = -1;
    /**
     * Fixed at 400 in onContentViewReady; updateMinimumSize derives both minimum dimensions from
     * it.
     */
    public int baseWidth;
    /**
     * Computed in onSizeChanged and handed to every brush and text mode so strokes match the
     * current view scale.
     */
    public float drawingScale;
    public float containerScale;

    public boolean syncScroll = true; // 当前的文档是不是跟随老师的操作
    /**
     * Read only in loadComplete: values 1 to 7 select a brush or mode to reapply, and -1 combined
     * with syncScroll off selects the document mode.
     */
    public int drawState; // 判断文档操作的状态

    public File pdfFile;
    public Cancelable downloadCancelable; //下载的取消句柄，取消下载使用

    /**
     * Holds the last converted offset from pdfScrollListener, including negative values that are
     * otherwise ignored.
     */
    public int currentYOffset;

    /**
     * Both retry paths, errorListener and onFail, count against this one limit, so within this
     * class at most three delayed re-downloads are scheduled overall.
     */
    public int maxRetryCount;
    public int retryCount;

    public PdfDocumentView(Context context) {
        super(context);
        maxRetryCount = 3;
        retryCount = 0;
    }

    @Override
    public void onContentViewAttached(View rootView) {
        // Delete and minimize clicks go to the drag helper, the cut view becomes its switchover
        // view, and dragging is allowed only while permitted.
        View belowLayout = rootView.findViewById(R.id.class_room_document_below_layout);

        DocumentView helper = addDragHelper().setMaximumShow(belowLayout, true);
        rootView.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(helper);
        rootView.findViewById(R.id.document_minimize).setOnClickListener(helper);
        helper.setSwitchoverView(rootView.findViewById(R.id.cm_document_cut_iv)).setTouchMove(permitted);

        // Looked up here because errorListener and onFail both write the error message into it.
        loadErrorText = getErrorLayout().findViewById(R.id.class_room_document_load_error);
        setFullScreenScaleView(rootView.findViewById(R.id.cm_document_scale_iv));
    }

    @Override
    public void updateErrorMargin() {
        super.updateErrorMargin();
        // The floating layer is shown again after the margin update only when no touch is in
        // progress and the size type is not 19.
        if (!touching && getDocumentSizeType() != 19) {
            floatingLayer.setLayerVisible(true, true);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.class_room_document_pdf, viewGroup);
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Message 1 carries bytes downloaded; dividing by 1024 matches the KB maximum set in
        // onProgress, e.g. 1,048,576 bytes shows as 1024.
        if (msg.what == 1) {
            long progress = (long) msg.obj;
            getErrorLayout().setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) (progress / 1024));
        } else if (msg.what == 2) {
            progressBar.setVisibility(View.GONE);
            final File file = (File) msg.obj;
            // pdfView is null after onRelease, so a finish message that arrives late loads
            // nothing.
            if (pdfView == null) {
                return;
            }
            // The load always starts at page 0; the real position is restored afterwards in
            // loadComplete. Double tap is off, pages fit by both width and height, and every PDF
            // callback goes to this view's listener fields.
            pdfView.fromFile(file)
                    .defaultPage(0)
                    .onPageChange(pageChangeListener)
                    .enableAnnotationRendering(true)
                    .onLoad(loadCompleteListener)
                    .onNativePageScroll(nativePageScrollListener)
                    .onPdfScroll(pdfScrollListener)
                    .onPdfSizeChange(pdfSizeChangeListener)
                    .spacing(1)
                    .onError(errorListener)
                    .enableDoubletap(false)
                    .pageFitPolicy(FitPolicy.BOTH)
                    .onRender(renderListener).onPageError(pageErrorListener).load();
        } else if (msg.what == 3) { // 这个是重新下载文件
            // A retry downloads under titleStr with isRetry true, whereas setFileID uses the file
            // id with isRetry false.
            downloadPdf(titleStr, true);
        }
    }

    @Override
    public void onContentViewReady(View rootView) {
        // Listeners and callbacks report this instance through self to the document listener.
        self = this;

        deleteButton = (ImageButton) rootView.findViewById(R.id.cm_document_little_delete_iv);
        scaleView = (ImageView) rootView.findViewById(R.id.cm_document_scale_iv);
        minimizeButton = rootView.findViewById(R.id.document_minimize);
        cutButton = (ImageButton) rootView.findViewById(R.id.cm_document_cut_iv);

        defaultTextLeftButton = (ImageButton) rootView.findViewById(R.id.cm_document_default_text_left);
        defaultTextRightButton = (ImageButton) rootView.findViewById(R.id.cm_document_default_text_right);
        // Touch drawing is enabled here; loadComplete disables it again until a brush or mode
        // operation runs.
        drawView = (EoDrawingView) findViewById(R.id.class_room_document_pdf_draw);
        drawView.setDisableTouchDraw(false);
        drawView.setDrawScaleMode(0);
        drawView.setSendDrawIndex(false);
        drawView.setDrawingViewTextScale(1.3f);
        pagerPositionText = (TextView) rootView.findViewById(R.id.cm_document_default_pager_position);
        pagerDurationText = (TextView) rootView.findViewById(R.id.cm_document_default_pager_duration);
        pdfView = (PDFView) rootView.findViewById(R.id.class_room_document_pdf_view);
        pdfView.setBackgroundColor(Color.LTGRAY);
        floatingLayer = (DocumentFloatingLayerView) rootView.findViewById(R.id.class_room_document_pdf_supernatant);
        floatingLayer.setPagerButtonsVisible(false);
        floatingLayer.setViewOnClick(this);
        findViewById(R.id.cm_document_default_text_left).setOnClickListener(this);
        findViewById(R.id.cm_document_default_text_right).setOnClickListener(this);

        progressBar = (ProgressBar) findViewById(R.id.class_in_document_pdf_pb);
        // The bar stays visible from setup until message 2 hides it.
        progressBar.setVisibility(View.VISIBLE);
        baseWidth = 400;
    }

    public final void downloadPdf(String id, boolean isRetry) {
        // The URL is the static host plus pdfUrl, so setPDFUrl has to run before setFileID; the
        // file is saved as the id plus ".pdf" and the returned handle is kept so onRelease can
        // cancel it.
        logger5.info("requestDownloadFile -> " + pdfUrl);
        String url = EOContextHolder.getStaticHost() + pdfUrl;
        downloadCancelable = NetUtils.downloadBigFile(url, id.concat(".pdf"), isRetry, false, this);
    }

    //根据缩放系数设置文档的最小尺寸
    public void updateMinimumSize(float minimumWidthMultiplier, float minimumHeightMultiplier) {
        // Example: with multipliers 1.5 and 1 and an aspect ratio of 2, the minimum width is 600
        // and the minimum height is 200 plus 24 dp in pixels.
        setDocumentViewMinimumWidth((int) (baseWidth * minimumWidthMultiplier));
        int maximumHeight = (int) (baseWidth / getAspectRatio() * minimumHeightMultiplier + ScreenUtil.dip2Px(24));
        setDocumentViewMinimumHeight(maximumHeight);
    }

    @Override
    public void onSizeTypeChanged(int sizeType) {

    }

    @Override
    public void onPermissionChanged(boolean allow) {
        // When permission is granted, asks the room again for this whiteboard's footpaths.
        if (getDrawView() != null && allow) {
            requestFootpaths();
        }
    }

    @Override
    public void onContainerChanged() {
        // Hides the floating layer without animation whenever the view moves to another container.
        floatingLayer.setLayerVisible(false, false);
    }

    @Override
    public void onRelease() {

        // Listener fields are cleared first. The drawing is then cleared, the download cancelled
        // and pdfView recycled and nulled. Removing all handler messages also drops any scheduled
        // re-download (message 3), so no download starts after release.
        nativePageScrollListener = null;
        pageChangeListener = null;
        loadCompleteListener = null;
        errorListener = null;
        pageErrorListener = null;
        renderListener = null;
        pdfScrollListener = null;
        pdfSizeChangeListener = null;
        drawingElementFinishListener = null;
        drawingStepListener = null;
        drawingViewOperationListener = null;

        getDrawView().clearDrawing();
        getDrawView().releaseResources();
        if (downloadCancelable != null) {
            downloadCancelable.cancel();
        }
        if (pdfView != null) {
            pdfView.recycle();
            pdfView = null;
        }
        handler.removeCallbacksAndMessages(null);
        floatingLayer.release();
        removeAllViews();
    }

    private void logPageError(int pageIndex, Throwable t) {
        // Page errors are only logged, with no retry, unlike whole-document errors in
        // errorListener.
        logger5.info("documentPdfView page show error pageIndex=" + pageIndex + "error message" + t.toString());
    }

    /**
     * 获取画板
     */
    @Override
    public EoDrawingView getDrawView() {
        return drawView;
    }

    @Override
    public void handleFootPrint(List<FootPrint> msg) {
        // Footprints are ignored until onContentViewReady has set drawView.
        if (drawView != null) {
            drawView.handleFootPrint(msg, false);
        }
    }

    @Override
    public void checkDrawingViewElementState() {
        // Asks the drawing view to refresh its layers.
        getDrawView().refreshLayers();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageTop() {
        return pageTop;
    }

    public void setPageTop(int pageTop) {
        this.pageTop = pageTop;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first for every click; paging runs only with permission and after the
        // PDF has loaded.
        if (!permitted || !getLoad()) {
            // 禁用了，没有加载成功
            return;
        }
        int id = v.getId();
        if (id == R.id.cm_document_default_text_left || id == R.id.cm_document_pager_left) {  // 文档向前翻页
            // Paging does nothing when the document's length is less than the view's measured
            // height.
            if (pdfView == null || pdfView.getDocLen() < pdfView.getMeasuredHeight()) {
                return;
            }
            // The index is stepped by one and passed through determineValidPageNumberFrom before
            // the jump. The SERVER type makes pdfScrollListener scroll the drawing view instead of
            // reporting, and the new page's original height becomes pageTop before the position is
            // sent.
            pageIndex = pageIndex - 1;
            pageIndex = pdfView.determineValidPageNumberFrom(pageIndex);
            pdfView.jumpTo(pageIndex, true, PdfCallBackType.SERVER); // 跳转到对于的view
            pageTop = pdfView.getPageOriginalHeight(pageIndex);
            getDocumentViewListener().onDocumentSendMessage(self);
        } else if (id == R.id.cm_document_default_text_right || id == R.id.cm_document_pager_right) {
            // Same guard as the backward branch.
            if (pdfView == null || pdfView.getDocLen() < pdfView.getMeasuredHeight()) {
                return;
            }
            // Mirrors the backward branch with the index stepped up by one.
            pageIndex = pageIndex + 1;
            pageIndex = pdfView.determineValidPageNumberFrom(pageIndex);
            pdfView.jumpTo(pageIndex, true, PdfCallBackType.SERVER); // 跳转到对于的view
            pageTop = pdfView.getPageOriginalHeight(pageIndex);
            getDocumentViewListener().onDocumentSendMessage(self);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The parent's decision stands except for a viewer without permission who is not syncing,
        // whose touches are passed on to the children.
        boolean onInterceptTouchEvent = super.onInterceptTouchEvent(ev);
        if (!permitted) {
            if (onInterceptTouchEvent && !syncScroll) {
                // 没有权限且不同步滚动时，不拦截触摸事件
                onInterceptTouchEvent = false;
            }
        }
        return onInterceptTouchEvent;
    }

    /**
     * 监听视图大小的变化，比如文档操作，缩放。
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Once an animation ends, the PDF's size-changing flag is cleared and any pending fling is
        // stopped.
        if (pdfView != null && !animating) {
            pdfView.setSizeChanging(animating);
            pdfView.stopFlingCallMessage();
        }
        // The drawing view's resizing flag follows animating on every size change.
        drawView.setResizing(animating);
        // Example: a container 1920 wide gives containerScale 1.5; with w 800 and getClientOWidth
        // 400, divisor is 2 and drawingScale is 3.
        if (!animating && getContainerWidth() != 0) {

            containerScale = getContainerWidth() / 1280f;
            float divisor = (float) w / getClientOWidth();
            drawingScale = divisor * containerScale;
            logger5.debug(drawingScale + "pdf 白板上画笔的缩放比" + containerScale);

            // An active shape brush gets stroke width scale times drawingScale, e.g. 2 × 3 = 6,
            // and applyPaint pushes it to the paint.
            if (drawView.isShapeBrushActive()) {
                BaseBrush baseBrush = (BaseBrush) drawView.getBrush();
                baseBrush.strokeWidth = baseBrush.scale * drawingScale;
                baseBrush.applyPaint();
            }

            if (drawView != null) {
                // Text scale uses the measured width rather than w, multiplied by the same
                // containerScale.
                float pow = (float) getMeasuredWidth() / getClientOWidth() * containerScale;
                drawView.setTextScale(pow);
                drawView.setClassRoomWidthScale(pow);
                drawView.setDrawingViewTextScale(1.3f);
            }
        }
    }

    /**
     * 画线
     */
    @Override
    public void penOperation(short style) {
        // The current element is finished before the brush changes. Without a chosen size the
        // default brush shape is used; otherwise the stored size and color apply, and the color
        // may still be -1.
        if (!getLoad()) return;
        getDrawView().finishDrawing();
        if (penSize == -1) {
            getDrawView().setDrawingBrushShape(drawingScale, style);
        } else {
            getDrawView().setShapeBrushMode(drawingScale, penSize, penColor, style);
        }
    }

    @Override
    public void editOperation() {
        // Only switches the drawing view to edit mode after load; no drawing is finished first.
        if (!getLoad()) return;
        getDrawView().setDrawEditMode();
    }

    /**
     * 文本操作
     */
    @Override
    public void textOperation() {
        if (!getLoad()) return;
        getDrawView().finishDrawing();
        // The default size 24 applies when no text size is chosen or penColor is -2; otherwise the
        // stored size and color are used.
        if (textSize == -1 || penColor == -2) {
            getDrawView().setPenColorMode(drawingScale, 24);
        } else {
            getDrawView().setPenSizeMode(drawingScale, textSize, penColor);
        }
    }

    @Override
    public void documentOperation() {
        if (!getLoad()) return;
        // Serves as the non-drawing document mode: reached from drawState 6, and whenever the view
        // lacks permission and is not syncing.
        getDrawView().finishDrawing();
        getDrawView().setDisableTouchDraw(false);
    }

    /**
     * 删除操作
     */
    @Override
    public void deleteOperation() {
        // Unlike the other operations, this runs without checking getLoad.
        getDrawView().deleteSelectedLayers();
    }

    @Override
    public void clearAll() {

    }

    @Override
    public void setDrawPenColor(int color) {
        if (getDrawView() == null) return;
        penColor = color;
        if (getDrawView().isPenBrushActive() && getLoad() && permitted) {
            penOperation((short) 0);
        } else if (getDrawView().isLineBrushActive() && getLoad() && permitted) {
            penOperation((short) 7);
        } else if (getDrawView().isEllipseBrushActive() && getLoad() && permitted) {
            penOperation((short) 6);
        } else if (getDrawView().isRectangleBrushActive() && getLoad() && permitted) {
            penOperation((short) 1);
        } else if (getDrawView().isTextBrushActive() && getLoad() && permitted) {
            textOperation();
        }
    }

    @Override
    public void setDrawPenShape(short penShape) {
        if (getDrawView() == null) return;
        // Shape changes apply only while a shape brush is active, and the shape is not stored.
        if (!getDrawView().isShapeBrushActive()) return;
        if (getLoad() && permitted) {
            penOperation(penShape);
        }
    }

    @Override
    public void setDrawPenSize(int penSize) {
        if (getDrawView() == null) return;
        // Same replay as setDrawPenColor, without the text case, because text uses textSize.
        this.penSize = penSize;
        if (getDrawView().isPenBrushActive() && getLoad() && permitted) {
            penOperation((short) 0);
        } else if (getDrawView().isLineBrushActive() && getLoad() && permitted) {
            penOperation((short) 7);
        } else if (getDrawView().isEllipseBrushActive() && getLoad() && permitted) {
            penOperation((short) 6);
        } else if (getDrawView().isRectangleBrushActive() && getLoad() && permitted) {
            penOperation((short) 1);
        }
    }

    @Override
    public void setDrawTextSize(int textSize) {
        if (getDrawView() == null) return;
        this.textSize = textSize;
        // Only an active text brush is refreshed with the new size.
        if (getDrawView().isTextBrushActive() && getLoad() && permitted) {
            textOperation();
        }
    }

    /**
     * 设置当前页面画笔的状态
     */
    @Override
    public void setCurrentDrawState(int drawState) {
        // Only stored here; loadComplete reapplies it after each load.
        this.drawState = drawState;
    }

    @Override
    public void setFileID(String fileId) {
        super.setFileID(fileId);
        // The send path uses the same "WhiteBoard-" prefix as requestFootpaths, and the download
        // starts at once.
        drawView.setSendMessagePath("WhiteBoard-".concat(getFileID()));
        downloadPdf(fileId, false);
    }

    @Override
    public void setPermissions(boolean permission) {
        super.setPermissions(permission);
        // Dragging, floating layer visibility and every control button follow the new permission.
        setTouchMove(permitted);
        floatingLayer.setKeepVisible(permission);

        // Without permission and without sync, the drawing view is put into document mode.
        if (!permitted && !syncScroll) {
            //如果没有权限，但是不在同步状态
            documentOperation();
        }
        deleteButton.setEnabled(permitted);
        scaleView.setEnabled(permitted);
        minimizeButton.setEnabled(permitted);
        cutButton.setEnabled(permitted);
        defaultTextLeftButton.setEnabled(permitted);
        defaultTextRightButton.setEnabled(permitted);
        // The pager arrows live in documentContent, not in the views cached by onContentViewReady.
        documentContent.findViewById(R.id.cm_document_pager_left).setEnabled(permitted);
        documentContent.findViewById(R.id.cm_document_pager_right).setEnabled(permitted);
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPDFUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public void setLoginId(long loginId) {
        if (drawView != null) {
            drawView.setLoginId(loginId);
        }
    }

    public final void requestFootpaths() {
        // Sends the request through the room controller when RoomBasicCompat supplies one.
        RoomBasicCompat.Companion.withController(this::sendWhiteboardFootpath);
    }

    private Unit sendWhiteboardFootpath(final LiveRoomController liveControl) {
        // A single FootPath for this file's whiteboard path with an empty payload.
        java.util.List<FootPath> path = FootPath.Companion.create((byte) 1, "WhiteBoard-".concat(getFileID()), (short) 0, new byte[0]);
        liveControl.sendFootpath(path, (byte) 0);
        return Unit.INSTANCE;
    }

    @Override
    public void setIdentity(int identity) {
        super.setIdentity(identity);
        // Only lecturers see and wire up the two switches, so for other identities both switch
        // fields stay null and setSyncScroll checks them. Both start open, matching syncScroll's
        // default of true.
        if (getIdentity() == RoomIdentity.LECTURER.getValue()) {
            getDocumentContent().findViewById(R.id.cm_document_default_ll).setVisibility(View.VISIBLE);
            getDocumentContent().findViewById(R.id.cm_document_pdf_or_ppt_ll).setVisibility(View.VISIBLE);
            pdfOrPptSwitch = (SwitchView) getDocumentContent().findViewById(R.id.cm_document_pdf_or_ppt_sv);
            defaultSwitch = (SwitchView) getDocumentContent().findViewById(R.id.cm_document_default_sv);
            pdfOrPptSwitch.setOpened(true);
            pdfOrPptSwitch.setOnStateChangedListener(this);
            defaultSwitch.setOpened(true);
            defaultSwitch.setOnStateChangedListener(this);
        }
    }

    @Override
    public void toggleToOff(SwitchView view) {
        logger5.debug("documentPdf toggleToOff");
        // Turning a switch off stops reporting native scrolls and sends the current state once.
        view.setOpened(false);
        syncScroll = false;
        getDocumentViewListener().onDocumentSendMessage(self);
    }

    @Override
    public void toggleToOn(SwitchView view) {
        logger5.debug("documentPdf toggleToOn");
        view.setOpened(true);
        syncScroll = true;
        getDocumentViewListener().onDocumentSendMessage(self);
        // When sync is turned back on, pdfView is asked for its current scroll so the position can
        // be reported again.
        if (pdfView != null) {
            pdfView.onPageScroll();
        }
    }

    public void setSyncScroll(boolean syncScroll) {
        logger5.info("setSyncScroll->是否同步滚动" + syncScroll);
        this.syncScroll = syncScroll;
        // Both switches mirror the value, since either one may have changed it.
        if (pdfOrPptSwitch != null) {
            pdfOrPptSwitch.setOpened(syncScroll);
        }
        if (defaultSwitch != null) {
            defaultSwitch.setOpened(this.syncScroll);
        }
        if (!permitted && !this.syncScroll) {
            //如果没有权限，但是不在同步状态
            documentOperation();
        }
    }

    public OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            // Page updates during an animation are dropped. The page is zero-based and shown plus
            // one, e.g. page 0 of 12 shows "1" and "12".
            if (animating) return;
            logger5.debug("onPageChanged   page====" + page + "  pageCount====" + pageCount);
            floatingLayer.setNumberTotalPages(pageCount);
            floatingLayer.setPositionPages(page + 1);
            pagerPositionText.setText(String.valueOf(page + 1));
            pagerDurationText.setText(String.valueOf(pageCount));
        }
    };

    public OnNativePageScrollListener nativePageScrollListener = new OnNativePageScrollListener() {
        @Override
        public void onPageScrolled(int page, float positionOffset) {
            // Native page scrolls are reported only while syncing.
            if (!syncScroll) return;
            logger5.debug("onPageScrolled   page====" + page + "  position====" + positionOffset);
            pageIndex = page - 1; //数据偏移了一位
            pageTop = (int) positionOffset;
            getDocumentViewListener().onDocumentSendMessage(self);
        }
    };

    public OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            // Hides any error layer left from an earlier failed attempt.
            if (isErrorShowing()) {
                getErrorLayout().setVisibility(View.GONE);
            }
            // All three drawing listeners are set on the configurator before apply, so the drawing
            // view reports elements, steps and scrolls here.
            EoDrawingView.Configurator configurator = getDrawView().getConfigurator();
            configurator.elementFinishListener = drawingElementFinishListener;
            configurator.stepListener = drawingStepListener;
            configurator.operationListener = drawingViewOperationListener;
            configurator.apply();

            // The layer container is sized to the whole PDF height so drawings can cover every
            // page.
            getDrawView().setDisableTouchDraw(true);          //画笔不可用
            getDrawView().setLayerContainerHeight(pdfView.getPdfTotalHeight());

            //设置已经加载完毕
            setLoad(true);
            // Replays the stored mode with the same brush codes as the setters: 1 pen, 2 line, 3
            // ellipse, 4 rectangle, 7 text, 5 edit, 6 document.
            switch (drawState) {
                case 1:
                    penOperation((short) 0);
                    break;
                case 2:
                    penOperation((short) 7);
                    break;
                case 3:
                    penOperation((short) 6);
                    break;
                case 4:
                    penOperation((short) 1);
                    break;

                case 7:
                    textOperation();
                    break;
                case 5:
                    editOperation();
                    break;
                case 6:
                    documentOperation();
                    break;
            }
            if (!syncScroll && drawState == -1) {
                //如果不是同步状态，就直接点击
                documentOperation();
            }

            floatingLayer.showAndScheduleHide();
            // Restores the saved page and offset; the SERVER type makes pdfScrollListener move the
            // drawing view to match.
            pdfView.jumpTo(pageIndex, pageTop, false, PdfCallBackType.SERVER);

            //文档加载成功的回调
            post(() -> getDocumentViewListener().onDocumentLoadFinish(self));
            logger5.debug("loadComplete  pageIndex====" + pageIndex + "   pageTop====" + pageTop);
        }
    };

    public OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {
            // The error layer is shown on every failure, even after retries run out.
            if (!isErrorShowing()) {
                getErrorLayout().setVisibility(View.VISIBLE);
            }
            if (retryCount < maxRetryCount) {
                retryCount++;
                loadErrorText.setText(context.getString(R.string.class_room_document_load_error));
                // Example: the first three errors each schedule message 3 after 3000 ms; once
                // retryCount reaches 3, only the error layer remains.
                handler.sendEmptyMessageDelayed(3, 3000);  // 三秒重新下载
                logger5.info("documentPdfView show error" + t.toString());
            }
        }
    };

    public OnPageErrorListener pageErrorListener = (page, t) -> logPageError(page, t);

    public OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            logger5.debug("onInitiallyRendered   nbPages====" + nbPages + "  width===" + pdfView.getMeasuredWidth() + "   height===" + pdfView.getMeasuredHeight());
            // After the first render, the PDF is resized to its measured width and height.
            pdfView.resetPdfViewSize(pdfView.getMeasuredWidth(), pdfView.getMeasuredHeight());
        }
    };

    public OnPdfScrollListener pdfScrollListener = new OnPdfScrollListener() {
        @Override
        public void onPdfScroll(int page, float currentYOffset, int convertCurrentYOffset, PdfCallBackType pdfCallBackType) {
            //滚动的y值
            PdfDocumentView.this.currentYOffset = convertCurrentYOffset;
            if (convertCurrentYOffset < 0)
                return;
            // SERVER jumps (paging, restore) only move the drawing view. NATIVE scrolls update
            // pageIndex and pageTop, without the minus-one shift used by nativePageScrollListener,
            // and are reported only while syncing. EMPTY does nothing but log.
            if (pdfCallBackType == PdfCallBackType.SERVER) {
                getDrawView().smoothScrollTo(0, convertCurrentYOffset);
            } else if (pdfCallBackType == PdfCallBackType.NATIVE) {
                pageIndex = page;
                pageTop = (int) currentYOffset;
                if (!syncScroll)
                    return;
                getDocumentViewListener().onDocumentSendMessage(self);
            }
            logger5.debug("onPdfScrollListener  currentYOffset ===" + convertCurrentYOffset
                    + "  page===" + page
                    + "  positionOffset===" + currentYOffset
                    + "  pdfCallBackType==" + pdfCallBackType.name()
                    + "  getScrollY" + getDrawView().getScrollY()
                    + "  getCurrentYOffset" + pdfView.getCurrentYOffset());
        }
    };

    public OnPdfSizeChangeListener pdfSizeChangeListener = new OnPdfSizeChangeListener() {
        @Override
        public void onPdfSizeChange(int totalHeight) {
            // After a height change, the layer container is resized and each layer's top is reset
            // to the current offset of its page, so drawings stay on their pages.
            if (pdfView == null) {
                return;
            }
            getDrawView().setLayerContainerHeight(totalHeight);
            logger5.debug("onPdfSizeChange:pdf的大小发生了改变" + totalHeight
                    + "  " + pdfView.getCurrentYOffset()
                    + "  " + getDrawView().getDrawingView().layerContainer.getLayoutParams().height);
            int size = getDrawView().getLayerViews().size();
            for (int i = 0; i < size; i++) {
                DrawingLayerViewProtocol layerViewProtocol = getDrawView().getLayerViews().get(i);
                float atPresentPage = layerViewProtocol.getAtPresentPage();
                layerViewProtocol.setFinalTop(pdfView.getPageOffset((int) atPresentPage));
            }
            //刷新结束
            getDocumentViewListener().onDocumentLoadFinish(self);
        }
    };

    /**
     * Each finished drawing element is tied to a page through adjustLayerPosition.
     */
    public IDrawingElementFinishListener drawingElementFinishListener = (layer) -> PdfDocumentView.this.adjustLayerPosition(layer);

    /**
     * Uses the element's original top to find its page and that page's top, skipping the work
     * until the PDF has loaded. Example: original top 1500 and a result of [2, 1200] give page 2,
     * finalTop 1200 and recentlyTop 300; a negative difference is clamped to 0.
     */
    private void adjustLayerPosition(DrawingLayerViewProtocol layer) {
        PdfDocumentView self = (PdfDocumentView) this.self;
        float originalTop = layer.getOriginalTop();
        float originalLeft = layer.getOriginalLeft();
        if (!self.load) {
            return;
        }
        float[] recentlyTopAndPage = self.pdfView.getRecentlyTopAndPage(originalTop);
        float recentlyTop = originalTop - recentlyTopAndPage[1];
        if (recentlyTop < 0) recentlyTop = 0;
        layer.setAtPresentPage((int) recentlyTopAndPage[0]);
        layer.setFinalTop(recentlyTopAndPage[1]);
        layer.setRecentlyTop(recentlyTop);
        layer.setOriginalLeft(originalLeft);
    }

    /**
     * Drawing steps and palettes go out through the room controller when one is available, each
     * sent with flag 0.
     */
    public IDrawingStepListener drawingStepListener = new IDrawingStepListener() { //通用画笔，什么时候需要向这里发送数据出去
        @Override
        public void onSendDrawingDelayMessage(List<FootPath> footpathList) {
            RoomBasicCompat.Companion.withController(lc -> {
                lc.sendFootpath(footpathList, (byte) 0);
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onSendPalettes(List<Palette> paletteList) {
            RoomBasicCompat.Companion.withController(lc -> {
                lc.sendPalette(paletteList, (byte) 0);
                return Unit.INSTANCE;
            });
        }
    };

    //画板的滚动监听
    public IDrawingViewOperationListener drawingViewOperationListener = new IDrawingViewOperationListener() {
        @Override
        public void onDrawingViewPagerIndex(boolean pagerFront, double index) {
            logger5.debug("onDrawingViewPagerIndex===" + index);
            if (pdfView == null) {
                return;
            }
            pdfView.moveTo(0, (float) -index, false, PdfCallBackType.EMPTY);
            pdfView.loadPageByOffset();
        }

        @Override
        public void onDrawingViewPagerIndexEnd(int index) {
            logger5.debug("onDrawingViewPagerIndexEnd===" + index);
            if (pdfView == null) {
                return;
            }
            // The end of a drag uses NATIVE, so the final position goes through pdfScrollListener
            // and is reported when syncing.
            pdfView.moveTo(0, -index, false, PdfCallBackType.NATIVE);
            pdfView.loadPageByOffset();
        }
    };

    @Override
    public void onProgress(long total, long progress) {
        // The maximum is in KB, e.g. a 5,242,880-byte total gives 5120; progress values are passed
        // on as bytes and converted in onHandleMessage.
        if (!progressMaxSet) {
            progressBar.setMax((int) (total / 1024));
            progressMaxSet = true;
        }

        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = progress;
        handler.sendMessage(msg);
    }

    @Override
    public void onFinish(String fileName) {
        // The file is kept in pdfFile and handed to onHandleMessage through message 2.
        pdfFile = new File(fileName);
        Message msg = handler.obtainMessage();
        msg.what = 2;
        msg.obj = pdfFile;
        handler.sendMessage(msg);
    }

    @Override
    public void onFail() {
        logger5.info("documentPdfView download file error");
        // Uses the same shared retry count and three-second delay as errorListener.
        if (!isErrorShowing()) {
            getErrorLayout().setVisibility(View.VISIBLE);
        }
        if (retryCount < maxRetryCount) {
            retryCount++;
            loadErrorText.setText(context.getString(R.string.class_room_document_load_error));
            handler.sendEmptyMessageDelayed(3, 3000);
        }
    }
}
