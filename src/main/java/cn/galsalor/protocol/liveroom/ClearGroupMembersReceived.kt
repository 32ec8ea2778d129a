/*
 * Decodes a clear-group-members message: course, school and class ids and an operation byte, then
 * a one-byte count of group ids; decode overwrites every constructor value.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ClearGroupMembersReceived(

    var courseId: Long,
    var schoolId: Long,
    var classId: Long,
    var operation: Byte,
    var groupIds: List<Byte>


) : ReceivedBody()
{

    override fun decode(buffer: ByteBuffer)
    {
        courseId = buffer.getLong()
        schoolId = buffer.getLong()
        classId = buffer.getLong()
        operation = buffer.get()
        // Masking with 0xFF reads the count as unsigned, 0 to 255; a wire byte of -1 gives 255
        // entries rather than none.
        val size = buffer.get().toInt().and(0xFF)
        val list = ArrayList<Byte>(size)
        repeat(size) {
            list.add(buffer.get())
        }
        groupIds = list
    }
}
