/*
 * Encodes a request made of message id, flag and target uid into exactly 18 bytes.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 带目标UID的请求
 */
class ClusterTargetRequest(private val msgId: Long, private val flag: Short, private val targetUid: Long): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msgId)
        buffer.putShort(flag)
        buffer.putLong(targetUid)
        return buffer.array()
    }

    override fun length(): Int {
        // 8 bytes for msgId, 2 for flag and 8 for targetUid.
        return 18
    }
}
