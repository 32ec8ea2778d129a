/*
 * Links a scrollable, multi-page whiteboard to a shared classroom protocol in both directions.
 * Local drawing steps from the inner DrawingView become binary FootPrint messages, and FootPrint
 * messages from others are replayed onto the view or onto an off-screen DrawingHistory. Outgoing
 * messages go through enqueueFootPrint into pendingFootPrints and leave as one batch when run
 * fires 200 ms later, but only while disableTouchDraw is true. Incoming messages either update
 * DrawingHistory at once or are queued in footPrintLists and fed to applyFootPrint in slices by
 * footPrintHandler. Positions and sizes travel as fractions of drawingViewWidth and
 * drawingViewSumHeight, so both sides must agree on those sizes.
 */
package cn.galsalor.liveroom.drawingview

import app.classroom.callbacks.ClassRoomUtils
import app.drawing.brush.impl.BaseBrush
import app.drawing.brush.impl.BezierPenBrush
import app.drawing.brush.impl.CircleBrush
import app.drawing.brush.impl.LineBrush
import app.drawing.brush.impl.OvalBrush
import app.drawing.brush.impl.PressureStrokeBrush
import app.drawing.brush.impl.RectangleBrush
import app.drawing.brush.impl.TriangleBrush
import app.drawing.brush.text.TextBrush
import app.drawing.listener.DrawingCallbacks
import app.drawing.stroke.DrawingPoint
import app.drawing.layer.DrawingBorderView
import app.classroom.ui.model.AbsoluteMoveWithBack
import app.draw.AbsoluteMove
import app.draw.DrawBezier
import app.draw.DrawCircle
import app.draw.RemoveShapes
import app.draw.StartDraw
import app.classroom.data.EeoEdb
import app.classroom.data.EeoEdbItemHeader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorSpace
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import android.widget.ScrollView

import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.StringUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.drawingview.brush.Brush
import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingPhotoFinishListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewLoadEdbListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingViewOperationListener
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol
import cn.galsalor.liveroom.drawingview.model.DrawingLayer
import cn.galsalor.liveroom.drawingview.model.DrawingStep
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.entity.blackboards.ChangePage
import cn.galsalor.liveroom.entity.blackboards.ChangeRotate
import cn.galsalor.liveroom.entity.blackboards.ChangeSize
import cn.galsalor.liveroom.entity.blackboards.ChangeZValue
import cn.galsalor.liveroom.entity.blackboards.DrawLine
import cn.galsalor.liveroom.entity.blackboards.DrawPixmap
import cn.galsalor.liveroom.entity.blackboards.DrawText
import cn.galsalor.liveroom.entity.blackboards.Drawing
import cn.galsalor.liveroom.entity.blackboards.FinishDraw
import cn.galsalor.liveroom.entity.blackboards.LockOrUnLock
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.FootPrint
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.utils.Cancelable
import cn.galsalor.utils.DownloadCallback
import cn.galsalor.utils.FileUtils
import cn.galsalor.common.util.MD5
import cn.galsalor.utils.NetUtils

import com.afollestad.materialdialogs.MaterialDialog

import java.io.ByteArrayOutputStream
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.util.UUID
import java.util.regex.Pattern

/**
 * The view registers itself in initDrawingView as the DrawingView's step delegate, draw-finish
 * listener and photo-finish listener, so every local stroke, move, resize, removal and photo
 * reaches the on* callbacks below. As a Runnable, it is also the delayed task that flushes queued
 * outgoing messages. The constructor must run initDrawingView before anything reads drawingView.
 * Most public methods use drawingView!! and so assume it is set.
 */
class EoDrawingView : ScrollView, DrawingView.DrawingStepDelegate, DrawingView.DrawFinishListener,
        IDrawingPhotoFinishListener, Runnable {

    /**
     * Made lazily by getCenterCircleBrush and restyled for every remote shape of type 2, so one
     * instance serves all such shapes and keeps only the last style.
     */
    @JvmField
    var centerCircleBrush: CircleBrush? = null
    @JvmField
    var ellipseBrush: OvalBrush? = null
    /**
     * Shared brush for remote pen strokes (type 0), made lazily by getServerPen. applyFootPrint
     * also reinstalls it as the server brush after a remote text shape finishes.
     */
    @JvmField
    var serverPen: PressureStrokeBrush? = null
    /**
     * Made lazily by getLineBrush and restyled for each remote type 7 shape.
     */
    @JvmField
    var lineBrush: LineBrush? = null
    /**
     * Made lazily by getBezierBrush and restyled for each remote type 10 stroke, including its
     * bounds.
     */
    @JvmField
    var bezierBrush: BezierPenBrush? = null
    /**
     * Made lazily by getTriangleBrush and restyled for each remote type 9 shape.
     */
    @JvmField
    var triangleBrush: TriangleBrush? = null
    /**
     * Last remote point in pixels. applyFootPrint overwrites drawingPointX and drawingPointY on
     * every begin or move message and passes them straight on, so they carry nothing from one
     * message to the next.
     */
    @JvmField
    var drawingPointX = 0f
    @JvmField
    var drawingPointY = 0f
    /**
     * Lock value read from the last remote pen (type 0) start message and passed to
     * serverDrawBegin. Other shape types leave it unchanged.
     */
    @JvmField
    var lockState: Int = 0
    /**
     * Multiplies every remote line width before it is painted. It is also handed to DrawingHistory
     * when that object is first made, so a later change does not reach an existing history.
     */
    @JvmField
    var classRoomWidthScale = 0f
    /**
     * Together with textScale, it multiplies font sizes for painting, both in createTextBrush and
     * for remote text. A zero in either gives zero-size text. It is also copied into
     * DrawingHistory on creation.
     */
    @JvmField
    var drawingViewTextScale = 0f
    /**
     * Second factor of the painted text size, next to drawingViewTextScale. The unscaled size
     * stays in the brush's scale and is what goes out as fontSize.
     */
    @JvmField
    var textScale = 0f
    /**
     * Reused list of UUIDs for a remote delete. applyFootPrint clears and refills it for each
     * message before passing it to removeLayers.
     */
    @JvmField
    var deleteLayerViews: MutableList<UUID>? = null
    /**
     * Outgoing messages waiting for the next run. enqueueFootPrint appends, and run copies and
     * then clears. While disableTouchDraw is false, run leaves the list untouched, so entries wait
     * for a later flush.
     */
    @JvmField
    var pendingFootPrints: MutableList<FootPrint> = ArrayList()
    /**
     * True while a delayed run is posted, so a burst of enqueueFootPrint calls posts only one
     * task. run resets it before doing anything else.
     */
    @JvmField
    var isSendScheduled = false
    /**
     * Sent as userId in StartDraw messages. parseEdbFile also uses it as the owner id when the key
     * has no usable second part.
     */
    @JvmField
    var loginId: Long = 0
    /**
     * Scratch list reused for outgoing move messages. Both the move callback and the photo-scale
     * callback clear it before filling it.
     */
    @JvmField
    var moveElements: MutableList<AbsoluteMove.MoveElement>? = null
    /**
     * Dialog asking whether to clear the board before loading a file. releaseResources dismisses
     * it if it is showing.
     */
    @JvmField
    var clearDialog: MaterialDialog? = null
    /**
     * Dialog shown when a board file decodes with an error. Its button reports a load error.
     */
    @JvmField
    var unsupportedDialog: MaterialDialog? = null
    /**
     * When nonzero, replaces the measured width in drawingViewWidth, so coordinates can be
     * normalised before layout has measured the child.
     */
    @JvmField
    var drawingViewWidthOverride = 0
    /**
     * Path id put on every outgoing FootPath and given to DrawingHistory as pathId. A null value
     * becomes an empty string at both places.
     */
    @JvmField
    var sendMessagePath: String? = null
    /**
     * When false, user scrolling does not send ChangePage messages, though the operation listener
     * still gets the page index. initDrawingView sets it to true.
     */
    @JvmField
    var sendDrawIndex = false
    /**
     * Handle of the running board download. downloadEdb cancels it before starting another, so
     * only the latest request can finish.
     */
    @JvmField
    var downloadTask: Cancelable? = null
    /**
     * Last path passed to loadEdb. It is stored before the empty check, so an empty path still
     * replaces it.
     */
    @JvmField
    var edbUrl: String? = null
    /**
     * Last key passed to loadEdb, stored together with edbUrl.
     */
    @JvmField
    var edbKey: String? = null
    /**
     * Board state set from outside. When a board loads without clearing, a value of 1 or 2 keeps
     * the sent state at 2, and any other value sends 1.
     */
    @JvmField
    var currentBlackBoardEdbState: Int = 0
    /**
     * Height of one page in pixels. Multiplied by numberOfPages, it sets the layer container
     * height, and scroll offsets are divided by it to get page indexes. Zero turns that page math
     * off.
     */
    @JvmField
    var onePageHeight: Int = 0
    /**
     * Page count. setDrawCurrentPage(Double) clamps page indexes to it, and it multiplies
     * onePageHeight for the container height.
     */
    @JvmField
    var numberOfPages: Int = 0
    /**
     * Created once in initDrawingView and added as the only child. releaseResources removes it
     * from the view tree but leaves this reference set.
     */
    @JvmField
    var drawingView: DrawingView? = null
    /**
     * True while a local brush or edit mode is set, through setDrawingViewBrushMode or
     * setDrawEditMode. It gates gesture handling in onTouchEvent, flushing in run and board-state
     * messages in sendEdbState. setDisableTouchDraw keeps touchDrawEnabled as its inverse.
     */
    @JvmField
    var disableTouchDraw: Boolean = false
    /**
     * When true, single-finger moves scroll the view and pointer-up refreshes layers. When false,
     * only two-finger moves scroll. setDisableTouchDraw sets it to the inverse of
     * disableTouchDraw, while enableEditMode sets it to true.
     */
    @JvmField
    var touchDrawEnabled: Boolean = false
    /** 正在绘制(屏幕共享画板失去绘制权限时清除) */
    @JvmField
    var isDrawing: Boolean = false
    /**
     * Local pen brush made lazily by buildBrush and reused. Each call restyles the same instance,
     * so the earlier style is overwritten.
     */
    @JvmField
    var defaultPenBrush: PressureStrokeBrush? = null
    /**
     * Local line brush for draw mode 7, reused and restyled the same way.
     */
    @JvmField
    var defaultLineBrush: LineBrush? = null
    /**
     * Local oval brush for draw mode 6, reused and restyled the same way.
     */
    @JvmField
    var defaultEllipseBrush: OvalBrush? = null
    /**
     * Local rectangle brush for draw mode 1. buildBrush turns its handles off so the step
     * callbacks send it.
     */
    @JvmField
    var defaultRectangleBrush: RectangleBrush? = null
    /**
     * Local text brush, made once and fully restyled by createTextBrush on each call.
     */
    @JvmField
    var defaultTextBrush: TextBrush? = null
    /**
     * Selection brush for edit mode, drawn with handles. Because drawHandles is true, the step
     * callbacks send nothing for it.
     */
    @JvmField
    var rectangleBrush: RectangleBrush? = null
    /**
     * Hollow rectangle restyled for each remote type 1 shape.
     */
    @JvmField
    var serverRectangleBrush: RectangleBrush? = null
    /**
     * Set by a second pointer down, two-finger moves and fling. Cleared on down, on pointer up, on
     * single-finger moves and by setDrawCurrentPage. onScrollChanged reports pages only while it
     * is true, so scrolls caused by remote page changes are not sent back out.
     */
    @JvmField
    var scrollingFlag = false
    /**
     * Last offset handled by onScrollChanged, used to skip repeated offsets.
     */
    @JvmField
    var lastScrollY = 0
    /**
     * When true, only identity values 3 and 4 may scroll. Others get touchPass from onTouchEvent
     * and no interception.
     */
    @JvmField
    var limitStudentsScroll: Boolean = false
    /**
     * Compared with 3 and 4 in both touch methods, together with limitStudentsScroll.
     */
    @JvmField
    var identity: Byte = 0
    /**
     * Incoming batches waiting for on-screen replay. footPrintHandler works only on index 0 and
     * removes it when that list is done.
     */
    @JvmField
    var footPrintLists: MutableList<List<FootPrint>> = ArrayList()
    /**
     * Delay in milliseconds between replay slices. initDrawingView sets it to 20, and
     * setDealMessageInterval changes it.
     */
    @JvmField
    var dealMessageInterval: Long = 0
    /**
     * Position of the next message inside footPrintLists[0]. It is reset to 0 when that list is
     * finished or when setFootPrint restarts.
     */
    @JvmField
    var footPrintListIndex = 0
    /**
     * Text brush made lazily for remote text shapes and restyled per message.
     */
    @JvmField
    var textBrush: TextBrush? = null
    @JvmField
    var log: Logger = LoggerFactory.getLogger(EoDrawingView::class.java.simpleName)
    /**
     * Receives outgoing batches, page changes, board events and palettes. Configurator.apply fills
     * it, and releaseResources swaps in an empty instance so the old listeners hear nothing more.
     */
    @JvmField
    var listeners = DrawingCallbacks()
    /**
     * Passed as the last argument of serverDrawEnd when a remote finish message arrives.
     */
    @JvmField
    var resizing = false
    /**
     * When false, loading a board with clear does not flush pending messages or send the clear and
     * state messages.
     */
    @JvmField
    var edbSendMessage = true
    /**
     * Off-screen replay model, created on first use by getDrawingHistory with the sizes and scales
     * current at that moment.
     */
    @JvmField
    var drawingHistory: DrawingHistory? = null

    // 分批处理收到的绘图消息
    @JvmField
    var footPrintHandler: Handler = object : Handler() {
        // Replays incoming batches in slices so a long list is spread over many handler ticks.
        // Each message with code 2 delivers ceil(n / 10) items from the head list, then reposts
        // itself after dealMessageInterval until no list is left. Example: 25 items give slices of
        // 3, so 9 ticks, the last one with 1 item. An empty list is removed on its first tick. The
        // Handler is bound to the looper of the thread that builds the view.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 2) {
                // With nothing queued, the chain of ticks stops, and the next batch must send code
                // 2 again.
                if (footPrintLists.size == 0)
                    return
                val footPrintList = footPrintLists[0]
                val footPrintSize = footPrintList.size
                var deliverCount: Int = Math.ceil((footPrintSize / 10.0f).toDouble()).toInt()
                // The last slice is clamped to what is left. In the 25-item example, the ninth
                // tick starts at 24 and gets 1.
                if (footPrintListIndex + deliverCount > footPrintSize)
                    deliverCount = footPrintSize - footPrintListIndex
                val start = footPrintListIndex
                for (footPrint in footPrintList.subList(start, start + deliverCount)) {
                    applyFootPrint(this@EoDrawingView, footPrint)
                }
                footPrintListIndex += deliverCount
                // When the head list is done, it is dropped and the next list starts after the
                // delay. If none remain, the chain stops.
                if (footPrintListIndex >= footPrintSize) {
                    footPrintListIndex = 0
                    footPrintLists.removeAt(0)
                    if (footPrintLists.size <= 0)
                        return
                }
                sendEmptyMessageDelayed(2, dealMessageInterval)
            }
        }
    }

    /**
     * Outer reference used by Configurator.apply.
     */
    @JvmField
    val selfView: EoDrawingView = this

    /**
     * Set first in the constructor. Lazy brushes, the DrawingView and the dialogs are built with
     * it.
     */
    lateinit var ctx: Context

    /**
     * Value that onTouchEvent returns when it does not handle the gesture, because tools are off
     * or scrolling is limited for this identity.
     */
    @JvmField
    var touchPass: Boolean = false
    /**
     * ScrollView's own scroller, read by reflection. onScrollChanged compares its finalY with the
     * offset to spot the end of a fling, and onInterceptTouchEvent checks isFinished. It is null
     * when the field cannot be read, and both uses check for null.
     */
    @JvmField
    var overScroller: OverScroller? = null
    /**
     * Built with a listener that does nothing. onTouchEvent only reads its scaleFactor to tell a
     * pinch from a two-finger scroll.
     */
    @JvmField
    var scaleGestureDetector: ScaleGestureDetector? = null

    /**
     * Width used to normalise and restore x values: the override if set, otherwise the measured
     * width, which is 0 before layout. It throws if drawingView is null.
     */
    val drawingViewWidth: Int
        get() = if (drawingViewWidthOverride == 0) drawingView!!.measuredWidth else drawingViewWidthOverride

    /**
     * Height used to normalise and restore y values, read from the DrawingView's sum height that
     * setLayerContainerHeight or setDrawingViewHeight sets. It is 0 without a view. Example: y 600
     * on a sum height of 2400 is sent as 0.25.
     */
    val drawingViewSumHeight: Int
        get() {
            val drawingView = this.drawingView ?: return 0
            return drawingView.classRoomDrawSumHeight
        }

    /**
     * 绘画视图里面的绘画元素集合view
     */
    val layerViews: List<DrawingLayerViewProtocol>
        get() {
            // Without a view, a new empty list comes back, so callers can iterate without a null
            // check.
            val drawingView = this.drawingView ?: return ArrayList()
            return drawingView.layerViews
        }

    /**
     * Layer count. It throws when drawingView is null, unlike layerViews.
     */
    val drawingViewSize: Int
        get() = drawingView!!.layerViews.size

    /**
     * 黑板上是否有可保存的内容(与 ClassEdbActivity 的保存条件相同: 有图层)
     */
    fun isModified(): Boolean = drawingViewSize != 0

    /**
     * These checks test the class of the DrawingView's current brush. The edit-mode selection
     * brush is also a RectangleBrush, so isRectangleBrushActive is true in edit mode as well.
     */
    val isPenBrushActive: Boolean
        get() {
            val drawingView = this.drawingView
            return drawingView != null && drawingView.getBrush<Brush>() is PressureStrokeBrush
        }

    val isLineBrushActive: Boolean
        get() {
            val drawingView = this.drawingView
            return drawingView != null && drawingView.getBrush<Brush>() is LineBrush
        }

    val isEllipseBrushActive: Boolean
        get() {
            val drawingView = this.drawingView
            return drawingView != null && drawingView.getBrush<Brush>() is OvalBrush
        }

    val isRectangleBrushActive: Boolean
        get() {
            val drawingView = this.drawingView
            return drawingView != null && drawingView.getBrush<Brush>() is RectangleBrush
        }

    val isTextBrushActive: Boolean
        get() {
            val drawingView = this.drawingView
            return drawingView != null && drawingView.getBrush<Brush>() is TextBrush
        }

    // 是否有历史记录
    val isHistoryData: Boolean
        get() = drawingHistory != null && getDrawingHistory().reapplyAllSteps()!!.getSteps().size - 1 > 0

    // 是否有元素
    val isLayerViews: Boolean
        get() {
            // Without a view this is false. confirmAndDownload asks before clearing only when it
            // is true.
            val drawingView = this.drawingView ?: return false
            return drawingView.layerViews.size != 0
        }

    // 根据绘画图像实际大小计算
    val effectiveDrawingHeight: Int
        get() {
            // Throws when drawingView is null. Otherwise it scans the bottom edge of every stored
            // step's layer and returns the largest, but never less than onePageHeight. Example:
            // with 800-px pages, bottoms 300 and 1250.7 give 1250, and bottoms up to 500 give 800.
            // Null steps and steps without a layer are skipped.
            val drawingData = drawingView!!.drawingData
            var maxY = 0
            if (drawingData != null) {
                val stepChildLayers = drawingData.getStepList()
                if (stepChildLayers.size > 0) {
                    for (i in stepChildLayers.indices) {
                        val step = stepChildLayers[i]
                        if (step == null || step.drawingLayer == null)
                            continue
                        // The comparison uses the float bottom, but the stored value is truncated,
                        // so 1250.7 becomes 1250.
                        if (maxY < step.drawingLayer.bottom)
                            maxY = step.drawingLayer.bottom.toInt()
                    }
                }
            }
            // An empty board or content shorter than one page reports exactly one page.
            if (maxY == 0 || maxY < onePageHeight)
                return onePageHeight
            return maxY
        }

    /**
     * Both short constructors end in the three-argument one, which does all setup.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Order matters: ctx must be set before initDrawingView builds the DrawingView with it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.ctx = context
        touchPass = false
        // Children may draw outside their own bounds.
        setClipChildren(false)
        initDrawingView()
        try {
            // Reads the private mScroller field of the superclass of the runtime class. That is
            // ScrollView only when the object is exactly EoDrawingView. A subclass would look on
            // EoDrawingView and fall into the catch below.
            val mScroller = this.javaClass.superclass!!.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            overScroller = mScroller.get(this) as OverScroller?
            log.info("......." + mScroller.name + "..." + overScroller!!.isFinished)
        } catch (e: NoSuchFieldException) {
            // Either failure leaves overScroller null, which turns off fling-end reporting in
            // onScrollChanged and onInterceptTouchEvent.
            e.printStackTrace()
            overScroller = null
            log.info("overScroller = null" + e.toString())
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            overScroller = null
            log.info("overScroller = null" + e.toString())
        }

        // Only scaleFactor is read later, so the listener needs no callbacks.
        scaleGestureDetector = ScaleGestureDetector(ctx, ScaleGestureDetector.SimpleOnScaleGestureListener())
    }

    /**
     * Made once. The size comes from the drawingViewBrushDefaultSize dimension, and every remote
     * type 2 message then overwrites color and width.
     */
    private fun getCenterCircleBrush(): CircleBrush {
        if (centerCircleBrush == null) {
            val context = ctx
            centerCircleBrush = CircleBrush(context.resources.getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize).toFloat(),
                    -16777216, ShapeBrush.FillType.Hollow, false)
        }
        return centerCircleBrush!!
    }

    /**
     * Builds the edit-mode selection brush once: a translucent color from the hex string, a 4 px
     * stroke and handles on. applyPaint follows each change so the paint picks up the new color
     * and width.
     */
    private fun getRectangleBrush(): RectangleBrush {
        if (rectangleBrush == null) {
            val brush = RectangleBrush.createDefault(context)
            rectangleBrush = brush
            brush.color = Color.parseColor("#44ffffff")
            brush.applyPaint()
            val rectangle = rectangleBrush!!
            rectangle.strokeWidth = 4.0f
            rectangle.applyPaint()
            rectangleBrush!!.drawHandles = true
        }
        return rectangleBrush!!
    }

    /**
     * Scrolls to a pixel offset and reports the page as offset / onePageHeight. Example: 1200 with
     * 800-px pages gives 1.5. Clearing scrollingFlag first keeps the resulting onScrollChanged
     * calls from sending a ChangePage. sendValue gets isUser false, so only the operation listener
     * hears about it.
     */
    private fun setDrawCurrentPage(offsetY: Int) {
        if (drawingView == null)
            return
        scrollingFlag = false
        this.smoothScrollTo(0, offsetY)
        if (getOnePageHeight() > 0) {
            val pagerIndex = offsetY.toFloat() / getOnePageHeight()
            val drawingView = this.drawingView!!
            val index = pagerIndex.toDouble()
            // The view gets the index rounded to one decimal place, while the listener gets the
            // unrounded value.
            drawingView.setPagerIndex(BigDecimal(index).setScale(1, 4).toDouble())
            sendValue(false, index)
        }
    }

    /**
     * Queues the command-2 end message with the shape type and the layer's hierarchy id. The
     * receiver's applyFootPrint passes that id to serverDrawEnd.
     */
    fun sendFinishDrawing(currentStep: DrawingStep, shapeType: Short) {
        val finishEntity = FinishDraw()
        finishEntity.commandId = 2
        finishEntity.version = 30
        finishEntity.shapeType = shapeType.toByte()
        finishEntity.uuid = ClassRoomUtils.uuidToBytes(currentStep.drawingLayer.hierarchyId)
        enqueueFootPrint(FootPrint(30, finishEntity.encode()))
    }

    /**
     * 删除选中图形
     */
    fun deleteSelectedLayers() {
        // A pending remove list takes priority over the current handling selection. After use, it
        // is cleared and the flag reset, so the next delete falls back to the selection.
        val drawingView = this.drawingView ?: return
        if (drawingView.hasPendingRemove) {
            drawingView.removeLayers(true, drawingView.pendingRemoveIds)
            drawingView.pendingRemoveIds.clear()
            drawingView.hasPendingRemove = false
        } else {
            drawingView.removeHandlingLayers(true, true)
        }
    }

    /**
     * Turns on selection mode and single touch on the layer container, with text editing banned.
     * It does not change disableTouchDraw, so onTouchEvent and run still follow that flag. It
     * throws when drawingView is null.
     */
    fun enableEditMode() {
        touchDrawEnabled = true
        val drawingView = this.drawingView!!
        drawingView.selectMode = true
        drawingView.layerViews
        this.drawingView!!.layerContainer.setBanTextEdit(true)
        this.drawingView!!.layerContainer.setSingleTouch(true)
        this.drawingView!!.layerContainer.setTouch(false)
    }

    /**
     * Runs from the constructor. It builds the single DrawingView child so that it fills this
     * view, registers this object for its callbacks and resets the batching state. isFillViewport
     * stretches the child to at least the viewport height.
     */
    fun initDrawingView() {
        this.isFillViewport = true
        val view = DrawingView(ctx, null)
        drawingView = view
        view.stepDelegate = this
        view.setDrawFinishListener(this)
        drawingView!!.setIDrawingPhotoFinishListener(this)
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        drawingView!!.layoutParams = layoutParams
        addView(drawingView)
        dealMessageInterval = 20L
        footPrintLists = ArrayList()
        pendingFootPrints = ArrayList()
        footPrintListIndex = 0
        isSendScheduled = false
        sendDrawIndex = true
    }

    /**
     * Made once as a hollow rectangle. Each remote type 1 message then overwrites its color and
     * width.
     */
    fun getServerRectangleBrush(): RectangleBrush {
        if (serverRectangleBrush == null) {
            val brush = RectangleBrush.createDefault(context)
            serverRectangleBrush = brush
            brush.fillType = ShapeBrush.FillType.Hollow
            brush.applyPaint()
        }
        return serverRectangleBrush!!
    }

    /**
     * Made once like the circle brush. Each remote type 9 message overwrites its style.
     */
    fun getTriangleBrush(): TriangleBrush {
        if (triangleBrush == null) {
            val context = ctx
            triangleBrush = TriangleBrush(context.resources.getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize).toFloat(),
                    -16777216, ShapeBrush.FillType.Hollow, false)
        }
        return triangleBrush!!
    }

    /**
     * Copies the replayed DrawingHistory steps into the view, rebuilds its layers and scrolls to
     * the history's pageIndex, which handleFootPrint sets on command 5. count leaves out the first
     * step, as isHistoryData does. It throws if drawingView is null or reapplyAllSteps returns
     * null.
     */
    fun loadHistoryDataComplete() {
        val count = getDrawingHistory().reapplyAllSteps()!!.getSteps().size - 1
        this.drawingView!!.currentDrawingData = getDrawingHistory().reapplyAllSteps()!!
        val drawingView = this.drawingView!!
        drawingView.rebuildLayers()
        drawingView.refreshDrawing()
        val pageIndex = getDrawingHistory().pageIndex
        setPageIndex(pageIndex)
        log.info("loadHistoryDataComplete->" + count + " drawViewPageIndex-> " + pageIndex)
    }

    /**
     * 释放资源
     */
    fun releaseResources() {
        // Dismisses the dialogs, stops replay ticks, detaches callbacks, trims the view's step
        // list down to its first step and then removes all children. Afterwards the view has no
        // child, yet drawingView still refers to the old DrawingView.
        val dialog = clearDialog
        if (dialog != null && dialog.isShowing)
            clearDialog!!.dismiss()
        clearDialog = null

        val dialog1 = unsupportedDialog
        if (dialog1 != null && dialog1.isShowing)
            unsupportedDialog!!.dismiss()
        unsupportedDialog = null

        // Drops all pending replay ticks, but queued batches stay in footPrintLists. The delayed
        // run posted by enqueueFootPrint is on the view's own queue and is not removed here.
        footPrintHandler.removeCallbacksAndMessages(null)

        val drawingView = this.drawingView
        if (drawingView != null) {
            drawingView.layerContainer.removeAllViews()
            drawingView.layerViews.clear()
            drawingView.removeAllViews()
            drawingView.drawFinishListener = null
            drawingView.stepDelegate = null
            drawingView.photoFinishListener = null
            val drawingData = drawingView.currentDrawingData
            if (drawingData != null) {
                // Cursor and layer index are reset so they point at the first step, which is the
                // only one left after the trim.
                drawingData.layerIndex = 0
                drawingData.cursor = 0
                val stepMap = drawingData.steps
                if (stepMap != null) {
                    drawingData.removeRange(1, stepMap.size)
                }
            }
        }
        moveElements?.clear()
        this.overScroller = null
        // A fresh empty callbacks object means later sends and events reach no listener.
        this.listeners = DrawingCallbacks()
        removeAllViews()
    }

    /**
     * Forwards each finished layer to the element-finish listener, if one is set.
     */
    override fun onDrawFinish(v: DrawingLayerViewProtocol) {
        val listener = listeners.elementFinishListener
        listener?.onDrawElementFinish(v)
    }

    /**
     * Queues a photo as one command-0 message with shape type 4. Size and position are fractions
     * of width and sum height, both scales are fixed at 1.0, and the bitmap goes as PNG bytes.
     * Example: a 300 × 200 photo at (100, 400) on a 1200 × 2400 board gives width 0.25, height
     * 0.0833, x 0.0833 and y 0.1667. No finish message follows from here.
     */
    override fun onDrawingLayerBitmap(view: DrawingView, bitmap: Bitmap, uuid: UUID, width: Double, height: Double, x: Double, y: Double) {
        val entity = StartDraw()
        entity.commandId = 0
        entity.version = 30
        entity.shapeType = 4
        entity.shapeId = ClassRoomUtils.uuidToBytes(uuid)
        entity.userId = loginId

        val lineMsgEntity = DrawPixmap()
        val scaledWidth = (width.toFloat() / drawingViewWidth).toDouble()
        val scaledHeight = (height.toFloat() / drawingViewSumHeight).toDouble()
        val positionX = (x.toFloat() / drawingViewWidth).toDouble()
        val positionY = (y.toFloat() / drawingViewSumHeight).toDouble()
        lineMsgEntity.scaledWidth = scaledWidth
        lineMsgEntity.scaledHeight = scaledHeight
        lineMsgEntity.positionX = positionX
        lineMsgEntity.positionY = positionY
        lineMsgEntity.yscale = 1.0
        lineMsgEntity.xscale = 1.0
        val byteArrayOutputStream = ByteArrayOutputStream()
        // PNG is lossless, so the quality argument 0 does not reduce the image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream)
        val data = byteArrayOutputStream.toByteArray()
        lineMsgEntity.pixMapLen = data.size
        lineMsgEntity.pixMapData = data
        entity.drawPixmap = lineMsgEntity
        enqueueFootPrint(FootPrint(30, entity.encode()))
    }

    /**
     * Queues one command-12 message with the new top-left of each moved layer. The buffer holds a
     * command byte, a version byte and an int count, then each layer's id bytes and two doubles,
     * in ByteBuffer's default big-endian order. Example: 2 layers with 16-byte ids need 6 + 2 × 32
     * = 70 bytes. size must not exceed list.size, because elements are read by index up to size.
     */
    override fun onDrawingLayerMove(view: DrawingView, size: Int, list: List<DrawingLayerViewProtocol>) {
        getMoveElements().clear()
        for (layerViewProtocol in list) {
            val childView = layerViewProtocol as View
            val moveElement = AbsoluteMove.MoveElement.MoveElementData()
            moveElement.shapeId = ClassRoomUtils.uuidToBytes(layerViewProtocol.layerHierarchy)
            moveElement.positionX = (childView.left.toFloat() / drawingViewWidth).toDouble()
            moveElement.positionY = (childView.top.toFloat() / drawingViewSumHeight).toDouble()
            getMoveElements().add(AbsoluteMove.MoveElement(moveElement))
        }
        val moveElements = getMoveElements()
        var countLength = 6
        for (i in 0 until size) {
            countLength += moveElements[i].shapeId.size + 8 + 8
        }
        val contents = ByteBuffer.allocate(countLength)
        contents.put(12.toByte())
        contents.put(30.toByte())
        contents.putInt(size)
        for (i in 0 until size) {
            val moveElement = moveElements[i]
            val buffer = ByteBuffer.allocate(moveElement.shapeId.size + 8 + 8)
            buffer.put(moveElement.shapeId)
            buffer.putDouble(moveElement.positionX)
            buffer.putDouble(moveElement.positionY)
            contents.put(buffer.array())
        }

        val data = contents.array()
        enqueueFootPrint(FootPrint(30, data))
    }

    /**
     * After a photo resize, queues command 6 with the new frame as fractions of the board. If
     * either scale factor changed, it also queues a one-layer command-12 move with the same
     * top-left. Example: a 400 × 300 layer at (200, 600) on 1200 × 2400 sends x 0.1667, y 0.25,
     * width 0.333 and height 0.125.
     */
    override fun onDrawingLayerPhotoScale(drawingView: DrawingView, view: View, layerView: DrawingLayerViewProtocol, oldScaleX: Float, oldScaleY: Float, newScaleX: Float, newScaleY: Float) {
        // resize
        val changeSizeEntity = ChangeSize()
        changeSizeEntity.commandId = 6
        changeSizeEntity.version = 30
        changeSizeEntity.shapeType = 4
        changeSizeEntity.shapeId = ClassRoomUtils.uuidToBytes(layerView.layerHierarchy)
        val changeMessageX = view.left.toFloat() / drawingViewWidth
        val changeMessageY = view.top.toFloat() / drawingViewSumHeight
        val changeMessageScaleX = view.measuredWidth.toFloat() / drawingViewWidth
        val changeMessageScaleY = view.measuredHeight.toFloat() / drawingViewSumHeight

        changeSizeEntity.positionX = changeMessageX.toDouble()
        changeSizeEntity.positionY = changeMessageY.toDouble()
        changeSizeEntity.scaleWidth = changeMessageScaleX.toDouble()
        changeSizeEntity.scaleHeight = changeMessageScaleY.toDouble()
        var data = changeSizeEntity.encode()
        enqueueFootPrint(FootPrint(30, data))
        // move
        if (oldScaleX != newScaleX || oldScaleY != newScaleY) {
            getMoveElements().clear()
            val moveElement = AbsoluteMove.MoveElement.MoveElementData()
            moveElement.shapeId = ClassRoomUtils.uuidToBytes(layerView.layerHierarchy)
            moveElement.positionX = (view.left.toFloat() / drawingViewWidth).toDouble()
            moveElement.positionY = (view.top.toFloat() / drawingViewSumHeight).toDouble()
            getMoveElements().add(AbsoluteMove.MoveElement(moveElement))

            val moveElements = getMoveElements()
            // Same layout as in onDrawingLayerMove, with a count of 1.
            var countLength = 6
            val size = 1
            for (i in 0 until size) {
                countLength += moveElements[i].shapeId.size + 8 + 8
            }
            val contents = ByteBuffer.allocate(countLength)
            contents.put(12.toByte())
            contents.put(30.toByte())
            contents.putInt(size)
            for (i in 0 until size) {
                val moveData = moveElements[i]
                val buffer = ByteBuffer.allocate(moveData.shapeId.size + 8 + 8)
                buffer.put(moveData.shapeId)
                buffer.putDouble(moveData.positionX)
                buffer.putDouble(moveData.positionY)
                contents.put(buffer.array())
            }
            data = contents.array()
            enqueueFootPrint(FootPrint(30, data))
        }
    }

    /**
     * Queues command 4: a 6-byte header, then the raw id bytes joined end to end. The receiver
     * reads ids in 16-byte pieces, so each entry is expected to be 16 bytes. Example: 3 ids give 6
     * + 48 = 54 bytes. An empty list still sends a 6-byte message with count 0.
     */
    override fun onDrawingLayerRemove(drawingView: DrawingView, removeLayers: List<ByteArray>) {
        val size = removeLayers.size
        var countLength = 0
        for (i in 0 until size) {
            countLength += removeLayers[i].size
        }
        countLength += 6
        val contents = ByteBuffer.allocate(countLength)
        contents.put(4.toByte())
        contents.put(30.toByte())
        contents.putInt(size)

        for (i in 0 until size) {
            contents.put(removeLayers[i])
        }
        val data = contents.array()
        enqueueFootPrint(FootPrint(30, data))
    }

    /**
     * Forwards a finished photo's id to the photo-finish listener, if one is set.
     */
    override fun onDrawingPhotoFinish(uuid: UUID) {
        val listener = listeners.photoFinishListener
        listener?.onDrawingPhotoFinish(uuid)
    }

    /**
     * Queues command 0 when a local step starts, with start data built from the last path point as
     * fractions of width and sum height. Text is built inline because it also needs font size,
     * color and the layer's text. A null step sends nothing.
     */
    override fun onDrawingStepBegin(drawingView: DrawingView, currentStep: DrawingStep?) {
        if (currentStep == null) return
        val brush = currentStep.brush
        // The brush class picks the shape type: pen 0, rectangle 1, text 3, oval 6, line 7, Bezier
        // 10. A selection rectangle (drawHandles) sends nothing.
        if (brush is PressureStrokeBrush)
            sendBrushStep(brush, currentStep, 0)
        else if (brush is LineBrush)
            sendBrushStep(brush, currentStep, 7)
        else if (brush is OvalBrush)
            sendBrushStep(brush, currentStep, 6)
        else if (brush is RectangleBrush && !brush.drawHandles) {
            sendBrushStep(brush, currentStep, 1)
        } else if (brush is TextBrush) {
            // The text position is the last path point. fontSize is the brush's unscaled scale, so
            // the receiver applies its own text scales.
            val textBrush = currentStep.brush as TextBrush
            val entity = StartDraw()
            entity.commandId = 0
            entity.version = 30
            entity.shapeType = 3
            entity.shapeId = ClassRoomUtils.uuidToBytes(currentStep.drawingLayer.hierarchyId)
            entity.userId = loginId
            // The z value is the handling layer's elevation truncated to int, so handlingLayer
            // must be a View.
            entity.zValue = (currentStep.handlingLayer as View).z.toInt()
            val layer = currentStep.drawingLayer
            entity.status = layer.lockStatus
            entity.rotate = layer.rotation
            entity.scale = layer.scale
            entity.status = 1
            val lineMsgEntity = DrawText()
            val points = currentStep.drawingPath.points
            val point = points[points.size - 1] as DrawingPoint
            lineMsgEntity.positionX = (point.pointX / drawingViewWidth).toDouble()
            lineMsgEntity.positionY = (point.pointY / drawingViewSumHeight).toDouble()
            lineMsgEntity.fontSize = textBrush.scale.toInt()
            lineMsgEntity.textColor = textBrush.color
            lineMsgEntity.textData = currentStep.drawingLayer.text
            entity.drawText = lineMsgEntity
            enqueueFootPrint(FootPrint(30, entity.encode()))
        } else if (brush is BezierPenBrush)
            sendBrushStep(currentStep.brush as BezierPenBrush, currentStep, 10)
    }

    /**
     * Queues command 1 on each local step update, with the same brush-to-shape mapping as
     * onDrawingStepBegin. Text sends the layer's whole current text instead of a point.
     */
    override fun onDrawingStepChange(drawingView: DrawingView, currentStep: DrawingStep?) {
        if (currentStep == null) return
        val brush = currentStep.brush
        if (brush is PressureStrokeBrush)
            sendShapeDrawing(currentStep, 0)
        else if (brush is LineBrush)
            sendShapeDrawing(currentStep, 7)
        else if (brush is OvalBrush)
            sendShapeDrawing(currentStep, 6)
        else if (brush is RectangleBrush && !brush.drawHandles) {
            sendShapeDrawing(currentStep, 1)
        } else if (brush is TextBrush) {
            val changeMessageEntity = Drawing()
            changeMessageEntity.commandId = 1
            changeMessageEntity.version = 30
            changeMessageEntity.shapeType = 3
            changeMessageEntity.shapeId = ClassRoomUtils.uuidToBytes(currentStep.drawingLayer.hierarchyId)
            changeMessageEntity.text = currentStep.drawingLayer.text
            enqueueFootPrint(FootPrint(30, changeMessageEntity.encode()))
        } else if (brush is BezierPenBrush)
            sendShapeDrawing(currentStep, 10)
    }

    /**
     * Queues command 2 with the same mapping, so each shape sent by onDrawingStepBegin gets a
     * matching end message. A rectangle with handles is skipped here too.
     */
    override fun onDrawingStepEnd(drawingView: DrawingView, currentStep: DrawingStep?) {
        if (currentStep == null) return
        val brush = currentStep.brush
        if (brush is PressureStrokeBrush)
            sendFinishDrawing(currentStep, 0)
        else if (brush is LineBrush)
            sendFinishDrawing(currentStep, 7)
        else if (brush is OvalBrush)
            sendFinishDrawing(currentStep, 6)
        else if (brush is RectangleBrush && !brush.drawHandles) {
            sendFinishDrawing(currentStep, 1)
        } else if (brush is TextBrush) {
            sendFinishDrawing(currentStep, 3)
        } else if (brush is BezierPenBrush) {
            sendFinishDrawing(currentStep, 10)
        }
    }

    override fun onDrawingStepCancel(drawingView: DrawingView, currentStep: DrawingStep?) {
    }

    /**
     * Turns user scrolling into page indexes, but only while scrollingFlag is set and for
     * non-negative offsets that differ from the last one. Example: t 2000 with 800-px pages gives
     * 2.5, which goes to the view and out as a ChangePage. With onePageHeight 0, the raw offset is
     * passed as the index and the view's index is left alone.
     */
    public override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (scrollingFlag && t >= 0 && lastScrollY != t && drawingView != null) {
            lastScrollY = t
            val pagerIndex: Double
            if (getOnePageHeight() == 0) {
                pagerIndex = t.toDouble()
            } else {
                pagerIndex = (t.toFloat() / getOnePageHeight()).toDouble()
                drawingView!!.setPagerIndex(pagerIndex)
            }
            sendValue(true, pagerIndex)
            val scroller = overScroller
            // When the offset equals the scroller's final position, the fling has landed, so the
            // operation listener gets the end offset.
            if (scroller != null && scroller.finalY == t) {
                val pagerIndexEnd = listeners.operationListener
                pagerIndexEnd?.onDrawingViewPagerIndexEnd(t)
                log.debug("滑动完毕  getFinalY===" + overScroller!!.finalY + "  t===" + t)
            }
        }
    }

    /**
     * Scroll handling runs only when disableTouchDraw is true. Otherwise touchPass decides whether
     * this view consumes the touch. Returning true for the handled actions keeps the rest of the
     * gesture coming to this view.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!disableTouchDraw) {
            return touchPass
        }
        // 允许的操作角色
        if (identity.toInt() != 3
                && identity.toInt() != 4
                && limitStudentsScroll)
            return touchPass
        // 双指缩放时交给父布局处理
        if (ev.pointerCount == 2) {
            // A pinch whose scale factor moves away from 1 by at least
            // ClassRoomUtils.getSamsungOffset() is handed back to the parent, and this view
            // returns false. Smaller changes fall through and count as a two-finger scroll.
            scaleGestureDetector!!.onTouchEvent(ev)
            val scale = scaleGestureDetector!!.scaleFactor
            val isScale =
                    scale != 1.0f && (scale - 1 >= ClassRoomUtils.getSamsungOffset() || 1 - scale >= ClassRoomUtils.getSamsungOffset())
            if (isScale) {
                parent.requestDisallowInterceptTouchEvent(false)
                return false
            }
        }

        when (ev.actionMasked) {
            // A new gesture starts as not scrolling. super records the down position so a later
            // move can scroll from it.
            MotionEvent.ACTION_DOWN -> {
                super.onTouchEvent(ev)
                scrollingFlag = false
                return true
            }
            // A second finger marks the gesture as a scroll.
            MotionEvent.ACTION_POINTER_DOWN -> {
                super.onTouchEvent(ev)
                scrollingFlag = true
                return true
            }
            // pointerCount still includes the finger being lifted, so lifting one of two fingers
            // gives 2 and refreshes the layers. With one finger and touchDrawEnabled false,
            // nothing else happens.
            MotionEvent.ACTION_POINTER_UP -> {
                scrollingFlag = false
                if (ev.pointerCount < 2 && !touchDrawEnabled) {
                    return true
                }
                log.debug("ACTION_POINTER_UP" + scrollY)
                refreshLayers()
                return true
            }
            // ScrollView finishes the scroll or starts a fling, and then the current offset is
            // reported as the page end.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                super.onTouchEvent(ev)
                listeners.notifyPagerIndexEnd(scrollY)
                log.debug("ACTION_UP" + scrollY)
                return true
            }
            // With touchDrawEnabled false, a single-finger move is consumed without scrolling, so
            // only two fingers scroll. Two fingers, or touchDrawEnabled, pass the move to
            // ScrollView.
            MotionEvent.ACTION_MOVE -> {
                if (ev.pointerCount != 2 && !touchDrawEnabled) {
                    scrollingFlag = false
                    return true
                }
                super.onTouchEvent(ev)
                scrollingFlag = true
                return true
            }
            else -> {
            }
        }
        return true
    }

    /**
     * Clears the handling flag on every layer first, then resets the DrawingView's selection and
     * its handling state, in that order.
     */
    fun finishDrawing() {
        val drawingView = this.drawingView ?: return
        for (layerView in drawingView.layerViews) {
            if (layerView != null && layerView.isHandling) {
                layerView.isHandling = false
            }
        }
        drawingView.resetSelection()
        drawingView.updateHandlingState()
    }

    /**
     * 发送缓存的绘图消息
     */
    override fun run() {
        // Sends pendingFootPrints as one FootPath with index 0 and sendMessagePath, using an empty
        // string if that is null. The list is copied before it is cleared, so the listener keeps
        // the batch. This runs 200 ms after the first enqueueFootPrint of a burst. loadEdbResponse
        // also calls it directly to flush before a clear. The flag is reset first so anything
        // queued from now on posts a new run.
        isSendScheduled = false
        // Without drawing tools, nothing is sent and the queue is kept as it is.
        if (!disableTouchDraw) {
            log.info("run->isDisableTouchDraw " + !disableTouchDraw)
            return
        }
        val sendListFootPath = ArrayList<FootPath>()
        sendListFootPath.add(FootPath(0, sendMessagePath ?: "", ArrayList(pendingFootPrints)))
        log.debug("current = " + loginId + " SendMessageSize = " + pendingFootPrints.size)
        listeners.notifySendDelayMessage(sendListFootPath)
        pendingFootPrints.clear()
    }

    /**
     * Stores the flag. With a view, it then sets touchDrawEnabled and selectMode to the inverse of
     * the flag. Turning tools off also puts the layer container in multi-touch mode with touch
     * off.
     */
    fun setDisableTouchDraw(disableTouchDraw: Boolean) {
        this.disableTouchDraw = disableTouchDraw
        val drawingView = this.drawingView ?: return
        touchDrawEnabled = !disableTouchDraw
        drawingView.selectMode = touchDrawEnabled
        if (!disableTouchDraw) {
            drawingView.layerViews
            this.drawingView!!.layerContainer.setSingleTouch(false)
            this.drawingView!!.layerContainer.setTouch(false)
        }
    }

    /**
     * 下载白板
     */
    fun downloadEdb(url: String, key: String, clear: Boolean) {
        // Cancels any running download first so only the latest board can finish. The file is
        // fetched from the static host plus url and cached under the MD5 of url. On success the
        // file goes to loadEdb, and on failure the error listener fires. If the static host is
        // empty, only a log line follows, so the startEdb already sent gets no endEdb or error
        // after it.
        downloadTask?.cancel()

        listeners.loadEdbListener?.startEdb()

        log.info("downEoEdbFile-> url = $url")

        if (!StringUtil.isEmpty(EOContextHolder.getStaticHost())) {
            downloadTask = NetUtils.downloadBigFile(EOContextHolder.getStaticHost() + url,
                    MD5.md5(url), true, false,
                    object : DownloadCallback {
                        override fun onFail() {
                            this@EoDrawingView.log.info("downEoEdbFile->onError = ")
                            this@EoDrawingView.listeners.notifyLoadEdbError()
                        }

                        override fun onFinish(path: String) {
                            this@EoDrawingView.loadEdb(path, key, clear)
                        }

                        override fun onProgress(current: Long, total: Long) {
                        }
                    })
        } else {
            log.info("downEoEdbFile-> EOContextHolder.getStaticHost() is empty! ")
        }
    }

    /**
     * Returns the reused brush for a protocol draw mode: 0 pen, 1 rectangle, 6 oval, 7 line, and
     * the pen for any other value. Each brush is created once per type and restyled by
     * applyBrushStyle. Example: mode 6, size 6 and opacity 0.5 give the oval brush painted 3 px
     * wide with scale 6.
     */
    fun buildBrush(drawColorOp: Float, size: Int, color: Int, serverDrawMode: Short): BaseBrush {
        return when (serverDrawMode.toInt()) {
            0 -> {
                if (defaultPenBrush == null)
                    defaultPenBrush = PressureStrokeBrush.create(context)
                applyBrushStyle(defaultPenBrush!!, color, size, drawColorOp)
            }
            1 -> {
                if (defaultRectangleBrush == null) {
                    defaultRectangleBrush = RectangleBrush(context.resources.getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize).toFloat(),
                            -16777216, ShapeBrush.FillType.Hollow, false)
                }
                val brush = defaultRectangleBrush!!
                // Step callbacks send a rectangle only when it draws no selection handles.
                brush.drawHandles = false
                applyBrushStyle(brush, color, size, drawColorOp)
            }
            6 -> {
                if (defaultEllipseBrush == null)
                    defaultEllipseBrush = OvalBrush.create(context)
                applyBrushStyle(defaultEllipseBrush!!, color, size, drawColorOp)
            }
            7 -> {
                if (defaultLineBrush == null)
                    defaultLineBrush = LineBrush.create(context)
                applyBrushStyle(defaultLineBrush!!, color, size, drawColorOp)
            }
            else -> {
                if (defaultPenBrush == null)
                    defaultPenBrush = PressureStrokeBrush.create(context)
                applyBrushStyle(defaultPenBrush!!, color, size, drawColorOp)
            }
        }
    }

    fun createTextBrush(size: Int, color: Int): TextBrush {
        // The painted size scales by textScale and drawingViewTextScale, while scale keeps
        // the raw size, which is sent as fontSize. Example: 20 × 1.5 × 0.8 = 24.
        val brushSize = textScale * size * drawingViewTextScale
        val autoThicknessSize = size.toFloat()
        // The brush is made once and reused. Color, style, alignment, size and scale are reset on
        // every call, so an earlier caller's settings do not survive.
        val brush = defaultTextBrush
        if (brush == null) {
            val created = TextBrush.createDefault(context)
            defaultTextBrush = created
            created.style = 0
            created.color = color
        } else {
            brush.color = color
            brush.style = 0
        }
        val textBrush = defaultTextBrush!!
        textBrush.textSize = brushSize
        textBrush.align = 0
        textBrush.scale = autoThicknessSize
        return textBrush
    }

    /**
     * Takes one of two paths. With currentPower, the messages update the off-screen DrawingHistory
     * model right away and nothing is drawn. Otherwise a copy of the list is queued and replayed
     * on screen by footPrintHandler. A null list does nothing.
     */
    fun handleFootPrint(footPrintList: List<FootPrint>?, currentPower: Boolean) {
        if (footPrintList == null) return
        log.debug("handleFootPrint->" + footPrintList.size + "  " + currentPower)
        if (currentPower) {
            // The history's drawing rectangle spans this view's left, top and right, with the
            // board's sum height as its bottom.
            getDrawingHistory().drawingRect.set(this.left.toFloat(), this.top.toFloat(), this.right.toFloat(), drawingViewSumHeight.toFloat())
            val drawingHistory = getDrawingHistory()
            for (footPrint in footPrintList) {
                when (footPrint.commandId.toInt()) {
                    // Commands 0, 1 and 2 decode into the history's shared entity objects and let
                    // it start, update and finish steps, in message order.
                    0 -> {
                        drawingHistory.startDraw.decode(footPrint.data)
                        drawingHistory.handleStartDraw()
                    }
                    1 -> {
                        drawingHistory.drawing.decode(footPrint.data)
                        drawingHistory.updateShape()
                    }
                    2 -> {
                        drawingHistory.finishDraw.decode(footPrint.data)
                        drawingHistory.finishDrawingStep()
                    }
                    // Each removed id becomes a new finished DeleteLayer step whose layer points
                    // at the target layer, so the removal is recorded in the step list. Nothing
                    // happens without a step manager.
                    4 -> {
                        drawingHistory.remove.decode(footPrint.data)
                        val removeLayers = drawingHistory.remove.shapeIdList
                        for (layerId in removeLayers as Iterable<ByteArray>) {
                            val layerUuid = ClassRoomUtils.bytesToUuid(layerId)
                            val stepEntityLayers = drawingHistory.stepManager
                            if (stepEntityLayers != null) {
                                val step = stepEntityLayers.createStep(UUID.randomUUID(), DrawingLayer.LayerType.Unknown)
                                step.stepType = DrawingStep.StepType.DeleteLayer
                                step.stepOver = true
                                val layer = step.drawingLayer
                                if (layer != null) {
                                    layer.targetLayerId = layerUuid
                                }
                            }
                        }
                    }
                    // Only the page index is stored. loadHistoryDataComplete scrolls to it later.
                    5 -> {
                        drawingHistory.changePage.decode(footPrint.data)
                        drawingHistory.pageIndex = drawingHistory.changePage.pageIndex
                    }
                    // Only shape type 4 is resized. The frame is rounded to whole pixels of the
                    // history's own size. Example: x 0.1 and width 0.25 on a 1200-wide history
                    // give left 120 and right 420.
                    6 -> {
                        drawingHistory.changeSize.decode(footPrint.data)
                        if (drawingHistory.changeSize.shapeType.toInt() == 4) {
                            val changeId = ClassRoomUtils.bytesToUuid(drawingHistory.changeSize.shapeId)
                            val x = Math.rint(drawingHistory.changeSize.positionX * drawingHistory.drawingViewWidth)
                            val y = Math.rint(drawingHistory.changeSize.positionY * drawingHistory.drawingViewHeight)
                            val scaleWith = Math.rint(drawingHistory.changeSize.scaleWidth * drawingHistory.drawingViewWidth)
                            val scaleHeight = Math.rint(drawingHistory.changeSize.scaleHeight * drawingHistory.drawingViewHeight)
                            val stepEntityLayers = drawingHistory.stepManager
                            if (stepEntityLayers != null) {
                                val step = stepEntityLayers.getSteps()[changeId]
                                if (step != null) {
                                    step.drawingLayer.left = x.toFloat()
                                    step.drawingLayer.top = y.toFloat()
                                    step.drawingLayer.right = (x + scaleWith).toFloat()
                                    step.drawingLayer.bottom = (y + scaleHeight).toFloat()
                                }
                            }
                        }
                    }
                    // The layer's lock status becomes the bitwise OR of the value picked by the
                    // history's lockFlag and the message's isLocked byte. Unknown layers are
                    // skipped.
                    7 -> {
                        drawingHistory.lockOrUnLock.decode(footPrint.data)
                        val uuid = ClassRoomUtils.bytesToUuid(drawingHistory.lockOrUnLock.shapeId)
                        val stepEntityLayers = drawingHistory.stepManager
                        if (stepEntityLayers != null) {
                            val step = stepEntityLayers.getSteps()[uuid]
                            if (step != null) {
                                val lockType = (if (drawingHistory.lockFlag == 0) DrawingLayerLockedState.NO_LOCK
                                else DrawingLayerLockedState.STROKE_LOCK).value
                                // 是否锁定
                                step.drawingLayer.lockStatus =
                                        (lockType.toInt() or drawingHistory.lockOrUnLock.isLocked.toByte().toInt()).toByte().toInt()
                            }
                        }
                    }
                    // Undo is applied only when a step manager exists.
                    10 -> {
                        // 撤销
                        drawingHistory.stepManager?.undo()
                    }
                    11 -> {
                        // 重做
                        val stepEntityLayers = drawingHistory.stepManager
                        // Redo moves cursor forward only when there is a step to redo.
                        if (stepEntityLayers != null && stepEntityLayers.canRedo()) {
                            stepEntityLayers.cursor++
                        }
                    }
                    // Each move keeps the layer's width and height and sets its origin to the new
                    // top-left. For text steps, the path is reset to a single point there, because
                    // text is placed from its path point.
                    12 -> {
                        drawingHistory.absoluteMove.decode(footPrint.data)
                        val moveMutableList = drawingHistory.absoluteMove.moveElements
                        for (move in moveMutableList as Iterable<AbsoluteMove.MoveElement>) {
                            val uuid = ClassRoomUtils.bytesToUuid(move.shapeId)
                            val stepEntityLayers = drawingHistory.stepManager
                            if (stepEntityLayers != null) {
                                val step = stepEntityLayers.getSteps()[uuid]
                                if (step != null) {
                                    // Example: x 0.5 on a 1200-wide history gives 600 px.
                                    val x = move.positionX * drawingHistory.drawingViewWidth
                                    val y = move.positionY * drawingHistory.drawingViewHeight
                                    val layerWidth = step.drawingLayer.width
                                    val layerHeight = step.drawingLayer.height
                                    val left = x.toFloat()
                                    step.drawingLayer.left = left
                                    val top = y.toFloat()
                                    step.drawingLayer.top = top
                                    step.drawingLayer.right = (x + layerWidth).toFloat()
                                    step.drawingLayer.bottom = (y + layerHeight).toFloat()
                                    step.drawingLayer.originX = left
                                    step.drawingLayer.originY = top
                                    if (step.brush is TextBrush) {
                                        val drawingPath = step.drawingPath
                                        drawingPath.points.clear()
                                        step.drawingPath.addPoint(DrawingPoint(left, top))
                                    }
                                }
                            }
                        }
                    }
                    13 -> {
                        drawingHistory.changeRotate.decode(footPrint.data)
                        if (drawingHistory.changeRotate.shapeType.toInt() == 4) {
                            val uuid = ClassRoomUtils.bytesToUuid(drawingHistory.changeRotate.shapeId)
                            val stepEntityLayers = drawingHistory.stepManager
                            if (stepEntityLayers != null) {
                                val step = stepEntityLayers.getSteps()[uuid]
                                if (step != null) {
                                    step.drawingLayer.rotation = drawingHistory.changeRotate.rotate
                                }
                            }
                        }
                    }
                    // Command 14 is parsed by hand: a 6-byte header, then for each shape 16 id
                    // bytes and four doubles for position and previous position, 48 bytes in all.
                    // The count is capped at what the buffer holds, so a count of 10 with 100
                    // bytes left reads 2. One trailing byte is skipped if present. Data shorter
                    // than 6 bytes leaves the element untouched.
                    14 -> {
                        val moveWithBack = drawingHistory.absoluteMoveWithBack
                        val buffer = ByteBuffer.wrap(footPrint.data)
                        if (buffer.remaining() >= 6) {
                            moveWithBack.commandId = buffer.get()
                            moveWithBack.version = buffer.get()
                            moveWithBack.shapeCount = minOf(buffer.int, buffer.remaining() / (16 + 8 * 4))
                            moveWithBack.moveElements = ArrayList()
                            for (i in 0 until moveWithBack.shapeCount) {
                                val element = AbsoluteMoveWithBack.MoveElement()
                                element.shapeId = ByteArray(16)
                                buffer.get(element.shapeId)
                                element.positionX = buffer.double
                                element.positionY = buffer.double
                                element.prePositionX = buffer.double
                                element.prePositionY = buffer.double
                                moveWithBack.moveElements.add(element)
                            }
                            if (buffer.hasRemaining())
                                buffer.get()
                        }
                    }
                    else -> {
                    }
                }
            }
        } else {
            // The list is copied so later changes by the caller do not affect the replay.
            footPrintLists.add(ArrayList(footPrintList))
            footPrintHandler.sendEmptyMessage(2)
        }
    }

    // 加载白板
    private fun loadEdbResponse(eeoEdb: EeoEdb?, clear: Boolean, finalUid: Long) {
        // Posted through RoomBasicCompat.runOnUi by parseEdbFile. A null board reports a load
        // error. Otherwise it sends the board state and replays the board. With clear, the board
        // is emptied first and state 1 is sent. Without clear, state 2 is sent only if
        // currentBlackBoardEdbState is 1 or 2, and state 1 otherwise.
        if (eeoEdb == null) {
            log.info("loadEeoEdb->onError responseBody.bytes = 0")
            listeners.notifyLoadEdbError()
            return
        }
        var index = 2

        if (clear) {
            this.clearDrawing()
            // With sending on and tools active, pending messages are flushed first so they leave
            // before the clear. Then a type-1 FootPath with no payload and a state-0 message with
            // version 30 for loginId follow.
            if (edbSendMessage && disableTouchDraw) {
                run()
                listeners.notifySendDelayMessage(FootPath.create(1, sendMessagePath ?: "", 0, ByteArray(0)))
                log.info("send drawingView clear")
                sendEdbState(0, 30, loginId)
            }
            index = 1
        } else {
            if (this.currentBlackBoardEdbState != 1 && this.currentBlackBoardEdbState != 2)
                index = 1
        }

        // Uses the board's own version and the owner id taken from the key.
        sendEdbState(index, eeoEdb.version.toInt(), finalUid)
        this.loadEeoEdbData(eeoEdb)
    }

    /**
     * Replays a decoded board into the history model, sending the resulting messages through
     * listeners as it goes, then copies the steps into the view. The history works on the view's
     * own step data. Types 0, 1, 2, 6, 7, 8, 9 and 10 go to handleDrawCommand, types 3 and 4 are
     * rebuilt here, and any other type is skipped. It throws if drawingView is null.
     */
    fun loadEeoEdbData(eeoEdb: EeoEdb) {
        getDrawingHistory().stepManager = drawingView!!.drawingData
        val drawingHistory = getDrawingHistory()
        val items = eeoEdb.getHeaders()
        val path = sendMessagePath
        drawingHistory.sendListener = listeners
        drawingHistory.pathId = path ?: ""
        // Flushes at most once per 200 ms of elapsed time, checked before each item, and once more
        // after the loop.
        var lastFlushTime = System.currentTimeMillis()
        for (item in items as Iterable<EeoEdbItemHeader>) {
            val now = System.currentTimeMillis()
            if (now - lastFlushTime > 200) {
                drawingHistory.sendDrawingMessage()
                lastFlushTime = now
            }
            val type = item.type.toInt()
            if (type != 0 && type != 1 && type != 2 && type != 6 && type != 7 && type != 8 && type != 10 && type != 9) {
                // A text item becomes start, change and finish messages under a fresh random id.
                // Each is encoded as a footprint and applied to the history in that order.
                if (type == 3) {
                    val eeoText = item.eeoText
                    val uuid = UUID.randomUUID()
                    drawingHistory.startDraw.commandId = 0
                    drawingHistory.startDraw.version = drawingHistory.protocolVersion
                    drawingHistory.startDraw.shapeType = item.type.toByte()
                    drawingHistory.startDraw.shapeId = ClassRoomUtils.uuidToBytes(uuid)
                    drawingHistory.startDraw.userId = drawingHistory.currentLoginId
                    drawingHistory.startDraw.zValue = item.zValue
                    drawingHistory.startDraw.status = 1
                    val text = DrawText()
                    text.positionX = eeoText.positionX
                    text.positionY = eeoText.positionY
                    text.fontSize = eeoText.fontSize
                    text.textColor = eeoText.textColor
                    drawingHistory.startDraw.drawText = text
                    drawingHistory.addFootPrint(drawingHistory.startDraw.encode())
                    drawingHistory.handleStartDraw()
                    drawingHistory.drawing.commandId = 1
                    drawingHistory.drawing.version = drawingHistory.protocolVersion
                    drawingHistory.drawing.shapeType = item.type.toByte()
                    drawingHistory.drawing.shapeId = ClassRoomUtils.uuidToBytes(uuid)
                    // Tab characters in the text become four spaces.
                    val textData = Pattern.compile("\t").matcher(eeoText.textData).replaceAll("    ")
                    drawingHistory.drawing.text = textData
                    drawingHistory.addFootPrint(drawingHistory.drawing.encode())
                    drawingHistory.updateShape()
                    drawingHistory.finishDraw.commandId = 2
                    drawingHistory.finishDraw.version = drawingHistory.protocolVersion
                    drawingHistory.finishDraw.shapeType = item.type.toByte()
                    drawingHistory.finishDraw.uuid = ClassRoomUtils.uuidToBytes(uuid)
                    drawingHistory.addFootPrint(drawingHistory.finishDraw.encode())
                    drawingHistory.finishDrawingStep()
                    continue
                }
                // A picture becomes start and finish messages only. The pixmap and the item's
                // status go in the start message.
                if (type == 4) {
                    val uuid = UUID.randomUUID()
                    val pixmap = item.drawPixmap
                    drawingHistory.startDraw.commandId = 0
                    drawingHistory.startDraw.version = drawingHistory.protocolVersion
                    drawingHistory.startDraw.shapeType = item.type.toByte()
                    drawingHistory.startDraw.shapeId = ClassRoomUtils.uuidToBytes(uuid)
                    drawingHistory.startDraw.userId = drawingHistory.currentLoginId
                    drawingHistory.startDraw.drawPixmap = pixmap
                    drawingHistory.startDraw.status = item.status
                    drawingHistory.addFootPrint(drawingHistory.startDraw.encode())
                    drawingHistory.handleStartDraw()
                    drawingHistory.finishDraw.commandId = 2
                    drawingHistory.finishDraw.version = drawingHistory.protocolVersion
                    drawingHistory.finishDraw.shapeType = item.type.toByte()
                    drawingHistory.finishDraw.uuid = ClassRoomUtils.uuidToBytes(uuid)
                    drawingHistory.addFootPrint(drawingHistory.finishDraw.encode())
                    drawingHistory.finishDrawingStep()
                }
                continue
            }
            drawingHistory.handleDrawCommand(item)
        }
        drawingHistory.sendDrawingMessage()
        // Detached so later history work does not send through the listeners.
        drawingHistory.sendListener = null

        val drawingData = getDrawingHistory().reapplyAllSteps()!!
        log.info("loadEeoEdb -> " + (drawingData.getStepList().size - 1))
        val drawingView = this.drawingView!!
        drawingView.currentDrawingData = drawingData
        drawingView.rebuildLayers()
        drawingView.refreshDrawing()

        val edbLoad = listeners.loadEdbListener
        edbLoad?.endEdb()
    }

    /**
     * With isUser and sendDrawIndex both true, queues a command-5 ChangePage. The operation
     * listener hears of every non-negative index, and its first argument is always true here.
     */
    fun sendValue(isUser: Boolean, pageIndex: Double) {
        if (isUser && sendDrawIndex) {
            val drawData = ChangePage()
            drawData.commandId = 5
            drawData.version = 30
            drawData.pageIndex = pageIndex
            enqueueFootPrint(FootPrint(30, drawData.encode()))
        }

        val drawingViewPagerIndex = listeners.operationListener
        if (drawingViewPagerIndex != null && pageIndex >= 0.0)
            drawingViewPagerIndex.onDrawingViewPagerIndex(true, pageIndex)
    }

    /**
     * Sends the board-owner state as a palette named EdbOwner. Its 16 bytes hold the int version,
     * the int state and the long uid, in big-endian order. Example: version 30 and state 2 write
     * the ints 30 and 2 before the 8-byte uid. Without a step listener, only a log line is
     * written. Nothing happens while disableTouchDraw is false.
     */
    fun sendEdbState(edbState: Int, version: Int, uid: Long) {
        // edb只有老师设置画笔才能发送
        if (!disableTouchDraw) {
            return
        }

        val edb = ByteBuffer.allocate(16)
        edb.putInt(version)
        edb.putInt(edbState)
        edb.putLong(uid)
        val contents = edb.array()
        val paletteList = ArrayList<Palette>()
        paletteList.add(Palette("EdbOwner", 0L, 0, contents))
        val callbacks = listeners
        if (callbacks.stepListener == null) {
            callbacks.logger.info("callOnSendPalettes == NULL")
        }
        callbacks.stepListener?.onSendPalettes(paletteList)

        log.info("send edb state = " + edbState + "currentUid = " + loginId)
    }

    // 设置笔刷配置样式
    fun <T : BaseBrush> applyBrushStyle(b: T, color: Int, mode: Int, alpha: Float): T {
        // mode is the size in pixels. The painted size is mode × alpha, while scale keeps
        // mode, and scale is what goes out as lineWidth. Example: 4 with alpha 0.5 paints 2
        // px and sends 4. A mode of -1 keeps the brush's current size.
        val brushSize = mode.toFloat() * alpha
        val autoThicknessSize = mode.toFloat()
        // The color is applied even when the size is kept.
        b.color = color
        b.applyPaint()
        if (mode != -1) {
            b.strokeWidth = brushSize
            b.applyPaint()
        }
        // scale is set to mode even when mode is -1.
        b.scale = autoThicknessSize
        return b
    }

    // 设置笔刷的配置样式
    fun setDrawingBrushShape(drawColorOp: Float, serverDrawMode: Short) {
        // Sets a local shape brush with size 4 and a fixed color, with text editing banned.
        drawingView!!.layerContainer.setBanTextEdit(true)
        drawingView!!.layerContainer.setBanTextEdit(true)
        setDrawingViewBrushMode(buildBrush(drawColorOp, 4, Color.parseColor("#FB2800"), serverDrawMode))
    }

    /**
     * Builds the command-0 start message for non-text shapes. Type 0 carries a DrawLine, types 1,
     * 6, 7 and 9 put a DrawCircle in the drawRect slot, and type 10 carries a DrawBezier with the
     * point's timestamp. Any other type sends the header alone. The width sent is the brush scale
     * truncated to int, so 2.7 goes out as 2.
     */
    fun sendBrushStep(brush: BaseBrush, step: DrawingStep, shapeType: Short) {
        val entity = StartDraw()
        entity.commandId = 0
        entity.version = 30
        entity.shapeType = shapeType.toByte()
        entity.shapeId = ClassRoomUtils.uuidToBytes(step.drawingLayer.hierarchyId)
        entity.userId = loginId
        entity.zValue = (step.handlingLayer as View).z.toInt()
        val layer = step.drawingLayer
        entity.status = layer.lockStatus
        entity.rotate = layer.rotation
        entity.scale = layer.scale
        entity.status = 1
        when (shapeType.toInt()) {
            0 -> {
                val lineMsgEntity = DrawLine()
                lineMsgEntity.color = brush.color
                lineMsgEntity.lineWidth = brush.scale.toInt()
                val points = step.drawingPath.points
                val point = points[points.size - 1] as DrawingPoint
                // Example: a point at (300, 600) on a 1200 × 2400 board is sent as 0.25, 0.25.
                lineMsgEntity.pointX = (point.pointX / drawingViewWidth).toDouble()
                lineMsgEntity.pointY = (point.pointY / drawingViewSumHeight).toDouble()
                entity.drawLine = lineMsgEntity
            }
            1, 6, 7, 9 -> {
                val drawCircle = DrawCircle()
                drawCircle.lineColor = brush.color
                drawCircle.lineWidth = brush.scale.toInt()
                val points = step.drawingPath.points
                val point = points[points.size - 1] as DrawingPoint
                drawCircle.pointX = (point.pointX / drawingViewWidth).toDouble()
                drawCircle.pointY = (point.pointY / drawingViewSumHeight).toDouble()
                entity.drawRect = drawCircle
            }
            10 -> {
                val points = step.drawingPath.points
                val point = points[points.size - 1] as DrawingPoint
                entity.drawBezier = DrawBezier(brush.color, brush.scale.toInt(),
                        (point.pointX / drawingViewWidth).toDouble(),
                        (point.pointY / drawingViewSumHeight).toDouble(),
                        point.timestamp)
            }
        }
        enqueueFootPrint(FootPrint(30, entity.encode()))
    }

    /**
     * Queues command 1 with the last path point as fractions of the board. For type 10, the
     * point's timestamp goes in linePressure, which the receiver passes to serverDrawMove. The
     * path must hold at least one point.
     */
    fun sendShapeDrawing(currentStep: DrawingStep, shapeType: Short) {
        val drawing = Drawing()
        drawing.commandId = 1
        drawing.version = 30
        drawing.shapeType = shapeType.toByte()
        drawing.shapeId = ClassRoomUtils.uuidToBytes(currentStep.drawingLayer.hierarchyId)

        val points = currentStep.drawingPath.points
        val point = points[points.size - 1] as DrawingPoint
        drawing.pointX = (point.pointX / drawingViewWidth).toDouble()
        drawing.pointY = (point.pointY / drawingViewSumHeight).toDouble()
        if (shapeType.toInt() == 10) {
            drawing.linePressure = point.timestamp
        }

        enqueueFootPrint(FootPrint(30, drawing.encode()))
    }

    // 设置文字笔刷的字号
    fun setPenColorMode(drawColorOp: Float, size: Int) {
        // Sets the text brush with a fixed color and allows text editing.
        drawingView!!.layerContainer.setBanTextEdit(false)
        setDrawingViewBrushMode(createTextBrush(size, Color.parseColor("#FB2800")))
    }

    /**
     * Made on first use. applyFootPrint clears and refills it for every remote delete.
     */
    private fun getDeleteLayerViews(): MutableList<UUID> {
        if (deleteLayerViews == null) {
            deleteLayerViews = ArrayList()
        }
        return deleteLayerViews!!
    }

    /**
     * The width, sum height and scales are read only here, on first use, so later changes do not
     * reach the existing history. drawingViewWidth throws if drawingView is null at that moment.
     */
    private fun getDrawingHistory(): DrawingHistory {
        if (drawingHistory == null) {
            drawingHistory = DrawingHistory(ctx, classRoomWidthScale, drawingViewWidth, drawingViewSumHeight, textScale, drawingViewTextScale)
        }
        return drawingHistory!!
    }

    private fun getEllipseBrush(): OvalBrush {
        if (ellipseBrush == null)
            ellipseBrush = OvalBrush.create(ctx)
        return ellipseBrush!!
    }

    private fun getMoveElements(): MutableList<AbsoluteMove.MoveElement> {
        if (moveElements == null) {
            moveElements = ArrayList()
        }
        return moveElements!!
    }

    private fun getServerPen(): PressureStrokeBrush {
        if (serverPen == null)
            serverPen = PressureStrokeBrush.create(ctx)
        return serverPen!!
    }

    private fun getTextBrush(): TextBrush {
        if (textBrush == null)
            textBrush = TextBrush.createDefault(ctx)
        return textBrush!!
    }

    /**
     * 显示非法格式文件的提示框
     */
    private fun showNonSupportDialog() {
        // The positive button reports a load error, so the load listener treats an unsupported
        // file as a failed load.
        unsupportedDialog = MaterialDialog(ctx, MaterialDialog.DEFAULT_BEHAVIOR)
                .message(R.string.room_edb_nonsupport)
                .cancelOnTouchOutside(false)
                .positiveButton(R.string.cm_black_board_yes) {
                    listeners.notifyLoadEdbError()
                }

        unsupportedDialog!!.show()
    }

    /**
     * Goes through the Double overload, which clamps to the page range.
     */
    private fun setPageIndex(pageIndex: Double) {
        setDrawCurrentPage(pageIndex)
    }

    /**
     * Linear search by layer UUID that returns null when no layer matches. It throws without a
     * drawingView.
     */
    fun findLayerView(uid: ByteArray): View? {
        for (layerView in drawingView!!.layerViews) {
            if (layerView.layerHierarchy.compareTo(ClassRoomUtils.bytesToUuid(uid)) == 0)
                return layerView as View
        }
        return null
    }

    /**
     * 刷新layerViews
     */
    fun refreshLayers() {
        // Native touch is on only while the layer views refresh and is turned off right after.
        val drawingView = this.drawingView ?: return
        drawingView.setNativeTouch(true)
        this.drawingView!!.refreshLayerViews()
        this.drawingView!!.setNativeTouch(false)
    }

    // 设置文字笔刷的字号和颜色
    fun setPenSizeMode(drawSizeOp: Float, size: Int, color: Int) {
        // Sets the text brush with the given size and color and allows text editing. drawSizeOp is
        // not applied.
        drawingView!!.layerContainer.setBanTextEdit(false)
        setDrawingViewBrushMode(createTextBrush(size, color))
    }

    /**
     * Sets both the container's layout height and the DrawingView's sum height, which
     * drawingViewSumHeight reads. Zero is ignored. Example: 3 pages of 800 px give 2400.
     */
    fun setLayerContainerHeight(height: Int) {
        if (height != 0) {
            val drawingView = this.drawingView
            if (drawingView != null) {
                val layerContainer = drawingView.layerContainer
                // The container must have FrameLayout params, or this cast throws.
                val layoutParams = layerContainer.layoutParams as FrameLayout.LayoutParams
                layoutParams.height = height
                layerContainer.layoutParams = layoutParams
                this.drawingView!!.setClassRoomDrawSumHeight(height)
            }
        }
    }

    /**
     * Queues one outgoing message. The first one of a burst posts run 200 ms later, so everything
     * queued in that window leaves as one FootPath.
     */
    fun enqueueFootPrint(footPrint: FootPrint) {
        pendingFootPrints.add(footPrint)
        if (!isSendScheduled) {
            isSendScheduled = true
            postDelayed(this, 200L)
        }
    }

    /**
     * Asks before replacing a board that has layers: yes downloads with clear, and no downloads
     * without clearing. A board with no layers downloads with clear without asking.
     */
    fun confirmAndDownload(url: String, key: String) {
        if (drawingView == null)
            return
        // 是否弹框提示 true:有内容 false:空盒子
        if (isLayerViews) {
            clearDialog = MaterialDialog(ctx, MaterialDialog.DEFAULT_BEHAVIOR)
                    .message(R.string.cm_black_board_clear)
                    .cancelOnTouchOutside(false)
                    .positiveButton(R.string.cm_black_board_yes) {
                        downloadEdb(url, key, true)
                    }
                    .negativeButton(R.string.cm_black_board_no) {
                        downloadEdb(url, key, false)
                    }
            clearDialog!!.show()
        } else
            downloadEdb(url, key, true)
    }

    /**
     * 清空白板
     */
    fun clearDrawing() {
        // Scrolls to the top and reports page 0 to the listener before clearing. The scroll and
        // report happen even without a view. Nothing goes out for page 0, because isUser is false.
        smoothScrollTo(0, 0)
        // 通知翻页 0
        sendValue(false, 0.0)
        val drawingView = this.drawingView ?: return
        drawingView.clearDrawing()
    }

    /**
     * Sets a shape brush built for the given draw mode, with text editing banned.
     */
    fun setShapeBrushMode(drawColorOp: Float, size: Int, color: Int, serverDrawMode: Short) {
        drawingView!!.layerContainer.setBanTextEdit(true)
        setDrawingViewBrushMode(buildBrush(drawColorOp, size, color, serverDrawMode))
    }

    /**
     * A zero width or height leaves the layout unchanged.
     */
    fun setDrawingViewSize(width: Int, height: Int) {
        if (width != 0) {
            val drawingView: FrameLayout? = this.drawingView
            if (drawingView != null && height != 0) {
                val layoutParams = drawingView.layoutParams as FrameLayout.LayoutParams
                layoutParams.width = width
                layoutParams.height = height
                this.drawingView!!.layoutParams = layoutParams
            }
        }
    }

    /**
     * Decoding runs through RoomBasicCompat.async, and parseEdbFile posts the result back with
     * runOnUi.
     */
    fun loadEdb(path: String, key: String, clear: Boolean) {
        edbUrl = path
        edbKey = key

        if (TextUtils.isEmpty(path))
            return

        RoomBasicCompat.async(Runnable {
            parseEdbFile(path, key, clear)
        })
    }

    /**
     * An empty file or a missing view gives a null board, which loadEdbResponse reports as an
     * error. A board decoded with hasError shows the unsupported dialog instead.
     */
    private fun parseEdbFile(path: String, key: String, clear: Boolean) {
        val data = FileUtils.getByteArrayForFile(path)
        log.info("loadEeoEdb-> readByte = " + data.size)
        var eeoEdb: EeoEdb? = null
        if (data.size != 0 && drawingView != null) {
            eeoEdb = EeoEdb()
            eeoEdb.decode(ByteBuffer.wrap(data))
        }

        val tempEdb = eeoEdb
        val runnable: Runnable
        if (tempEdb != null && tempEdb.hasError) {
            runnable = Runnable {
                showNonSupportDialog()
            }
        } else {
            val userUid = loginId
            // The owner id is the second part of key split at '-', so "x-1024-y" gives 1024.
            // Without a '-', loginId is used. A non-numeric second part makes parseLong throw on
            // this background path.
            val loginUid = Pattern.compile("-").split(key)
            val finalUid = if (loginUid != null && loginUid.size >= 2) java.lang.Long.parseLong(loginUid[1]) else userUid
            runnable = Runnable {
                loadEdbResponse(tempEdb, clear, finalUid)
            }
        }
        RoomBasicCompat.runOnUi(runnable)
    }

    /**
     * Marks the view as scrolling so onScrollChanged reports pages while the fling runs.
     */
    override fun fling(velocityY: Int) {
        super.fling(velocityY)
        scrollingFlag = true
    }

    /**
     * True for pen, line, oval and rectangle brushes, and false for text and Bezier brushes.
     */
    fun isShapeBrushActive(): Boolean {
        val drawingView = this.drawingView
        return drawingView != null && (drawingView.getBrush<Brush>() is PressureStrokeBrush
                || this.drawingView!!.getBrush<Brush>() is LineBrush
                || this.drawingView!!.getBrush<Brush>() is OvalBrush
                || this.drawingView!!.getBrush<Brush>() is RectangleBrush)
    }

    /**
     * Made once. Remote type 10 messages restyle it, and applyFootPrint sets it as the server
     * brush.
     */
    fun getBezierBrush(): BezierPenBrush {
        if (bezierBrush == null) {
            bezierBrush = BezierPenBrush.create(ctx)
        }
        return bezierBrush!!
    }

    /**
     * Returns the DrawingView's brush as T. It throws without a drawingView.
     */
    fun <T : Brush> getBrush(): T {
        return drawingView!!.getBrush<T>()
    }

    /**
     * Each call returns a fresh Configurator with empty fields. Because apply copies every field,
     * any listener left unset becomes null.
     */
    fun getConfigurator(): Configurator {
        return Configurator()
    }

    fun getCurrentBlackBoardEdbState(): Int {
        return currentBlackBoardEdbState
    }

    fun getDrawingView(): DrawingView? {
        return drawingView
    }

    fun getLineBrush(): LineBrush {
        if (lineBrush == null)
            lineBrush = LineBrush.create(ctx)
        return lineBrush!!
    }

    fun getNumberOfPages(): Int {
        return numberOfPages
    }

    fun getOnePageHeight(): Int {
        return onePageHeight
    }

    /**
     * Takes over the gesture for scrolling only once a second finger is down, so single-finger
     * events stay with the children. It uses the same identity rule as onTouchEvent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (identity.toInt() != 3
                && identity.toInt() != 4
                && limitStudentsScroll)
            return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val scroller = overScroller
                // A down while a fling is still running stops it, so the current offset is
                // reported as the page end.
                if (scroller != null && !scroller.isFinished) {
                    listeners.notifyPagerIndexEnd(scrollY)
                }
                // The down goes to onTouchEvent directly so ScrollView has the start position if
                // it takes over later. Returning false leaves the event with the children.
                if (ev.pointerCount < 2) {
                    onTouchEvent(ev)
                    return false
                }
            }
            // Falls through to return true, so the second finger starts the takeover.
            MotionEvent.ACTION_POINTER_DOWN ->
                drawingView!!.onPointerDown()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_CANCEL -> {
                if (ev.pointerCount < 2) {
                    return false
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
            }
            else -> return false
        }

        return true
    }

    public override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }

    /**
     * 切换为编辑模式
     */
    fun setDrawEditMode() {
        // Turns tools on, enables container touch in multi-touch mode and sets the selection
        // rectangle as the brush, so rectangles drawn now select and are not sent.
        log.info("class room setDrawEditMode")
        setDisableTouchDraw(true)
        val drawingView = this.drawingView ?: return
        drawingView.layerContainer.setBanTextEdit(true)
        this.drawingView!!.layerContainer.setSingleTouch(false)
        this.drawingView!!.layerContainer.setTouch(true)
        this.drawingView!!.setBrush(getRectangleBrush())
    }

    fun setClassRoomWidthScale(scale: Float) {
        classRoomWidthScale = scale
    }

    fun setCurrentBlackBoardEdbState(state: Int) {
        this.currentBlackBoardEdbState = state
    }

    fun setDealMessageInterval(millisecond: Long) {
        dealMessageInterval = millisecond
    }

    /**
     * Clamps the index to 0..numberOfPages, converts it to pixels with onePageHeight and
     * truncates. Example: with 800-px pages and 5 pages, -1 gives 0, 2.5 gives 2000 and 7 gives
     * 4000.
     */
    fun setDrawCurrentPage(pageIndex: Double) {
        var index = pageIndex
        if (index < 0.0)
            index = 0.0
        val clamped = if (index > getNumberOfPages()) getNumberOfPages().toDouble() else index
        setDrawCurrentPage((getOnePageHeight() * clamped).toInt())
    }

    /**
     * Uses full opacity and the fixed size and color of setDrawingBrushShape.
     */
    fun setDrawMode(toolType: Short) {
        setDrawingBrushShape(1.0f, toolType)
    }

    fun setDrawScaleMode(movePosition: Int) {
        val drawingView = this.drawingView ?: return
        drawingView.setDrawScaleMode(movePosition)
    }

    /**
     * Turning tools on through setDisableTouchDraw also clears selectMode. Container touch is then
     * switched off before the brush is set.
     */
    fun setDrawingViewBrushMode(brush: Brush?) {
        if (drawingView == null)
            return
        setDisableTouchDraw(true)
        drawingView!!.layerContainer.setSingleTouch(false)
        drawingView!!.layerContainer.setTouch(false)
        drawingView!!.setBrush(brush)
    }

    fun setDrawingViewHeight(height: Int) {
        drawingView!!.setClassRoomDrawSumHeight(height)
    }

    fun setDrawingViewTextScale(scale: Float) {
        drawingViewTextScale = scale
    }

    fun setDrawingViewWidth(width: Int) {
        drawingViewWidthOverride = width
    }

    fun setEdbSendMessage(edbSendMessage: Boolean) {
        this.edbSendMessage = edbSendMessage
    }

    /**
     * Clears the board and any queued batches, then replays this list from its start.
     */
    fun setFootPrint(footPrintList: List<FootPrint>?) {
        if (footPrintList != null) {
            getDrawingView()!!.clearDrawing()
            footPrintLists.clear()
            footPrintListIndex = 0
            footPrintLists.add(ArrayList(footPrintList))
            footPrintHandler.sendEmptyMessage(2)
        }
    }

    fun setIdentity(identity: Byte) {
        this.identity = identity
    }

    fun setLimitStudentsScroll(limitStudentsScroll: Boolean) {
        this.limitStudentsScroll = limitStudentsScroll
    }

    fun setLoginId(uid: Long) {
        loginId = uid
    }

    /**
     * Zero keeps the container height as it is. Otherwise the height becomes pages ×
     * onePageHeight, which setLayerContainerHeight ignores while that product is 0.
     */
    fun setNumberOfPages(numberOfPages: Int) {
        this.numberOfPages = numberOfPages
        if (numberOfPages == 0)
            return
        setLayerContainerHeight(getNumberOfPages() * getOnePageHeight())
    }

    // 设置分页
    fun setOnePageHeight(pageHeight: Int) {
        // Also gives the page height to the DrawingView and recomputes the container height. Zero
        // only stores the value.
        this.onePageHeight = pageHeight
        if (pageHeight != 0) {
            val drawingView = this.drawingView
            if (drawingView != null) {
                drawingView.setClassRoomDrawHeight(pageHeight)
                setLayerContainerHeight(getNumberOfPages() * getOnePageHeight())
            }
        }
    }

    fun setPhotoSize(photoWidth: Long) {
        val drawingView = this.drawingView
        if (drawingView != null) {
            drawingView.setPhotoSize(photoWidth)
        }
    }

    fun setResizing(resizing: Boolean) {
        this.resizing = resizing
    }

    fun setSendDrawIndex(sendDrawIndex: Boolean) {
        this.sendDrawIndex = sendDrawIndex
    }

    fun setSendMessagePath(sendMessagePath: String?) {
        this.sendMessagePath = sendMessagePath
    }

    fun setServerBrush(brush: Brush) {
        val drawingView = this.drawingView ?: return
        drawingView.setServerBrush(brush)
    }

    fun setTextScale(scale: Float) {
        textScale = scale
    }

    fun setTouchPass(isPass: Boolean) {
        touchPass = isPass
    }

    /**
     * Collects page sizes and listeners and applies them in one step through apply.
     */
    inner class Configurator {
        @JvmField
        var onePageHeight: Int = 0
        @JvmField
        var numberOfPages: Int = 0
        @JvmField
        var stepListener: IDrawingStepListener? = null
        @JvmField
        var elementFinishListener: IDrawingElementFinishListener? = null
        @JvmField
        var operationListener: IDrawingViewOperationListener? = null
        @JvmField
        var photoFinishListener: IDrawingPhotoFinishListener? = null
        @JvmField
        var loadEdbListener: IDrawingViewLoadEdbListener? = null

        /**
         * Pages are set before page height, so the container height is computed once both are
         * known, even if onePageHeight was 0 before.
         */
        fun apply() {
            selfView.setNumberOfPages(this.numberOfPages)
            selfView.setOnePageHeight(this.onePageHeight)
            val callbacks = selfView.listeners
            callbacks.elementFinishListener = elementFinishListener
            callbacks.stepListener = stepListener
            callbacks.operationListener = operationListener
            callbacks.photoFinishListener = photoFinishListener
            callbacks.loadEdbListener = loadEdbListener
        }
    }

    companion object {

        // 处理单条绘图消息
        @JvmStatic
        fun applyFootPrint(view: EoDrawingView, footPrint: FootPrint) {
            // Applies one incoming message to the on-screen view and is ignored without a
            // drawingView. Command 0 picks a shared server brush by shape type, restyles it and
            // starts a remote shape at the point given by the ClassRoomUtils helpers. Command 1
            // moves or updates that shape, and command 2 ends it. The others delete, page, resize,
            // lock, undo, redo, move or rotate existing layers.
            if (view.drawingView == null) {
                view.log.info("DrawingView == null")
                return
            }

            when (footPrint.commandId.toInt()) {
                0 -> {
                    val entity = StartDraw()
                    entity.decode(footPrint.data)
                    // shapeId must be present, or the !! throws.
                    val shapeId = ClassRoomUtils.bytesToUuid(entity.shapeId!!)

                    when (entity.shapeType.toInt()) {
                        0 -> {
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawLine!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getServerPen()
                            // The brush is one shared instance, restyled for every remote stroke.
                            // scale keeps the unscaled width. Example: width 4 with scale
                            // 0.5 paints 2 px.
                            brush.color = entity.drawLine!!.color
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawLine!!.lineWidth.toFloat()
                            // Pen and Bezier brushes also get the board bounds: this view's
                            // measured width and the sum height.
                            brush.setBounds(view.measuredWidth.toFloat(), view.drawingViewSumHeight.toFloat())
                            view.drawingView!!.setServerBrush(view.getServerPen())
                            // 服务器消息相对x,y
                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawLine!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawLine!!.pointY, view.drawingViewSumHeight)
                            view.lockState = entity.drawLine!!.lock.toInt()
                            // Pen and Bezier begin calls also pass a lock byte, a pressure and the
                            // sender's userId. The pen starts with pressure 0.0, and Bezier with
                            // the message's linePressure.
                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, view.lockState.toByte(),
                                    0.0,
                                    shapeId,
                                    entity.status,
                                    entity.rotate,
                                    entity.scale, entity.userId)
                        }
                        // Rectangles use the shared hollow server rectangle.
                        1 -> {
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawRect!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getServerRectangleBrush()
                            brush.color = entity.drawRect!!.lineColor
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawRect!!.lineWidth.toFloat()

                            view.drawingView!!.setServerBrush(view.getServerRectangleBrush())

                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawRect!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawRect!!.pointY, view.drawingViewSumHeight)

                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, shapeId, entity.status, entity.rotate, entity.scale)
                        }
                        // Type 2 uses the shared circle brush.
                        2 -> {
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawRect!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getCenterCircleBrush()
                            brush.color = entity.drawRect!!.lineColor
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawRect!!.lineWidth.toFloat()

                            view.drawingView!!.setServerBrush(view.getCenterCircleBrush())

                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawRect!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawRect!!.pointY, view.drawingViewSumHeight)

                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, shapeId, entity.status, entity.rotate, entity.scale)
                        }
                        // The painted size is fontSize × textScale × drawingViewTextScale, while
                        // scale keeps fontSize. Example: 16 × 2 × 0.5 = 16.
                        3 -> {
                            // 读取文字字号
                            val serverBrushFontSize = entity.drawText!!.fontSize * view.textScale * view.drawingViewTextScale
                            // 统一配置文字样式
                            val brush = view.getTextBrush()
                            brush.textSize = serverBrushFontSize
                            brush.align = 0
                            view.getTextBrush().color = entity.drawText!!.textColor
                            view.getTextBrush().style = 0
                            view.getTextBrush().scale = entity.drawText!!.fontSize.toFloat()
                            view.drawingView!!.setServerBrush(view.getTextBrush())

                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawText!!.positionX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawText!!.positionY, view.drawingViewSumHeight)

                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, shapeId, entity.status, entity.rotate, entity.scale)
                        }
                        // Example: scaledWidth 0.25 with xscale 1 on a 1200-wide board gives 300
                        // px, and positionY 0.5 on a 2400 sum height gives 1200. An empty pixmap
                        // adds nothing.
                        4 -> {
                            // 绘画图片
                            val photo = entity.drawPixmap!!
                            val width = photo.scaledWidth / photo.xscale * view.drawingViewWidth
                            val scaledHeight = photo.scaledHeight / photo.yscale
                            val height = view.drawingViewSumHeight * scaledHeight
                            val positionX = photo.positionX * view.drawingViewWidth
                            val positionY = photo.positionY * view.drawingViewSumHeight
                            val drawingView = view.drawingView!!
                            val pixMapData = photo.pixMapData
                            val lockState = entity.status
                            val rotate = entity.rotate
                            val layerScale = entity.scale

                            if (pixMapData.size > 0) {
                                drawingView.setLayerMode(DrawingView.PHOTO_MODE)
                                try {
                                    val opts = BitmapFactory.Options()
                                    // RGB_565 stores 2 bytes per pixel and has no alpha.
                                    opts.inPreferredConfig = Bitmap.Config.RGB_565
                                    opts.inSampleSize = 1
                                    val bmp: Bitmap? = BitmapFactory.decodeByteArray(pixMapData, 0, pixMapData.size, opts)
                                    if (bmp != null) { // 解析成功
                                        try {
                                            // On API 26 and up, a bitmap decoded with an unknown
                                            // color space is set to sRGB. The NoSuchMethodError
                                            // catch covers runtimes that lack setColorSpace.
                                            if (Build.VERSION.SDK_INT >= 26
                                                    && opts.outColorSpace!!.name == "Unknown") {
                                                bmp.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB))
                                            }
                                        } catch (e: NoSuchMethodError) {
                                            e.printStackTrace()
                                            drawingView.logger.error("addServerPhoto-> " + e.toString())
                                        }

                                        // The pixel count is registered before the photo is added.
                                        drawingView.addPhotoPixels(bmp.width * bmp.height, true)
                                        drawingView.addServerPhoto(shapeId, bmp,
                                                width,
                                                height,
                                                positionX,
                                                positionY, false,
                                                lockState,
                                                rotate,
                                                layerScale)
                                    } else {
                                        drawingView.logger.info("drawingView add photo error uuid="
                                                + shapeId + "photo.size="
                                                + pixMapData.size)
                                    }
                                } catch (e: Exception) {
                                    drawingView.logger.info("drawingView add photo error uuid=" + shapeId + "  photo.size=" + pixMapData.size + "  error=" + e.toString())
                                    ToastUtils.show(drawingView.context.getString(R.string.draw_photo_error_hint))
                                }
                            }
                        }
                        6 -> {
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawRect!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getEllipseBrush()
                            brush.color = entity.drawRect!!.lineColor
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawRect!!.lineWidth.toFloat()

                            view.drawingView!!.setServerBrush(view.getEllipseBrush())

                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawRect!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawRect!!.pointY, view.drawingViewSumHeight)

                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, shapeId, entity.status, entity.rotate, entity.scale)
                        }
                        7 -> {
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawRect!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getLineBrush()
                            brush.color = entity.drawRect!!.lineColor
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawRect!!.lineWidth.toFloat()

                            view.drawingView!!.setServerBrush(view.getLineBrush())

                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawRect!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawRect!!.pointY, view.drawingViewSumHeight)

                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, shapeId, entity.status, entity.rotate, entity.scale)
                        }
                        9 -> {
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawRect!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getTriangleBrush()
                            brush.color = entity.drawRect!!.lineColor
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawRect!!.lineWidth.toFloat()

                            view.drawingView!!.setServerBrush(view.getTriangleBrush())

                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawRect!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawRect!!.pointY, view.drawingViewSumHeight)

                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, shapeId, entity.status, entity.rotate, entity.scale)
                        }
                        10 -> {
                            view.log.debug("LINE_BEZIER-> " + entity.drawBezier!!.toString())
                            // 读取笔刷线条宽度
                            val serverBrushWidth = entity.drawBezier!!.lineWidth * view.classRoomWidthScale
                            // 统一配置线条样式
                            val brush = view.getBezierBrush()
                            brush.color = entity.drawBezier!!.color
                            brush.applyPaint()
                            brush.strokeWidth = serverBrushWidth
                            brush.applyPaint()
                            brush.scale = entity.drawBezier!!.lineWidth.toFloat()
                            brush.setBounds(view.measuredWidth.toFloat(), view.drawingViewSumHeight.toFloat())
                            view.drawingView!!.setServerBrush(view.getBezierBrush())
                            // 服务器消息相对x,y
                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.drawBezier!!.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.drawBezier!!.pointY, view.drawingViewSumHeight)
                            view.drawingView!!.serverDrawBegin(view.drawingPointX,
                                    view.drawingPointY, 0,
                                    entity.drawBezier!!.linePressure,
                                    shapeId,
                                    entity.status,
                                    entity.rotate,
                                    entity.scale, entity.userId)
                        }
                        else -> {
                        }
                    }
                }
                // Command 1 moves a remote shape or updates remote text.
                1 -> {
                    val entity = Drawing()
                    entity.decode(footPrint.data)
                    when (entity.shapeType.toInt()) {
                        0, 1, 2, 6, 7, 9 -> {
                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.pointY, view.drawingViewSumHeight)
                            view.drawingView!!.serverDrawMove(view.drawingPointX,
                                    view.drawingPointY, 0.0, ClassRoomUtils.bytesToUuid(entity.shapeId))
                        }
                        // Updates the live layer (an editing one first, then a placed one) and the
                        // stored step, then ends the server draw with both flags false.
                        3 -> {
                            // 更新文字内容
                            val drawingView = view.drawingView!!
                            val uuid = ClassRoomUtils.bytesToUuid(entity.shapeId)
                            val textStr = entity.text
                            val layerView = drawingView.findEditingLayerView(uuid) ?: drawingView.findLayerView(uuid)
                            if (layerView != null) {
                                // The layer's last drawn step holds the text.
                                val step = layerView.drawnSteps[layerView.drawnSteps.size - 1] as DrawingStep
                                step.drawingLayer.text = textStr
                                layerView.appendWithDrawingStep(step)
                                val layer = step.drawingLayer
                                drawingView.updateLayerFrame(layerView, layer.left, layer.top, layer.width, step.drawingLayer.height)
                            }
                            val savedStep = drawingView.drawingData.getSteps()[uuid]
                            if (savedStep != null) {
                                savedStep.drawingLayer.text = textStr
                            }
                            view.drawingView!!.serverDrawEnd(ClassRoomUtils.bytesToUuid(entity.shapeId), false, false)
                        }
                        10 -> {
                            view.log.debug("drawTouchMoving->" + entity.toString())
                            view.drawingPointX = ClassRoomUtils.multiplyToFloat(entity.pointX, view.drawingViewWidth)
                            view.drawingPointY = ClassRoomUtils.scaleToFloat(entity.pointY, view.drawingViewSumHeight)
                            view.drawingView!!.serverDrawMove(view.drawingPointX,
                                    view.drawingPointY, entity.linePressure,
                                    ClassRoomUtils.bytesToUuid(entity.shapeId))
                        }
                        else -> {
                        }
                    }
                }
                // Command 2 ends the remote shape.
                2 -> {
                    val entity = FinishDraw()
                    entity.decode(footPrint.data)
                    view.drawingView!!.serverDrawEnd(ClassRoomUtils.bytesToUuid(entity.uuid), true, view.resizing)
                    if (entity.shapeType.toInt() == 3) {
                        // 文字绘制完成后设置回服务器画笔
                        view.drawingView!!.setServerBrush(view.getServerPen())
                    }
                }
                // Parsed by hand: a 6-byte header, then 16-byte ids, with the count capped at the
                // bytes left. Example: a count of 5 with 40 bytes left reads 2. Data under 6
                // bytes, or with no ids, does nothing.
                4 -> {
                    val buffer = ByteBuffer.wrap(footPrint.data)
                    if (buffer.remaining() < 6)
                        return
                    buffer.get()
                    buffer.get()
                    val removeCount = minOf(buffer.int, buffer.remaining() / 16)
                    val deleteLayers = ArrayList<ByteArray>()
                    for (i in 0 until removeCount) {
                        val removeUid = ByteArray(16)
                        buffer.get(removeUid)
                        deleteLayers.add(removeUid)
                    }
                    view.log.debug("是否删除成功")
                    if (deleteLayers.size <= 0)
                        return
                    view.getDeleteLayerViews().clear()
                    for (layerId in deleteLayers) {
                        view.getDeleteLayerViews().add(ClassRoomUtils.bytesToUuid(layerId))
                    }
                    val deleteLayerViews = view.getDeleteLayerViews()
                    val drawingView = view.drawingView ?: return
                    drawingView.removeLayers(false, deleteLayerViews)
                }
                // Goes through setPageIndex, so the scroll it causes is not sent back out.
                5 -> {
                    val entity = ChangePage()
                    entity.decode(footPrint.data)
                    view.log.debug("CHANGE_PAGE = " + entity.pageIndex)
                    view.setPageIndex(entity.pageIndex)
                }
                // Only type 4 layers are resized. The layer must have RelativeLayout params, and
                // an unknown id returns. Example: x 0.1 and width 0.25 on a 1200-wide board give
                // left 120 and width 300.
                6 -> {
                    val changeSize = ChangeSize()
                    changeSize.decode(footPrint.data)
                    if (changeSize.shapeType.toInt() == 4) {
                        val layerView = view.findLayerView(changeSize.shapeId) ?: return
                        val left = Math.rint(changeSize.positionX * view.drawingViewWidth).toInt()
                        val top = Math.rint(changeSize.positionY * view.drawingViewSumHeight).toInt()
                        val width = Math.rint(changeSize.scaleWidth * view.drawingViewWidth).toInt()
                        val height = Math.rint(changeSize.scaleHeight * view.drawingViewSumHeight).toInt()
                        val layoutParams = layerView.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.leftMargin = left
                        layoutParams.topMargin = top
                        layoutParams.width = width
                        layoutParams.height = height
                        layerView.layoutParams = layoutParams
                        // Right and bottom are passed as left + width and top + height.
                        view.drawingView!!.updateLayerBounds(ClassRoomUtils.bytesToUuid(changeSize.shapeId), left, top, width + left, height + top, true)
                    }
                }
                // The stored step is used if present, and otherwise the layer's last drawn step.
                // The lock changes only when the layer view exists.
                7 -> {
                    val lockOrUnLock = LockOrUnLock()
                    lockOrUnLock.decode(footPrint.data)
                    val drawingView = view.drawingView
                    if (drawingView != null) {
                        val uuid = ClassRoomUtils.bytesToUuid(lockOrUnLock.shapeId)
                        val isLocked = lockOrUnLock.isLocked
                        var step = drawingView.drawingData.getSteps()[uuid]
                        val layerView = drawingView.findLayerView(uuid)
                        if (step == null && layerView != null) {
                            step = layerView.drawnSteps[layerView.drawnSteps.size - 1] as DrawingStep
                        }
                        if (step != null && layerView != null) {
                            step.drawingLayer.lockStatus = isLocked
                        }
                    }
                    view.log.debug(lockOrUnLock.toString())
                }
                8 -> ChangeZValue().decode(footPrint.data)
                // Undo and redo act on the view's step data, then rebuild and refresh it and
                // report the new undo and redo state. When nothing can be undone or redone, only a
                // log line is written.
                10 -> {
                    // 是否撤销
                    var undo = false
                    val drawingView = view.drawingView
                    if (drawingView != null && drawingView.drawingData.canUndo()) {
                        drawingView.drawingData.undo()
                        drawingView.rebuildLayers()
                        drawingView.refreshDrawing()
                        drawingView.undoRedoStateDelegate.onUndoRedoStateChange(drawingView,
                                drawingView.drawingData.canUndo(), drawingView.drawingData.canRedo())
                        undo = true
                    }
                    view.log.debug("是否撤销成功$undo")
                }
                11 -> {
                    // 是否重做
                    var redo = false
                    val drawingView = view.drawingView
                    if (drawingView != null && drawingView.drawingData.canRedo()) {
                        val drawingData = drawingView.drawingData
                        // Checked again before the cursor moves.
                        if (drawingData.canRedo()) {
                            drawingData.cursor++
                        }
                        drawingView.rebuildLayers()
                        drawingView.refreshDrawing()
                        drawingView.undoRedoStateDelegate.onUndoRedoStateChange(drawingView,
                                drawingView.drawingData.canUndo(), drawingView.drawingData.canRedo())
                        redo = true
                    }
                    view.log.debug("是否重做成功$redo")
                }
                // Parsed by hand: a 6-byte header, then 32-byte elements of an id and two doubles,
                // with the count capped at the bytes left. Example: a count of 3 with 64 bytes
                // left reads 2. Fully locked layers are skipped, and each moved layer keeps its
                // layout width and height.
                12 -> {
                    val moveMessageMultiply = ByteBuffer.wrap(footPrint.data)
                    if (moveMessageMultiply.remaining() < 6)
                        return
                    moveMessageMultiply.get()
                    moveMessageMultiply.get()
                    val len = minOf(moveMessageMultiply.int, moveMessageMultiply.remaining() / (16 + 8 + 8))
                    val moveList = ArrayList<AbsoluteMove.MoveElement>()
                    for (i in 0 until len) {
                        val moveEntity = AbsoluteMove.MoveElement()
                        moveEntity.shapeId = ByteArray(16)
                        moveMessageMultiply.get(moveEntity.shapeId)
                        moveEntity.positionX = moveMessageMultiply.double
                        moveEntity.positionY = moveMessageMultiply.double
                        moveList.add(moveEntity)
                    }
                    for (moveElement in moveList) {
                        val layerView = view.findLayerView(moveElement.shapeId)
                        val layerProtocol = layerView as DrawingLayerViewProtocol?
                        if (layerView != null) {
                            val relativeLayout = layerView.layoutParams as RelativeLayout.LayoutParams
                            // Truncates instead of rounding as command 6 does, so 0.3333 × 1200 =
                            // 399.96 becomes 399.
                            val x = (moveElement.positionX * view.drawingViewWidth).toInt()
                            val y = (moveElement.positionY * view.drawingViewSumHeight).toInt()
                            val right = relativeLayout.width + x
                            val bottom = relativeLayout.height + y
                            // The lock state is read from the layer's first drawn step.
                            val step = layerProtocol!!.drawnSteps[0] as DrawingStep
                            if (DrawingLayerLockedState.isAllLocked(step.drawingLayer.lockStatus)) {
                                continue
                            }
                            relativeLayout.leftMargin = x
                            relativeLayout.topMargin = y
                            val layer = step.drawingLayer
                            layer.originX = x.toFloat()
                            layer.originY = y.toFloat()
                            layerView.layoutParams = relativeLayout
                            view.drawingView!!.updateLayerBounds(ClassRoomUtils.bytesToUuid(moveElement.shapeId),
                                    x, y, right, bottom, true)
                        }
                    }
                }
                // Rotation is applied only to type 4 layers that exist.
                13 -> {
                    // 图片旋转
                    val changeRotate = ChangeRotate()
                    changeRotate.decode(footPrint.data)
                    // The layer is looked up here and again below.
                    if (changeRotate.shapeType.toInt() == 4 && view.findLayerView(changeRotate.shapeId) != null) {
                        val drawingView = view.drawingView!!
                        val uuid = ClassRoomUtils.bytesToUuid(changeRotate.shapeId)
                        val rotate = changeRotate.rotate
                        var step = drawingView.drawingData.getSteps()[uuid]
                        val layerView = drawingView.findLayerView(uuid)
                        if (step == null && layerView != null) {
                            step = layerView.drawnSteps[layerView.drawnSteps.size - 1] as DrawingStep
                        }
                        if (step != null && layerView != null) {
                            step.drawingLayer.rotation = rotate
                            // Only DrawingBorderView layers are redrawn at once. For others, the
                            // new rotation is stored in the step only.
                            if (layerView is DrawingBorderView) {
                                layerView.refreshWithDrawnSteps()
                            }
                        }
                    }
                }
                else -> {
                }
            }
        }
    }
}
