/*
 * Shows a locally sent image and, outside live lessons, also sends it to the room. In both cases
 * the image is copied into the RoomImage cache under its name, and its row is posted and parked in
 * sentMessageMap under its sequence number. Outside live lessons the file bytes go out as an
 * emotion message. The ack for that message, with command 67503217, makes the view model send the
 * follow-up text carrying the image key.
 */
package cn.galsalor.liveroom.viewmodel

import androidx.lifecycle.viewModelScope
import app.chat.message.SessionTextMessage
import cn.galsalor.common.util.FileUtil
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.liveroom.RoomEmotionMessage
import cn.galsalor.utils.FileUtils
import kotlinx.coroutines.launch

internal class SendImageMessageAction(
    private val viewModel: ChatMessageViewModel,
    private val imageName: String,
    private val imagePath: String,
    private val content: String,
    private val sequenceId: Long,
    private val messageType: Int
) : (RoomBasicCompat) -> Unit {

    override fun invoke(compat: RoomBasicCompat) {
        // In a live lesson the image is only copied and shown. No emotion message is sent, so no
        // ack arrives for the parked entry.
        if (!compat.isLiveLesson()) {
            RoomBasicCompat.runOnUi { controller ->

                val myGroupId = controller.groupId.toByte()
                // The copy runs in viewModelScope and is not awaited, so the row and the send can
                // go out before the cached copy exists.
                viewModel.viewModelScope.launch {
                    FileUtil.copy(
                        imagePath,
                        FileUtils.getExternalCacheDir()?.absolutePath + "/RoomImage/" + imageName + ".jpg"
                    )
                }

                val chatMessage = SessionTextMessage(
                    myGroupId.toInt(),
                    viewModel.senderId,
                    content,
                    0,
                    "",
                    false,
                    sequenceId,
                    messageType,
                    1
                )
                // The ack handler finds this row by sequenceId to send the follow-up text. The
                // last argument 1 marks an image row.
                viewModel.sentMessageMap[sequenceId] = chatMessage
                viewModel.messageListLiveData.postValue(listOf(chatMessage))
                // A file that cannot be read is sent as an empty byte array rather than stopping
                // the send.
                val data = ProtocolUtils.readFile(imagePath) ?: ByteArray(0)
                val emotionMessage = RoomEmotionMessage(
                    viewModel.roomId,
                    viewModel.schoolId,
                    viewModel.courseId,
                    myGroupId,
                    messageType,
                    0x02.toByte(),
                    imageName,
                    data,
                    sequenceId,
                    "".toByteArray()
                )
                controller.sendEmotionMessage(emotionMessage)

            }
        } else {
            viewModel.viewModelScope.launch {
                FileUtil.copy(
                    imagePath,
                    FileUtils.getExternalCacheDir()?.absolutePath + "/RoomImage/" + imageName + ".jpg"

                )
            }
            val chatMessage =
                SessionTextMessage(
                    0,
                    viewModel.senderId,
                    content,
                    0,
                    "",
                    false,
                    sequenceId,
                    messageType,
                    1
                )
            viewModel.sentMessageMap[sequenceId] = chatMessage
            viewModel.messageListLiveData.postValue(listOf(chatMessage))
        }
    }
}
