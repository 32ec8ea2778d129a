/*
 * Decodes a group copy notice: three ids, source and target group bytes, then an unsigned one-byte
 * count of int pairs stored in a concurrent map.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class CopyGroupMoleDataNotify : ReceivedBody() {
    var courseId: Long = 0L
    var schoolId: Long = 0L
    var classId: Long = 0L

    lateinit var command: ConcurrentMap<Int, Int>
    var sourceGroupId: Byte = 0
    var targetGroupId: Byte = 0
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        sourceGroupId = buffer.get()
        targetGroupId = buffer.get()
        // The count is read unsigned, so 0xFF means 255 pairs rather than -1.
        val data = buffer.get().toUByte().toInt()
        command = ConcurrentHashMap()
        for (index in 0 until data) {
            // The key int is read before the value int; a repeated key keeps only its last value.
            command[buffer.int] = buffer.int
        }
    }

}
