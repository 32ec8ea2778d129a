/*
 * Drives a floating game-of-go board overlay from classroom state updates and sends moves made on
 * it back to the room. updateState creates the board on first use, then acts on curState (0, 1 or
 * 2). It sets the board's mode, timer, touch and shown player, adds or repositions the view in the
 * container, and raises its z order. Canvas size, localUserId and identity must be set before
 * updateState, because the layout and the participant match read them. clearBoard detaches the
 * view and resets the added flag so the next update adds it again, while onFootPath sends board
 * sync data out as a footpath.
 */
package cn.galsalor.liveroom.controllers

import android.view.View
import android.widget.FrameLayout
import app.blackboard.overlay.ControllerBase
import app.classroom.data.GameOfGoBlackboard
import app.classroom.ui.model.GameSmallQuestion
import app.live.view.BoardTimeConsumer
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.util.StringUtil
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.EoGameSmallBlackBoardRl
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.RoomIdentity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

class GameOfGoController : ControllerBase(), EoGameSmallBlackBoardRl.OnGameFootPathListener {
    /**
     * True once the board view is in the container; it chooses between addBoardView and
     * updateBoardLayout, and clearBoard resets it.
     */
    private var blackboardAdded = false
    // 画布大小、本人与身份由教室给出
    var canvasWidth = 0
    var canvasHeight = 0
    /**
     * Highest z applied so far; it starts at -1 so the first update with a z of 0 or more is
     * applied.
     */
    private var currentZ = -1
    /**
     * Created on the first updateState and kept afterwards, even across clearBoard, so its
     * listener and timer stay on this one instance.
     */
    private var blackboard: EoGameSmallBlackBoardRl? = null
    var localUserId: Long = 0
    var identity: RoomIdentity? = null
    /**
     * Whether the latest state 1 update found the local user among participants; it chooses
     * between showing the user's own board and the lecturer fallback.
     */
    private var selfFound = false

    /**
     * The last lecturer seen in any state 1 update; it is not cleared per update, so an update
     * with no lecturer falls back to the previous one.
     */
    private var teacherInfo: GameOfGoBlackboard.BoardParticipator? = null


    fun updateState(gameOfGoData: GameOfGoBlackboard, newProtocol: Boolean) {
        // 棋盘在第一次用到时创建
        if (blackboard == null) {
            // The controller registers as the footpath listener, so moves made on the board reach
            // onFootPath.
            blackboard = EoGameSmallBlackBoardRl(context).also { it.setOnGameFootPathListener(this) }
        }
        blackboard?.setNewProtocol(newProtocol)

        when (gameOfGoData.curState) {

            // State 0 only sets the board mode; the view's placement, timer and z are left as they
            // are.
            0 -> {
                blackboard?.setCurrentState(0)
            }

            1 -> {
                blackboard?.let {

                    selfFound = false
                    it.setCurrentState(1)
                    // A nonzero extendedFlag means the round is timed, so the clock is shown and
                    // kept running.
                    val hasTime = gameOfGoData.extendedFlag.toInt() != 0
                    it.timeView.visibility = if (hasTime) View.VISIBLE else View.GONE
                    if (hasTime) {
                        val elapsedTime: Long = gameOfGoData.elapsedTime.toLong()
                        val currentNetWorkTime: Long = NetworkTime.getInstance().currentNetworkTime / 1000
                        // Adds the time passed since the sender stamped the state, with network
                        // time divided by 1000 to match sentTime: elapsed 30, network 1000, sent
                        // 995 gives 35.
                        val localElapsedTime = elapsedTime + currentNetWorkTime - gameOfGoData.sentTime
                        it.setTime(localElapsedTime)
                        // The previous ticker is disposed first, so re-sent states don't leave
                        // several one-second intervals driving the same board.
                        it.timerDisposable?.dispose()
                        it.timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(BoardTimeConsumer<Long>(it))
                    }

                    // The first update places the view with new params; later ones rescale the
                    // params already on the view.
                    if (!blackboardAdded) {
                        blackboardAdded = true
                        addBoardView(it, gameOfGoData.x, gameOfGoData.y, gameOfGoData.w, gameOfGoData.h)
                    } else {
                        updateBoardLayout(it, gameOfGoData.x, gameOfGoData.y, gameOfGoData.w, gameOfGoData.h)
                    }


                    // A lecturer entry records the teacher, and an entry matching localUserId
                    // shows that user's own board read-only and hides the user selector.
                    gameOfGoData.participatorList.forEach { partner ->
                        if (partner.identity == RoomIdentity.LECTURER.value) {
                            teacherInfo = partner
                            it.setMTeacherName(partner.name)
                        }
                        //找到自己
                        if (localUserId == partner.userId) {
                            selfFound = true
                            it.setTouch(false)
                            it.showUser(partner.userId, partner.name)
                            it.setCurrentShowUser(partner.userId)
                            it.userSelectView.visibility = View.GONE
                        } else if (!selfFound) {
                            selfFound = false
                            return@forEach
                        }
                    }

                    // When the local user is absent, the lecturer's board is shown instead; an
                    // assistant sees it read-only, and other identities keep the current touch
                    // setting.
                    if (!selfFound) {
                        teacherInfo?.let { teacher ->
                            it.showUser(teacher.userId, teacher.name)
                            if (identity == RoomIdentity.ASSISTANT) {
                                it.setTouch(false)
                            }
                            it.setCurrentShowUser(teacher.userId)
                            it.userSelectView.visibility = View.GONE
                            it.setCurrentUserName(teacher.name)
                        }
                    }


                }


            }

            // State 2 freezes the clock at the sent elapsedTime with no network adjustment, stops
            // the ticker and turns touch on.
            2 -> {
                blackboard?.let {
                    it.setCurrentState(2)
                    val hasTime = gameOfGoData.extendedFlag.toInt() != 0
                    it.timeView.visibility = if (hasTime) View.VISIBLE else View.GONE
                    if (hasTime) {
                        val elapsedTime: Long = gameOfGoData.elapsedTime.toLong()
                        it.setTime(elapsedTime)
                        it.timerDisposable?.dispose()
                    }


                    if (!blackboardAdded) {
                        blackboardAdded = true
                        addBoardView(it, gameOfGoData.x, gameOfGoData.y, gameOfGoData.w, gameOfGoData.h)
                    } else {
                        updateBoardLayout(it, gameOfGoData.x, gameOfGoData.y, gameOfGoData.w, gameOfGoData.h)
                    }

                    it.setTouch(true)

                    // Shows the participant whose userId equals uidSharing; if none matches, the
                    // shown user stays as it was.
                    gameOfGoData.participatorList.forEach { partner ->
                        //找到当前共享者，显示id
                        if (gameOfGoData.uidSharing == partner.userId) {
                            val name = "${partner.name}"
                            it.showUser(partner.userId, name)
                            it.setCurrentShowUser(partner.userId)
                            it.setCurrentUserName(partner.name)
                            return@forEach
                        }
                    }


                }
            }
        }

        // Z only rises: a lower z in a later update is ignored, and after a change the container
        // is asked to lay out again.
        if (currentZ < gameOfGoData.z) {
            currentZ = gameOfGoData.z
            blackboard?.setZ(gameOfGoData.z.toFloat())

            container.requestLayout()
        }
    }

    /**
     * Scales board coordinates by canvasWidth/1280 and canvasHeight/720 and shifts the view down
     * by a 3 dp gap: x 640 on a 1920-wide canvas gives leftMargin 960.
     */
    private fun addBoardView(rl: EoGameSmallBlackBoardRl, x: Int, y: Int, w: Int, h: Int) {
        val gap = ScreenUtil.dip2Px(3)
        val lp =
            FrameLayout.LayoutParams(0, 0).apply {
                leftMargin = x * canvasWidth / 1280
                topMargin =
                    y * canvasHeight / 720 + gap
                width = w * canvasWidth / 1280
                height = h * canvasHeight / 720

                rightMargin = -2147483647
                bottomMargin = -2147483647
            }
        rl.layoutParams = lp

        container.addView(rl)
    }

    /**
     * Stops and drops each page's web view and cache, clears the pages and content, stops the
     * ticker and removes the view; the board instance stays for reuse.
     */
    fun clearBoard() {
        blackboard?.run {
            for (entry in pageMap) {

                entry.value.webView?.stopLoading()
                entry.value.webView = null
                entry.value.cache.clear()

            }
            pageMap.clear()
            contentLayout.removeAllViews()
            timerDisposable?.dispose()
            container.removeView(this)
        }

        // Resetting the flag makes the next state 1 or 2 update call addBoardView again.
        blackboardAdded = false
        selfFound = false

    }

    fun setQuestion(gameQuestion: GameSmallQuestion) {
        blackboard?.setGameSmallQuestion(gameQuestion)
    }

    /** 他人发来的某棋手的棋盘状态("fstandalonepbbs"+uid) */
    fun addFootPath(userId: Long, syncJSON: String) {
        blackboard?.addFootPath(userId, syncJSON)
    }

    fun setBoardText(content1: String, content2: String) {
        blackboard?.setBoardText(content1, content2)

    }


    /**
     * Applies the same scaling as addBoardView in place to the attached params, so the right and
     * bottom margins set when the view was added are kept.
     */
    private fun updateBoardLayout(rl: EoGameSmallBlackBoardRl, x: Int, y: Int, w: Int, h: Int) {
        val lp = rl.layoutParams as FrameLayout.LayoutParams
        val gap = ScreenUtil.dip2Px(3)
        lp.apply {
            leftMargin = x * canvasWidth / 1280
            topMargin =
                y * canvasHeight / 720 + gap
            width = w * canvasWidth / 1280
            height = h * canvasHeight / 720

        }
        rl.layoutParams = lp
    }

    /**
     * Encodes the sync string to bytes plus a trailing zero byte and sends it under
     * "fstandalonepbbs" plus userId, the name addFootPath's data uses; sendBack becomes flag 1 or
     * 0.
     */
    override fun onFootPath(userId: Long, syncJSON: String, sendBack: Boolean) {
        val bytes = StringUtil.getStringToBytes(syncJSON)
        val byteBuffer = ByteBuffer.allocate(bytes.size + 1)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(bytes)
        byteBuffer.put(0.toByte())
        RoomBasicCompat.runOnUi {
            it.sendFootpath(
                FootPath.create(
                    0,
                    "fstandalonepbbs${userId}", 0, byteBuffer.array()
                ), if (sendBack) 1 else 0
            )
        }
    }

}
