/*
 * A callback, given the room, that toggles the banned setting of the message's sender: it bans a
 * sender who is not banned and lifts the ban of one who is. If the sender is not found among the
 * room's members, nothing happens.
 */
package app.classroom.ui

import app.chat.message.SessionTextMessage
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType

/**
 * 聊天消息菜单的禁言/解除禁言: 按发送者当前是否被禁言切换其禁言设置(发送者不在教室中时不操作)
 */
class ChatBanAction(private val adapter: ClassRoomChatAdapter<*>, private val message: SessionTextMessage) :
    (RoomBasicCompat) -> Unit {

    override fun invoke(compat: RoomBasicCompat) {
        val member = compat.getRoomMember(message.senderId) ?: return
        val operation = if (member.isBanned) OperationType.CANCEL else OperationType.SETTING
        // The result callback is empty, so the outcome is not handled here.
        compat.liveRoomController.modifyMemberSettings(member.memberUid, MemberSettingsType.BANNED.value, operation) {}
    }
}
