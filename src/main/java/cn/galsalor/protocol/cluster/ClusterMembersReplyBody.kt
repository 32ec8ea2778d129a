/*
 * Decodes a member-list reply: a result code, then, only on SUCCESS_CODE, the cluster header, a
 * counted list of ClusterMemberInfo and a counted uid list that is read but dropped. Counts pass
 * through checkCount before any allocation so an oversized count fails early.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class ClusterMembersReplyBody : ReceivedBody() {
    var resultCode = 0
        private set
    var clusterId: Long = 0
        private set
    var clusterType: Short = 0
        private set
    var version: Short = 0
        private set
    var status: Short = 0
        private set
    var members: List<ClusterMemberInfo> = emptyList()
        private set

    public override fun decode(buffer: ByteBuffer) {
        this.resultCode = buffer.getInt()
        if (this.resultCode == SUCCESS_CODE) {
            this.clusterId = buffer.getLong()
            this.clusterType = buffer.getShort()
            // One byte between the type and the status is skipped; note that status comes before
            // version on the wire.
            buffer.get()
            this.status = buffer.getShort()
            this.version = buffer.getShort()
            val memberCount = checkCount(buffer.getInt(), 1, buffer)
            this.members = ArrayList<ClusterMemberInfo>(memberCount).apply {
                repeat(memberCount) {
                    add(ClusterMemberInfo.fromBuffer(buffer))
                }
            }
            // uid 列表只读取，不保存
            val currentHandledUidCount = checkCount(buffer.getInt(), 8, buffer)
            LongArray(currentHandledUidCount) { buffer.getLong() }
        }
    }

    /**
     * Rejects a negative count or one whose minimum size exceeds what remains; with 100 bytes left
     * and 8-byte elements, at most 12 are allowed.
     */
    private fun checkCount(count: Int, minElementSize: Int, buffer: ByteBuffer): Int {
        if (count < 0 || count > buffer.remaining() / minElementSize) throw BufferUnderflowException()
        return count
    }
}
