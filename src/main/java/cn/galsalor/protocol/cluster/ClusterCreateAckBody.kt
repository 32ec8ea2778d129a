/*
 * Decodes the server's acknowledgement for a temporary cluster by reading and discarding an int, a
 * long, a short, a long and a string, in that order, and keeping nothing.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 创建临时集群，创建者离开时服务器回发
 */
class ClusterCreateAckBody : ReceivedBody() {
    override fun decode(buffer: ByteBuffer) {
        buffer.run {
            getInt()
            getLong()
            getShort()
            getLong()
            ProtocolUtils.readString(buffer)
        }
    }
}
