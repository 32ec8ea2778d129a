/*
 * Builds the request body that changes one member's settings: five longs followed by the operation
 * byte, packed into a big-endian buffer of the exact size.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

class UpdateMemberSettingsSend(private val courseId: Long,
                               private val sid: Long,
                               private val cid: Long,
                               private val targetUid: Long,
                               private val flags: Long,
                               private val operation: OperationType) : SendBody() {

    override fun encode(): ByteArray {
        return ByteBuffer.allocate(length()).run {
            putLong(courseId)
            putLong(sid)
            putLong(cid)
            putLong(targetUid)
            putLong(flags)
            put(operation.operation)
            array()
        }
    }

    override fun length(): Int {
        // The size is 5 × 8 bytes + 1 operation byte = 41, exactly what encode writes, so array()
        // returns no padding.
        return 41
    }
}
