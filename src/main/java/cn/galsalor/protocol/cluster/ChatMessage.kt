/*
 * Decodes one chat message from a ByteBuffer: an 8-byte id, a 2-byte type code, a content string
 * and, when hasOption is true, an optional length-prefixed byte block followed by a push string.
 * The type code picks both the MsgType and the parser that turns the content string into a
 * ClusterPlainMessage subtype, and the result is wrapped in a ChatMessage. Reads advance the
 * caller's buffer, so the caller must position it at the message start and will find it just past
 * whatever parse consumed.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 发送消息数据结构
 *
 * 该类表示通用聊天消息，包含消息ID、类型和具体内容。
 *
 * 数据结构可参考以下布局：
 *
 * ```
 * ChatMessage
 * ┌────────────────────────────────────────────┐
 * │ Header                                      │
 * ├────────────────────────────────────────────┤
 * │ 1. 消息 ID            (8 字节)              │
 * │ 2. 消息类型           (2 字节，定义见 MsgType)  │
 * │ 3. 消息内容           (变长，根据消息类型解析)          │
 * └────────────────────────────────────────────┘
 * ```
 *
 * @property messageId 消息唯一标识符
 * @property type 消息类型 MsgType
 * @property content 消息内容 ClusterPlainMessage
 */
class ChatMessage(
    val messageId: Long,
    val type: MsgType,
    val content: ClusterPlainMessage
): ClusterPlainMessage() {

    companion object ChatMessageFactory {

        /**
         * 从 ByteBuffer 中解析生成 ChatMessage 对象
         *
         * @param buffer 用于读取数据的 ByteBuffer
         * @return 解析生成的 ChatMessage 对象
         */
        fun parse(buffer: ByteBuffer, hasOption: Boolean): ChatMessage {
            // Fields are read strictly in wire order; the short is sign-extended by toInt, so a
            // code above 32767 arrives negative and falls into the UNKNOWN branch.
            val messageId: Long = buffer.getLong()
            val i: Int = buffer.getShort().toInt()
            val content: String = ProtocolUtils.readString(buffer)

            // These defaults are what the type parsers receive when hasOption is false or the
            // trailing data is too short.
            var pushContent = ""
            var option = ByteArray(0)

            if (hasOption) {
                // With fewer than 4 bytes left, the option length is treated as 0 instead of
                // underflowing.
                val optionBytesLength = if (buffer.remaining() >= 4) buffer.getInt() else 0
                // Option bytes are copied only when the declared length fits in what remains;
                // otherwise option stays empty and nothing is consumed here.
                if (optionBytesLength <= buffer.remaining()) {
                    option = ByteArray(optionBytesLength)
                    buffer[option]
                }
                // The push string is read only if bytes are still left, so a message that ends
                // after the option block keeps pushContent empty.
                if (buffer.hasRemaining()) pushContent = ProtocolUtils.readString(buffer)
            }

            var obj: ClusterPlainMessage
            var type: MsgType
            // Only codes 1, 4 and 12 pass the option bytes on; codes 7, 15 and any unlisted value
            // yield UNKNOWN with an empty ClusterPlainMessage. For example, code 11 becomes BANNED
            // with MuteMessage.parse(content, pushContent).
            when (i) {
                1 -> {
                    type = MsgType.IMAGE
                    obj = FileSharePush.parse(content, option, pushContent)
                }
                2 -> {
                    type = MsgType.TEMP_ROOM
                    obj = TextPushNotice.parse(content, pushContent)
                }
                3 -> {
                    type = MsgType.CARD
                    obj = ClusterUserPush.parse(content, pushContent)
                }
                4 -> {
                    type = MsgType.VOICE
                    obj = AudioPushBody.parse(content, option, pushContent)
                }
                5 -> {
                    type = MsgType.VIDEO
                    obj = ClusterFileShareMessage.parse(content, pushContent)
                }

                6 -> {
                    type = MsgType.FILE
                    obj = FileSharePushBody.parse(content, pushContent)
                }
                8 -> {
                    type = MsgType.EMOTION
                    obj = StickerMessage.parse(content, pushContent)
                }
                9 -> {
                    type = MsgType.TASK
                    obj = FileShareNotice.parse(content, pushContent)
                }
                11 -> {
                    type = MsgType.BANNED
                    obj = MuteMessage.parse(content, pushContent)
                }
                12 -> {
                    type = MsgType.MEETING
                    obj = ClassMeetingPush.parse(content, option, pushContent)
                }
                10 -> {
                    type = MsgType.FREE_MEETING
                    obj = MeetingPushBody.parse(content, pushContent)
                }
                14 -> {
                    type = MsgType.TEST_QUESTIONS
                    obj = ResourceNoticePush.parse(content, pushContent)
                }
                16 -> {
                    type = MsgType.TEST_PAGER
                    obj = ResourceSharePush.parse(content, pushContent)
                }
                13 -> {
                    type = MsgType.CLASS_CARD
                    obj = ClusterCoursePush.parse(content, pushContent)
                }
                else -> {
                    type = MsgType.UNKNOWN
                    obj = ClusterPlainMessage()
                }
            }

            return ChatMessage(messageId, type, obj)
        }
    }

}
