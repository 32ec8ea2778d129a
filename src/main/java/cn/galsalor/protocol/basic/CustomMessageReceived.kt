/*
 * Decodes the server's reply to a custom message, reading in fixed order a result code, a
 * count-prefixed list of 8-byte target uids, the message flags and a tag.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 返回(发送)自定义消息包体
 */
class CustomMessageReceived : ReceivedBody() {
    /**
     * int	4	结果状态码
     */
    var resultCode: Int = 0
    /**
     * int	4	目标用户总数，后跟对应数量的Uid（每个8字节）
     */
    var targetUids: LongArray = longArrayOf()
    /**
     * int	4	消息属性标志
     */
    var msgFlags: Int = 0
    /**
     * int	4	标识字段
     */
    var tag: Int = 0

    override fun decode(buffer: ByteBuffer) {
        /**
         * int	4	结果状态码
         */
        this.resultCode = buffer.getInt()

        /**
         * int	4	目标用户总数，后跟对应数量的Uid
         */
        val targetUidsArraySize = buffer.getInt()
        // Rejects a negative count or one that cannot fit in the bytes left before allocating, so
        // a corrupt count fails as an underflow. For example, with 20 bytes remaining at most 2
        // uids are accepted.
        if (targetUidsArraySize < 0 || targetUidsArraySize > buffer.remaining() / 8) {
            throw BufferUnderflowException()
        }
        val targetUids = LongArray(targetUidsArraySize)
        for (index in targetUids.indices) {
            targetUids[index] = buffer.getLong()//8
        }
        this.targetUids = targetUids
        /**
         * int	4	消息属性标志
         */
        this.msgFlags = buffer.getInt()
        /**
         * int	4	标识字段
         */
        tag = buffer.getInt()
    }
}
