/*
 * Shows a shared countdown timer in the container, driven by server updates and reporting local
 * actions back. updateTeachingTime stores the incoming data, raises the view's z, starts, pauses
 * or zeroes the clock by status, and on any non-zero status attaches the view once and posts a
 * TimeViewMoveTask to place it. The view is created lazily by ensureTimeView, and user actions on
 * it come back through the listener methods. Those methods send through SendTeachingTimeAction
 * with a status code matching the one updateTeachingTime handles. removeTimeView clears the attach
 * flag, z index and view, so the next non-zero update builds and attaches a fresh view.
 */
package app.blackboard.overlay

import cn.galsalor.common.util.DateTimeUtil
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.controllers.SendTeachingTimeAction
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.EoTeachingTimeView
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.RoomIdentity
import app.classroom.data.TeachingTimeUpData

import kotlin.math.roundToInt

class TeachingTimeController : ControllerBase(), EoTeachingTimeView.OnTeachingTimeListener {
    val logger = LoggerFactory.getLogger(TeachingTimeController::class.java)

    /**
     * showTitle, documentShared, scaleX and roomIdentity are read only when ensureTimeView creates
     * the view, so they must be set before the first update; later changes do not reach an
     * existing view.
     */
    var showTitle = false
    var documentLocked = false
    var documentShared = false
    /**
     * scaleX and scaleY turn 1280x720 grid positions into pixels in TimeViewMoveTask.
     */
    var scaleX = 0.0f
    var scaleY = 0.0f
    var roomIdentity: RoomIdentity? = null
    /**
     * Used by onSendMoveLocation to turn pixel positions back into the 1280x720 grid.
     */
    var screenWidth = 0
    var screenHeight = 0
    /**
     * 是否已经添加到容器中
     */
    var viewAttached = false

    /**
     * 已经设置到容器中的最大ZIndex
     */
    var maxZIndex = -1

    /**
     * 计时器数据
     */
    var timeData = TeachingTimeUpData()

    /**
     * 计时器视图
     */
    private var timeView: EoTeachingTimeView? = null
    private val TAG = TeachingTimeController::class.java.simpleName


    fun updateTeachingTime(teachingTimeUpData: TeachingTimeUpData) {

        logger.info(teachingTimeUpData.toString())

        //保存状态
        ensureTimeView()?.setStatus(teachingTimeUpData.status)

        //更新Z层级
        val posZ = teachingTimeUpData.posZ
        // The z index only rises: a lower posZ leaves the view's z alone until removeTimeView
        // resets maxZIndex to -1.
        if (maxZIndex < posZ) {
            maxZIndex = posZ
            // 设置Z index更新到布局中
            ensureTimeView()?.z = maxZIndex.toFloat()
            //通知刷新
            container.requestLayout()
        }
        // Stored so later sends, such as a move, start from the most recent server values.
        timeData = teachingTimeUpData
        when (teachingTimeUpData.status) {
            0 -> {
                ensureTimeView()?.setCountDownTime(0)
            }

            // 运行中
            1 -> {
                // 运行中 ：startTime , pauseTotalTime, currentTime 是有效的，直接运行
                val curTime = NetworkTime.getInstance().currentNetworkTime / 1000 - teachingTimeUpData.startTime - teachingTimeUpData.pauseTotalTime
                logger.info(curTime.toString() + "  current = " + DateTimeUtil.second2time(curTime.toInt()) + " = " + DateTimeUtil.second2time(teachingTimeUpData.currentTime))
                // Elapsed seconds are network time minus startTime minus pauseTotalTime; at 1000 s
                // network time, a start of 900 and 30 s paused this is 70. A network clock behind
                // the start would give a negative value, so it is clamped to 0.
                val targetTime =  if (curTime>=0) curTime  else 0L
                ensureTimeView()?.setCountDownTime(targetTime)
                ensureTimeView()?.startCountdown(targetTime)
            }

            // 暂停
            2 -> {
                // 直接使用 currentTime 倒计时
                logger.info("teachingTimeUpData.status = "+teachingTimeUpData.currentTime)
                // Paused: the clock stops and shows the server's currentTime instead of a locally
                // computed value.
                ensureTimeView()?.countDownClock?.pause()
                ensureTimeView()?.setCountDownTime(teachingTimeUpData.currentTime.toLong())
            }
            //倒计时结束
            3 -> {
                // 停止倒计时
                ensureTimeView()?.countDownClock?.pause()
                // 显示完成状态
                ensureTimeView()?.setCountDownTime(teachingTimeUpData.currentTime.toLong())
            }
        }

        // Status 0 only zeroes the display; it neither attaches nor moves the view.
        if (teachingTimeUpData.status != 0) {
            val x = teachingTimeUpData.posX
            val y = teachingTimeUpData.posY
            if (!viewAttached) {
                viewAttached = true
                container.addView(ensureTimeView())
                // Posted to the view's queue so positioning runs after addView, when the view has
                // its FrameLayout params.
                ensureTimeView()?.post(TimeViewMoveTask(ensureTimeView()!!,this,x,y))
            } else {
                ensureTimeView()?.post(TimeViewMoveTask(ensureTimeView()!!,this,x,y))
            }

        }
    }

    override fun onSendMoveLocation() {
        // 计时器位置发生变化，发送更新消息
        ensureTimeView()?.let {
            // Pixels go back to the grid: on a 1920-wide screen the factor is 1.5, so x = 300 px
            // becomes 200.
            timeData.posX = (it.pointF.x / (screenWidth / 1280.0f)).roundToInt()
            timeData.posY = (it.pointF.y / (screenHeight / 720.0f)).roundToInt()
            sendTeachingTimeData()
        }

    }
    override fun onCloseTeachingTimeView(resetOnClose: Boolean) {
        sendTeachingTimeData(isClose = true, resetOnClose = resetOnClose)
    }

    /**
     * Pausing first stops the clock before the view leaves the container.
     */
    fun removeTimeView() {
        ensureTimeView()?.countDownClock?.pause()
        container.removeView(ensureTimeView())
        viewAttached = false
        maxZIndex = -1
        timeView = null
    }

    /**
     * mode -1 (the default) is used for moves; 0 to 3 are the statuses. A close request is refused
     * with a toast while the document is shared but not locked.
     */
    fun sendTeachingTimeData(mode: Int = -1, isClose: Boolean = false, forceStart: Boolean = false, resetOnClose: Boolean = true) {
        if (isClose && !documentLocked && documentShared) {
            ToastUtils.show(context.getString(R.string.document_close_warn))
            return
        }
        RoomBasicCompat.withLiveRoomController(SendTeachingTimeAction(this, mode, forceStart, isClose, resetOnClose))
    }


    fun ensureTimeView(): EoTeachingTimeView? {
        if (timeView == null) {
            timeView = EoTeachingTimeView(context, scaleX)
            timeView?.setEnabledState(showTitle, documentShared)
            // Only assistants and lecturers get management controls on the timer.
            timeView?.setManagement(roomIdentity == RoomIdentity.ASSISTANT || roomIdentity == RoomIdentity.LECTURER)
            timeView?.setOnTeachingTimeListener(this)
        }
        return timeView
    }

    override fun onTeachingTimeStop() {
        sendTeachingTimeData(2)
    }

    override fun onTeachingTimeStart() {
        sendTeachingTimeData(1)
    }

    /**
     * Reset sends status 0, which clears the current and paused time.
     */
    override fun onTeachingTimeReset() {
        sendTeachingTimeData(0)
    }

    override fun onTeachingTimeFinished() {
        sendTeachingTimeData(3)
    }

    // 请求继续倒计时
    override fun onTeachingTimeContinue() {
        // Continuing sends status 1 like start, but with forceStart set.
        sendTeachingTimeData(1, forceStart = true)
    }

}
