package cn.galsalor.protocol.cluster

import java.nio.ByteBuffer

/**
 * 撤回消息
 *
 * 该类表示撤回消息内容的数据结构。
 *
 * 数据结构可参考以下布局：
 *
 * ```
 * RecallMessage
 * ┌────────────────────────────────────────────┐
 * │ Header                                      │
 * ├────────────────────────────────────────────┤
 * │ 1. 撤回消息 ID        (8 字节)              │
 * └────────────────────────────────────────────┘
 * ```
 *
 * @property targetMsgId 撤回消息 ID
 */
class RecallMessage(
    val targetMsgId: Long = 0
): ClusterPlainMessage(){

    /**
     * The body is exactly one 8-byte id, which names the message being recalled.
     */
    companion object RecallMessageFactory {
        /**
         * 从 ByteBuffer 中解析生成 RecallMessage 对象
         *
         * @param buffer 用于读取数据的 ByteBuffer
         * @return 解析生成的 RecallMessage 对象
         */
        fun parse(buffer: ByteBuffer): RecallMessage{
            // Throws BufferUnderflowException if fewer than 8 bytes remain.
            val targetMsgId = buffer.getLong()
            return RecallMessage(targetMsgId)
        }
    }
}
