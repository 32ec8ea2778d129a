/*
 * Shows a slide document inside a classroom document window by loading an HTML player page into a
 * WebView and laying a transparent drawing view over it for annotation. setPPtUrl starts the page
 * load, registers PptJsBridge under the name myHtmlPpt and prepares the decrypted player script.
 * The page then calls back through the bridge, which injects that script, asks the player to load
 * the file and, once slides are ready, marks the view loaded and restores the current drawing
 * tool. Buttons drive the player through evaluateJavascript, while page, status and play-state
 * reports from the page update the labels and floating layer. Pen, text and shape settings are
 * kept in fields and re-applied to the drawing view, and drawing steps, palettes and page-change
 * clears go to the room controller on a whiteboard path built from the file ID.
 */
package cn.galsalor.liveroom.document;

import app.classroom.document.audio.DocumentView;
import app.classroom.document.audio.DocumentViewConfig;
import app.drawing.brush.impl.BaseBrush;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galsalor.common.util.ScreenUtil;
import cn.galsalor.component.basic.common.EOWebView;
import cn.galsalor.liveroom.R;
import cn.galsalor.liveroom.drawingview.EoDrawingView;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener;
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener;
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol;
import cn.galsalor.liveroom.entity.RoomBasicCompat;
import cn.galsalor.liveroom.interfaces.IDrawingData;
import cn.galsalor.liveroom.utils.DataUtil;
import cn.galsalor.liveroom.utils.JsParams;
import cn.galsalor.liveroom.widget.ClassEOWebView;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.protocol.liveroom.FootPath;
import cn.galsalor.protocol.liveroom.FootPrint;
import cn.galsalor.protocol.liveroom.Palette;
import cn.galsalor.security.Security;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.regex.Pattern;

import kotlin.Unit;

/**
 * Acts as the document window for slides and as the FingerEvent receiver of its own web view,
 * which onContentViewReady registers.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class DocumentPPTView extends DocumentView implements
        IDrawingData,
        EOWebView.FingerEvent {
    // Player path appended to DocumentViewConfig.staticHost. When it is empty, the default player
    // URL plus the language is loaded instead, both in setPPtUrl and in the reload in
    // onHandleMessage.
    public String fileUrl = "";

    public ClassEOWebView webView;
    public EoDrawingView drawingView;
    public DocumentFloatingLayerView floatingLayerView;
    public TextView pagerPositionText;
    public TextView durationText;

    // Text size for the text brush. The value -1 means not yet chosen, so textOperation and
    // updateDrawViewSize fall back to setPenColorMode with size 24.
    public int textSize;
    // Set by setPPtUrl from the decrypted asset and injected into the page by onHtmlLoaded. It
    // keeps its previous value if reading or decrypting the asset fails.
    public String playerScript;
    // Brush scale from updateDrawViewSize: view width / 1280 multiplied by container width / 1280.
    // For example, a 640 px view in a 1280 px container gives 0.5 × 1.0 = 0.5.
    public float drawScale;
    public float containerScale;
    // Pen size, where -1 means unset. penOperation then passes only shape and scale through
    // setDrawingBrushShape.
    public int penSize;
    // Pen color, where -2 marks it unset. As an ARGB int, -1 would be opaque white.
    public int penColor;
    // Last tool reported through setCurrentDrawState. It is read once the slides finish loading so
    // that the matching tool is re-applied.
    public int drawState;
    // Zero-based page last reported by the page. It starts at -1, so the first report always
    // differs and updates the labels.
    public int currentPage;
    // Set by user actions (play, slide steps, finger up) and cleared by setStatusMsg. While it is
    // true, a page change clears the drawing and sends the whiteboard footpath.
    public boolean needsRefresh;
    public int totalPage;
    // Base in pixels for updateMinimumSize; onContentViewReady sets it to 300.
    public int minimumSizeBase;

    // Sync status from the page or from setStatusMsg. It starts as an empty string, which
    // refreshSyncStatus treats as nothing to send.
    public String statusMsg;

    public TextView errorText;

    public ImageButton pauseButton;
    public ImageButton playButton;

    public ImageButton deleteButton;
    public ImageView scaleButton;

    public ImageButton minimizeButton;
    public ImageButton cutButton;

    public ImageButton textLeftButton;
    public ImageButton textRightButton;

    public ImageButton startButton;
    public ImageButton stopButton;

    public int getTotalPage() {
        return totalPage;
    }

    // Selects which player asset setPPtUrl reads: I_10 uses h5player_v10.crypt and COMMON uses
    // h5player.crypt.
    public enum PptVersion {
        COMMON(0),
        I_10(1);

        PptVersion(int id) {
            this.id = id;
        }

        public int id;
    }

    @Override
    public void onContentViewAttached(View contentView) {
        // Wires the delete and minimize buttons to the objects returned by the drag helper chain.
        // It then sets the cut button as switchover view, with touch moving following the current
        // permission.
        DocumentView minimumView = addDragHelper().setMaximumShow(contentView.findViewById(R.id.class_room_document_below_layout), true);

        contentView.findViewById(R.id.cm_document_little_delete_iv).setOnClickListener(minimumView);
        contentView.findViewById(R.id.document_minimize).setOnClickListener(minimumView.self);

        minimumView.self.self.setSwitchoverView(contentView.findViewById(R.id.cm_document_cut_iv))
                .setTouchMove(permitted);
        errorText = getErrorLayout().findViewById(R.id.class_room_document_load_error);
        setFullScreenScaleView(contentView.findViewById(R.id.cm_document_scale_iv));
    }

    @Override
    public void updateErrorMargin() {
        super.updateErrorMargin();
        // After the base adjusts the margin, the floating layer is shown unless a touch is in
        // progress or the size type is 19.
        if (touching || getDocumentSizeType() == 19) {
            return;
        }
        floatingLayerView.setLayerVisible(true, true);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup documentContainer) {
        return inflater.inflate(R.layout.class_room_document_ppt, documentContainer);
    }

    public PptVersion pptVersion = PptVersion.COMMON;

    public DocumentPPTView(Context context, PptVersion version) {
        super(context);
        // The field initializer has already run by this point, so COMMON is only the default and
        // the argument always replaces it.
        pptVersion = version;
    }

    @Override
    public void onContentViewReady(View contentView) {
        self = this;
        // Unset markers, which penOperation and textOperation check before choosing default or
        // explicit brush settings.
        penColor = -2;
        penSize = -1;
        textSize = -1;
        deleteButton = contentView.findViewById(R.id.cm_document_little_delete_iv);
        scaleButton = contentView.findViewById(R.id.cm_document_scale_iv);
        minimizeButton = contentView.findViewById(R.id.document_minimize);
        cutButton = contentView.findViewById(R.id.cm_document_cut_iv);
        textLeftButton = contentView.findViewById(R.id.cm_document_default_text_left);
        textRightButton = contentView.findViewById(R.id.cm_document_default_text_right);
        startButton = contentView.findViewById(R.id.cm_document_default_start_ib);
        stopButton = contentView.findViewById(R.id.cm_document_default_stop_ib);
        drawingView = findViewById(R.id.class_room_document_ppt_draw);
        drawingView.setDisableTouchDraw(false);
        drawingView.setDrawScaleMode(1);
        drawingView.setDrawingViewTextScale(2.8f);
        drawingView.setBackgroundColor(0);
        webView = contentView.findViewById(R.id.cm_document_ppt_webView);
        webView.setOnFingerEvent(this);
        // Lets the player start audio or video without a tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setUserAgentString(DocumentViewConfig.userAgent);
        // Both the background color and its drawable alpha are cleared, so the slides behind show
        // through.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);
        webView.setWebViewClient(new EOWebView.WebViewClientEx(webView) {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // The error text is rebuilt on every error, main frame or not, so it always holds
                // the latest description and code.
                errorText.setText(DocumentPPTView.this.context.getString(R.string.class_room_document_load_error).concat(" : \n").concat(error.getDescription().toString() + error.getErrorCode()));
                logger11.info("documentPPTView Load error = " + error.getErrorCode() + "  " + error.getDescription().toString());
                // Only main-frame failures with a code other than -1 (WebViewClient.ERROR_UNKNOWN)
                // show the error layout and schedule message 1, which onHandleMessage turns into a
                // reload after 3000 ms. Subresource failures only update the text and log.
                if (request.isForMainFrame() && error.getErrorCode() != -1) {
                    if (!isErrorShowing()) {
                        getErrorLayout().setVisibility(VISIBLE);
                    }
                    //稍后重新加载播放器页面
                    handler.sendEmptyMessageDelayed(1, 3000);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                WebView.HitTestResult result = view.getHitTestResult();
                logger11.debug(result.getType() + "   =shouldOverrideUrlLoading   " + result.getExtra() + "  url==" + request.getUrl() + "   =====" + DocumentViewConfig.staticHost);
                //点击超链接，或地址既不属于文档域名也不匹配已知域名时，拦截加载
                if (result.getType() != 7 && result.getType() != 8
                        && (request.getUrl() == null
                        || request.getUrl().toString().startsWith(DocumentViewConfig.staticHost)
                        || (request.getUrl().getHost() != null
                        && Pattern.matches(".*eeo.*|.*kuaihuiyi.*|.*classinpaas.*|.*cisdk.*|.*classinsdk.*|.*classin-sdk.*", request.getUrl().getHost())))) {
                    return super.shouldOverrideUrlLoading(view, request);
                }
                logger11.info("shouldOverrideUrlLoading = " + result.getExtra() + " requestUrl = " + request.getUrl());
                return true;
            }
        });
        floatingLayerView = contentView.findViewById(R.id.class_room_document_ppt_supernatant);
        // onClick also checks the cm_document_pager_* ids alongside the inline button ids.
        floatingLayerView.setViewOnClick(this);
        pagerPositionText = contentView.findViewById(R.id.cm_document_default_pager_position);
        durationText = contentView.findViewById(R.id.cm_document_default_pager_duration);
        // Looked up by the same ids as stopButton and startButton, but from documentContent. Play
        // starts visible and pause hidden until getAnimationStates reports.
        pauseButton = documentContent.findViewById(R.id.cm_document_default_stop_ib);
        playButton = documentContent.findViewById(R.id.cm_document_default_start_ib);
        ImageButton textLeft = documentContent.findViewById(R.id.cm_document_default_text_left);
        ImageButton textRight = documentContent.findViewById(R.id.cm_document_default_text_right);
        playButton.setVisibility(VISIBLE);
        pauseButton.setVisibility(GONE);
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        textLeft.setOnClickListener(this);
        textRight.setOnClickListener(this);
        currentPage = -1;
        statusMsg = "";
        minimumSizeBase = 300;
    }

    // Scales the base by the given factors. With base 300, originWidth 1.5 gives a 450 px minimum
    // width; with an aspect ratio of 1.5 and originHeight 1, the height is 300 / 1.5 × 1 = 200 px
    // plus 24 dp.
    public void updateMinimumSize(float originWidth, float originHeight) {
        setDocumentViewMinimumWidth((int) (minimumSizeBase * originWidth));
        setDocumentViewMinimumHeight((int) (minimumSizeBase / getAspectRatio() * originHeight + ScreenUtil.dip2Px(24)));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Skipped during animation and while the container has no width, since a zero width would
        // make containerScale zero. The resize is posted to run after the current pass, when the
        // container's measured size is read.
        if (animating || getContainerWidth() == 0)
            return;

        post(() -> updateDrawViewSize(width));
    }

    // Fits the drawing view to the document's aspect ratio inside the container, centres it and
    // recomputes the brush scales from the new width.
    private void updateDrawViewSize(int viewWidth) {
        // For size type 19, 24 dp is taken off the available height before fitting.
        int viewHeight = getDocumentSizeType() == 19 ?
                contentContainer.getMeasuredHeight() - ScreenUtil.dip2Px(24) : contentContainer.getMeasuredHeight();
        float maxRatio = (float) contentContainer.getMeasuredWidth() / viewHeight;
        float docRatio = (float) getClientOWidth() / getClientOHeight();
        int resultWidth;
        int resultHeight;
        // Example: a 1000×500 container and a 16:9 document give 2.0 > 1.78, so height is 500 and
        // width 888. A relatively narrower container takes the passed width and derives height
        // from the ratio.
        if (maxRatio > docRatio) {
            resultHeight = viewHeight;
            resultWidth = (int) (resultHeight * docRatio);
        } else {
            resultWidth = viewWidth;
            resultHeight = (int) (resultWidth / docRatio);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getDrawView().getLayoutParams();
        params.width = resultWidth;
        params.height = resultHeight;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        getDrawView().setLayoutParams(params);
        drawScale = ((float) viewWidth / 1280f);
        containerScale = (float) getContainerWidth() / 1280f;
        drawScale = drawScale * containerScale;
        logger11.debug(drawScale + "ppt 白板上画笔的缩放比" + containerScale + "    " + resultWidth + "    " + viewWidth + "   " + getNormalWidth() + "  " + getServerOWidth());
        // An active shape brush has its stroke width recomputed from its own scale times the new
        // drawScale, and applyPaint pushes it to the paint.
        if (drawingView != null && drawingView.isShapeBrushActive()) {
            BaseBrush brush = (BaseBrush) drawingView.getBrush();
            brush.strokeWidth = brush.scale * drawScale;
            brush.applyPaint();
        }
        // The text brush rescales by fitted width / 1280 and reapplies the default or chosen text
        // settings, the same way textOperation does.
        if (drawingView != null && drawingView.isTextBrushActive()) {
            drawingView.setTextScale(((float) resultWidth / 1280));
            if (textSize == -1 || penColor == -2) {
                getDrawView().setPenColorMode(drawScale, 24);
            } else {
                getDrawView().setPenSizeMode(drawScale, textSize, penColor);
            }
        }
    }

    @Override
    public void onPermissionChanged(boolean hasPermission) {
        // Gaining permission sends the whiteboard footpath for this file; losing it sends nothing.
        if (getDrawView() != null && hasPermission) {
            sendWhiteBoardFootPath();
        }
    }

    @Override
    public EoDrawingView getDrawView() {
        return drawingView;
    }

    @Override
    public void setPermissions(boolean permitted) {
        super.setPermissions(permitted);
        // The buttons and web view read this.permitted after super runs, while the floating layer
        // takes the argument directly.
        setTouchMove(this.permitted);
        floatingLayerView.setKeepVisible(permitted);
        deleteButton.setEnabled(this.permitted);
        scaleButton.setEnabled(this.permitted);
        minimizeButton.setEnabled(this.permitted);
        cutButton.setEnabled(this.permitted);
        textLeftButton.setEnabled(this.permitted);
        textRightButton.setEnabled(this.permitted);
        startButton.setEnabled(this.permitted);
        stopButton.setEnabled(this.permitted);
        webView.setHasPermission(this.permitted);
    }

    @Override
    public void onContainerChanged() {
        floatingLayerView.setLayerVisible(false, false);
    }

    @Override
    public void onRelease() {
        // Drawing resources and child views go first. Pending handler messages are then removed so
        // no delayed reload fires, and the page is replaced with about:blank before webView is
        // nulled. Every bridge callback and onHandleMessage checks webView for null, so late calls
        // from the page do nothing.
        getDrawView().releaseResources();
        removeAllViews();
        floatingLayerView.release();
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Base click handling runs first. Player commands are sent only with permission and once
        // the slides are loaded. Play and slide steps set needsRefresh so the next page change
        // clears annotations; pause does not.
        super.onClick(v);
        if (!permitted)
            return;
        if (!getLoad())
            return;
        int id = v.getId();
        if (id == R.id.cm_document_default_stop_ib || id == R.id.cm_document_pager_stop) {
            webView.evaluateJavascript("syncClient.apiNode('pause')", null);
        } else if (id == R.id.cm_document_default_start_ib || id == R.id.cm_document_pager_play) {
            needsRefresh = true;
            webView.evaluateJavascript("syncClient.apiNode('play')", null);
        } else if (id == R.id.cm_document_default_text_left || id == R.id.cm_document_pager_left) {
            needsRefresh = true;
            webView.evaluateJavascript("syncClient.apiNode('gotoPreviousSlide')", null);
        } else if (id == R.id.cm_document_default_text_right || id == R.id.cm_document_pager_right) {
            needsRefresh = true;
            webView.evaluateJavascript("syncClient.apiNode('gotoNextSlide')", null);
        }
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    // An externally set status clears needsRefresh, so a page change it causes does not clear the
    // drawing. The status is then pushed to the player.
    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
        needsRefresh = false;
        refreshSyncStatus();
    }

    public final void refreshSyncStatus() {
        // Does nothing before load or with an empty status, and statusMsg must not be null here.
        // JSONObject.quote makes the text a quoted, escaped JavaScript string literal; the
        // floating layer is then shown and scheduled to hide.
        if (!getLoad()) return;
        if (statusMsg.equals("")) return;
        webView.evaluateJavascript("syncClient.setSyncStatus(" + JSONObject.quote(statusMsg) + ")", null);
        floatingLayerView.showAndScheduleHide();
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setPPtUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        // An empty or null path loads the default player URL with the language appended. Otherwise
        // the path is appended to staticHost with an ln query parameter.
        if (TextUtils.isEmpty(this.fileUrl)) {
            webView.loadUrl(DocumentViewConfig.edpPlayerUrl + DataUtil.getCurrentLanguage());
        } else {
            webView.loadUrl(DocumentViewConfig.staticHost + fileUrl + "?ln=" + DataUtil.getCurrentLanguage());
        }
        // The bridge name myHtmlPpt is the object the page uses to reach PptJsBridge.
        webView.addJavascriptInterface(new PptJsBridge(), "myHtmlPpt");
        try {
            byte[] bytes;
            if (pptVersion == PptVersion.I_10) {
                logger11.debug("使用i10播放器");
                bytes = readStreamBytes(context.getAssets().open("h5player_v10.crypt"));
            } else {
                logger11.debug("使用普通播放器");
                bytes = readStreamBytes(context.getAssets().open("h5player.crypt"));
            }
            // Decryption writes into a buffer of the same length as the asset, and the result is
            // read as UTF-8. Any failure here is only printed.
            byte[] resultBytes = new byte[bytes.length];
            Security.getInstance().Rc4Decrypt(bytes, resultBytes, bytes.length);
            playerScript = new String(resultBytes, Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Copies the stream in 1024-byte chunks until read returns -1, then closes both streams. An
    // empty stream yields an empty array, and the caller's stream cannot be reused afterwards.
    public static byte[] readStreamBytes(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    @Override
    public void setFileID(String fileID) {
        super.setFileID(fileID);
        // Must match the path built in sendWhiteBoardFootPath: "WhiteBoard-" plus the file ID, so
        // file ID abc gives WhiteBoard-abc.
        drawingView.setSendMessagePath("WhiteBoard-".concat(getFileID()));
    }

    public void setCid(long roomId) {
        //无需处理
    }

    @Override
    public void handleFootPrint(List<FootPrint> footPrints) {
        // Incoming prints are replayed only after the text scale (measured width / 1280) and the
        // width scale (drawScale) are refreshed, so they draw at the current size. Prints are
        // ignored before the drawing view exists.
        if (drawingView != null) {
            drawingView.setTextScale(((float) drawingView.getMeasuredWidth() / 1280));
            drawingView.setClassRoomWidthScale(drawScale);
            drawingView.handleFootPrint(footPrints, false);
        }
    }

    @Override
    public void onHandleMessage(Message msg) {
        // Message 1 comes from onReceivedError and reloads the same URL setPPtUrl chose. It is
        // dropped once onRelease has nulled webView.
        if (msg.what == 1) {
            if (webView == null) return;
            webView.refreshUrl(TextUtils.isEmpty(fileUrl)
                    ? DocumentViewConfig.edpPlayerUrl + DataUtil.getCurrentLanguage()
                    : DocumentViewConfig.staticHost + fileUrl + "?ln=" + DataUtil.getCurrentLanguage());
        }
    }

    @Override
    public void setCurrentDrawState(int state) {
        // Only stores the state; onPlayerLoaded applies it after the slides load.
        this.drawState = state;
    }

    //删除
    @Override
    public void deleteOperation() {
        getDrawView().deleteSelectedLayers();
    }

    //清屏
    @Override
    public void clearAll() {
        getDrawView().clearDrawing();
    }

    //文档
    @Override
    public void documentOperation() {
        if (!getLoad()) {
            return;
        }
        getDrawView().finishDrawing();
        getDrawView().setDisableTouchDraw(false);
    }

    @Override
    public void checkDrawingViewElementState() {
        getDrawView().refreshLayers();
    }

    //编辑
    @Override
    public void editOperation() {
        if (!getLoad()) {
            return;
        }
        getDrawView().setDrawEditMode();
    }

    //文本
    @Override
    public void textOperation() {
        if (!getLoad()) {
            return;
        }
        // Ends the current element first, then sets the text scale from the measured width. If
        // either text size or pen color is unset, it uses setPenColorMode with size 24; otherwise
        // it applies the chosen size and color.
        getDrawView().finishDrawing();
        drawingView.setTextScale(((float) drawingView.getMeasuredWidth() / 1280f));
        if (textSize == -1 || penColor == -2) {
            getDrawView().setPenColorMode(drawScale, 24);
        } else {
            getDrawView().setPenSizeMode(drawScale, textSize, penColor);
        }
    }

    @Override
    public void setDrawPenColor(int color) {
        if (getDrawView() == null) {
            return;
        }
        penColor = color;
        if (getDrawView().isPenBrushActive() && getLoad()) {
            penOperation((short) 0);
        } else if (getDrawView().isLineBrushActive() && getLoad()) {
            penOperation((short) 7);
        } else if (getDrawView().isEllipseBrushActive() && getLoad()) {
            penOperation((short) 6);
        } else if (getDrawView().isRectangleBrushActive() && getLoad()) {
            penOperation((short) 1);
        }
        if (getDrawView().isTextBrushActive() && getLoad()) {
            textOperation();
        }
    }

    @Override
    public void setDrawPenSize(int size) {
        if (getDrawView() == null) {
            return;
        }
        // Stored first, so if no shape brush is active or the slides are not loaded, the size
        // takes effect on the next penOperation.
        penSize = size;
        short type;
        if (getDrawView().isPenBrushActive() && getLoad()) {
            type = 0;
        } else if (getDrawView().isLineBrushActive() && getLoad()) {
            type = 7;
        } else if (getDrawView().isEllipseBrushActive() && getLoad()) {
            type = 6;
        } else if (getDrawView().isRectangleBrushActive() && getLoad()) {
            type = 1;
        } else {
            return;
        }
        penOperation(type);
    }

    @Override
    public void setDrawTextSize(int size) {
        if (getDrawView() == null) {
            return;
        }
        // Stored first and applied at once only when the text brush is active and the slides are
        // loaded.
        textSize = size;
        if (getDrawView().isTextBrushActive() && getLoad()) {
            textOperation();
        }
    }

    @Override
    public void setDrawPenShape(short shapeId) {
        if (getDrawView() == null) {
            return;
        }
        // Switches shape only when a shape brush is already active and the slides are loaded;
        // otherwise the shape is dropped without being stored.
        if (!getDrawView().isShapeBrushActive()) {
            return;
        }
        if (getLoad()) {
            penOperation(shapeId);
        }
    }

    public void setLoginId(long loginId) {
        if (drawingView != null) {
            drawingView.setLoginId(loginId);
        }
    }

    //画笔
    @Override
    public void penOperation(short shape) {
        if (!getLoad()) {
            return;
        }
        // Commits any element in progress before changing brushes. If either size or color is
        // still unset, only scale and shape are passed; otherwise both explicit values are
        // applied.
        getDrawView().finishDrawing();
        if (penSize == -1 || penColor == -2) {
            getDrawView().setDrawingBrushShape(drawScale, shape);
        } else {
            getDrawView().setShapeBrushMode(drawScale, penSize, penColor, shape);
        }
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // The floating layer and the inline duration label both show the same count.
        floatingLayerView.setNumberTotalPages(totalPage);
        durationText.setText(String.valueOf(totalPage));
    }

    @Override
    public void onFingerUp() {
        // A finger lift on the web view counts as a user action, so the next page change clears
        // the drawing and sends the whiteboard footpath.
        needsRefresh = true;
    }

    public final void sendWhiteBoardFootPath() {
        // Builds a footpath list for this file's whiteboard path with an empty payload and hands
        // it to RoomBasicCompat.withController. Its callback receives the room client and must
        // return Unit.INSTANCE because it is a Kotlin function.
        List<FootPath> footPaths = FootPath.Companion.create((byte) 1, "WhiteBoard-".concat(getFileID()), (short) 0, new byte[0]);
        RoomBasicCompat.Companion.withController(roomClient -> {
            roomClient.sendFootpath(footPaths, (byte) 0);
            return Unit.INSTANCE;
        });
    }

    public Logger logger11 = LoggerFactory.INSTANCE.getLogger(DocumentPPTView.class);

    // Methods marked @JavascriptInterface are called by the page on a WebView background thread
    // rather than the UI thread, so each posts its view work to webView. The private methods check
    // webView again because onRelease may null it in between.
    public class PptJsBridge {
        @JavascriptInterface
        public String clientInfo() {
            return JsParams.getClientInfo();
        }

        @JavascriptInterface
        public void playerFinish() {
            if (webView == null) return;
            webView.post(this::loadEdp);
        }

        /**
         * Runs after edpSlideFinish. It marks the view loaded, which opens the getLoad() checks in
         * the drawing and click methods, sets player volume to 0.5, pushes any pending status and
         * notifies the listener. Stored states 1, 2, 3 and 4 map to pen shapes 0, 7, 6 and 1,
         * while 5 maps to edit, 6 to document and 7 to text; other values leave the tool
         * unchanged.
         */
        private void onPlayerLoaded() {
            if (webView == null) return;
            self.setLoad(true);
            webView.evaluateJavascript("widgetCtrl.audioVolume(0.5)", null);
            refreshSyncStatus();
            getDocumentViewListener().onDocumentLoadFinish(self);
            int type = 1;
            switch (drawState) {
                case 7:
                    textOperation();
                    break;
                case 1:
                    type = 0;
                    penOperation((short) type);
                    break;
                case 2:
                    type = 7;
                    penOperation((short) type);
                    break;
                case 3:
                    type = 6;
                    penOperation((short) type);
                    break;
                case 4:
                    penOperation((short) type);
                    break;
                case 5:
                    editOperation();
                    break;
                case 6:
                    documentOperation();
                    break;
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void edpSlideFinish() {
            if (webView == null) return;
            webView.post(this::onPlayerLoaded);
        }

        private void loadEdp() {
            if (webView == null) return;
            // The file ID is quoted as a JavaScript string literal before being passed to edpLoad.
            webView.evaluateJavascript("edpLoad(" + JSONObject.quote(getFileID()) + ")", null);
        }

        @JavascriptInterface
        public void loadHtmlFinished() {
            if (webView == null) return;
            webView.post(this::onHtmlLoaded);
        }

        /**
         * Runs when the page reports its HTML loaded. It hides any error layout left by an earlier
         * failed load, injects the player script, attaches this view's three listeners to the
         * drawing view's configurator and applies them, then sets the page background.
         */
        private void onHtmlLoaded() {
            if (webView == null) return;
            if (isErrorShowing()) {
                getErrorLayout().setVisibility(GONE);
            }
            webView.evaluateJavascript(playerScript, null);
            EoDrawingView.Configurator configurator = drawingView.getConfigurator();
            configurator.elementFinishListener = DocumentPPTView.this.drawingElementFinishListener;
            configurator.stepListener = DocumentPPTView.this.drawingStepListener;
            configurator.operationListener = DocumentPPTView.this.drawingViewOperationListener;
            configurator.apply();
            webView.evaluateJavascript("document.body.style.backgroundColor='#252525'", null);
        }

        @JavascriptInterface
        public void getDisplayPage(String pager) {
            if (webView == null) return;
            // The page number arrives as text, and a non-numeric value makes Integer.valueOf
            // throw. Only a changed page is posted, so repeated reports of the same page neither
            // clear drawings nor resend the footpath.
            if (currentPage != Integer.valueOf(pager)) {
                currentPage = Integer.valueOf(pager);
                webView.post(this::updatePageIndex);
            }
        }

        @JavascriptInterface
        public void getHtmlPptStatus(String statusMessage) {
            // Stored on the bridge thread before the null check, so the value is kept even after
            // release. The listener is told on the UI thread and can read the value with
            // getStatusMsg.
            statusMsg = statusMessage;
            if (webView == null) return;
            webView.post(this::notifySendMessage);
        }

        private void notifySendMessage() {
            if (webView == null) return;
            getDocumentViewListener().onDocumentSendMessage(self);
        }

        @JavascriptInterface
        public void getAnimationStates(String state) {
            if (webView == null) return;
            webView.post(() -> updatePlayState(state));
        }

        private void updatePageIndex() {
            // Annotations are cleared and the room notified only when the change followed a user
            // action. The labels show the page one-based, so index 0 displays 1.
            if (needsRefresh && getDrawView() != null) {
                getDrawView().clearDrawing();
                sendWhiteBoardFootPath();
            }
            floatingLayerView.setPositionPages(currentPage + 1);
            pagerPositionText.setText(String.valueOf(currentPage + 1));
        }

        private void updatePlayState(String isStart) {
            if (webView == null) return;
            // Boolean.valueOf is true only for "true", ignoring case; any other text shows the
            // paused state. The floating layer hides its idle button with INVISIBLE, keeping its
            // space, while the inline buttons use GONE.
            if (Boolean.valueOf(isStart)) {
                floatingLayerView.playButton.setVisibility(INVISIBLE);
                floatingLayerView.stopButton.setVisibility(VISIBLE);
                playButton.setVisibility(GONE);
                pauseButton.setVisibility(VISIBLE);
            } else {
                floatingLayerView.stopButton.setVisibility(INVISIBLE);
                floatingLayerView.playButton.setVisibility(VISIBLE);
                playButton.setVisibility(VISIBLE);
                pauseButton.setVisibility(GONE);
            }
        }
    }

    // Reads the layer's original top and left and writes them through setRecentlyTop and
    // setOriginalLeft.
    private void syncLayerPosition(DrawingLayerViewProtocol drawableView) {
        float top = drawableView.getOriginalTop();
        float left = drawableView.getOriginalLeft();
        drawableView.setRecentlyTop(top);
        drawableView.setOriginalLeft(left);
    }

    // onHtmlLoaded installs this listener on the drawing view, together with the two listeners
    // below.
    public IDrawingElementFinishListener drawingElementFinishListener = this::syncLayerPosition;

    // Forwards drawing footpaths and palettes from the drawing view to the room controller, each
    // with the same byte 0 argument that sendWhiteBoardFootPath uses.
    public IDrawingStepListener drawingStepListener = new IDrawingStepListener() {
        @Override
        public void onSendDrawingDelayMessage(List<FootPath> footPaths) {
            RoomBasicCompat.Companion.withController(roomClient -> {
                roomClient.sendFootpath(footPaths, (byte) 0);
                return Unit.INSTANCE;
            });
        }

        @Override
        public void onSendPalettes(List<Palette> palettes) {
            RoomBasicCompat.Companion.withController(roomClient -> {
                roomClient.sendPalette(palettes, (byte) 0);
                return Unit.INSTANCE;
            });
        }
    };

    public IDrawingViewOperationListener drawingViewOperationListener = new IDrawingViewOperationListener() {
        @Override
        public void onDrawingViewPagerIndex(boolean direction, double time) {

        }

        @Override
        public void onDrawingViewPagerIndexEnd(int offset) {

        }
    };
}
