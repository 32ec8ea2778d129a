/*
 * Encodes three ids, a one-byte count and each PolicyItem's own encoding, sizing the buffer from
 * the items' lengths.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class SetPacketForwardingTableStrategySend(
    val courseId: Long,
    val schoolId: Long,
    val classId: Long,
    val policy: List<PolicyItem>
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(schoolId)
        buffer.putLong(classId)
        buffer.put(policy.size.toByte())
        policy.forEach {
            buffer.put(it.encode())
        }
        return buffer.array()
    }

    // 3 个 long + 数量 byte，再加每个策略项的长度
    override fun length(): Int {
        var result = 0
        policy.forEach {
            result += it.length()
        }
        // 25 covers three longs and the count, so two 6-byte items give 37. Each item's encode()
        // must match its length() for the buffer to be filled exactly.
        return 25 + result
    }

}
