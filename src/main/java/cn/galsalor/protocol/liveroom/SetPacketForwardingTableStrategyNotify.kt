/*
 * Decodes three ids, then an unsigned count and that many PolicyItem entries, each read by
 * PolicyItem.fromBuffer advancing the same buffer.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class SetPacketForwardingTableStrategyNotify : ReceivedBody() {

    var courseId = 0L
    var schoolId = 0L
    var classId = 0L
    /**
     * Unset until decode runs, and reading it earlier throws.
     */
    lateinit var policy: List<PolicyItem>

    override fun decode(buffer: ByteBuffer) {
        courseId = buffer.long
        schoolId = buffer.long
        classId = buffer.long
        val size = buffer.get().toInt() and 0xff
        policy = ArrayList<PolicyItem>(size).apply {
            for (i in 0 until size) {
                add(PolicyItem.fromBuffer(buffer))
            }
        }
    }
}
