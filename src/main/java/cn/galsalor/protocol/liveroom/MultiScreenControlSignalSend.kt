/*
 * Encodes a MultiScreenControlSignal as a fixed 18-byte body, in the same field order that
 * MultiScreenControlSignal.fromBuffer reads.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class MultiScreenControlSignalSend(
        private val signal: MultiScreenControlSignal
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(signal.cid)
        buffer.put(signal.groupId)
        buffer.putInt(signal.screenId)
        buffer.putInt(signal.screenVersion)
        buffer.put(signal.controlOption)
        return buffer.array()
    }

    override fun length(): Int {
        // 8 cid + 1 group + 4 screen id + 4 version + 1 option; must change together with the
        // writes in encode.
        return 18
    }
}
