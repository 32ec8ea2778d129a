/*
 * Shows a floating, draggable countdown panel and turns its button taps into a small status
 * machine held in mStatus. Taps and clock callbacks set mStatus and then call refreshButtons,
 * which sets button visibility, the panel height and isTiming. startCountdown ticks the embedded
 * CountDownClock once per second on the main thread until countdownFinished moves the status to
 * finished. Each action and each drag is reported to the one OnTeachingTimeListener, and pointF
 * holds the last drag end point for it to read. isEnable gates the whole panel: when false,
 * refreshButtons shows the hidden layout and every touch is intercepted.
 */
package cn.galsalor.liveroom.widget

import app.live.view.CountDownTimeConsumer
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.liveroom.R
import cn.galsalor.logger.LoggerFactory
import com.galsalor.eoviewmovehelper.EoMoveHelper
import com.galsalor.eoviewmovehelper.EoSimpleViewMoveListener
import com.galsalor.eoviewmovehelper.EoViewMoveHelper
import com.galsalor.eoviewmovehelper.IMoveParameterListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Context
import android.graphics.Outline
import android.graphics.PointF
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * 教学计时器
 */
class EoTeachingTimeView(ctx: Context, val scale: Float) : ConstraintLayout(ctx) ,
        View.OnClickListener,
        CountDownClock.CountdownCallBack, IMoveParameterListener{
    private val logger = LoggerFactory.getLogger(EoTeachingTimeView::class.java)
    // 是否开启教学计时器功能
    private var isEnable: Boolean = false
    // 是否正在计时中
    private var isTiming: Boolean = false
    /**
     * Set by setManagement; when true, finishing shows the reset button, and resetting reopens the
     * operation area and fires onCloseTeachingTimeView(false).
     */
    private var isPracticeScene = false
    // 教学计时器view缩放率
    var viewScale: Float = 1f

    //region ---------展示状态定义-----------
    private var mStatus = -1
    /**
     * Lets the owner force a status from outside; buttons, height and isTiming follow at once
     * through refreshButtons.
     */
    fun setStatus(status:Int) {
        mStatus = status
        refreshButtons()
    }
    //endregion

    fun setManagement(isManagement: Boolean) {
        isPracticeScene = isManagement
    }

    /**
     * Last drag end position, written just before onSendMoveLocation so the listener can read it
     * there; a z-order change reports without updating it.
     */
    val pointF = PointF()

    private var listener: OnTeachingTimeListener? = null
    fun setOnTeachingTimeListener(listener: OnTeachingTimeListener?) {
        this.listener = listener
    }

    interface OnTeachingTimeListener {
        fun onTeachingTimeStart()
        fun onTeachingTimeContinue()
        fun onTeachingTimeStop()
        fun onTeachingTimeReset()
        fun onTeachingTimeFinished()
        fun onSendMoveLocation()
        fun onCloseTeachingTimeView(isCloseNative : Boolean)
    }

    /** 通知外界*/
    private fun notifyListener(f: OnTeachingTimeListener.() -> Unit) {
        // Runs the block only when a listener is set, so the click handlers below, whose status
        // changes sit inside these blocks, do nothing with no listener.
        listener?.f()
    }

    fun getCurrentTime(): Long{
       return countDownClock.getCurrentTime()
    }

    private val eoViewMoveListener = object : EoSimpleViewMoveListener() {
        override fun onViewMoveEnd(viewMoveHelper: EoViewMoveHelper, x: Float, y: Float, right: Float, bottom: Float
        ) {
            notifyListener {
                pointF.x = x
                pointF.y = y
                onSendMoveLocation()
            }
        }

        override fun onViewZChange(viewMoveHelper: EoViewMoveHelper) {
            notifyListener { onSendMoveLocation() }
        }

    }

    fun setCountDownTime(second: Long) {
        // Seconds to milliseconds, for example 90 becomes 90000.
        countDownClock.setCountDownTime(second * 1000)
    }

    /** 开启计时*/
    fun startCountdown( startTime: Long) {
        // Dropping the previous subscription first keeps a single interval driving the clock, so
        // start and continue never tick twice.
        countDownClock.disposable?.dispose()
        // First tick at once and then every second, delivered on the main thread because the
        // consumer updates the clock view; startTime 0 starts fresh, and a resume passes the
        // clock's current time.
        countDownClock.disposable = Observable.interval(
        0,
        1,
        TimeUnit.SECONDS
        )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(CountDownTimeConsumer(countDownClock, startTime))
    }

    override fun countdownFinished() {
        // Checks the status before it is overwritten, so onTeachingTimeFinished fires only for a
        // running countdown on an enabled panel.
        notifyListener { if (isEnable && mStatus == ST_START) onTeachingTimeFinished() }
        mStatus = ST_COUNT_DOWN_FINISH
        refreshButtons()
    }

    override fun countdownAboutToFinish() {

    }

    private val baseWidth = 190
    private val baseHeight = 120
    private val expandedHeight = 155

    //region 变量定义
    private var titleView: TextView
    /** 操作按钮的控件*/
    private var operationLayout: View
    /** 开始按钮*/
    private var startButton: TextView
    /** 重置按钮*/
    private var resetButton: TextView
    private var deleteIcon: ImageView
    /** 计时器*/
    var countDownClock: CountDownClock
    private var titleLayout: View
    //endregion

    private var moveHelper: EoViewMoveHelper

    init {
        //初始化布局文件
        setBackgroundResource(R.drawable.room_bg_tool_menu_window)
        val view = LayoutInflater.from(ctx).inflate(R.layout.cm_tool_teaching_time, this)

        titleView = view.requireViewById(R.id.cm_tool_teaching_time_title)
        operationLayout = view.requireViewById<View>(R.id.cm_tool_time_operation_rl)
        startButton = view.requireViewById(R.id.cm_tool_time_start_bt)
        resetButton = view.requireViewById(R.id.cm_tool_time_reset)
        deleteIcon = view.requireViewById(R.id.cm_tool_teaching_time_delete_iv)
        countDownClock = view.requireViewById(R.id.countdownClockThird)
        titleLayout = view.requireViewById<View>(R.id.cm_tool_teaching_time_title_rl)

        // Collapsed size in pixels: with scale 2 the panel is 380 by 240; setStartButtonVisibility
        // later casts these params, so they must stay FrameLayout params.
        setLayoutParams(FrameLayout.LayoutParams((baseWidth * scale).toInt(), (baseHeight * scale).toInt()))
        operationLayout.setOnClickListener(this)
        startButton.setOnClickListener(this)
        resetButton.setOnClickListener(this)
        deleteIcon.setOnClickListener(this)
        countDownClock.setCountdownListener(this)
        val tempViewScal = ScreenUtil.dip2Px(94)
        // Panel width over dip2Px(94), rounded half up to one decimal: with scale 1 and a result
        // of 188 pixels, 190 / 188 = 1.01 gives 1.0.
        viewScale = BigDecimal((baseWidth * scale).toDouble() / tempViewScal).setScale(1, BigDecimal.ROUND_HALF_UP).toFloat()
        // Posted so the sizes from the inflated layout exist; text sizes are read in pixels and
        // multiplied, so running this twice would compound the scaling.
        post {
            setBackgroundResource(R.drawable.room_bg_tool_menu_window)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.textSize * viewScale)
            startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, startButton.textSize * viewScale)
            resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resetButton.textSize * viewScale)
            deleteIcon.scaleX = viewScale
            deleteIcon.scaleY = viewScale
            countDownClock.scaleX = viewScale
            countDownClock.scaleY = viewScale
        }
        // Only the title bar starts drags, the panel is kept on screen, and drag results arrive
        // through eoViewMoveListener.
        moveHelper = EoMoveHelper(ctx)
                .setTopMargin(0f)
                .setMoveTargetView(titleLayout)
                .setAngleScaleTargetView(this)
                .setShiftOutScreen(false)
                .setAngleScale(false)
                .setMoveParameterListener(this)
                .setEoViewMoveListener(eoViewMoveListener)
                .build()

    }

    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.cm_tool_time_start_bt -> notifyListener {
                mStatus = ST_START
                refreshButtons()
                startCountdown(0)
                onTeachingTimeStart()
            }
            // Clears the clock and returns to the start-ready layout.
            R.id.cm_tool_time_reset -> notifyListener {
                mStatus = ST_RESET
                refreshButtons()
                countDownClock.reset()
                if (isPracticeScene) {
                    setTeachingTimeOperationVisibility(true)
                    onCloseTeachingTimeView(false)
                }
            }
            R.id.cm_tool_time_operation_rl -> {
                // isTiming is true only in ST_START, so this area pauses a running countdown and
                // resumes any other state.
                if (isTiming) {
                    notifyListener {
                        mStatus = ST_PAUSE
                        refreshButtons()
                        countDownClock.pause()
                        onTeachingTimeStop()
                    }
                } else {
                    notifyListener {
                        mStatus = ST_START
                        refreshButtons()
                        // Resumes from the remaining time rather than restarting from zero.
                        startCountdown(countDownClock.getCurrentTime())
                        onTeachingTimeContinue()
                    }
                }
            }
            R.id.cm_tool_teaching_time_delete_iv -> notifyListener {
                onCloseTeachingTimeView(true)
            }

        }
    }

    /**
     * Stores the flag before refreshButtons so the new state is drawn; hideIcon keeps the delete
     * icon invisible but still taking space.
     */
    fun setEnabledState(isEnable:Boolean,hideIcon:Boolean) {
        this.isEnable = isEnable
        refreshButtons()
        if (isEnable&&!hideIcon) {
            deleteIcon.visibility = View.VISIBLE
        } else {
            deleteIcon.visibility = View.INVISIBLE
        }
    }

    //按钮显示
    private fun setResetButtonVisibility(isShow: Boolean) {
        resetButton.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    //开始按钮仅当isEnable是true的时候正常显示，否则恒为隐藏状态
    private fun setStartButtonVisibility(isShow: Boolean) {
        // The start button is shown only when both the request and isEnable hold; otherwise the
        // panel also shrinks back.
        startButton.visibility = if (isShow && isEnable) View.VISIBLE else View.GONE
        // Height grows to make room for the start button: with scale 2 it is 310 pixels when shown
        // and 240 when hidden.
        val scaleHeight = if (isShow && isEnable) expandedHeight else baseHeight
        val lp = layoutParams as FrameLayout.LayoutParams
        lp.height = (scaleHeight * scale).toInt()
        lp.width = (baseWidth * scale).toInt()
        layoutParams = lp
    }

    //设置教学计时器操作选择框的显示与隐藏
    private fun setTeachingTimeOperationVisibility(isShow: Boolean) {
        setStartButtonVisibility(isShow)
        // A rounded outline extended 5 pixels up and left and 4 pixels beyond the right and
        // bottom, radius 20, clips the content and casts the elevation shadow.
        elevation = 2f
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val padding = -5
                val padding2 = 4
                outline.setRoundRect(
                        padding, padding, width + padding2,
                        height + padding2, 20f
                )
            }
        }
    }

    private fun refreshButtons() {
        // A disabled panel always shows the hidden layout, whatever mStatus holds.
        val status = if (isEnable) mStatus else ST_HIDE
        when (status) {
            // 重置
            ST_RESET -> {
                setTeachingTimeOperationVisibility(true)
                setStartButtonVisibility(true)
                setResetButtonVisibility(false)
            }
            ST_START -> {
                setTeachingTimeOperationVisibility(false)
                // isTiming is set only here and cleared in the other branches, so it mirrors
                // whether the status is ST_START.
                isTiming = true
                setResetButtonVisibility(false)
            }
            ST_COUNT_DOWN_FINISH -> {
                setTeachingTimeOperationVisibility(false)
                isTiming = false
                // Outside the practice scene the reset button stays as it was.
                if (isPracticeScene) {
                    setResetButtonVisibility(true)
                }
            }
            // 隐藏、暂停
            else -> {
                setTeachingTimeOperationVisibility(false)
                isTiming = false
                setResetButtonVisibility(false)
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Disabled panels take every touch away from the buttons and the clock.
        return !isEnable
    }

    override fun onDetachedFromWindow() {
        // Stops the clock, drops the views and clears the listener before the view leaves the
        // window.
        countDownClock.reset()
        removeAllViews()
        listener = null
        super.onDetachedFromWindow()
    }

    companion object {
        /* 展示状态定义 */
        /** 隐藏*/
        private const val ST_HIDE = -1
        /** 重置后点击开始*/
        private const val ST_RESET = 0
        /** 开始*/
        private const val ST_START = 1
        /** 暂停*/
        private const val ST_PAUSE = 2
        /** 计时结束*/
        private const val ST_COUNT_DOWN_FINISH = 3
    }
}
