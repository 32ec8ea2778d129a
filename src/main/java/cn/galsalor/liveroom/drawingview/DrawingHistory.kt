/*
 * Turns blackboard drawing commands into local drawing steps and records each command as an
 * encoded footprint to be sent later. handleDrawCommand walks a command's point list. The first
 * point fills the shared startDraw message, and handleStartDraw creates a step with a cloned
 * brush. Each later point fills the shared drawing message, and updateShape extends that step's
 * path. A finishDraw message then closes the step through finishDrawingStep. Steps live in a step
 * manager keyed by UUID, and applyBrushToStep redraws a step's path and copies the resulting
 * bounds onto its layers. Message objects and brushes are single lazy instances that are rewritten
 * on each call, so these calls must run one after another; footprints pile up until
 * sendDrawingMessage packages and clears them.
 */
package cn.galsalor.liveroom.drawingview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.ColorSpace
import android.graphics.RectF
import android.os.Build
import android.widget.ImageView
import android.widget.RelativeLayout
import app.classroom.callbacks.ClassRoomUtils
import app.drawing.brush.impl.BezierPenBrush
import app.drawing.brush.impl.CircleBrush
import app.drawing.brush.impl.LineBrush
import app.drawing.brush.impl.OvalBrush
import app.drawing.brush.impl.PlainShapeBrush
import app.drawing.brush.impl.PressureStrokeBrush
import app.drawing.brush.impl.RectangleBrush
import app.drawing.brush.impl.TriangleBrush
import app.drawing.brush.text.TextBrush
import app.drawing.layer.DrawingBorderView
import app.drawing.layer.LayerView
import app.drawing.listener.DrawingCallbacks
import app.drawing.stroke.DrawingImageBounds
import app.drawing.stroke.DrawingPoint
import app.drawing.stroke.DrawingHistory as DrawingStepManager
import app.classroom.ui.model.AbsoluteMoveWithBack
import app.draw.AbsoluteMove
import app.draw.DrawBezier
import app.draw.DrawCircle
import app.draw.PointEdb
import app.draw.RemoveShapes
import app.draw.StartDraw
import app.classroom.data.EeoEdbItemHeader as EdbItemHeader
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.drawingview.brush.Brush
import cn.galsalor.liveroom.drawingview.brush.drawing.ShapeBrush
import cn.galsalor.liveroom.drawingview.layer.DrawingLayerTextView
import cn.galsalor.liveroom.drawingview.model.DrawingLayer
import cn.galsalor.liveroom.drawingview.model.DrawingStep
import cn.galsalor.liveroom.entity.blackboards.ChangePage
import cn.galsalor.liveroom.entity.blackboards.ChangeRotate
import cn.galsalor.liveroom.entity.blackboards.ChangeSize
import cn.galsalor.liveroom.entity.blackboards.DrawLine
import cn.galsalor.liveroom.entity.blackboards.Drawing
import cn.galsalor.liveroom.entity.blackboards.FinishDraw
import cn.galsalor.liveroom.entity.blackboards.LockOrUnLock
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.FootPrint
import cn.galsalor.utils.AccountUtils
import java.util.ArrayList
import java.util.UUID
import kotlin.math.roundToInt

/**
 * The width and height turn incoming coordinates into view pixels. mClassRoomWidthScale multiplies
 * stroke widths, and textScale times drawingViewTextScale multiplies font sizes.
 */
class DrawingHistory(val ctx: Context, val mClassRoomWidthScale: Float, val drawingViewWidth: Int, val drawingViewHeight: Int, val textScale: Float, val drawingViewTextScale: Float) {
    /* 发送铅迹 */
    var sendListener: DrawingCallbacks? = null
    /* 缩放 */
    var lastScale: Double = 0.toDouble()
    /* 坐标 */
    var pointX: Float = 0.toFloat()
    var pointY: Float = 0.toFloat()
    /**
     * Only the pencil branch of handleStartDraw sets this; other shapes keep whatever the last
     * pencil start left. In addBrushStep, 0 selects NO_LOCK and any other value selects
     * STROKE_LOCK.
     */
    var lockFlag: Int = 0

    /** 收到的翻页位置 */
    var pageIndex: Double = 0.0

    var logger: Logger = LoggerFactory.getLogger(DrawingHistory::class.java.simpleName)

    /**
     * Written into the version of every startDraw, drawing and finishDraw message, and, widened to
     * a short, into every footprint.
     */
    var protocolVersion: Byte = 0x1E

    /* 当前登录ID */
    val currentLoginId: Long by lazy {
        // Resolved once on first use, then reused as the userId of every startDraw message.
        AccountUtils.getCurrentLoginId()
    }

    /* 铅迹开始 */
    val startDraw: StartDraw by lazy {
        // One shared message object that handleDrawCommand overwrites for each new shape;
        // handleStartDraw and addBrushStep read its fields, so it must be filled before they run.
        StartDraw()
    }

    val drawing: Drawing by lazy {
        // Shared message for the points after the first; updateShape reads its shapeId, shapeType,
        // coordinates, text and linePressure.
        Drawing()
    }

    /* 铅迹结束 */
    val finishDraw: FinishDraw by lazy {
        // finishDrawingStep looks up the step by this object's uuid, which must be set first or
        // the non-null assertion throws.
        FinishDraw()
    }

    val remove: RemoveShapes by lazy {
        RemoveShapes()
    }

    val changePage: ChangePage by lazy {
        ChangePage()
    }

    val changeSize: ChangeSize by lazy {
        ChangeSize()
    }

    val lockOrUnLock: LockOrUnLock by lazy {
        LockOrUnLock()
    }

    val absoluteMove: AbsoluteMove by lazy {
        AbsoluteMove()
    }

    val changeRotate: ChangeRotate by lazy {
        ChangeRotate()
    }

    val absoluteMoveWithBack: AbsoluteMoveWithBack by lazy {
        AbsoluteMoveWithBack()
    }

    val penBrush: PressureStrokeBrush by lazy {
        // Each brush is one instance that is reconfigured for every new shape; addBrushStep stores
        // a clone in the step rather than this instance.
        PressureStrokeBrush.create(ctx)
    }

    val centerCircleBrush: CircleBrush by lazy {
        // Starts at the default brush size from the dimension resource, black, hollow and with the
        // final flag false; handleStartDraw then replaces the color, width and scale.
        CircleBrush(
                ctx.resources.getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize).toFloat(),
                Color.BLACK
                , ShapeBrush.FillType.Hollow
                , false)
    }

    val textBrush: TextBrush by lazy {
        TextBrush.createDefault(ctx)
    }

    val bitmapBrush: PlainShapeBrush by lazy {
        PlainShapeBrush()
    }

    val ellipseBrush: OvalBrush by lazy {
        OvalBrush.create(ctx)
    }

    val rectangleBrush: RectangleBrush by lazy {
        val brush = RectangleBrush.createDefault(ctx)
        // The fill type is changed before applyPaint so that the paint is rebuilt as hollow.
        brush.fillType = ShapeBrush.FillType.Hollow
        brush.applyPaint()
        brush
    }

    val lineBrush: LineBrush by lazy {
        LineBrush.create(ctx)
    }

    val bezierBrush: BezierPenBrush by lazy {
        BezierPenBrush.create(ctx)
    }

    val triangleBrush: TriangleBrush by lazy {
        TriangleBrush(
                ctx.resources.getDimensionPixelSize(R.dimen.drawingViewBrushDefaultSize).toFloat(),
                Color.BLACK
                , ShapeBrush.FillType.Hollow
                , false)
    }

    val startDrawingState: Brush.BrushState by lazy {
        // Begin state, carrying both VeryBegin and TouchDown; addBrushStep gives it to every new
        // stroke or shape step.
        Brush.BrushState(Brush.DrawingPointerState.VeryBegin, Brush.DrawingPointerState.TouchDown)
    }

    val drawingDrawingState: Brush.BrushState by lazy {
        // Given by updateShape to a step each time a point or text is added.
        Brush.BrushState(Brush.DrawingPointerState.TouchMoving)
    }

    val endDrawingState: Brush.BrushState by lazy {
        // Given by finishDrawingStep and reapplyAllSteps, and given straight away to image steps,
        // which are complete when created.
        Brush.BrushState(Brush.DrawingPointerState.VeryEnd)
    }

    // 脚印路径ID
    var pathId: String = ""

    // 铅迹路径列表
    val molePaletteList: MutableList<FootPath> by lazy {
        // Rebuilt on every send so it holds exactly one FootPath.
        ArrayList<FootPath>()
    }

    // 脚印列表
    val footPrints: MutableList<FootPrint> by lazy {
        // Grows by one entry per encoded message and is cleared only after sendDrawingMessage
        // passes a copy on.
        ArrayList<FootPrint>()
    }


    /**
     * Pencil and Bezier brushes take their bounds from this rect; while it stays an empty RectF,
     * both bounds are zero.
     */
    var drawingRect = RectF()

    /* 绘制步骤管理 */
    var stepManager: DrawingStepManager? = null

    init {

        logger.debug { "init" }
        // Each instance gets its own step manager whose first step is a finished Clear step;
        // reapplyAllSteps never redraws Clear steps.
        this.stepManager = DrawingStepManager()
        stepManager!!.createBaseStep().setStepType(DrawingStep.StepType.Clear).setStepOver(true)
    }


    /**
     * Builds a drawing step for a stroke or shape that has just started, and stores it under its
     * UUID. The step id comes from the manager's counter, or is 0 when there is no manager.
     * Status, rotation and scale are copied from startDraw. The pressure goes into the first
     * point's timestamp field. Text brushes get a DrawingLayerTextView and all other brushes a
     * LayerView. The brush is drawn once before the step is added, so the layer bounds are already
     * set when the step first appears in the manager.
     */
    fun addBrushStep(uUID: UUID, brush: Brush, state: Brush.BrushState, pressure: Double) {
        val stepManager = stepManager

        val step = DrawingStep(stepManager?.stepCounter?.andIncrement ?: 0, uUID, DrawingLayer.LayerType.LayerDrawing, startDraw.status, startDraw.rotate, startDraw.scale)
        val cloneBrush = brush.clone() as Brush
        step.brush = cloneBrush
        step.handlingLayer = if (brush is TextBrush) DrawingLayerTextView(ctx, uUID) else LayerView(ctx, uUID)
        step.stepType = DrawingStep.StepType.CreateLayer

        val point = DrawingPoint(pointX, pointY)
        point.timestamp = pressure
        step.getDrawingPath().addPoint(point)
        step.drawingState = state
        // The NO_LOCK or STROKE_LOCK value is bitwise ORed with lockOrUnLock.isLocked, so either
        // source can set lock bits.
        step.drawingLayer.lockStatus = ((if (lockFlag == 0) DrawingLayerLockedState.NO_LOCK.value else DrawingLayerLockedState.STROKE_LOCK.value).toInt() or this.lockOrUnLock.isLocked.toByte().toInt()).toByte().toInt()

        this.applyBrushToStep(brush, step)
        stepManager?.addStep(step)
    }

    fun finishDrawingStep() {

        // Runs after the finishDraw message is filled. An unknown UUID returns without effect;
        // otherwise the step is marked ended and redrawn once more in the end state.
        val uUID = ClassRoomUtils.bytesToUuid(finishDraw.uuid!!)

        val step = stepManager?.getSteps()?.get(uUID) ?: return
        step.drawingState = this.endDrawingState
        step.stepOver = true

        this.applyBrushToStep(step.brush, step)
    }

    /**
     * Creates the step for the shape described by startDraw, choosing by shapeType: 0 pencil, 1
     * rectangle, 2 circle, 3 text, 4 image, 6 oval, 7 line, 9 triangle and 10 Bezier. Type 8 and
     * any other value return without a step. Pencil and Bezier call addBrushStep inside their
     * branch and return, and the image branch builds its own step; the other branches set brush
     * and state and fall through to the single addBrushStep call at the end.
     */
    fun handleStartDraw() {
        val uUID = ClassRoomUtils.bytesToUuid(startDraw.shapeId!!)
        val brush: Brush
        val state: Brush.BrushState
        var pressure: Double = 1.0

        when (startDraw.shapeType.toInt()) {
            // 铅笔
            0 -> {
                // The stroke width is scaled to view pixels, while the brush scale keeps the raw
                // width; for example, lineWidth 4 with a scale of 0.5 gives a 2 px stroke and a
                // scale of 4.
                val scaledStrokeWidth = startDraw.drawLine!!.lineWidth * mClassRoomWidthScale

                // This local brush hides the outer val, so this branch must call addBrushStep
                // itself.
                val brush = this.penBrush.apply {
                    this.color = startDraw.drawLine!!.color
                    this.applyPaint()
                    this.strokeWidth = scaledStrokeWidth
                    this.applyPaint()
                    this.scale = startDraw.drawLine!!.lineWidth.toFloat()
                    this.setBounds(drawingRect.width(), drawingRect.height())
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawLine!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawLine!!.pointY, drawingViewHeight)
                // The only branch that updates lockFlag.
                lockFlag = startDraw.drawLine!!.lock.toInt()

                addBrushStep(uUID, brush, this.startDrawingState, pressure)
                return
            }
            // 矩形
            1 -> {
                // Rectangle, circle, oval, line and triangle all read drawRect and differ only in
                // the brush instance they reconfigure.
                val scaledStrokeWidth = startDraw.drawRect!!.lineWidth * mClassRoomWidthScale

                brush = this.rectangleBrush.apply {
                    color = startDraw.drawRect!!.lineColor
                    applyPaint()
                    strokeWidth = scaledStrokeWidth
                    applyPaint()
                    scale = startDraw.drawRect!!.lineWidth.toFloat()
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawRect!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawRect!!.pointY, drawingViewHeight)

                state = this.startDrawingState

            }
            // 圆
            2 -> {
                val scaledStrokeWidth = startDraw.drawRect!!.lineWidth * mClassRoomWidthScale

                brush = this.centerCircleBrush.apply {
                    color = startDraw.drawRect!!.lineColor
                    applyPaint()
                    strokeWidth = scaledStrokeWidth
                    applyPaint()
                    scale = startDraw.drawRect!!.lineWidth.toFloat()
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawRect!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawRect!!.pointY, drawingViewHeight)

                state = this.startDrawingState
            }
            // 文本
            3 -> {
                val fontSize = startDraw.drawText!!.fontSize

                // For example, font size 20 with textScale 1.5 and drawingViewTextScale 0.8 gives
                // a text size of 24.
                val scaledTextSize = fontSize * textScale * drawingViewTextScale

                brush = this.textBrush.apply {
                    this.textSize = scaledTextSize
                    style = 0
                    color = startDraw.drawText!!.textColor
                    backgroundColor = 0
                    scale = startDraw.drawText!!.fontSize.toFloat()
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawText!!.positionX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawText!!.positionY, drawingViewHeight)

                state = this.startDrawingState
            }

            // 图片
            4 -> {

                // Image sizes and positions are view fractions times the view size; for example,
                // scaledWidth 0.5 over xscale 1 in a 1000 px wide view gives 500 px.
                var pixMap = startDraw.drawPixmap!!

                var photoWidth = pixMap.scaledWidth / pixMap.xscale * drawingViewWidth
                var photoHeight = pixMap.scaledHeight / pixMap.yscale * drawingViewHeight

                var photoX = pixMap.positionX * drawingViewWidth
                var photoY = pixMap.positionY * drawingViewHeight

                // This gives back the same height, apart from rounding; a zero width makes it NaN.
                photoHeight = (photoHeight / photoWidth) * photoWidth

                val photo = pixMap.pixMapData
                var bitmap: Bitmap? = null

                try {
                    val options = BitmapFactory.Options()
                    // RGB_565 decoding has no alpha channel, and a sample size of 1 keeps the full
                    // resolution.
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inSampleSize = 1
                    bitmap = BitmapFactory.decodeByteArray(photo, 0, photo.size, options)
                    try {
                        // 未知色彩空间时按 sRGB 处理
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // Only on API 26 and later is an image with an unknown color space
                            // given sRGB.
                            val out: ColorSpace = options.outColorSpace
                            if ("Unknown" == out.name) {
                                bitmap!!.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB))
                            }
                        }
                    } catch (e: NoSuchMethodError) {
                        e.printStackTrace()
                        logger.error("addServerPhoto-> $e")
                    }

                } catch (e: Exception) {
                    // Any exception from decoding or from the color space step leaves bitmap null,
                    // and then no layer or step is created.
                    logger.info("drawingView add photo error photo.size = ${photo.size} error = $e")
                    bitmap = null
                }

                if (bitmap != null) {

                    val imageView = DrawingBorderView(ctx, null, 0)
                    imageView.setLayerHierarchy(uUID)
                    // FIT_XY stretches the bitmap to exactly the computed width and height.
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    val width = photoWidth.toInt()
                    val height = photoHeight.toInt()
                    val leftMargin = photoX.toInt()
                    val topMargin = photoY.toInt()
                    imageView.drawingImage = DrawingImageBounds(leftMargin, topMargin, width, height)
                    // Receives the width-to-height ratio; for example, 500 by 250 gives 2.0.
                    imageView.cachedTop = (photoWidth/photoHeight).toFloat()
                    val rl = RelativeLayout.LayoutParams(width, height)
                    // NaN coordinates fall back to a margin of 0, because roundToInt would throw
                    // on NaN.
                    rl.leftMargin = if (photoX.isNaN()) 0 else photoX.roundToInt()
                    rl.topMargin = if (photoY.isNaN()) 0 else photoY.roundToInt()
                    rl.rightMargin = -Integer.MAX_VALUE
                    rl.bottomMargin = -Integer.MAX_VALUE
                    imageView.layoutParams = rl

                    val stepManager = stepManager
                    if(stepManager != null) {
                        val type = DrawingLayer.LayerType.LayerImage
                        // Image steps bypass addBrushStep and the brushes: no path is drawn, the
                        // step is ended at once, and its lock status is startDraw.status used
                        // as-is. The step is added before its fields are filled, which works
                        // because the manager holds this same object.
                        val stepLayer:DrawingStep = DrawingStep(stepManager.stepCounter.andIncrement, uUID, type)
                        stepManager.addStep(stepLayer)
                        stepLayer.stepType = DrawingStep.StepType.CreateLayer
                        stepLayer.handlingLayer = imageView
                        stepLayer.brush = this.bitmapBrush
                        stepLayer.drawingState = this.endDrawingState
                        stepLayer.stepOver = true

                        val drawingPoint = DrawingPoint(photoX.toFloat(), photoY.toFloat())
                        stepLayer.getDrawingPath().addPoint(drawingPoint)
                        val drawingLayer = stepLayer.drawingLayer
                        drawingLayer.left = photoX.toFloat()
                        drawingLayer.top = photoY.toFloat()
                        // The layer bounds are the photo rectangle; for example, photoX 100 and
                        // width 500 give left 100 and right 600.
                        drawingLayer.right = (photoX + photoWidth).toFloat()
                        drawingLayer.bottom = (photoY + photoHeight).toFloat()
                        drawingLayer.rotation = startDraw.rotate
                        drawingLayer.scale = startDraw.scale
                        drawingLayer.lockStatus = startDraw.status
                        drawingLayer.bitmap = bitmap
                    }
                }

                return
            }
            // 椭圆
            6 -> {
                val scaledStrokeWidth = startDraw.drawRect!!.lineWidth * mClassRoomWidthScale

                brush = this.ellipseBrush.apply {
                    color = startDraw.drawRect!!.lineColor
                    applyPaint()
                    strokeWidth = scaledStrokeWidth
                    applyPaint()
                    scale = startDraw.drawRect!!.lineWidth.toFloat()
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawRect!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawRect!!.pointY, drawingViewHeight)

                state = this.startDrawingState
            }
            // 直线
            7 -> {
                val scaledStrokeWidth = startDraw.drawRect!!.lineWidth * mClassRoomWidthScale

                brush = this.lineBrush.apply {
                    color = startDraw.drawRect!!.lineColor
                    applyPaint()
                    strokeWidth = scaledStrokeWidth
                    applyPaint()
                    scale = startDraw.drawRect!!.lineWidth.toFloat()
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawRect!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawRect!!.pointY, drawingViewHeight)

                state = this.startDrawingState
            }
            // 三角形
            9 -> {
                val scaledStrokeWidth = startDraw.drawRect!!.lineWidth * mClassRoomWidthScale

                brush = this.triangleBrush.apply {
                    color = startDraw.drawRect!!.lineColor
                    applyPaint()
                    strokeWidth = scaledStrokeWidth
                    applyPaint()
                    scale = startDraw.drawRect!!.lineWidth.toFloat()
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawRect!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawRect!!.pointY, drawingViewHeight)

                state = this.startDrawingState
            }
            // 贝塞尔曲线
            10 -> {

                val scaledStrokeWidth = startDraw.drawBezier!!.lineWidth * mClassRoomWidthScale

                val brush = this.bezierBrush.apply {
                    this.color = startDraw.drawBezier!!.color
                    this.applyPaint()
                    this.strokeWidth = scaledStrokeWidth
                    this.applyPaint()
                    this.scale = startDraw.drawBezier!!.lineWidth.toFloat()
                    this.setBounds(drawingRect.width(), drawingRect.height())
                }

                pointX = ClassRoomUtils.multiplyToFloat(startDraw.drawBezier!!.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(startDraw.drawBezier!!.pointY, drawingViewHeight)
                pressure = startDraw.drawBezier!!.linePressure

                addBrushStep(uUID, brush, this.startDrawingState, pressure)
                return
            }
            else -> {
                return
            }
        }

        addBrushStep(uUID, brush, state, pressure)
    }

    /**
     * Finishes every step that is neither Clear nor DeleteLayer and is not yet ended, meaning its
     * state does not report shouldEnd or it is not marked over. Each such step is forced into the
     * end state and redrawn. Returns the manager, which is null only if it was never set.
     */
    fun reapplyAllSteps() : DrawingStepManager? {
        val stepManager = stepManager
        val dictionary = stepManager?.getSteps()
        if (dictionary != null) {
            for ((_, value) in dictionary) {
                val step = value as DrawingStep
                val type = step.stepType
                if (type != DrawingStep.StepType.Clear && type != DrawingStep.StepType.DeleteLayer && (!step.drawingState.shouldEnd() || !step.stepOver)) {
                    step.drawingState = this.endDrawingState
                    step.stepOver = true

                    this.applyBrushToStep(step.brush, step)
                }
            }
        }
        return stepManager
    }

    /**
     * Adds the current drawing point to the step named by drawing.shapeId. pointX and pointY are
     * updated before the lookup, even when no step matches. Pencil and the shape types redraw at
     * once. Text only replaces the layer's text. Bezier stores the pressure in the point's
     * timestamp without redrawing, leaving the redraw to finishDrawingStep. Unknown types do
     * nothing.
     */
    fun updateShape() {
        val uUID = ClassRoomUtils.bytesToUuid(drawing.shapeId)
        when (drawing.shapeType.toInt()) {
            0 -> {

                pointX = ClassRoomUtils.multiplyToFloat(drawing.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(drawing.pointY, drawingViewHeight)

                val step = this.stepManager?.getSteps()?.get(uUID) ?: return

                step.drawingState = this.drawingDrawingState

                val point = DrawingPoint(pointX, pointY)
                step.getDrawingPath().addPoint(point)

                this.applyBrushToStep(step.brush, step)
                return
            }
            1, 9, 6, 7, 2 -> {
                pointX = ClassRoomUtils.multiplyToFloat(drawing.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(drawing.pointY, drawingViewHeight)

                val step = this.stepManager?.getSteps()?.get(uUID) ?: return

                step.drawingState = this.drawingDrawingState

                val point = DrawingPoint(pointX, pointY)
                step.getDrawingPath().addPoint(point)

                this.applyBrushToStep(step.brush, step)
            }
            3 -> {
                val step = this.stepManager?.getSteps()?.get(uUID) ?: return

                step.drawingState = this.drawingDrawingState

                val drawingLayer = step.drawingLayer

                drawingLayer.text = drawing.text

                return
            }

            10 -> {
                pointX = ClassRoomUtils.multiplyToFloat(drawing.pointX, drawingViewWidth)
                pointY = ClassRoomUtils.scaleToFloat(drawing.pointY, drawingViewHeight)

                val step = this.stepManager?.getSteps()?.get(uUID) ?: return

                step.drawingState = this.drawingDrawingState

                val point = DrawingPoint(pointX, pointY)
                point.timestamp = drawing.linePressure
                step.getDrawingPath().addPoint(point)

                return
            }
            else -> {
            }
        }
    }

    /**
     * Replays one drawing item as start, move and finish messages under a fresh random UUID, so
     * the replayed shape never reuses an id from the item. Each message is encoded into a
     * footprint before it is applied locally. A null or empty point list produces nothing. For
     * example, three points give one start, two drawing and one finish message, which is four
     * footprints.
     */
    fun handleDrawCommand(command: EdbItemHeader) {
        val type = command.type.toInt()

        val drawLine = command.drawLine
        val pointEdbs: List<PointEdb>? = drawLine.pointEdbs

        if (pointEdbs != null && pointEdbs.size > 0) {
            val uUID = UUID.randomUUID()

            pointEdbs.forEachIndexed { index, pointEdb  ->
                if (index == 0) {
                    this.startDraw.apply {
                        commandId = 0
                        version = this@DrawingHistory.protocolVersion
                        shapeType = type.toByte()
                        shapeId = ClassRoomUtils.uuidToBytes(uUID)
                        userId = this@DrawingHistory.currentLoginId
                        zValue = command.zValue
                        tipVisible = 1
                        status = command.status
                        rotate = command.rotate
                        scale = command.scale
                    }

                    // Only these types get a sub-object here; for other types handleStartDraw
                    // reads whatever the shared startDraw already holds.
                    when (type) {
                        0 -> {
                            val firstDrawLine = DrawLine()
                            firstDrawLine.color = drawLine.color
                            firstDrawLine.lineWidth = drawLine.lineWidth
                            firstDrawLine.pointX = pointEdb.pointX
                            firstDrawLine.pointY = pointEdb.pointY

                            this.startDraw.drawLine = firstDrawLine
                        }
                        10 -> {
                            // The point's scale is passed to DrawBezier; handleStartDraw reads it
                            // back as linePressure.
                            val drawBezier = DrawBezier(drawLine.color,
                                    drawLine.lineWidth,
                                    pointEdb.pointX,
                                    pointEdb.pointY,
                                    pointEdb.scale)

                            this.startDraw.drawBezier = drawBezier
                        }
                        // Type 8 gets a drawRect here, but handleStartDraw has no branch for it.
                        1, 2, 6, 7, 8, 9 -> {
                            val circle = DrawCircle()
                            circle.lineWidth = drawLine.lineWidth
                            circle.lineColor = drawLine.color
                            circle.pointX = pointEdb.pointX
                            circle.pointY = pointEdb.pointY

                            this.startDraw.drawRect = circle
                        }
                        else -> {
                        }
                    }

                    val encode = this.startDraw.encode()
                    this.addFootPrint(encode)

                    // 1.本地启动画笔
                    this@DrawingHistory.handleStartDraw()
                } else {

                    this.drawing.apply {
                        commandId = 1
                        version = this@DrawingHistory.protocolVersion
                        shapeType = type.toByte()
                        shapeId = ClassRoomUtils.uuidToBytes(uUID)

                        pointX = pointEdb.pointX
                        pointY = pointEdb.pointY

                        // linePressure is set only for Bezier points, and updateShape reads it
                        // only for that type.
                        if (type == 10) {
                            linePressure = pointEdb.scale
                        }

                        val encode = this.encode()
                        this@DrawingHistory.addFootPrint(encode)

                        // 1.更新画笔绘制
                        this@DrawingHistory.updateShape()
                    }

                }
            }

            // 1.结束笔画
            this.finishDraw.apply {
                // Sent even when the item has a single point, so every started shape receives its
                // finish footprint and end state.
                commandId = 2
                version = this@DrawingHistory.protocolVersion
                shapeType = type.toByte()
                uuid = ClassRoomUtils.uuidToBytes(uUID)

                val encode = this.encode()
                this@DrawingHistory.addFootPrint(encode)

                this@DrawingHistory.finishDrawingStep()
            }

        }

    }

    /**
     * Sends only when there is a pathId and at least one footprint. The footprints are copied into
     * a new list, so clearing the field afterwards does not empty the path that was handed over.
     * The footprints are cleared even when no listener is set.
     */
    fun sendDrawingMessage() {
        logger.debug { "sendDrawingMessage-> temporary = ${pathId.isNotEmpty()} molePaletteList = ${footPrints.size > 0}" }
        if (pathId.isNotEmpty() && this.footPrints.size > 0) {
            // 创建一个新的发送消息体
            this.molePaletteList.clear()

            val footPrints: ArrayList<FootPrint> = ArrayList()
            footPrints.addAll(this.footPrints)
            val path = FootPath(0, pathId, footPrints)
            this.molePaletteList.add(path)

            sendListener?.notifySendDelayMessage(this.molePaletteList)

            this.footPrints.clear()
        }
    }


    /**
     * The brush draws the step's whole path with no canvas, in the step's state and lock status,
     * and returns the bounding rectangle. That rectangle becomes the layer bounds. Text layers
     * take their original size and position from those layer bounds; other layers also get the
     * view size and take size and position straight from the rectangle.
     */
    fun applyBrushToStep(brush: Brush, step: DrawingStep) {
        val originalRect = brush.drawPath(null, step.getDrawingPath(), step.drawingState, step.drawingLayer.lockStatus)

        step.drawingLayer.setBounds(originalRect.toRectF())

        val handlingLayer = step.handlingLayer
        if (handlingLayer is DrawingLayerTextView) {
            handlingLayer.setOriginalWidth(step.drawingLayer.getWidth())
            handlingLayer.setOriginalHeight(step.drawingLayer.getHeight())
            handlingLayer.setOriginalLeft(step.drawingLayer.left)
            handlingLayer.setOriginalTop(step.drawingLayer.top)
        } else {
            handlingLayer.setOriginalDrawWidth(drawingViewWidth.toFloat())
            handlingLayer.setOriginalDrawHeight(drawingViewHeight.toFloat())
            handlingLayer.setOriginalWidth(originalRect.width())
            handlingLayer.setOriginalHeight(originalRect.height())
            handlingLayer.setOriginalLeft(originalRect.left)
            handlingLayer.setOriginalTop(originalRect.top)
        }
    }

    /**
     * Called once per encoded message, always in the order the messages are built, so the
     * footprints keep the command order.
     */
    fun addFootPrint(encode: ByteArray) {
        this.footPrints.add(FootPrint(this.protocolVersion.toShort(), encode))
    }

}
