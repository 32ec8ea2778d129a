/*
 * Decodes a member-list reply. Header fields are read in a fixed order, one long is skipped, and
 * then a count-prefixed run of ClusterMemberInfo entries is read.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class MemberListResponse : ReceivedBody() {

    /**
     * 响应码
     */
    var resultCode: Int = 0
        private set

    /**
     * 时间戳
     */
    var timestamp: Long = 0L
        private set

    /**
     * 版本号
     */
    var version: Short = 0
        private set

    /**
     * 成员列表类型
     */
    var type: Short = 0
        private set

    /**
     * 成员列表状态
     */
    var status: Short = 0
        private set

    /**
     * 成员列表成员
     */
    var members: List<ClusterMemberInfo> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        // The header is read whatever the result code is, so a reply that is not a success must
        // still carry the full header layout.
        resultCode = buffer.int
        timestamp = buffer.long
        version = buffer.short
        buffer.long // 跳过
        type = buffer.short
        status = buffer.short
        val memberCount = buffer.int
        // A negative count, or one larger than the remaining bytes, throws
        // BufferUnderflowException before any member is decoded. For example, a count of 500 with
        // 120 bytes left throws.
        if (memberCount < 0 || memberCount > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        this.members = List(memberCount) { _ -> ClusterMemberInfo.fromBuffer(buffer) }
    }

}
