/*
 * Decodes a result code and, only when it is zero, the ClusterInfo that follows it.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 群信息改变广播
 */
internal class ClusterInfoReplyBody : ReceivedBody() {
    /**
     * 结果码
     */
    var resultCode: Int = 0
        private set

    /**
     * Left uninitialized for a nonzero code, so reading it then throws
     * UninitializedPropertyAccessException; check resultCode first.
     */
    lateinit var clusterInfo: ClusterInfo

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == 0) {
            clusterInfo = ClusterInfo.fromBuffer(buffer)
        }
    }
}
