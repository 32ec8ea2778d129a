/*
 * Reads a 23-byte operation reply: a 4-byte result code, an 8-byte user uid, the cluster id, flags
 * and a one-byte user count.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClusterOperationResult : ReceivedBody() {
    /**
     * 操作结果值
     */
    var resultCode = 0
        private set

    /**
     * 群id
     */
    var clusterId: Long = 0
        private set

    /**
     * 服务标志
     */
    var flags: Short = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        // The uid and the count are read and then dropped, which moves the position past them.
        buffer.getLong() //userUid
        clusterId = buffer.getLong()
        flags = buffer.getShort()
        buffer.get() //userCount
    }
}
