/*
 * Encodes a group pass-through message: three long ids, the send time, short-counted user ids,
 * short-counted group ids, then an int-prefixed payload.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class GroupTransparentCustomMessageSend(
        val courseId:Long,
        val schoolId:Long,
        val classId:Long,
        val sendTime:Int,
        val userIds:LongArray,
        val groupIds:List<Byte>,
        val data:ByteArray
):SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.putInt(sendTime)
        buffer.putShort(userIds.size.toShort())
        userIds.forEach {
            buffer.putLong(it)
        }
        buffer.putShort(groupIds.size.toShort())
        groupIds.forEach {
            buffer.put(it)
        }
        buffer.putInt(data.size)
        buffer.put(data)
        return buffer.array()
    }

    override fun length(): Int {
        // There are 36 fixed bytes: three longs (24), the send time (4), two short counts (4) and
        // the payload length (4). Two users, one group and 10 data bytes give 36 + 16 + 1 + 10 =
        // 63.
        return 36 + userIds.size*8 + groupIds.size + data.size
    }
}
