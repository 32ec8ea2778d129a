/*
 * Decodes a body that is exactly one ClusterInfo with no result code ahead of it; clusterInfo is
 * set only once decode has run.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 终端拉取到单个群的请求回执
 */
internal class ClusterInfoBody2 : ReceivedBody() {

    lateinit var clusterInfo: ClusterInfo
    override fun decode(buffer: ByteBuffer) {
        clusterInfo = ClusterInfo.fromBuffer(buffer)
    }

}
