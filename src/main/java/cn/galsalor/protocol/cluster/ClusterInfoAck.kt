/*
 * Decodes a group info sync ack: the group info, then a trailing long that is read only to skip
 * past it.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 同步群级资料的ACK
 * 群的资料，不失败，直接同步群数据
 */
class ClusterInfoAck: ReceivedBody() {
    lateinit var clusterInfo: ClusterInfo

    override fun decode(buffer: ByteBuffer) {
        clusterInfo = ClusterInfo.fromBuffer(buffer)
        buffer.long     //msgId
    }
}
