/*
 * Decodes a notice of assigned group leaders: three longs, an operation byte, then a
 * count-prefixed list of byte-key to long-value pairs.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

/**
 *@Description 指定小组组长通知
 **/
class SpecifyGroupLeaderReceived(
        var courseId: Long,
        var schoolId: Long,
        var classId: Long,
        var operation: Byte,
        var leader: ConcurrentMap<Byte, Long>
) : ReceivedBody() {
    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get()
        // The count is read unsigned, so 0..255 entries of 9 bytes each follow, and a repeated key
        // keeps only its later value.
        val len = buffer.get().toUByte().toInt()
        // A fresh map replaces the one from the constructor, so decoding never merges with earlier
        // entries.
        leader = ConcurrentHashMap()
        repeat(len) {
            leader[buffer.get()] = buffer.long
        }
    }
}
