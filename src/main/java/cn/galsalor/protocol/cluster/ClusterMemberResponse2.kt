/*
 * Reads a status code and, only on success, a group id, member flags and one member record, in
 * that order, which moves the buffer past all three.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClusterMemberResponse2 : ReceivedBody() {

    private var resultCode: Int = 0

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            val groupId = buffer.long
            val memberFlags = buffer.short
            val clusterMember = ClusterMemberInfo.fromBuffer(buffer)
        }
    }

}
