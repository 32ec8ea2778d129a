/*
 * Decodes a group members' invisible-status message: three Long identifiers, group and operation
 * bytes, then a count-prefixed list of uid-to-byte entries kept in a concurrent map.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class ModifyGroupMembersInvisibleStatusReceived(
    var courseId: Long,
    var schoolId: Long,
    var classId: Long,
    var groupId: Byte,
    var operation: Byte,
    var user: ConcurrentMap<Long, Byte>
) : ReceivedBody() {
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        groupId = buffer.get()
        operation = buffer.get()
        // The count is read as unsigned 16-bit, so a raw short of -1 means 65535 entries.
        val short = buffer.short.toInt() and 0xFFFF
        // Replaces the constructor's map, and a repeated uid keeps the last byte read.
        user = ConcurrentHashMap()
        for (index in 0 until short) {
            user[buffer.long] = buffer.get()
        }
    }
}
