/*
 * Parses an operation push from a buffer: target message id, operation byte, eight skipped bytes,
 * then the option string.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class ClusterOperationPush(
    val targetMsgId: Long = 0L,
    val operation: Byte = 0,
    val option: String = "",
): ClusterPushContent() {
    companion object {
        fun parse(buffer: ByteBuffer): ClusterOperationPush {
            // Unlike in the notice, targetMsgId comes first here, ahead of the operation byte.
            val targetMsgId = buffer.long
            val operation: Byte =  buffer.get()
            buffer.long            //空
            val option = ProtocolUtils.readString(buffer)
            return ClusterOperationPush(targetMsgId, operation, option)
        }
    }
}
