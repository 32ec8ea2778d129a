/*
 * Encodes four longs (course, school and class ids, then flags), an operation byte, a count byte
 * and the raw group id bytes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class SettingRoomFlagsSend constructor(
    var courseId: Long = 0,
    var schoolId: Long = 0,
    var classId: Long = 0,
    var flags: Long = 0L,
    var operation: OperationType = OperationType.CANCEL,
    var groupIds: List<Byte>,
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.putLong(flags)
        buffer.put(operation.operation)
        // Written as one byte, which the receiver reads back unsigned. Groups [1, 2, 3] make the
        // body 34 + 3 = 37 bytes.
        buffer.put(groupIds.size.toByte())
        groupIds.forEach {
            buffer.put(it)
        }
        return buffer.array()
    }

    // 4 个 long + 操作类型 byte + 数量 byte + 每个分组一个 byte
    override fun length() =
        groupIds.size + 34

}
