/*
 * Shows a remote screen share as a grid of image blocks, with a whiteboard drawing layer on top
 * that is kept the same size as the shared picture. setBrowserParams stores the reader size and
 * document manager and registers the share receiver. setScreenId then requests the screen
 * description that initScreenShareParameter needs. The layout callbacks (maximize, zoom, normal
 * size) record the available area. initScreenShareParameter fits the picture into that area, sizes
 * the block grid and drawing view, and replays the saved drawing mode. The pen, text and mode
 * setters store their values and only touch the drawing view once load is true.
 */
package cn.galsalor.liveroom.document

import app.classroom.callbacks.ClassRoomUtils
import app.classroom.document.audio.DocumentView
import app.classroom.document.audio.ResetAndRefreshTask
import app.blackboard.overlay.DocumentManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.controllers.ScreenShareDelegate
import cn.galsalor.liveroom.controllers.ScreenShareViewSetting
import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.interfaces.IDrawingData
import cn.galsalor.liveroom.widget.ScreenShareNotifyView
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.FootPrint
import cn.galsalor.protocol.liveroom.MultiScreenDescData
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.utils.AccountUtils

class DocumentBrowserView(mContext: Context, whiteBoardEnabled: Boolean) : DocumentView(mContext), IDrawingData,
    ScreenShareViewSetting {
    /**
     * Reader width divided by 1280, set in setBrowserParams; for example, a 1920 wide reader gives
     * 1.5.
     */
    var classRoomWidthScale = 0f
    var penColor = 0
    var penSize = 0
    var textSize = 0
    var drawingScale = 0f
    /**
     * Last mode passed to setCurrentDrawState: 1 to 4 are shape brushes, 5 is edit, 6 is document
     * and 7 is text; initScreenShareParameter reapplies it after each resize.
     */
    private var currentDrawState = 0
    var screenShareImageWidth = 0
    var screenShareImageHeight = 0
    var blockImageWidth = 0
    var blockImageHeight = 0
    var blockColumn = 0
    var blockLine = 0
    var drawingViewWidth = 0.0
    var drawingViewHeight = 0.0
    var browserLayout: RelativeLayout? = null
    var screenMirrorHintLayout: RelativeLayout? = null
    var sourceWidth = 0
    var sourceHeight = 0
    /**
     * Area width outside document size type 19, set by setNormalWidth, maximizeDocument and
     * zoomDocument.
     */
    var normalWidth2 = 0
    /**
     * Area height outside size type 19, always stored 24 dp less than the height the parent passes
     * in.
     */
    var contentHeight = 0

    /****画板已按共享画面设置过(首次设置时恢复轨迹)*/
    private var loaded = false
    /**
     * Base minimum size before scaling; scaleMinimumSize multiplies it and adds 24 dp to the
     * height.
     */
    var minWidth = 603
    var minHeight = 361
    var eoDrawingView: EoDrawingView? = null
    var rlPageInfo: RelativeLayout? = null
    var cmDocumentDefaultTopOrDownRl: RelativeLayout? = null
    var mDocumentController: DocumentManager? = null
    private val logger: Logger = LoggerFactory.getLogger(DocumentBrowserView::class.java)

    var screenShareNotifyView: ScreenShareNotifyView? = null

    @JvmField
    var reservedByte: Byte = 0
    /**
     * Wires the close, minimize, cut and scale controls through the drag helper chain, and allows
     * touch moves according to permitted.
     */
    override fun onContentViewAttached(root: View) {
        val document = addDragHelper().setMaximumShow(
            root.findViewById(R.id.class_room_document_below_layout),
            true
        )
        root.requireViewById<View>(R.id.cm_document_little_delete_iv).setOnClickListener(document)
        val minimize = document.self
        root.requireViewById<View>(R.id.document_minimize).setOnClickListener(minimize)
        val largeMode = minimize.self.setSwitchoverView(root.findViewById(R.id.cm_document_cut_iv))
        largeMode.setTouchMove(permitted)
        setFullScreenScaleView(root.findViewById(R.id.cm_document_scale_iv))
    }

    override fun handleFootPrint(list: List<FootPrint>) {
        // Forwards received footprints to the drawing view with the flag set to false; it throws
        // if the content view has not been bound.
        eoDrawingView!!.handleFootPrint(list, false)
    }

    override fun onRelease() {
        // The receiver is removed before the delegate is released, so no share data arrives during
        // teardown; the reset task runs 100 ms later.
        delegate.removeMultiShareReceiver()
        postDelayed(ResetAndRefreshTask(this), 100)
        delegate.release()
    }

    override fun initScreenShareParameter(isOneByOne: Boolean) {
        // Nothing can be sized until the delegate has received the screen description requested by
        // setScreenId.
        if (delegate.descriptionData == null) {
            return
        }
        // Size type 19 uses this view's own size, minus 24 dp in height; otherwise it uses the
        // stored area from the layout callbacks.
        screenShareImageWidth =
            if (documentSizeType == 19) width else normalWidth2
        screenShareImageHeight =
            if (documentSizeType == 19) height - ScreenUtil.dip2Px(24) else contentHeight
        val descriptionData: MultiScreenDescData = delegate.descriptionData!!
        val screenInfo = descriptionData.screenInfo
        val screenScale = ClassRoomUtils.divideScaled(
            screenInfo.screenWidth.toDouble(),
            screenInfo.screenHeight.toDouble(),
            5
        )
        val documentScale = ClassRoomUtils.divideScaled(
            (screenShareImageWidth.toDouble()),
            screenShareImageHeight.toDouble(),
            5
        )
        // Shrinks one side to keep the shared screen's aspect ratio. For a 1920x1080 screen (ratio
        // 1.77778) in an 800x600 area (1.33333), the height becomes 800/1.77778 = 450. In a
        // 1000x500 area (2.0), the width becomes 500*1.77778 = 888.
        if (documentScale < screenScale) {
            screenShareImageHeight = (screenShareImageWidth / screenScale).toInt()
        } else {
            screenShareImageWidth =  (screenShareImageHeight * screenScale).toInt()
        }
        // Screen and block sizes are first mapped from a 1280x720 base to the reader size; because
        // both are scaled the same way, only their ratio reaches the block image size.
        val screenDisplayWidth = screenInfo.screenWidth * sourceWidth / 1280
        val screenDisplayHeight = screenInfo.screenHeight * sourceHeight / 720
        val blockDisplayWidth =
            screenInfo.blockWidth * sourceWidth / 1280
        val blockDisplayHeight =
            screenInfo.blockHeight * sourceHeight / 720
        // Integer math truncates. With a 1920 screen, 256 blocks, a 1280 reader and an 888 image
        // width, the block width is 888*256/1920 = 118.
        blockImageWidth =
            screenShareImageWidth * blockDisplayWidth / screenDisplayWidth
        blockImageHeight =
            screenShareImageHeight * blockDisplayHeight / screenDisplayHeight
        // Ceiling division counts the partial last column, so 1920/256 = 7.5 gives 8 columns. A
        // zero block width or zero screen size fails in this integer division.
        blockColumn =
            if (screenInfo.screenWidth % screenInfo.blockWidth == 0) screenInfo.screenWidth / screenInfo.blockWidth else screenInfo.screenWidth / screenInfo.blockWidth + 1
        // Integer division, so 48 blocks over 8 columns gives 6 lines, and any remainder is
        // dropped.
        blockLine = delegate.descriptionData!!.totalBlockNumber / blockColumn
        // Falls back to the notify view bound in onContentViewReady when the delegate has no
        // target yet.
        if (delegate.screenShareView == null && screenShareNotifyView != null) {
            delegate.screenShareView = screenShareNotifyView
        }
        if ((delegate.screenShareView) != null) {
            //设置分块大小
            delegate.screenShareView!!.configureGrid(
                    screenShareImageWidth, screenShareImageHeight,
                    blockLine, blockColumn,
                    blockImageWidth, blockImageHeight,
                    delegate.descriptionData!!.totalBlockNumber.toInt()
                )
            val layoutParams =
                delegate.screenShareView!!.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = screenShareImageWidth
            layoutParams.height = screenShareImageHeight
            layoutParams.setMargins(0, 0, 0, 0)
            delegate.screenShareView!!.layoutParams = layoutParams
        }
        logger.debug(
            """
    initScreenShareParameter->${screenShareImageWidth}  ${screenShareImageHeight}  $width  $height  ${
                screenInfo.screenWidth.toInt()
            }  ${screenInfo.screenHeight.toInt()}
    """.trimIndent()
        )
        // The drawing layer takes exactly the fitted picture size so strokes line up with the
        // shared image.
        val areaParams = eoDrawingView!!.layoutParams as RelativeLayout.LayoutParams
        areaParams.width = (screenShareImageWidth)
        areaParams.height = (screenShareImageHeight)
        eoDrawingView!!.layoutParams = areaParams
        // Width is 0 before the first layout. In that case the scale, footprint restore and mode
        // replay are all skipped, and loaded stays false.
        if (width != 0) {
            val docRatio = ClassRoomUtils.divideScaled(
                    (screenShareImageWidth.toDouble()),
                    width.toDouble(), 5
                )
            // Combines the reader scale with the share of this view's width the picture takes. A
            // scale of 1.0 and 888/1000 give 0.888, so the canvas is 1136x639.
            val paintScale = classRoomWidthScale * docRatio
            drawingScale = paintScale.toFloat()
            drawingViewWidth = 1280 * paintScale
            drawingViewHeight = 720 * paintScale
            logger.debug(
                "setDrawingParameter->$classRoomWidthScale  $paintScale  $screenShareImageWidth  $width"
            )
            // the height follows from setDrawingViewSize below
            eoDrawingView!!.drawingViewWidthOverride = drawingViewWidth.toInt()
            eoDrawingView!!.setDrawingViewSize(
                (drawingViewWidth.toInt()),
                (drawingViewHeight.toInt())
            )
            eoDrawingView!!.setClassRoomWidthScale(drawingScale)
            eoDrawingView!!.textScale = drawingScale
            // Only the first sized pass restores the saved footprints for fileID, or null when
            // none are stored; later passes just redraw. It needs mDocumentController from
            // setBrowserParams.
            if (!loaded) {
                //恢复白板脚印
                val footPrintArrayList =
                    if (mDocumentController!!.getFootPrintMap() != null &&
                        fileID != null &&
                        (mDocumentController!!.getFootPrintMap().containsKey(fileID))
                    ) mDocumentController!!.getFootPrintMap()[fileID] else null
                eoDrawingView!!.setFootPrint(footPrintArrayList)
            } else {
                eoDrawingView!!.postInvalidate()
            }
            loaded = true
            // Shape codes 0, 7, 6 and 1 are the same ones the pen setters pick for the pen, line,
            // ellipse and rectangle brushes; unknown states leave the mode unchanged.
            when (currentDrawState) {
                1 -> penOperation(0)
                2 -> {
                    penOperation(7)
                }
                3 -> {
                    penOperation(6)
                }
                4 -> {
                    penOperation(1)
                }
                5 -> editOperation()
                6 -> documentOperation()
                7 -> textOperation()
            }
        }
    }

    /**
     * 初始化白板设置
     */
    fun initDrawingView() {

        // Runs from init, and the let makes it do nothing while the drawing view is still null.
        eoDrawingView?.let {
            if (whiteBoardEnabled) {
                it.visibility = VISIBLE
                it.setDrawScaleMode(2)
                it.setSendDrawIndex(false)
                it.setDrawingViewTextScale(1.3f)
                it.setLoginId(AccountUtils.getCurrentLoginId())
                it.setSendMessagePath("WhiteBoard-browser")
                it.setClassRoomWidthScale(classRoomWidthScale)
            } else {
                it.visibility = GONE
                return
            }
            //绘制元素完成时，同步位置信息
            val elementFinishListener = IDrawingElementFinishListener { drawingLayerViewProtocol: DrawingLayerViewProtocol ->
                drawingLayerViewProtocol.recentlyTop =
                    drawingLayerViewProtocol.originalTop
                drawingLayerViewProtocol.originalLeft =
                    drawingLayerViewProtocol.originalLeft
            }
            // Outgoing strokes and palettes are handed to the live room controller via
            // RoomBasicCompat.runOnUi.
            val stepListener = object : IDrawingStepListener {
                override fun onSendDrawingDelayMessage(footPaths: List<FootPath>) {
                    RoomBasicCompat.runOnUi { controller: LiveRoomController ->
                        controller.sendFootpath(footPaths, 0)
                    }
                }

                override fun onSendPalettes(palettes: List<Palette>) {
                    RoomBasicCompat.runOnUi { controller: LiveRoomController ->
                        controller.sendPalette(palettes, 0)
                    }
                }

            }
            // The listeners only take effect once apply is called on the configurator.
            val configurator = it.getConfigurator()
            configurator.elementFinishListener = elementFinishListener
            configurator.stepListener = stepListener
            configurator.apply()
        }
    }
    /**
     * Created on first access; getDelegateOf exposes this same instance to other classes.
     */
    private val delegate by lazy {
        cn.galsalor.liveroom.controllers.ScreenShareDelegate(
            this, "Browser"
        )
    }
    /**
     * Checked by initDrawingView; changing it later does not rerun that setup.
     */
    var whiteBoardEnabled = whiteBoardEnabled

    companion object {
        /** 共享画面的收取(ResetAndRefreshTask 在释放后重置) */
        @JvmStatic
        fun getDelegateOf(view: DocumentBrowserView) = view.delegate
    }

    init {
        initDrawingView()
    }

    /**
     *  设置画笔颜色
     */
    override fun setDrawPenColor(color: Int) {
        // The colour is stored even before load, so the next penOperation or textOperation picks
        // it up.
        penColor = color
        if (!this.load) {
            return
        }
        // setPermissions sets this flag to the permission value. While it is set, the active brush
        // is rebuilt so the new colour applies: the text brush through textOperation, and shape
        // brushes through penOperation with their code.
        if (eoDrawingView!!.disableTouchDraw) {
            if (eoDrawingView!!.isTextBrushActive) {
                textOperation()
            }
            var type: Short
            type = if (eoDrawingView!!.isPenBrushActive) {
                0
            } else if (eoDrawingView!!.isLineBrushActive) {
                7
            } else if (eoDrawingView!!.isEllipseBrushActive) {
                6
            } else if (eoDrawingView!!.isRectangleBrushActive) {
                1
            } else {
                // No shape brush is active, so there is nothing more to refresh.
                return
            }
            penOperation(type)
        }
    }

    /**
     * 设置画笔形状
     */
    override fun setDrawPenShape(shape: Short) {
        if (!this.load) {
            return
        }
        if (!eoDrawingView!!.disableTouchDraw) {
            return
        }
        // A shape change is applied only while a shape brush is active; otherwise it is dropped
        // and not stored.
        if (getDrawView().isShapeBrushActive()) {
            penOperation(shape)
        }
    }

    /**
     * 设置画笔大小
     */
    override fun setDrawPenSize(size: Int) {
        // Stored for penOperation, which passes it to setShapeBrushMode together with drawingScale
        // and penColor.
        penSize = size
        if (!this.load) {
            return
        }
        if (eoDrawingView!!.disableTouchDraw) {
            val type: Short
            type = if (eoDrawingView!!.isPenBrushActive) {
                0
            } else if (eoDrawingView!!.isLineBrushActive) {
                7
            } else if (eoDrawingView!!.isEllipseBrushActive) {
                6
            } else if (eoDrawingView!!.isRectangleBrushActive) {
                1
            } else {
                return
            }
            penOperation(type)
        }
    }

    /**
     * 设置文字大小
     */
    override fun setDrawTextSize(size: Int) {
        // Stored for textOperation, and applied at once only while the text brush is active.
        textSize = size
        if (!this.load) {
            return
        }
        if (eoDrawingView!!.disableTouchDraw) {
            if (eoDrawingView!!.isTextBrushActive) {
                textOperation()
            }
        }
    }

    /**
     * 设置权限
     */
    override fun setPermissions(permissions: Boolean) {
        super.setPermissions(permissions)
        setTouchMove(permissions)
        if (eoDrawingView != null) {
            // Revoking permission also stops scheduled sends and ends any stroke in progress, so
            // no partial stroke stays open.
            eoDrawingView!!.setDisableTouchDraw(permissions)
            if (!permissions) {
                eoDrawingView!!.isSendScheduled = false
                eoDrawingView!!.finishDrawing()
            }
        }
        // The four window controls follow the permission; documentContent must already exist or
        // this throws.
        documentContent!!.requireViewById<View>(R.id.cm_document_little_delete_iv).isEnabled =
            permissions
        documentContent!!.requireViewById<View>(R.id.cm_document_scale_iv).isEnabled = permissions
        documentContent!!.requireViewById<View>(R.id.document_minimize).isEnabled = permissions
        documentContent!!.requireViewById<View>(R.id.cm_document_cut_iv).isEnabled = permissions
    }

    fun setScreenId(screenId: Int) {
        delegate.localScreenId = screenId
        // The reply fills the delegate's description data, which initScreenShareParameter waits
        // for.
        delegate.requestScreenShareDataDescription()
    }

    fun setBrowserParams(
        sourceId: Long,
        readerWidth: Int,
        readerHeight: Int,
        documentManager: DocumentManager
    ) {
        logger.info("setBrowserViewParams")
        sourceWidth = readerWidth
        sourceHeight = readerHeight
        delegate.remoteSourceId = sourceId
        delegate.screenShareView = screenShareNotifyView
        this.delegate.addMultiShareReceiver()
        mDocumentController = documentManager
        // The 1280 base matches the one used for the block sizes; the drawing view gets this scale
        // for strokes and text until initScreenShareParameter sets the combined scale.
        classRoomWidthScale = readerWidth.toFloat() / 1280
        eoDrawingView!!.setClassRoomWidthScale(classRoomWidthScale)
        eoDrawingView!!.textScale = classRoomWidthScale
    }

    override fun onPermissionChanged(isPermitted: Boolean) {
        // The 100 ms delay matches onRelease, so the reset runs after the current message is
        // handled.
        postDelayed(ResetAndRefreshTask(this), 100)
    }

    override fun maximizeDocument(left: Int, top: Int, width: Int, height: Int) {
        super.maximizeDocument(left, top, width, height)
        logger.debug("Browser setDocumentViewFullScreen->最大化操作")
        // The height keeps the same 24 dp offset used in zoomDocument and setNormalHeight, so
        // every path stores the area the same way.
        normalWidth2 = width
        contentHeight = height - ScreenUtil.dip2Px(24)
        ClassRoomUtils.refreshLayout(this)
    }

    override fun zoomDocument(left: Int, top: Int, width: Int, height: Int) {
        super.zoomDocument(left, top, width, height)
        normalWidth2 = width
        contentHeight = height - ScreenUtil.dip2Px(24)
        ClassRoomUtils.refreshLayout(this)
    }

    override fun checkDrawingViewElementState() {
        eoDrawingView!!.refreshLayers()
    }

    override fun clearAll() {
        eoDrawingView!!.clearDrawing()
    }

    override fun deleteOperation() {
        eoDrawingView!!.deleteSelectedLayers()
    }

    override fun documentOperation() {
        if (!this.load) {
            return
        }
        // Each mode switch ends the current stroke first, so it is not carried into the new mode.
        eoDrawingView!!.finishDrawing()
        eoDrawingView!!.enableEditMode()
    }

    override fun editOperation() {
        if (!this.load) {
            return
        }
        eoDrawingView!!.finishDrawing()
        eoDrawingView!!.setDrawEditMode()
    }

    override fun getDrawView(): EoDrawingView {
        return eoDrawingView!!
    }

    override fun postRefreshLayout() {
        // Posting defers the relayout until after the current layout pass.
        self.post { ClassRoomUtils.refreshLayout(this) }
    }

    override fun penOperation(shape: Short) {
        if (!this.load) {
            return
        }
        eoDrawingView!!.finishDrawing()
        // Brush size and colour come from the values stored by the setters, scaled by
        // drawingScale.
        eoDrawingView!!.setShapeBrushMode(drawingScale, penSize, penColor, shape)
    }

    override fun setCurrentDrawState(state: Int) {
        // Only stored here; it is applied on the next sized pass of initScreenShareParameter.
        currentDrawState = state
    }

    override fun setNormalHeight(normalHeight: Int) {
        super.setNormalHeight(normalHeight)
        contentHeight = normalHeight - ScreenUtil.dip2Px(24)
        ClassRoomUtils.refreshLayout(this)
    }

    override fun setNormalWidth(normalWidth: Int) {
        super.setNormalWidth(normalWidth)
        normalWidth2 = normalWidth
        ClassRoomUtils.refreshLayout(this)
    }

    override fun textOperation() {
        if (!this.load) {
            return
        }
        eoDrawingView!!.finishDrawing()
        eoDrawingView!!.setPenSizeMode(drawingScale, textSize, penColor)
    }

    /**
     * 设置文档最小宽高的缩放
     */
    fun scaleMinimumSize(scaleW: Float, scaleH: Float) {
        // A scale of 1.5 gives a minimum of 904 by 541 plus 24 dp.
        setDocumentViewMinimumWidth((minWidth * scaleW).toInt())
        setDocumentViewMinimumHeight((minHeight * scaleH).toInt() + ScreenUtil.dip2Px(24))
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View {
        // With a non-null parent, inflate attaches the layout and returns the parent itself.
        return layoutInflater.inflate(R.layout.class_room_document_browser, parent)
    }

    override fun onContentViewReady(view: View) {
        browserLayout = view.findViewById<RelativeLayout>(R.id.browser_layout)
        cmDocumentDefaultTopOrDownRl =
            view.findViewById<RelativeLayout>(R.id.cm_document_default_top_or_down_rl)
        rlPageInfo = view.findViewById<RelativeLayout>(R.id.rl_page_info)
        screenMirrorHintLayout = view.findViewById(R.id.cm_screen_mirror_hint_rl)
        // Page info and the top or bottom bar stay invisible in this view.
        cmDocumentDefaultTopOrDownRl?.visibility = INVISIBLE
        rlPageInfo?.visibility = INVISIBLE
        screenShareNotifyView = view.findViewById(R.id.document_browser_notify)
        eoDrawingView = view.findViewById(R.id.document_browser_draw)

    }

}
