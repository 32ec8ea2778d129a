/*
 * Draws a responder widget as a filled disc inside three stroked rings, and changes what it paints
 * and how it reacts to touches based on a state number and a numeric identity. A caller sets
 * sizes, colours, identity, accept time and participants, then calls updateState. That call stores
 * the state, may start a Timer that runs a RoundProgressTask every 100 ms, and requests a redraw.
 * onDraw reads state, identity, sweepAngle, response and currentText to choose a countdown face,
 * an in-progress face or a result face. Once canTouch is set, onTouchEvent sorts each press into a
 * drag area, the circle or the close area, reports drags, answers and closing through
 * OnRoundClicker, and cancelTimers stops the timer.
 */
package cn.galsalor.liveroom.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import app.classroom.data.ResponderGlobalData
import app.live.view.RoundProgressTask
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.util.StringUtil
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.controllers.ClassToolController
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.utils.AccountUtils
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 抢答器的圆形进度视图
 */
class RoundProgressBar: View {
    /**
     * 开始时间
     */
    var startTime: Long = 0
    /**
     * 扫描角度
     */
    var sweepAngle = 0
    /**
     * 是否触摸
     */
    private var canTouch = false
    /**
     * 过期时间
     */
    private var acceptTime: Long = 0
    /**
     * 抢答参与者集合
     */
    private var participators: List<ResponderGlobalData.ResponderParticipator>? = null
    /**
     *  原始左
     */
    private var oriLeft = 0
    /**
     *  原始右
     */
    private var oriRight = 0
    /**
     * 原始上
     */
    private var oriTop = 0
    /**
     * 原始下
     */
    private var oriBottom = 0
    /**
     * 状态
     */
    private var state = 0

    /**
     * 定时器
     */
    private var timer: Timer? = null
    /**
     * 定时器任务
     */
    private var timerTask: TimerTask? = null
    /**
     * 跟随手势
     */
    interface OnRoundClicker {
        /**
         * 点击
         *
         * @param time
         */
        fun onClick(time: Long)

        /**
         * 跳转
         *
         * @param time
         */
        fun onJump(time: Long)

        /**
         * 触摸内容
         *
         * @param canTouch
         */
        fun onTouchView(canTouch: Boolean)
        /**
         * 手指移动
         */
        fun onMove(view: View?, event: MotionEvent?)
        /**
         * 关闭抢答器
         */
        fun onCloseResponse()
    }

    /**
     * Dereferenced with !! in onTouchEvent, so it must be set before touches are enabled;
     * setRoundClick and direct assignment both write it.
     */
    var clickListener: OnRoundClicker? = null

    fun setRoundClick(listener: OnRoundClicker?) {
        clickListener = listener
    }

    /**
     * Identity drives most branches: onDraw and updateState compare it against the raw numbers 1
     * to 4, and the ready-state close logic compares it against the RoomIdentity LECTURER and
     * ASSISTANT values. Setting it does not redraw, so callers set it before updateState.
     */
    fun setIdentity(identity: Byte) {
        this.identity = identity
    }

    /**
     * Used in updateState to size angleStep for identities 3 and 4, and in onTouchEvent as the
     * base the reported click time is measured from.
     */
    fun setAcceptTime(acceptTime: Long){
        this.acceptTime = acceptTime
    }

    /**
     * Only stored and returned; nothing else in this class calls it.
     */
    private var toolTemporaryListener: ClassToolController.IToolTemporaryListener? = null


    fun getToolTemporaryListener(): ClassToolController.IToolTemporaryListener? {
        return toolTemporaryListener
    }

    fun setToolTemporaryListener(toolTemporaryListener: ClassToolController.IToolTemporaryListener) {
        this.toolTemporaryListener = toolTemporaryListener
    }

    /**
     * These ori fields are only read and written through their accessors; onDraw declares its own
     * local oriLeft and oriRight and never touches them.
     */
    fun getOriLeft(): Int {
        return oriLeft
    }

    fun setOriLeft(oriLeft: Int) {
        this.oriLeft = oriLeft
    }

    fun getOriRight(): Int {
        return oriRight
    }

    fun setOriRight(oriRight: Int) {
        this.oriRight = oriRight
    }

    fun getOriTop(): Int {
        return oriTop
    }

    fun setOriTop(oriTop: Int) {
        this.oriTop = oriTop
    }

    fun getOriBottom(): Int {
        return oriBottom
    }

    fun setOriBottom(oriBottom: Int) {
        this.oriBottom = oriBottom
    }

    fun setScreenParams(windowPa: IntArray) {
    }

    /**
     * 设置最外围大圈宽度
     */
    private var firstStrokeWidth = 0
    /**
     * 设置最外围大圈颜色
     */
    private var firstColor = 0
    /**
     * 设置第二层圈宽度
     */
    private var secondStrokeWidth = 0
    /**
     * 设置第二层圈颜色
     */
    private var secondColor = 0

    /**
     * 设置第三层圈宽度
     */
    private var thirdStrokeWidth = 0

    /**
     * 设置圆进度条颜色
     */
    private var progressColor = 0
    /**
     * 设置内圈半径宽度
     */
    private var innerRadius = 0
    /**
     * 设置关闭颜色
     */
    private var closeColor = 0
    /**
     * 设置第三层圈颜色
     */
    private var thirdColor = 0

    /**
     * 设置中间圆颜色
     */
    private var innerRadiuColor = 0
    /**
     * 设置中间圆颜色
     */
    private var innerRadiuStartColor = 0
    /**
     * 设置中间圆颜色
     */
    private var innerRadiuEndColor = 0
    /**
     * 当前文字
     */
    private var currentText = "抢答器"
    /**
     * 回答文字
     */
    private var response: String? = null
    /**
     * 画笔
     */
    private val paint = TextPaint()
    /**
     * 字体尺寸
     */
    private var textSize = 0
    /**
     * 关闭文本字体尺寸
     */
    private var closeTextSize = 0
    /**
     * 触摸状态
     */
    private var touchState = 0

    /**
     * 身份
     */
    private var identity: Byte = 0

    /**
     * 角度步长
     */
    var angleStep = 0
    private val logger = LoggerFactory.getLogger(RoundProgressBar::class.java)

    /**
     * Styled attributes are read once here; setters called later override those values but none of
     * them invalidates the view, so changes show at the next redraw.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    fun setInnerRadiu(innerRadiu: Int) {
        innerRadius = innerRadiu
    }

    //带参数的设置值
    fun setFirst_stroke_width(first_stroke_width: Int) {
        firstStrokeWidth = first_stroke_width
    }

    fun setSecond_stroke_width(second_stroke_width: Int) {
        secondStrokeWidth = second_stroke_width
    }

    fun setThird_stroke_width(third_stroke_width: Int) {
        thirdStrokeWidth = third_stroke_width
    }

    fun setProgreeBarColor(color: Int) {
        progressColor = color
    }

    /**
     * 初始化属性
     *
     * @param context
     * @param attrs
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Each default is converted from dp or sp to pixels with the current display metrics, so a
        // missing XML attribute still scales with density; recycle must come after the last read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar)
        innerRadiuColor = array.getColor(R.styleable.RoundProgressBar_inner_round_init_color, -0x100)
        innerRadiuEndColor = array.getColor(R.styleable.RoundProgressBar_inner_round_end_color, -0xff0100)
        innerRadiuStartColor = array.getColor(R.styleable.RoundProgressBar_inner_round_start_color, -0xff0100)
        // With the defaults, an inner radius of 73dp plus rings of 5, 6 and 10dp puts the
        // outermost ring path 94dp from the centre, and each stroke spreads half its width on
        // either side of its path.
        innerRadius = array.getDimensionPixelOffset(R.styleable.RoundProgressBar_inner_round_radius, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 73F, resources.displayMetrics).toInt())
        firstStrokeWidth = array.getDimensionPixelOffset(R.styleable.RoundProgressBar_first_arc_width, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, resources.displayMetrics).toInt())
        firstColor = array.getColor(R.styleable.RoundProgressBar_first_arc_color, -0x333334)
        secondStrokeWidth = array.getDimensionPixelOffset(R.styleable.RoundProgressBar_second_arc_width, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6F, resources.displayMetrics).toInt())
        secondColor = array.getColor(R.styleable.RoundProgressBar_second_arc_color, -0x777778)
        thirdStrokeWidth = array.getDimensionPixelOffset(R.styleable.RoundProgressBar_third_arc_width, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics).toInt())
        thirdColor = array.getColor(R.styleable.RoundProgressBar_third_arc_color, -0xbbbbbc)
        progressColor = array.getColor(R.styleable.RoundProgressBar_progress_color, -0xff0100)
        // getLayoutDimension returns raw pixels. closeTextSize on the next line reads the same
        // round_text_size attribute, so when that attribute is set both sizes match; only the
        // fallbacks differ (10sp against 8sp).
        textSize = array.getLayoutDimension(R.styleable.RoundProgressBar_round_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10F, resources.displayMetrics).toInt())
        closeTextSize = array.getLayoutDimension(R.styleable.RoundProgressBar_round_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8F, resources.displayMetrics).toInt())
        array.recycle()
        // One TextPaint serves every shape and string, so each later step sets the colour, style,
        // stroke width or shader it relies on and otherwise inherits what the previous step left.
        paint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // centre is used as both x and y, so the rings sit in the middle only when the view is
        // square; with width 400, every circle is centred at (200, 200).
        val centre = width / 2
        paint.color = innerRadiuColor
        paint.style = Paint.Style.FILL //设置实心
        //扇形的边界
        val oval = RectF(0f, 0f, width.toFloat(), height.toFloat())
        //画整圆背景
        canvas.drawArc(oval, 0f, 360f, true, paint)
        paint.color = innerRadiuColor
        paint.style = Paint.Style.FILL //设置实心
        //构建外接矩形
        val oval2 = RectF((centre - innerRadius).toFloat(), (centre - innerRadius).toFloat(), (centre + innerRadius).toFloat(), (centre + innerRadius).toFloat())
        canvas.drawArc(oval2, 0f, 360f, true, paint) //画扇形
        // The three rings are stroked, not filled. Their path radii grow by one stroke width each,
        // so they nest outward from the inner disc.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = firstStrokeWidth.toFloat()
        paint.color = firstColor
        //扇形的边界
        val oval3 = RectF((centre - innerRadius - firstStrokeWidth).toFloat(), (centre - innerRadius - firstStrokeWidth).toFloat(), (centre + innerRadius + firstStrokeWidth).toFloat(), (centre + innerRadius + firstStrokeWidth).toFloat())
        //画圆弧，但是不是扇形
        canvas.drawArc(oval3, 0f, 360f, false, paint)
        paint.strokeWidth = secondStrokeWidth.toFloat()
        paint.color = secondColor
        val ovalBlue = RectF((centre - innerRadius - firstStrokeWidth - secondStrokeWidth).toFloat(), (centre - innerRadius - firstStrokeWidth - secondStrokeWidth).toFloat(), (centre + innerRadius + firstStrokeWidth + secondStrokeWidth).toFloat(), (centre + innerRadius + firstStrokeWidth + secondStrokeWidth).toFloat())
        canvas.drawArc(ovalBlue, 0f, 360f, false, paint)
        paint.strokeWidth = thirdStrokeWidth.toFloat()
        paint.color = thirdColor
        val ovalLightBlue = RectF((centre - innerRadius - firstStrokeWidth - secondStrokeWidth - thirdStrokeWidth).toFloat(), (centre - innerRadius - firstStrokeWidth - secondStrokeWidth - thirdStrokeWidth).toFloat(), (centre + innerRadius + firstStrokeWidth + secondStrokeWidth + thirdStrokeWidth).toFloat(), (centre + innerRadius + firstStrokeWidth + secondStrokeWidth + thirdStrokeWidth).toFloat())
        canvas.drawArc(ovalLightBlue, 0f, 360f, false, paint)
        //画圆环的进度
        val oriLeft = centre - innerRadius - firstStrokeWidth - secondStrokeWidth - thirdStrokeWidth
        // These locals shadow the fields of the same name. oriLeft serves as both left and top and
        // oriRight as both right and bottom, so the progress rect is the outermost ring's square
        // grown by 2 px on each side.
        val oriRight = centre + innerRadius + firstStrokeWidth + secondStrokeWidth + thirdStrokeWidth
        if (state == STATE_TIMING) { //启动定时，显示剩余秒数
            // Style is still STROKE from the rings, so the arc below is an outline 2 px wide.
            paint.strokeWidth = 2f // 设置圆环的宽度
            paint.color = progressColor
            val rectF = RectF(oriLeft - 2f, oriLeft - 2f, oriRight + 2f, oriRight + 2f)
            if (identity.toInt() == 1) {
                // Android angles run clockwise from three o'clock, so -90 starts at twelve o'clock
                // and the arc grows clockwise by sweepAngle degrees.
                canvas.drawArc(rectF, -90f, sweepAngle.toFloat(), false, paint) //根据进度画圆弧
                if (state == STATE_TIMING) {
                    // The countdown works in thirds of a turn. Values 0 to 120 show 3, 121 to 239
                    // show 2, 241 to 359 show 1, and above 360 the prompt appears; exactly 240 or
                    // 360 match no branch and keep the previous text.
                    if (sweepAngle <= 120) {
                        currentText = "3"
                    } else if (sweepAngle > 120 && sweepAngle < 240) {
                        currentText = "2"
                    } else if (sweepAngle > 240 && sweepAngle < 360) {
                        currentText = "1"
                    } else if (sweepAngle > 360 && currentText != context.getString(R.string.class_room_tool_responder_wait)) { // 已经点击的情况下，不再改回抢答文字
                        currentText = context.getString(R.string.class_room_tool_responder)
                    }
                }
                paint.style = Paint.Style.FILL
                paint.textSize = textSize.toFloat()
                val measureText = paint.measureText(currentText)
                val x = (width - measureText) / 2
                val fontMetrics = paint.fontMetrics
                // Adding half of (|ascent| - descent) to the midline centres the glyph box
                // vertically; with ascent -30 and descent 8, the baseline lands 11 px below the
                // middle.
                val y = height / 2 + (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
                canvas.drawText(currentText, x, y, paint)
                // Identity 1 stops here and gets neither the in-progress fill nor the grey sweep.
                return
            }
            // Only identities 2, 3 and 4 continue to the in-progress face; any other identity sees
            // just the background and rings.
            if (identity.toInt() != 4 && identity.toInt() != 3 && identity.toInt() != 2) {
                return
            }
            paint.style = Paint.Style.STROKE //设置空心
            canvas.drawArc(rectF, -90f, 360f, false, paint)

            //画实心圆
            paint.style = Paint.Style.FILL //设置实心
            // paint.color is still progressColor here, so this disc is filled with the progress
            // colour, unlike the opened state, which uses innerRadiuStartColor.
            val oval2 = RectF((centre - innerRadius).toFloat(), (centre - innerRadius).toFloat(), (centre + innerRadius).toFloat(), (centre + innerRadius).toFloat())//扇形的边界
            canvas.drawArc(oval2, 0f, 360f, true, paint) //画扇形
            paint.color = Color.WHITE
            paint.textSize = textSize.toFloat()
            currentText = context.getString(R.string.class_room_tool_responder_ing)
            val measureText = paint.measureText(currentText)
            val x = (width - measureText) / 2
            val fontMetrics = paint.fontMetrics
            val y = height / 2 + (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
            canvas.drawText(currentText, x, y, paint)
            // Identity 2 sees only the static in-progress face; identities 3 and 4 also get a
            // light grey arc of sweepAngle degrees over the full ring.
            if (identity.toInt() == 2) {
                return
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            paint.color = Color.LTGRAY
            canvas.drawArc(rectF, -90f, sweepAngle.toFloat(), false, paint) //根据进度画圆弧
        } else if (state == STATE_OPENED) { //老师已经点击的情况下显示进度动画
            paint.style = Paint.Style.STROKE //设置空心
            paint.strokeWidth = 2f // 设置圆环的宽度
            paint.color = progressColor
            val rectF = RectF(oriLeft - 2f, oriLeft - 2f, oriRight + 2f, oriRight + 2f)
            canvas.drawArc(rectF, -90f, 360f, false, paint)

            //画实心圆
            paint.style = Paint.Style.FILL //设置实心
            paint.color = innerRadiuStartColor
            val oval2 = RectF((centre - innerRadius).toFloat(), (centre - innerRadius).toFloat(), (centre + innerRadius).toFloat(), (centre + innerRadius).toFloat())//扇形的边界
            canvas.drawArc(oval2, 0f, 360f, true, paint) //画扇形

            paint.color = Color.WHITE
            paint.textSize = textSize.toFloat()
            // Here the in-progress string is measured and drawn directly, so currentText keeps
            // whatever it held before.
            val measureText = paint.measureText(context.getString(R.string.class_room_tool_responder_ing))
            val x: Float = (width - measureText) / 2
            val fontMetrics = paint.fontMetrics
            val y = height / 2 + (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
            canvas.drawText(context.getString(R.string.class_room_tool_responder_ing), x, y, paint)
        } else if (state == STATE_READY) { //抢答结束后的结果显示
            //画渐变实心圆
            val gradient = RadialGradient(centre.toFloat(), centre.toFloat(), innerRadius.toFloat(), innerRadiuStartColor, innerRadiuEndColor, Shader.TileMode.CLAMP)
            // The gradient runs from the start colour at the centre to the end colour at
            // innerRadius, and CLAMP holds the end colour beyond that; while the shader is set it
            // overrides paint.color.
            paint.shader = gradient
            paint.color = innerRadiuEndColor
            paint.style = Paint.Style.FILL
            val oval = RectF(
                    (centre - innerRadius).toFloat(), (centre - innerRadius).toFloat(), (centre + innerRadius).toFloat(), (centre + innerRadius).toFloat())//扇形的边界
            canvas.drawArc(oval, 0f, 360f, true, paint) //画扇形
            // Cleared right after the disc; otherwise the text and ring below would also be
            // painted with the gradient.
            paint.shader = null
            paint.color = Color.WHITE
            paint.textSize = textSize.toFloat()
            if (!StringUtil.isEmpty(response)) {
                var measureText = paint.measureText(response)
                // A name wider than the inner diameter is cut to its first three characters plus
                // an ellipsis. The result is written back into response, so later redraws reuse
                // the shortened text.
                if (measureText > innerRadius * 2) {
                    response = response!!.substring(0, 3) + "..."
                    measureText = paint.measureText(response)
                }
                var x: Float = (width - measureText) / 2
                val fontMetrics = paint.fontMetrics
                // The name's baseline sits one full text height below a third of the view height,
                // and the success line one text height below the middle, giving two stacked lines.
                var y = height / 3 + (abs(fontMetrics.ascent) - fontMetrics.descent)
                canvas.drawText(response!!, x, y, paint)
                val successText = context.getString(R.string.class_room_tool_responder_success)
                measureText = paint.measureText(successText)
                x = (width - measureText) / 2
                y = height / 2 + (abs(fontMetrics.ascent) - fontMetrics.descent)
                canvas.drawText(successText, x, y, paint)
            } else {
                // 没人回答的情况
                currentText = context.getString(R.string.class_room_tool_no_one_answer)
                val textPaint = paint
                // StaticLayout wraps the no-answer text to the view width and centres each line.
                // The translate then offsets by half the leftover width and height so the block
                // sits in the middle, and save and restore undo that translate.
                val staticLayout = StaticLayout.Builder.obtain(currentText, 0, currentText.length, textPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_CENTER)
                        .build()
                val offsetWidh = (width - staticLayout.width) / 2f
                val offsetHeight = (height - staticLayout.height) / 2f
                canvas.save()
                canvas.translate(offsetWidh, offsetHeight)
                staticLayout.draw(canvas)
                canvas.restore()
            }
            // The close label and arc are drawn for identities 3 and 4, while onTouchEvent acts on
            // the close area for the LECTURER and ASSISTANT identity values.
            if (identity.toInt() == 4 || identity.toInt() == 3) {
                //close抢答器(可以手动关闭抢答器)
                paint.color = Color.WHITE
                paint.textSize = closeTextSize.toFloat()
                val closeText = context.getString(R.string.class_room_tool_responder_close)
                val measureText = paint.measureText(closeText)
                val x: Float = (width - measureText) / 2
                val fontMetrics = paint.fontMetrics
                // The baseline is innerRadius below the middle, lifted by half the text height, so
                // the label sits just inside the bottom of the inner disc.
                val y = height / 2 + innerRadius - (abs(fontMetrics.ascent) - fontMetrics.descent) / 2
                canvas.drawText(closeText, x, y, paint)

                //关闭按钮上方的弧线
                val crouplat = ScreenUtil.dip2Px(10)
                // x2 equals sqrt(r² - ((r + c) / 2)²), which is half the chord of the inner circle
                // at depth (r + c) / 2 below the centre, with c = crouplat. For r = 200 and c =
                // 30, 30000 - 225 - 3000 = 26775, so x2 ≈ 163.6; the first terms use integer
                // division before conversion to Double.
                val x2 = sqrt((innerRadius * 3 * innerRadius / 4 - crouplat * crouplat / 4).toDouble() - innerRadius * crouplat / 2).toFloat()
                val y2 = ScreenUtil.dip2Px(3).toFloat()
                val startX = centre - x2
                // The oval's top sits (innerRadius + 10) / 2 - y2 below the centre; that 10 is raw
                // pixels, not dip.
                val startY = centre + ((innerRadius + 10) / 2 - y2)
                paint.style = Paint.Style.STROKE
                // closeColor starts at 0, which Android treats as fully transparent, so this arc
                // cannot be seen until setCloseColor is called.
                paint.color = closeColor
                paint.strokeWidth = firstStrokeWidth / 2f
                val stopX = startX + x2 * 2
                val stop2Y = startY + 2 * y2
                // Sweeping 0 to 180 clockwise covers the lower half of a flat oval 2 * y2 high,
                // giving a shallow downward curve above the close label.
                canvas.drawArc(
                        startX,
                        startY,
                        stopX,
                        stop2Y,
                        0f,  //起始角度, 从水平顺时针0度开始
                        180f,  //需要的角度
                        false,
                        paint
                )
            }
            // The full progress ring is drawn last so it lies on top of the gradient disc.
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f // 设置圆环的宽度
            paint.color = progressColor
            val rectF = RectF(oriLeft - 2f, oriLeft - 2f, oriRight + 2f, oriRight + 2f)
            canvas.drawArc(rectF, -90f, 360f, false, paint)
        }
    }

    //set状态
    fun updateState(state: Int, anim: Boolean, data: ResponderGlobalData?) {
        // The state is stored before any branch, so onDraw and onTouchEvent switch at once even
        // when a timer branch returns without calling postInvalidate.
        this.state = state
        if (state == STATE_TIMING) {
            if (identity.toInt() == 1 && anim) { //启动定时，显示剩余秒数
                // Identity 1 with anim uses a fixed angleStep of 12, and 30 such steps make 360.
                // Nothing in this class advances sweepAngle after it is reset to 0 here.
                startTime = NetworkTime.getInstance().currentNetworkTime
                sweepAngle = 0
                angleStep = 12
                timer = Timer()

                // The task runs once immediately and then every 100 ms on the Timer's background
                // thread, so any view change it causes must be redrawn through postInvalidate
                // rather than invalidate.
                timerTask = RoundProgressTask(this)
                timer!!.schedule(timerTask, 0, 100)
                return
            }
            if (identity.toInt() == 3 || identity.toInt() == 4) {
                logger.debug("startTimer ->" + acceptTime + " | " + NetworkTime.getInstance().intCurrentNetworkTime)
                startTime = NetworkTime.getInstance().currentNetworkTime
                sweepAngle = 0
                // This spreads 360 degrees over the remaining difference to acceptTime at ten
                // ticks per unit, never below 1. With 3 units left, 360 / 3 / 10 = 12; with 60
                // left, the result 0 is raised to 1; if acceptTime has passed, the divisor becomes
                // 1 and the step is 36.
                angleStep = (360 / (acceptTime - NetworkTime.getInstance().intCurrentNetworkTime).coerceAtLeast(1) / 10).toInt().coerceAtLeast(1)
                timer = Timer()
                timerTask = RoundProgressTask(this)
                timer!!.schedule(timerTask, 0, 100)
                return
            }
        } else if (state == STATE_READY) { //老师可以手动关闭抢答器
            // Only lecturer and assistant identities get touch enabled here; for anyone else,
            // canTouch keeps its earlier value.
            if (identity == RoomIdentity.LECTURER.value || identity == RoomIdentity.ASSISTANT.value) {
                setCanTouch(true)
            }
        }
        // Reached by every path that did not start a timer; postInvalidate can be called from any
        // thread.
        postInvalidate()
    }

    /**
     * 触摸
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While touch is disabled, every event is consumed and ignored, so nothing beneath the
        // view receives it.
        if (!canTouch) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val centre = width / 2
                var dx = event.x - centre
                var dy = event.y - centre
                // The close area is any point right of the outermost ring's left edge and more
                // than half the inner radius below the vertical middle (height / 2 - centre is
                // zero on a square view). With r = 200 on a square view, a press 120 px below the
                // centre lands there; any other press is sorted by its distance from the centre.
                if (!(dx > -(innerRadius + firstStrokeWidth + secondStrokeWidth + thirdStrokeWidth) && dy > height / 2 + innerRadius / 2 - centre)) { //不满足点击关闭按钮的条件
                    val d = dx * dx + dy * dy
                    // Squared distance is compared with the squared radius to avoid a square root;
                    // dx = 150 and dy = 150 give 45000, which exceeds 40000 for a 200 px disc, so
                    // the press counts as blank.
                    if (d > innerRadius * innerRadius) { //点击在空白处可以拖动
                        touchState = TOUCH_DOWN_BLANK
                        if (identity.toInt() == 3 || identity.toInt() == 4) {
                            // Identities 3 and 4 also forward the DOWN event so the listener sees
                            // the start of the drag; other identities only forward MOVE and UP.
                            clickListener!!.onMove(this, event)
                        }
                    } else {
                        touchState = TOUCH_DOWN_CIRCLE
                    }
                } else {
                    touchState = TOUCH_CLOSE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // touchState comes from this gesture's ACTION_DOWN and stays unchanged until the
                // next press.
                if (touchState == TOUCH_DOWN_BLANK) {
                    clickListener!!.onMove(this, event)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (touchState == TOUCH_DOWN_BLANK) {
                    clickListener!!.onMove(this, event)
                }
                // In the timing state any release, wherever the press began, counts as an answer
                // attempt. Only a user found in participators sends it; with no list or no match,
                // nothing is sent.
                if (state == STATE_TIMING) {
                    var participatorDTO: ResponderGlobalData.ResponderParticipator? = null
                    if (participators != null) {
                        for (item in participators!!) {
                            if (item.userId == AccountUtils.getCurrentLoginId()) {
                                participatorDTO = item
                                break
                            }
                        }
                    }
                    logger.debug {"participatorsList >>> $participators >>> $participatorDTO" }
                    if (participatorDTO != null) { //当前用户在抢答列表中才可抢答
                        // The wait text stops the countdown branch in onDraw from switching back
                        // to the prompt once sweepAngle passes 360.
                        currentText = context.getString(R.string.class_room_tool_responder_wait)
                        postInvalidate()
                        // The reported time is the current network time minus acceptTime.
                        clickListener!!.onClick(NetworkTime.getInstance().currentNetworkTime - acceptTime)
                    }
                } else if (state == STATE_READY) {
                    // Closing needs both a lecturer or assistant identity and a press that began
                    // in the close area.
                    if ((identity == RoomIdentity.LECTURER.value || identity == RoomIdentity.ASSISTANT.value) && touchState == TOUCH_CLOSE) {
                        clickListener!!.onCloseResponse()
                        // Timers are stopped before the view is hidden, so no task keeps running
                        // for a GONE view.
                        cancelTimers()
                        setVisibility(GONE)
                    }
                }
            }
            else -> {
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 取消定时任务
     */
    fun cancelTimers() {
        // The task is cancelled before its timer and both references are cleared, so a repeat call
        // with both null does nothing.
        if (timerTask != null) {
            timerTask!!.cancel()
            timerTask = null
        }
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    fun setFirstColor(firstColor: Int) {
        this.firstColor = firstColor
    }

    fun setSecondColor(secondColor: Int) {
        this.secondColor = secondColor
    }

    fun setThirdColor(thirdColor: Int) {
        this.thirdColor = thirdColor
    }

    /**
     * Stored as given; the list is only searched on release in the timing state.
     */
    fun setParticipators(participators: List<ResponderGlobalData.ResponderParticipator>) {
        logger.debug { "set participatorsList >>> $participators" }
        this.participators = participators
    }


    /**
     * A null or empty value makes the ready state show the no-answer text, and onDraw shortens a
     * long value in place.
     */
    fun setResoponse(resoponse: String?) {
        response = resoponse
    }

    /**
     * updateState turns this on in the ready state for lecturers and assistants; otherwise it
     * keeps whatever callers last set.
     */
    fun setCanTouch(canTouch: Boolean) {
        this.canTouch = canTouch
    }

    fun setInnerRadiuEndColor(color: Int) {
        innerRadiuEndColor = color
    }

    fun setInnerRadiuStartColor(color: Int) {
        innerRadiuStartColor = color
    }

    fun setInnerRadiuColor(color: Int) {
        innerRadiuColor = color
    }

    fun setCloseColor(color: Int) {
        closeColor = color
    }

    fun setTextSize(textSize: Int) {
        this.textSize = textSize
    }

    fun setCloseTextSize(textSize: Int) {
        closeTextSize = textSize
    }

    companion object {
        /**
         * State values are not consecutive, and for any state other than 1, 2 and 4 onDraw paints
         * only the background and rings.
         */
        private const val STATE_TIMING = 1
        private const val STATE_READY = 4
        private const val STATE_OPENED = 2
        /**
         * touchState takes one of these on every ACTION_DOWN that passes the canTouch check.
         */
        private const val TOUCH_DOWN_CIRCLE = 0
        private const val TOUCH_DOWN_BLANK = -1 // 点击在空白处成立，移动保持为-1 才能够触发
        /**
         * Acted on only in the ready state; in the timing state a release in this area still
         * counts as an answer attempt.
         */
        private const val TOUCH_CLOSE = 4
    }
}
