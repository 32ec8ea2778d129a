/*
 * Shows one remote sharer's screen-share view inside a container layout. It caches one
 * ScreenShareView per sharer id and keeps pen settings and drawing permission to apply to views it
 * creates. init must run first, because the container and classroom sizes are lateinit.
 * setScreenShareOwnerId resets the delegate, swaps the shown view, replays stored footprints and
 * then requests the share description. initScreenShareParameter reads that description to compute
 * scaled sizes and the block grid for the current view, while endLoopTask and resetAll tear the
 * session down.
 */
package cn.galsalor.liveroom.controllers

import app.blackboard.overlay.ControllerBase
import android.os.Handler
import android.widget.FrameLayout

import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.ScreenShareView
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.FootPrint
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.protocol.liveroom.ScreenInfo
import cn.galsalor.utils.AccountUtils

import java.math.BigDecimal
import java.util.ArrayList

class ScreenShareController : ControllerBase(), ScreenShareViewSetting,
        ScreenShareView.ShareScreenModeListener {

    /**
     * Filled from the delegate's description each time initScreenShareParameter runs.
     */
    private lateinit var screenInfo: ScreenInfo

    private lateinit var shareContainLayout: FrameLayout

    //当前显示的屏幕共享视图
    private var currentView: ScreenShareView? = null

    private var penSize: Int = 0
    private var penColor: Int = 0
    private var textSize: Int = 0
    private var penShape: Short = 0
    /**
     * Only indices 0 and 1 (classroom width and height) and 4 (blackboard area height) are read
     * here.
     */
    private lateinit var classRoomParameter: IntArray
    private var drawingPermissions: Boolean = false
    //是否正在屏幕共享(设置窗口读取)
    @JvmField
    var isScreenSharing = false

    // 右侧菜单切换画笔/文字/选择/擦除时作用于当前共享画面
    val screenShareView: ScreenShareView? get() = currentView

    /**
     * Stores the shape so views created later receive it through setDrawPenShape, and also applies
     * it to the shown view.
     */
    fun setPenMode(shape: Short) {
        penShape = shape
        currentView?.applyDrawMode(shape)
    }

    //屏幕的宽高
    private var screenWidthPx: Int = 0
    private var screenHeightPx: Int = 0
    //分块的宽高
    private var blockWidthPx: Int = 0
    private var blockHeightPx: Int = 0
    //分块的列数和行数
    private var columnCount: Int = 0
    private var rowCount: Int = 0

    /**
     * scaleX and scaleY are the classroom size divided by a 1280x720 base, so a 1920-wide
     * classroom gives scaleX 1.5.
     */
    private var widthScale = 0f
    private var scaleX: Float = 0f
    private var scaleY: Float = 0f
    private val tag: String = ScreenShareController::class.java.simpleName
    private val logger = LoggerFactory.getLogger(tag)
    //  Map<目标ID,View>
    private val screenShareViews = hashMapOf<Long, ScreenShareView>()
    //  Map<目标ID,足迹列表>
    private val footPrintMap = hashMapOf<String, ArrayList<FootPrint>>()
    /**
     * Copied into every newly created ScreenShareView.
     */
    private var roomIdentity = RoomIdentity.INVALID
    //画板的基础宽高
    private var scaleFactorXBase: Float = 0f
    private var scaleFactorYBase: Float = 0f

    /** 屏幕共享数据代理 */
    val delegate: ScreenShareDelegate by lazy {
        val shareDelegate = ScreenShareDelegate(this, "MultiScreenShare")
        shareDelegate.localScreenId = 0
        shareDelegate
    }

    private val handler: Handler = Handler()

    private var nickName =""

    /**
     * Clears the sharing state, cancels the delegate's timer and receiver, and only removes views
     * when releaseView is true. The per-sharer cache is kept.
     */
    fun endLoopTask(releaseView: Boolean) {
        logger.info("MultiScreenShare endLoopTask->")
        isScreenSharing = false
        delegate.localScreenVersion = -1
        delegate.remoteSourceId = 0
        delegate.cancelScreenShareTimer()
        delegate.removeMultiShareReceiver()

        if (releaseView) {
            shareContainLayout.removeAllViews()
        }
    }

    override fun initScreenShareParameter(isOneByOne: Boolean) {
        // Throws if the delegate has no description yet, so this may only run after the
        // description has arrived.
        delegate.descriptionData!!.also {
            screenInfo = it.screenInfo
            logger.info { "initScreenShareParameter -> screenInfo = $screenInfo" }
            // Example: a classroom width of 1920 gives scaleX 1.5, so a shared width of 1280
            // becomes screenWidthPx 1920.
            scaleX = classRoomParameter[0] / 1280f
            scaleY = classRoomParameter[1] / 720f
            screenWidthPx = (screenInfo.screenWidth.toFloat() * scaleX).toInt()
            screenHeightPx = (screenInfo.screenHeight.toFloat() * scaleY).toInt()
            blockWidthPx = (screenInfo.blockWidth.toFloat() * scaleX).toInt()
            blockHeightPx = (screenInfo.blockHeight.toFloat() * scaleY).toInt()
            // Column count is the ceiling of width over block width. For example, 1280/256 gives
            // 5, and 1300/256 gives 6. blockWidth must not be zero.
            if (screenInfo.screenWidth % screenInfo.blockWidth == 0) {
                columnCount = (screenInfo.screenWidth / screenInfo.blockWidth)
            } else {
                columnCount = (screenInfo.screenWidth / screenInfo.blockWidth + 1)
            }
            // Integer division, so 30 blocks over 6 columns gives 5 rows.
            rowCount = (it.totalBlockNumber / columnCount)
            scaleFactorXBase = scaleX * 1940f
            scaleFactorYBase = scaleY * 1110f
            // Works out to scaleX, up to float rounding, because the 1940 factor cancels.
            widthScale = (scaleFactorXBase / 1940)
            var drawWidthScale = 1f
            var drawHeightScale = 1f
            var actualWidth = screenWidthPx
            var actualHeight = screenHeightPx
            //1:1 模式下保持原始尺寸，不做缩放
            if (!isOneByOne) {
                // Fit mode compares the screen with the classroom width and blackboard height and
                // divides by the larger ratio so both sides fit. For example, 1920x1080 against
                // 1280 and 600 gives ratios 1.5 and 1.8, so the result is 1066x600. A ratio below
                // 1 enlarges the screen instead.
                val scaleW = screenWidthPx.toDouble() / classRoomParameter[0]
                val scaleH = screenHeightPx.toDouble() / classRoomParameter[4]

                // Building from the string form rounds the decimal digits half up to two places.
                val scaleHB = BigDecimal(scaleH.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                val scaleWB = BigDecimal(scaleW.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                val max = scaleWB.toDouble().coerceAtLeast(scaleHB.toDouble())
                actualWidth = (screenWidthPx / max).toInt()
                actualHeight = (screenHeightPx / max).toInt()
                drawWidthScale = actualWidth / screenWidthPx.toFloat()
                drawHeightScale = actualHeight / screenHeightPx.toFloat()
            }
            // Without a current view, the sizes are computed but nothing is laid out.
            if (currentView != null) {
                val simpleScreenView = currentView
                val floatW = scaleFactorXBase
                val floatH = scaleFactorYBase
                simpleScreenView?.apply {
                    drawingView.setDrawingViewWidth(floatW.toInt())
                    drawingView.setDrawingViewHeight(floatH.toInt())
                    drawingView.setDrawingViewSize(floatW.toInt(), floatH.toInt())
                    setDrawingWidthScale(widthScale)
                    setControlState(0)
                    setDrawingPermissions(drawingPermissions)//设置操作权限
                    applyShareLayout(
                        nickName,
                        screenWidthPx,
                        screenHeightPx,
                        actualWidth,
                        actualHeight,
                        columnCount,
                        rowCount,
                        blockWidthPx,
                        blockHeightPx,
                        it.totalBlockNumber.toInt(),
                        this@ScreenShareController,
                        isOneByOne,
                        drawWidthScale,
                        drawHeightScale
                    )
                }
            }
        }
    }

    /**
     * A true mode means one-to-one layout. After re-laying out, the delegate's completed blocks
     * are pushed back onto its image view.
     */
    override fun setCurrentMode(mode: Boolean) {
        this.initScreenShareParameter(mode)
        delegate.let {
            it.screenShareView?.setBlockValue(it.completedBlocks)
        }
    }

    /**
     * Drops cached views and footprints, so the next sharer gets a freshly built view.
     */
    fun resetAll() {
        delegate.resetScreenShare()
        screenShareViews.clear()
        footPrintMap.clear()
    }


    /**
     * Only the currently shown view receives the state.
     */
    fun setControlState(state: Byte) {
        currentView?.setDrawingControlState(state)
    }

    /**
     * The delegate reset happens on the calling thread, and everything else goes through
     * RoomBasicCompat.runOnUi. remoteSourceId is set before the view is built because the new view
     * copies it as its shareOwnerId.
     */
    fun setScreenShareOwnerId(shareOwnerId: Long) {
        delegate.resetScreenShare()
        RoomBasicCompat.runOnUi { controller ->
            isScreenSharing = true
            logger.info("MultiScreenShare setScreenShareOwnerId->shareOwnerId = $shareOwnerId ")
            delegate.remoteSourceId = shareOwnerId
            delegate.localScreenVersion = -1
            delegate.addMultiShareReceiver()
            // Falls back to an empty name when the member is not found.
            nickName = controller.getRoomMember(shareOwnerId)?.titleName ?: ""
            // The container holds only one sharer's view at a time.
            shareContainLayout.removeAllViews()
            //没有缓存时为该共享者创建视图
            var onceScreenView = screenShareViews[shareOwnerId]
            if (onceScreenView == null) {
                onceScreenView = ScreenShareView(context, null, 0).apply {
                    drawingView.disableTouchDraw = false
                    drawingView.setDrawScaleMode(2)
                    drawingView.setPhotoSize(60000000L)
                    drawingView.drawingViewTextScale = 1.36f
                    drawingView.loginId = AccountUtils.getCurrentLoginId()
                    //使用视图自身的 shareOwnerId 拼接路径
                    drawingView.sendMessagePath = "ScreenShareBlackboard" + this.shareOwnerId

                    // Inside the configurator's apply, this refers to the configurator, so the
                    // view is captured here for its listeners.
                    val shareView = this
                    drawingView.getConfigurator().apply {
                        this.elementFinishListener = shareView.finishListener
                        this.stepListener = shareView.stepListener
                    }.apply()
                    roomIdentity = this@ScreenShareController.roomIdentity
                    this.shareOwnerId = delegate.remoteSourceId
                    // New views inherit the controller's stored permission and pen settings.
                    setDrawingPermissions(drawingPermissions)
                    setDrawPenColor(penColor)
                    setDrawTextSize(textSize)
                    setDrawPenSize(penSize)
                    setDrawPenShape(penShape)
                }
                screenShareViews[shareOwnerId] = onceScreenView
            }
            // The shown view is set before the delegate is pointed at its image view, so incoming
            // blocks land on the visible view.
            currentView = onceScreenView
            delegate.screenShareView = currentView?.screenShareImageView
            val sourceId = shareOwnerId.toString()
            // Replays stored footprints for this sharer. The drawing is cleared first when the ids
            // match so shapes are not drawn twice.
            footPrintMap[sourceId]?.also { allShape ->
                if (currentView != null && sourceId == currentView!!.shareOwnerId.toString()) {
                    currentView!!.drawingView.clearDrawing()
                }
                currentView?.onFootPrintReceived(allShape, sourceId)
            }
            shareContainLayout.addView(currentView)
            // Requested last, after the view is attached and the delegate targets its image view.
            delegate.requestScreenShareDataDescription()
        }
    }

    /**
     * 共享画面所在的层, 教室尺寸(宽, 高, 标题栏高, 座位栏高, 黑板区高), 当前用户的身份
     */
    fun init(shareContainLayout: FrameLayout, classRoomParameter: IntArray, roomIdentity: RoomIdentity) {
        // Must be called before any method that touches the lateinit container or classroom sizes.
        this.shareContainLayout = shareContainLayout
        this.classRoomParameter = classRoomParameter
        this.roomIdentity = roomIdentity
    }

    /**
     * Changes only the shown view; the stored nickName used for layout stays unchanged.
     */
    fun setNickName(nickName: String) {
        currentView?.setNickName(nickName)
    }

    /**
     * Unlike setPenMode, this does not store the shape, so views created later keep the earlier
     * penShape.
     */
    fun applyDrawMode(mode: Short) {
        currentView?.applyDrawMode(mode)
    }
}
