/*
 * Decodes a notification of changed room flags. It reads four longs, an operation byte, a
 * byte-counted list of group id bytes, and a byte-counted list of items that each pair a group
 * byte with a long of flags. Both lists are lateinit, so they must not be read before decode.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class RoomFlagsChangeNotify : ReceivedBody() {
    var courseId = 0L
    var schoolId = 0L
    var classId = 0L
    var flags = 0L
    var operation = 0.toByte()
    lateinit var groupIds: List<Byte>
    lateinit var affectedGroups: List<RoomFlagsChangeGroupItem>

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        flags = buffer.long
        operation = buffer.get()

        // The count is a signed byte, so wire values above 127 become negative, and List then
        // throws.
        val groupIdsLength = buffer.get().toInt()
        groupIds = List(groupIdsLength) {
            buffer.get()
        }

        val affectedGroupsLength = buffer.get().toInt()
        affectedGroups = List(affectedGroupsLength) {
            // Kotlin evaluates arguments left to right, so the group byte is read before its flags
            // long, as on the wire.
            RoomFlagsChangeGroupItem(
                    buffer.get(),
                    buffer.long)
        }
    }

    data class RoomFlagsChangeGroupItem(
            val groupId: Byte = 0,
            val flags: Long = 0
    )
}
