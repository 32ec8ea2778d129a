/*
 * Decodes a body that holds only group info, with no result code and no trailing long.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterInfoResponse4: ReceivedBody() {
    lateinit var clusterInfo: ClusterInfo

    override fun decode(buffer: ByteBuffer) {
        clusterInfo = ClusterInfo.fromBuffer(buffer)
    }
}
