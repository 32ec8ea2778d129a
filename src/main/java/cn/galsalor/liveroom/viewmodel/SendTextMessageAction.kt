/*
 * Shows an outgoing text row and, outside live lessons, also sends it to the room. The messageType
 * parameter receives the network time from sendTextMessage. It goes into the RoomTextMessage in
 * the position where the image follow-up puts the stored timestamp, and into the row as well.
 */
package cn.galsalor.liveroom.viewmodel

import app.chat.message.SessionTextMessage
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.RoomTextMessage
import cn.galsalor.utils.AccountUtils

internal class SendTextMessageAction(
    private val viewModel: ChatMessageViewModel,
    private val messageType: Int,
    private val content: String,
    private val sequenceId: Long
) : (RoomBasicCompat) -> Unit {

    override fun invoke(compat: RoomBasicCompat) {
        // Outside live lessons the row and the message are built on the UI thread with the
        // controller's group id, and the last row argument 0 marks a text row.
        if (!compat.isLiveLesson()) {
            RoomBasicCompat.runOnUi { controller ->
                val myGroupId = controller.groupId.toByte()
                val roomMessage = RoomTextMessage(
                    viewModel.roomId,
                    viewModel.schoolId,
                    viewModel.courseId,
                    myGroupId,
                    messageType,
                    "",
                    content,
                    sequenceId,
                    byteArrayOf(0)
                )
                val chatMessage =
                    SessionTextMessage(
                        myGroupId.toInt(),
                        viewModel.senderId,
                        content,
                        0,
                        "",
                        false,
                        sequenceId,
                        messageType,
                        0
                    )
                // Text is not put in sentMessageMap, so its acks find no entry there; only image
                // sends wait for pairing. The row is posted before the send, so the ack (posted
                // after it) finds the row to mark sent.
                viewModel.messageListLiveData.postValue(listOf(chatMessage))
                controller.sendTextMessage(roomMessage)
            }


        }  else {
            // In a live lesson the row is only shown locally, with group 0 and the current login
            // id as sender instead of viewModel.senderId.
            val chatMessage = SessionTextMessage(
                0,
                AccountUtils.getCurrentLoginId(),
                content,
                0,
                "",
                false,
                sequenceId,
                messageType,
                0
            )
            viewModel.messageListLiveData.postValue(listOf(chatMessage))
        }
    }
}
