package cn.galsalor.protocol.cluster

import java.nio.ByteBuffer

/**
 * 消息包裹数据结构
 * 该类表示通用信息，包含消息ID、类型和具体内容。
 *
 * 数据结构可参考以下布局：
 *
 * ```
 * MessageEnvelope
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
class MessageEnvelope(
    val messageId: Long,
    val type: MsgType,
    val content: ClusterPlainMessage
): ClusterPlainMessage() {

    /**
     * An envelope uses the same wire layout as ChatMessage.
     */
    companion object MessageEnvelopeFactory {
        /**
         * 从 ByteBuffer 中解析生成 MessageEnvelope 对象
         *
         * @param buffer 用于读取数据的 ByteBuffer
         * @return 解析生成的 MessageEnvelope 对象
         */
        fun parse(buffer: ByteBuffer, hasOption: Boolean): MessageEnvelope {
            // hasOption is passed through unchanged. The envelope copies id, type and content, so
            // it parses exactly the same way.
            val chatMessage = ChatMessage.parse(buffer, hasOption)
            return MessageEnvelope(chatMessage.messageId, chatMessage.type, chatMessage.content)
        }
    }
}
