/*
 * Decodes a room group info update in place, overwriting the constructor values. It reads courseId
 * before schoolId, then classId, the operation byte, and an unsigned byte count of (group index,
 * name) pairs.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class UpdateRoomGroupInfoReceived(var schoolId: Long,
                                  var courseId: Long,
                                  var classId: Long,
                                  var operation: Byte,
                                  var groups: ConcurrentMap<Int, String>) : ReceivedBody() {

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        operation = buffer.get()
        val size = buffer.get().toInt() and 0xFF
        // A fresh ConcurrentHashMap replaces the old groups. Keys are unsigned byte indices, so a
        // repeated index keeps the last name read.
        groups = ConcurrentHashMap<Int, String>().apply {
            repeat(size){
                put(buffer.get().toInt() and 0xFF, ProtocolUtils.readString(buffer))
            }
        }
    }
}
