/*
 * Shows a shared screen image with a drawing layer on top, inside a scroll container, and decides
 * from the room identity, a permission flag and a control byte whether touches draw or scroll.
 * applyShareLayout sizes and scales the nested views and marks the view ready. It then replays
 * footprint batches that onFootPrintReceived queued earlier, and that method accepts batches only
 * from shareOwnerId. The pen, size, shape and text setters store their values and reapply the
 * active brush. drawMode remembers the last tool so that refreshDrawMode can restore it after
 * permission or control changes, and local strokes go out to the live room controller through
 * stepListener.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.drawingview.EoDrawingView
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingElementFinishListener
import cn.galsalor.liveroom.drawingview.interfaces.IDrawingStepListener
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerViewProtocol
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.FootPrint
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.utils.AccountUtils

class ScreenShareView : RelativeLayout, View.OnClickListener {
    interface ShareScreenModeListener {
        fun setCurrentMode(currentMode: Boolean)
    }

    /**
     * Set only by setScreenMode: true picks the normal-screen icon and scroll orientation 3, false
     * picks the one-to-one icon and orientation 0.
     */
    var oneByOne: Boolean = false

    var modeListener: ShareScreenModeListener? = null
    lateinit var screenShareImageView: ScreenShareNotifyView
    private lateinit var selectingTip: TextView
    private lateinit var modeIcon: ImageView
    private lateinit var shareLayout: FrameLayout
    lateinit var drawingView: EoDrawingView
        private set
    private lateinit var scrollView: HVScrollView
    lateinit var screen_share_show_fl: FrameLayout
        private set

    /**
     * canDraw checks this byte only for identities other than assistant and lecturer, and then
     * requires it to equal 1.
     */
    var controlState: Byte = 0
    /**
     * Stays false until applyShareLayout runs; until then incoming footprints are queued in
     * pendingFootPaths instead of being drawn.
     */
    private var ready: Boolean = false
    var mPenColor: Int = 0
    var mPenSize: Int = 0
    var mPenShape: Short = 0
    var mTextSize: Int = 0
    var mPermission: Boolean = false
    /**
     * Reused by applyDrawMode and enterTextMode when they set up a brush; it stays 0 until
     * setDrawingWidthScale is called.
     */
    private var widthScale: Float = 0f
    var roomIdentity = RoomIdentity.INVALID
    /**
     * Tool codes: 1–4 are shape brushes (pen, line, ellipse, rectangle), 5 select, 6 erase, 7
     * text. refreshDrawMode switches on these codes.
     */
    private var drawMode: Int = 1

    /**
     * Footprint batches kept in arrival order until applyShareLayout replays them.
     */
    private val pendingFootPaths = ArrayList<List<FootPrint>>()

    var shareOwnerId:Long = AccountUtils.getCurrentLoginId()
        set(value){
            field = value
            drawingView.sendMessagePath = "ScreenShareBlackboard$value"
        }

    /**
     * When an element is finished, it is passed to syncLayerPosition, which copies its originalTop
     * into recentlyTop.
     */
    val finishListener = object : IDrawingElementFinishListener {
        override fun onDrawElementFinish(protocol: DrawingLayerViewProtocol) {
            syncLayerPosition(this@ScreenShareView, protocol)
        }

    }

    /**
     * Forwards batched foot paths and palettes to the live room controller through
     * RoomBasicCompat, always with 0 as the second argument.
     */
    val stepListener = object : IDrawingStepListener {
        override fun onSendDrawingDelayMessage(moleFootPaths: List<FootPath>) {
            RoomBasicCompat.withLiveRoomController {
                it.sendFootpath(moleFootPaths, 0)
            }
        }

        override fun onSendPalettes(molePalettes: List<Palette>) {
            RoomBasicCompat.withLiveRoomController {
                it.sendPalette(molePalettes, 0)
            }
        }

    }

    /**
     * Only this three-argument constructor is declared. It inflates the layout and binds every
     * lateinit view, so all of them are set before any other method runs.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.class_room_screen_share, this)
        screenShareImageView = requireViewById(R.id.screen_shared_notify)
        selectingTip = requireViewById(R.id.tv_select_student_screen)
        modeIcon =
            requireViewById<ImageView>(R.id.iv_share_screen_icon).apply { setOnClickListener(this@ScreenShareView) }
        shareLayout = requireViewById(R.id.rl_layout_share_screen)
        drawingView = requireViewById(R.id.screen_shared_draw)
        scrollView = requireViewById(R.id.rl_layout_share_sv)
        screen_share_show_fl = requireViewById(R.id.screen_share_show_fl)

    }

    /**
     * 设置白板可以绘制的状态
     */
    fun setDrawingControlState(state: Byte) {
        // Re-running setDrawingPermissions with the stored flag recomputes canDraw against the new
        // byte and applies the result to touch routing.
        controlState = state
        setDrawingPermissions(mPermission)
    }

    /**
     * 设置白板绘制宽度的缩放比例
     */
    fun setDrawingWidthScale(scale: Float) {
        // The scale is stored so that later brush changes reuse it, and the drawing view gets it
        // for both stroke width and text scale.
        widthScale = scale
        drawingView.apply {
            classRoomWidthScale = scale
            textScale = scale
        }
    }

    fun setNickName(value: String) {
        selectingTip.text = context.getString(R.string.selecting_student_screen, value)
    }

    /**
     * 当前是否是可以进行互动的状态
     */
    fun canDraw(): Boolean {
        // Assistants and lecturers need only mPermission. Anyone else also needs controlState 1,
        // so a student with permission but state 0 cannot draw.
        return if (roomIdentity == RoomIdentity.ASSISTANT || roomIdentity == RoomIdentity.LECTURER) {
            mPermission
        } else {
            mPermission && controlState == 1.toByte()
        }
    }

    fun setDrawPenColor(color: Int) {
        this.mPenColor = color
        // The brush is reapplied only while disableTouchDraw is true. The permission and mode
        // methods set that flag from canDraw().
        if (drawingView.disableTouchDraw) {
            if (drawingView.isTextBrushActive) {
                enterTextMode()
            }

            val mode: Short = when {
                drawingView.isPenBrushActive -> {
                    0
                }

                drawingView.isLineBrushActive -> {
                    7
                }

                drawingView.isEllipseBrushActive -> {
                    6
                }

                drawingView.isRectangleBrushActive -> {
                    1
                }

                else -> return
            }
            applyDrawMode(mode)

        }
    }

    fun setDrawPenShape(shape: Short) {
        this.mPenShape = shape
        if (!drawingView.disableTouchDraw) {
            return
        }

        // Only an active shape brush takes the new shape right away; otherwise the value waits in
        // mPenShape for refreshDrawMode.
        if (drawingView.isShapeBrushActive()) {
            applyDrawMode(shape)
        }
    }

    fun setDrawPenSize(size: Int) {
        this.mPenSize = size
        if (!drawingView.disableTouchDraw) {
            return
        }

        // Uses the same brush-to-shape mapping as setDrawPenColor, so the new size is pushed
        // through applyDrawMode with the current shape.
        val mode: Short = when {
            drawingView.isPenBrushActive -> {
                0
            }

            drawingView.isLineBrushActive -> {
                7
            }

            drawingView.isEllipseBrushActive -> {
                6
            }

            drawingView.isRectangleBrushActive -> {
                1
            }

            else -> return
        }

        applyDrawMode(mode)

    }

    fun setDrawTextSize(size: Int) {
        this.mTextSize = size
        if (!drawingView.disableTouchDraw) {
            return
        }

        // enterTextMode rebuilds the text brush, which picks up the new mTextSize.
        if (drawingView.isTextBrushActive) {
            enterTextMode()
        }
    }

    fun setDrawingPermissions(perm: Boolean) {
        this.mPermission = perm
        // disableTouchDraw gets canDraw() and the scroll view gets the opposite, so a single touch
        // goes either to drawing or to scrolling.
        drawingView.disableTouchDraw = canDraw()
        scrollView.setStartTouch(canDraw().not())
        // When drawing is no longer allowed, any element in progress is finished and isDrawing is
        // cleared.
        if(!canDraw()){
            drawingView.finishDrawing()
            drawingView.isDrawing = false
        }
        // Restores the remembered tool if drawing is still allowed; refreshDrawMode does nothing
        // otherwise.
        refreshDrawMode()
    }

    fun applyShareLayout(
        studentName: String,
        screenWidth: Int,
        screenHeight: Int,
        showWidth:Int,
        showHeight: Int,
        columnSize: Int,
        rowSize: Int,
        iconWidth: Int,
        iconHeight: Int,
        iconMargin: Int,
        listener: ShareScreenModeListener,
        oneByOne: Boolean,
        widthScale: Float,
        heightScale: Float
    ) {
        // ready is set first, so batches that arrive from now on go straight to the drawing view
        // rather than into the queue.
        ready = true
        this.modeListener = listener
        refreshDrawMode()

        screenShareImageView.apply {
            this.iconColumn = columnSize
            this.iconRow = rowSize

            this.iconWidth = iconWidth
            this.iconHeight = iconHeight
        }

        // The visible frame gets the show size, while the share layout, image and drawing view all
        // get the full screen size, so the image and the strokes share one coordinate size.
        this.screen_share_show_fl.apply{
            val viewLayoutParams = this.layoutParams
            viewLayoutParams.width = showWidth
            viewLayoutParams.height = showHeight
            this.layoutParams = viewLayoutParams
        }

        this.shareLayout.apply {
            val viewLayoutParams = this.layoutParams
            viewLayoutParams.width = screenWidth
            viewLayoutParams.height = screenHeight
            this.layoutParams = viewLayoutParams
        }

        this.screenShareImageView.apply {
            // The as casts throw ClassCastException if these views are not inside a FrameLayout.
            val viewLayoutParams = this.layoutParams as FrameLayout.LayoutParams
            viewLayoutParams.width = screenWidth
            viewLayoutParams.height = screenHeight
            this.layoutParams = viewLayoutParams
        }

        this.drawingView.apply {
            val viewLayoutParams = this.layoutParams as FrameLayout.LayoutParams
            viewLayoutParams.width = screenWidth
            viewLayoutParams.height = screenHeight
            this.layoutParams = viewLayoutParams
        }

        // The scale is applied to the share layout as a whole, so the image and the drawing scale
        // together while their layout sizes stay unscaled.
        shareLayout.scaleX = widthScale
        shareLayout.scaleY = heightScale

        selectingTip.text = context.getString(R.string.selecting_student_screen, studentName)

        this.setScreenMode(oneByOne)

        // Queued batches are replayed in order and then cleared, so a later call does not draw
        // them again.
        if(pendingFootPaths.size!=0){
            pendingFootPaths.forEach {
                drawingView.handleFootPrint(it, false)
            }
            pendingFootPaths.clear()
        }
    }

    fun onFootPrintReceived(value:List<FootPrint>,userId:String){
        // Batches from other users are ignored. The check compares the user id with the string
        // form of shareOwnerId.
        if(userId != shareOwnerId.toString()){
            return
        }

        if(!ready){
            pendingFootPaths.add(value)
            return
        }

        drawingView.handleFootPrint(value, false)
    }

    private fun setScreenMode(mode: Boolean) {
        oneByOne = mode
        modeIcon.setImageResource(
            if (oneByOne) {
                R.drawable.share_normal_screen
            } else {
                R.drawable.one_to_one
            }
        )
        scrollView.setScrollOrientation(if(oneByOne) 3 else 0)
    }

    /**
     * Unlike the other modes, erase sets disableTouchDraw to false and enables scroll touch
     * whatever canDraw returns.
     */
    fun enterEraseMode() {
        drawMode = 6
        drawingView.finishDrawing()
        drawingView.disableTouchDraw = false
        scrollView.setStartTouch(true)
    }

    fun applyDrawMode(shape: Short) {
        // Shape code to drawMode: 7→2, 1→4, 6→3, and 0 or any other value →1. For any of 1–4,
        // refreshDrawMode later reapplies mPenShape, not the shape passed here.
        drawMode = when (shape.toInt()) {
            7 -> {
                2
            }

            1 -> {
                4
            }

            6 -> {
                3
            }

            0 -> {
                1
            }

            else -> {
                1
            }
        }

        drawingView.disableTouchDraw = canDraw()
        scrollView.setStartTouch(canDraw().not())
        // Any element in progress is finished before the new shape brush is set.
        drawingView.finishDrawing()
        drawingView.setShapeBrushMode(widthScale,mPenSize,mPenColor,shape)
    }

    fun enterSelectMode() {
        drawMode = 5
        // Touch routing is always updated, but the edit mode is entered only when drawing is
        // allowed; drawMode is recorded either way.
        drawingView.disableTouchDraw = canDraw()
        scrollView.setStartTouch(canDraw().not())
        if(canDraw()) {
            drawingView.finishDrawing()
            drawingView.setDrawEditMode()
        }
    }

    fun refreshDrawMode() {
        // Without permission nothing changes and drawMode is kept for the next refresh.
        if (canDraw()) {
            when (drawMode) {
                1, 2, 3, 4 -> {
                    applyDrawMode(mPenShape)
                }

                5 -> {
                    enterSelectMode()
                }

                6 -> {
                    enterEraseMode()
                }

                7 -> {
                    enterTextMode()
                }

                else -> {}
            }
        }

    }

    fun enterTextMode() {
        // As in select mode, drawMode is recorded even when drawing is not allowed, so
        // refreshDrawMode can return to text later.
        drawMode = 7
        drawingView.disableTouchDraw = canDraw()
        scrollView.setStartTouch(canDraw().not())
        if(canDraw()) {
            drawingView.finishDrawing()
            drawingView.setPenSizeMode(widthScale, mTextSize, mPenColor)
        }
    }

    companion object {
        private fun syncLayerPosition(owner: ScreenShareView, protocol: DrawingLayerViewProtocol) {
            // Only the top is copied into recentlyTop; originalLeft is written back with the value
            // it already had.
            val locationY = protocol.originalTop
            val locationX = protocol.originalLeft

            protocol.recentlyTop = locationY
            protocol.originalLeft = locationX
        }

    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_share_screen_icon) {
            // Toggling flips oneByOne, updates the icon and scroll orientation, then reports the
            // new value to modeListener.
            setScreenMode(oneByOne.not())
            modeListener?.setCurrentMode(oneByOne)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Single-pointer events are consumed here without any default handling; only multi-pointer
        // events reach RelativeLayout's own onTouchEvent.
        return if (event.pointerCount > 1) {
            super.onTouchEvent(event)
        } else {
            true
        }
    }
}
