/*
 * Sends a revoke request as one room custom message. The payload is the identifying JSON packed by
 * buildCustomMessageBytes under custom type 100, which onCustomMessage parses on the receiving
 * side. The messageType parameter, which revokeMessage fills with the network time, goes into
 * RoomCustomMessage right after the group id.
 */
package cn.galsalor.liveroom.viewmodel

import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.RoomCustomMessage

internal class RevokeMessageAction(
    private val messageType: Int,
    private val content: String,
    private val sequenceId: Long,
    private val viewModel: ChatMessageViewModel
) : (LiveRoomController) -> Unit{

    override fun invoke(controller: LiveRoomController) {
        val myGroupId = controller.groupId
        val byteMsg = ChatMessageViewModel.buildCustomMessageBytes(viewModel, content, 100)
            controller.sendCustomMessage(
                RoomCustomMessage(
                    viewModel.roomId,
                    viewModel.schoolId,
                    viewModel.courseId,
                    myGroupId.toByte(),
                    messageType,
                    listOf(byteMsg),
                    sequenceId,
                    "".toByteArray()
                )
            )
    }
}
