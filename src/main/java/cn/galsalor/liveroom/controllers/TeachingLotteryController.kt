/*
 * Runs the random student picker overlay of a live classroom: it shows the picker view, sends its
 * state to the room and applies state that comes back. Local actions on the view arrive through
 * the listener callbacks. They update lotteryState and go out through sendLotteryData as a 52-byte
 * "TeachingAidkitLottery3" palette, or an empty one to close. Incoming state is applied by
 * addTeachingLotteryView, which places, moves or raises the view and rebuilds its scrolling list
 * of candidates. Positions travel in a 1280x720 reference space and are turned into pixels through
 * scaleX/scaleY and roomWidth/roomHeight.
 */
package cn.galsalor.liveroom.controllers

import android.view.ViewGroup
import app.blackboard.overlay.ControllerBase
import app.classroom.data.TeachingLottery
import app.classroom.ui.model.ClassRoomMemberInfo
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.EoTeachingLotteryView
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import com.galsalor.eoviewmovehelper.EoViewMoveUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Registers itself as the view's listener when the view is created, so send, close and rock
 * actions on the view call back into this controller.
 */
class TeachingLotteryController : ControllerBase(), EoTeachingLotteryView.OnEoTeachingLotteryListener {

    private val logger = LoggerFactory.getLogger(TeachingLotteryController::class.java)
    /**
     * Multiply 1280x720 reference coordinates into pixels and also size the view. They must be set
     * before the first getLotteryView call, because defaultWidth and defaultHeight are lazy and
     * read them only once.
     */
    var scaleX: Float = 0f
    var scaleY: Float = 0f
    /**
     * Highest posZ applied so far; -1 means none, so the first incoming posZ of 0 or more is
     * always applied.
     */
    private var layoutZ: Int = -1
    /**
     * Latest member snapshot taken from the live room controller when state is applied or a pick
     * is made.
     */
    private var roomMembers: List<RoomMemberEntity> = ArrayList()
    private var lotteryView: EoTeachingLotteryView? = null
    /**
     * Last state sent or received. sendLotteryData reads it and then replaces it with its own
     * copy, and addTeachingLotteryView replaces it with the incoming object.
     */
    private var lotteryState: TeachingLottery = TeachingLottery()
    /**
     * With scaleX 1.5 this gives 360; with scaleX still 0 it stays 0 for the controller's
     * lifetime.
     */
    private val defaultWidth: Int by lazy { (240 * scaleX).toInt() }
    private val defaultHeight: Int by lazy { (170 * scaleY).toInt() }
    /**
     * Ratio of the view width to a 124dp design width, handed to the view when it is created.
     */
    private val viewScale by lazy { defaultWidth / ScreenUtil.dip2Px(124).toFloat() }
    /**
     * Passed to the view on each applied state; a non-teacher cannot close the picker while
     * documentOpen is true.
     */
    var isTeacher: Boolean = false
    /**
     * Copied into the view only when it is created, so later changes reach the view only after it
     * is removed and created again.
     */
    var hasPermissions: Boolean = false
    var documentOpen: Boolean = false
    /**
     * Used as divisors when turning view pixels back into reference coordinates, so both are
     * expected to be nonzero before a send.
     */
    var roomWidth: Int = 0;
    var roomHeight: Int = 0;

    /**
     * Looks the uid up in the live room; returns an empty string when no member matches or the
     * compat block gives no name.
     */
    private fun getClassRoomMemberName(uid: Long): String {
        var name: String? = null
        RoomBasicCompat.withCompat { compat ->
            name = compat.liveRoomController.getRoomMember(uid)?.titleName
        }
        return name ?: ""
    }

    /**
     * Creates the view on first use and keeps it until removeLotteryView clears it; creation alone
     * does not add it to the container.
     */
    fun getLotteryView(): EoTeachingLotteryView? {
        if (lotteryView == null) {
            lotteryView = EoTeachingLotteryView(context, defaultWidth, defaultHeight, viewScale)
            lotteryView?.permissions = hasPermissions
            lotteryView?.onEoTeachingLotteryListener = this
        }
        return lotteryView
    }

    /**
     * Sending with startTime 0 makes receivers see a very large offset, so they show the result
     * statically instead of animating.
     */
    override fun onSendTeachingLotteryData() {
        lotteryState.startTime = 0
        sendLotteryData(false)
    }

    /**
     * A close sends an empty body, and for non-teachers it is refused with a toast while a
     * document is open. Otherwise the current view position is read into lotteryState and a copy
     * with version 3 and targetNumber 0 is sent on the UI thread.
     */
    fun sendLotteryData(isCloseWindow: Boolean) {
        if (isCloseWindow
            && !isTeacher
            && documentOpen) {//文档开启
            ToastUtils.show(context.getString(R.string.document_close_warn))
            return
        }
        val view = getLotteryView()
        if (view != null) {
            // Maps pixels back to 1280x720: with roomWidth 2560 and pointF.x 640, 640 /
            // (2560/1280) = 320.
            lotteryState.posX = (view.pointF.x / (roomWidth / 1280f)).roundToInt()
            lotteryState.posY = (view.pointF.y / (roomHeight / 720f)).roundToInt()
            lotteryState.posZ = view.getZ().toInt()
            // A fresh object is sent, so lotteryState is replaced only when the UI block runs,
            // after the fields above are copied.
            var teachingLottery = TeachingLottery()
            teachingLottery.version = 3
            teachingLottery.targetNumber = 0
            teachingLottery.posX = lotteryState.posX
            teachingLottery.posY = lotteryState.posY
            teachingLottery.posZ = lotteryState.posZ
            teachingLottery.startTime = lotteryState.startTime
            teachingLottery.lotteryUid1 = lotteryState.lotteryUid1
            teachingLottery.lotteryUid2 = lotteryState.lotteryUid2
            teachingLottery.lotteryUid3 = lotteryState.lotteryUid3
            teachingLottery.lotteryFlags = lotteryState.lotteryFlags
            logger.info { "发送随机选人数据 -> $teachingLottery" }
            RoomBasicCompat.runOnUi { liveRoomController ->
                val body: ByteArray
                if (!isCloseWindow) {
                    // 52 bytes: version, targetNumber, 2 zero bytes, three ints for position,
                    // startTime, three uids as longs and an int of flags (1+1+2+12+32+4).
                    body = ByteBuffer.allocate(52).run {
                        put(teachingLottery.version.toByte())
                        put(teachingLottery.targetNumber.toByte())
                        put(ByteArray(2))
                        // Byte order only affects the multi-byte values after this call; the first
                        // four single bytes are unaffected.
                        order(ByteOrder.LITTLE_ENDIAN)
                        putInt(teachingLottery.posX)
                        putInt(teachingLottery.posY)
                        putInt(teachingLottery.posZ)
                        putLong(teachingLottery.startTime)
                        putLong(teachingLottery.lotteryUid1)
                        putLong(teachingLottery.lotteryUid2)
                        putLong(teachingLottery.lotteryUid3)
                        putInt(teachingLottery.lotteryFlags)
                        array()
                    }
                } else {
                    body = ByteArray(0)
                }
                val palette = Palette("TeachingAidkitLottery3", 0, 0, body)
                val list = ArrayList<Palette>()
                list.add(palette)
                // The view is removed before the palette is sent, so the local window closes even
                // though the sent body is empty.
                if (isCloseWindow) {
                    removeLotteryView()
                }
                lotteryState = teachingLottery
                liveRoomController.sendPalette(list)
            }
        }
    }

    /**
     * Records the three picked uids and whether receivers should animate: startTime is the current
     * network time when animating, else 0.
     */
    override fun onSendTeachingLotteryData(
        data1: Long, data2: Long, data3: Long,
        isNeedAnim: Boolean
    ) {
        lotteryState.lotteryUid1 = data1
        lotteryState.lotteryUid2 = data2
        lotteryState.lotteryUid3 = data3
        lotteryState.startTime =
            if (isNeedAnim) NetworkTime.getInstance().currentNetworkTime else 0L
        val view = getLotteryView()
        // Sends the view's current student filter as the flags, falling back to 0 when no view
        // exists.
        lotteryState.lotteryFlags = view?.currentStudentType ?: 0
        sendLotteryData(false)
    }

    /**
     * Wraps an index into the list: with size 5, pos 5 becomes 0 and pos -1 becomes 4. Only one
     * step below zero wraps correctly, and the list must not be empty. The next two helpers use
     * the same rule.
     */
    private fun getMemberTitle(pos: Int, list: List<RoomMemberEntity>): String {
        val size: Int = list.size
        var title = ""
        var newIndex = pos
        if (pos > size - 1) {
            newIndex = pos % size
            title = list[newIndex].titleName
        } else if (pos < 0) {
            newIndex = size + pos
            title = list[newIndex].titleName
        } else {
            title = list[pos].titleName
        }
        return title
    }

    private fun getMemberUid(pos: Int, list: List<RoomMemberEntity>): Long {
        val size: Int = list.size
        var memberUid = 0L
        var newIndex = pos
        if (pos > size - 1) {
            newIndex = pos % size
            memberUid = list[newIndex].memberUid
        } else if (pos < 0) {
            newIndex = size + pos
            memberUid = list[newIndex].memberUid
        } else {
            memberUid = list[pos].memberUid
        }
        return memberUid
    }

    /**
     * With size 1, positions -1, 0 and 1 all map to index 0, so all three neighbours are the same
     * member.
     */
    private fun isMemberOnStage(pos: Int, list: List<RoomMemberEntity>): Boolean {
        val size: Int = list.size
        var memberUid = false
        var newIndex = pos
        if (pos > size - 1) {
            newIndex = pos % size
            memberUid = list[newIndex].isOnStage
        } else if (pos < 0) {
            newIndex = size + pos
            memberUid = list[newIndex].isOnStage
        } else {
            memberUid = list[pos].isOnStage
        }
        return memberUid
    }

    /**
     * Returns false when the uid is not a current room member.
     */
    fun getClassRoomMemberOnStage(uid: Long): Boolean {
        var onStage: Boolean? = false
        RoomBasicCompat.withCompat { compat ->
            onStage = compat.liveRoomController.getRoomMember(uid)?.isOnStage
        }
        return onStage ?: false
    }

    /**
     * Resetting layoutZ lets the next applied state set the z order of the new view from scratch.
     */
    fun removeLotteryView() {
        container.removeView(getLotteryView())
        lotteryView = null
        layoutZ = -1
    }

    /**
     * Applies a received state. It adds the view at the given position or animates it to a new
     * one, rebuilds the candidate and loop lists, and starts or skips the scroll depending on how
     * long ago startTime was.
     */
    fun addTeachingLotteryView(teachingLottery: TeachingLottery) {
        RoomBasicCompat.withLiveRoomController { liveRoomController ->
            roomMembers = liveRoomController.roomMembers
            val view = getLotteryView()
            if (view != null) {
                // First display: the view is placed with margins; pointF records the same pixel
                // position so later sends report it back.
                if (container.indexOfChild(view) == -1) {
                    lotteryState.posX = teachingLottery.posX
                    lotteryState.posY = teachingLottery.posY
                    getLotteryView()?.let {
                        // Reference to pixels: posX 320 with scaleX 2 gives a left margin of 640.
                        val x: Float = teachingLottery.posX * scaleX
                        val y: Float = teachingLottery.posY * scaleY
                        val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
                            defaultWidth,
                            defaultHeight
                        )
                        layoutParams.topMargin = y.toInt()
                        layoutParams.leftMargin = x.toInt()
                        it.pointF.x = x
                        it.pointF.y = y
                        container.addView(getLotteryView(), layoutParams);
                    }

                } else {
                    val targetX: Int = teachingLottery.posX
                    val targetY: Int = teachingLottery.posY
                    // Only moves when the incoming position differs from the last known one, so a
                    // state that only changes picks does not animate the view.
                    if (lotteryState.posX != targetX || lotteryState.posY != targetY) {
                        lotteryState.posX = targetX
                        lotteryState.posY = targetY
                        getLotteryView()?.let {
                            val targetRealX: Float = targetX * scaleX
                            val targetRealY: Float = targetY * scaleY
                            EoViewMoveUtils.moveViewAnimator(
                                it,
                                targetRealX,
                                targetRealY,
                                targetRealX + defaultWidth,
                                targetRealY + defaultHeight
                            )
                            it.pointF.x = targetRealX
                            it.pointF.y = targetRealY
                        }

                    }

                }
            }
            // The incoming object becomes the local state, so the next local send copies its uids,
            // flags and startTime.
            lotteryState = teachingLottery
            val offset =
                NetworkTime.getInstance().currentNetworkTime - teachingLottery.startTime
            getLotteryView()?.let {
                it.currentStudentType = teachingLottery.lotteryFlags
                it.setTeacher(isTeacher)
                val classRoomMemberInfoList = ArrayList<RoomMemberEntity>()
                // Flags 0 keep only online students; any other value keeps every student.
                roomMembers.forEach { member ->
                    if (it.currentStudentType == 0) {
                        if (member.isOnline && member.identity == RoomIdentity.STUDENT.value.toInt()) classRoomMemberInfoList.add(
                            member
                        )
                    } else {
                        if (member.identity == RoomIdentity.STUDENT.value.toInt()) classRoomMemberInfoList.add(
                            member
                        )
                    }
                }
                it.totalList = classRoomMemberInfoList
                // All three uids being 0 means nothing was picked, so the loop list is cleared.
                if (teachingLottery.lotteryUid1 == 0L && teachingLottery.lotteryUid2 == 0L && teachingLottery.lotteryUid3 == 0L) {
                    it.setLoopList(ArrayList<ClassRoomMemberInfo>())
                } else {
                    if (classRoomMemberInfoList.isNotEmpty() && teachingLottery.lotteryUid1 == 0L && teachingLottery.lotteryUid2 == 0L && teachingLottery.lotteryUid3 == 0L && isTeacher) {
                        onTeachingLotteryRock(false)
                    } else {
                        // Builds the three picked members from live room data; unknown uids get an
                        // empty name and are shown as not on stage.
                        val list = listOf(
                            ClassRoomMemberInfo(
                                teachingLottery.lotteryUid1,
                                getClassRoomMemberName(teachingLottery.lotteryUid1),
                                getClassRoomMemberOnStage(teachingLottery.lotteryUid1)
                            ),
                            ClassRoomMemberInfo(
                                teachingLottery.lotteryUid2,
                                getClassRoomMemberName(teachingLottery.lotteryUid2),
                                getClassRoomMemberOnStage(teachingLottery.lotteryUid2)
                            ),
                            ClassRoomMemberInfo(
                                teachingLottery.lotteryUid3,
                                getClassRoomMemberName(teachingLottery.lotteryUid3),
                                getClassRoomMemberOnStage(teachingLottery.lotteryUid3)
                            )
                        )
                        // The loop list starts with the three picked entries, followed by every
                        // other candidate except those three.
                        val filterList = classRoomMemberInfoList.map {
                            ClassRoomMemberInfo(
                                it.memberUid,
                                it.titleName,
                                it.isOnStage
                            )
                        }.filter {
                            it.uid != list[0].uid &&
                                    it.uid != list[1].uid &&
                                    it.uid != list[2].uid
                        }.toMutableList()
                        filterList.addAll(0, list)
                        it.setLoopList(filterList)
                    }

                }
                it.refreshEmptyState()
                // offset is the network time elapsed since startTime. A pick sent with startTime 0
                // gives a huge offset and falls through to the static branch.
                if (offset <= 2000) {
                    it.rockerView.setAnimatorDuration(offset);
                    it.loopView.setFling(true)
                    it.loopView.startScroll()
                    it.rockerView.startAnimator()
                } else {
                    // Without animation the loop is set straight to the view's current position.
                    it.loopView.setCurrentPositionInit(it.currentPosition)
                }
            }
            // Z only rises: a posZ at or below the highest value already applied leaves the view's
            // z unchanged.
            if (layoutZ < teachingLottery.posZ) {
                layoutZ = teachingLottery.posZ
                getLotteryView()?.z = layoutZ.toFloat()
                container.requestLayout()
            }
        }
    }

    /**
     * Sends the close palette, which also removes the local view unless the document-open check
     * refuses it.
     */
    override fun onCloseTeachingLottery() {
        sendLotteryData(true)
    }

    /**
     * Runs the pick through the live room controller, so it uses that controller's member list.
     */
    override fun onTeachingLotteryRock(isNeedAnim: Boolean) {
        RoomBasicCompat.withLiveRoomController { liveRoomController ->
            liveRoomController.rockLottery(isNeedAnim)
        }
    }

    /**
     * Picks a random candidate together with its two wrapped neighbours, shows them first in the
     * loop list and sends their uids. With no candidates it sends zero uids and an empty list.
     */
    private fun LiveRoomController.rockLottery(isNeedAnim: Boolean): EoTeachingLotteryView? {
        this@TeachingLotteryController.roomMembers = this.roomMembers
        return getLotteryView()?.also {
            val classRoomMemberInfoList = ArrayList<RoomMemberEntity>()
            this@TeachingLotteryController.roomMembers.forEach { member ->
                if (it.currentStudentType == 0) {
                    if (member.isOnline
                        && member.identity == RoomIdentity.STUDENT.value.toInt()
                    ) classRoomMemberInfoList.add(member)
                } else {
                    if (member.identity == RoomIdentity.STUDENT.value.toInt()
                    ) classRoomMemberInfoList.add(member)
                }
            }
            it.totalList = classRoomMemberInfoList
            if (classRoomMemberInfoList.isNotEmpty()) {
                // Index in [0, size): with 4 candidates and a random value of 0.9, 0.9 × 4 = 3.6
                // gives index 3.
                it.currentPosition =
                    Math.random().times(classRoomMemberInfoList.size).toInt()
                // For index 3 of 4 this takes indices 2, 3 and 0; with fewer than 3 candidates a
                // uid repeats.
                val list = listOf(
                    getMemberUid(it.currentPosition - 1, classRoomMemberInfoList),
                    getMemberUid(it.currentPosition, classRoomMemberInfoList),
                    getMemberUid(it.currentPosition + 1, classRoomMemberInfoList)
                )
                val listPoint = listOf(
                    ClassRoomMemberInfo(
                        list[0],
                        getMemberTitle(
                            it.currentPosition - 1,
                            classRoomMemberInfoList
                        ),
                        isMemberOnStage(
                            it.currentPosition - 1,
                            classRoomMemberInfoList
                        )
                    ),
                    ClassRoomMemberInfo(
                        list[1],
                        getMemberTitle(
                            it.currentPosition,
                            classRoomMemberInfoList
                        ),
                        isMemberOnStage(
                            it.currentPosition,
                            classRoomMemberInfoList
                        )
                    ),
                    ClassRoomMemberInfo(
                        list[2],
                        getMemberTitle(
                            it.currentPosition + 1,
                            classRoomMemberInfoList
                        ),
                        isMemberOnStage(
                            it.currentPosition + 1,
                            classRoomMemberInfoList
                        )
                    )
                )
                // Removes every copy of the picked uids from the rest, so repeated picks appear
                // only in the leading three entries.
                val filterList = classRoomMemberInfoList.map {
                    ClassRoomMemberInfo(
                        it.memberUid,
                        it.titleName,
                        it.isOnStage
                    )
                }.filter {
                    it.uid != listPoint[0].uid
                            && it.uid != listPoint[1].uid
                            && it.uid != listPoint[2].uid
                }.toMutableList()
                filterList.addAll(0, listPoint)
                it.setLoopList(filterList)
                // Sends the picks with startTime set to the network time when animating, so
                // receivers that apply the state within 2000 also animate.
                onSendTeachingLotteryData(
                    list[0],
                    list[1],
                    list[2],
                    isNeedAnim
                )
                it.loopView.setFling(true)
                it.loopView.startScroll()
            } else {
                // Clears the loop list and still sends, so other clients also show the empty
                // result.
                it.setLoopList(ArrayList<ClassRoomMemberInfo>())
                onSendTeachingLotteryData(0L, 0L, 0L, isNeedAnim)
            }

            it.refreshEmptyState()
            // The rocker animates only when asked; the scroll above runs for every non-empty pick.
            if (isNeedAnim) {
                it.rockerView.startAnimator()
            }
        }
    }

}
