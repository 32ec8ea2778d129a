/*
 * Decodes a uid list reply; on SUCCESS_CODE it reads the cluster header and uid array, then skips
 * trailing int-plus-long pairs.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class MemberUidsResponse : ReceivedBody() {
    var resultCode = 0
        private set
    var clusterId: Long = 0
        private set
    var clusterType: Short = 0
        private set
    var memberUids = LongArray(0)
        private set

    public override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        if (resultCode == SUCCESS_CODE) {
            clusterId = buffer.getLong()
            clusterType = buffer.getShort()
            val count = buffer.getInt()
            // Each uid is 8 bytes, so the count is bounded by remaining/8.
            if (count < 0 || count > buffer.remaining() / 8) throw BufferUnderflowException()
            memberUids = LongArray(count) {
                buffer.getLong()
            }
            // Each of the n pairs occupies 12 bytes and is read only to advance the buffer.
            val n = buffer.getInt()
            repeat(n) {
                buffer.getInt()
                buffer.getLong()
            }
        }
    }
}
