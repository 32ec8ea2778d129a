/*
 * Decodes the same layout as SetPacketForwardingTableStrategyNotify, overwriting the constructor
 * values with three ids and a counted list of PolicyItem.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class SetPacketForwardingTableStrategyReceived(
    var courseId: Long,
    var schoolId: Long,
    var classId: Long,
    var policy: List<PolicyItem>
) : ReceivedBody() {

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        // Masking reads the count as 0 to 255, so byte 0xFF means 255, not -1.
        val size = buffer.get().toInt() and 0xff
        policy = ArrayList<PolicyItem>(size).apply {
            for (i in 0 until size) {
                add(PolicyItem.fromBuffer(buffer))
            }
        }
    }

}
