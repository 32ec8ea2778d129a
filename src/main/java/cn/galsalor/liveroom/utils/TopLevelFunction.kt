/*
 * Helpers that query live-room members through RoomBasicCompat.withLiveRoomController, plus
 * ClassEntity type checks and a message dialog. Each controller helper sets a local from inside
 * the callback and returns it afterwards, so null or false comes back if the callback has not run
 * by then.
 */
package cn.galsalor.liveroom.utils

import android.content.Context

import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.utils.AccountUtils

import com.afollestad.materialdialogs.MaterialDialog

fun ClassEntity.isTemp() = type == 2

fun ClassEntity.isFree() = type == 6

/**
 * 获得首个上台
 * 优先取未在台上的授权学生中上台时间最早的一个
 */
fun firstAuthBoardMember(): RoomMemberEntity? {
    var rst: RoomMemberEntity? = null
    RoomBasicCompat.withLiveRoomController { controller -> controller.run {
        // A member is eligible when online, board-authorized, of student or public-student
        // identity, and with a role other than 1; isNeedReplaceMemberAuthBoard uses the same test.
        val members = roomMembers.filter {
            it.isOnline && it.isAuthBoard &&
                    (it.identity == RoomIdentity.STUDENT.value.toInt() ||
                            it.identity == RoomIdentity.PUB_STUDENT.value.toInt()) &&
                    it.role != 1
        }
        val offStageMembers = members.filter { !it.isOnStage }
        // Off-stage members win even if an on-stage one went up earlier: off-stage A at stageTime
        // 5 beats on-stage B at 1. The result is null when nobody qualifies.
        rst = if (offStageMembers.isNotEmpty()) offStageMembers.minByOrNull { it.stageTime } else members.minByOrNull { it.stageTime }
    } }
    return rst
}

/**
 * 显示禁言提示弹框
 */
fun showDisabledMsgDialog(context: Context, message: String, onConfirm: (() -> Unit)? = null) {
    // The back key and outside taps cannot cancel it, so only the OK button closes it, and it
    // dismisses before onConfirm runs.
    MaterialDialog(context).apply {
        cancelable(false)
        cancelOnTouchOutside(false)
        title(R.string.hint)
        message(text = message)
        positiveButton(R.string.ok) {
            it.dismiss()
            onConfirm?.invoke()
        }
    }.show()
}

/**
 * 是否上台需要替换其他人下台
 */
fun isNeedReplaceMemberAuthBoard(): Boolean {
    var rst = false
    RoomBasicCompat.withLiveRoomController { controller -> controller.run {
        val members = roomMembers
        val canReplaceOtherMember = { curMember: RoomMemberEntity ->
            curMember.isOnline && curMember.isAuthBoard &&
                    (curMember.identity == RoomIdentity.STUDENT.value.toInt() ||
                            curMember.identity == RoomIdentity.PUB_STUDENT.value.toInt()) &&
                    curMember.role != 1
        }
        // True from 16 eligible members upward; exactly 15 gives false.
        rst = members.filter(canReplaceOtherMember).size > 15
    } }
    return rst
}

/**
 * 当前用户是否可以操作白板
 */
fun canAutoAuthBoardByMe(): Boolean {
    var rst = false
    RoomBasicCompat.withLiveRoomController { controller -> controller.run {
        val curMember = getRoomMember(AccountUtils.getCurrentLoginId())
        if (curMember != null) {
            val identity = RoomIdentity.valueOf(curMember.identity.toByte())
            // A lecturer always may; an assistant only with no lecturer online; a role-1 member
            // only with neither a lecturer nor an assistant online. Anyone else, or a user missing
            // from the room, may not.
            rst = when {
                identity == RoomIdentity.LECTURER -> true
                identity == RoomIdentity.ASSISTANT -> roomMembers.none { it.isOnline && RoomIdentity.valueOf(it.identity.toByte()) == RoomIdentity.LECTURER }
                curMember.role == 1 -> roomMembers.none { it.isOnline && (RoomIdentity.valueOf(it.identity.toByte()) == RoomIdentity.LECTURER || RoomIdentity.valueOf(it.identity.toByte()) == RoomIdentity.ASSISTANT) }
                else -> false
            }
        } else {
            rst = false
        }
    } }
    return rst
}
