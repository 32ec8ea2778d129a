/*
 * Encodes a request for screen data: a 19-byte header ending in a block count, then for each block
 * its offset, version, packet total and a count-prefixed list of packet offsets.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class MultiScreenDataRequestSend(private val data: MultiScreenControlData) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(data.cid)
        buffer.put(data.groupId)
        buffer.putInt(data.screenId)
        buffer.putInt(data.screenVersion)
        buffer.putShort(data.blocks.size.toShort())
        data.blocks.forEach {
            buffer.putShort(it.blockOffset)
            buffer.putInt(it.blockVersion)
            buffer.put(it.totalPacketNumber)
            buffer.put(it.packetOffsets.size.toByte())
            buffer.put(it.packetOffsets)
        }
        return buffer.array()
    }

    /**
     * Header is 8 + 1 + 4 + 4 + 2 = 19 bytes; each block adds 2 + 4 + 1 + 1 = 8 bytes plus one per
     * packet offset, so blocks with 3 and 0 offsets give 19 + 11 + 8 = 38.
     */
    override fun length(): Int {
        var sum = 0
        data.blocks.forEach {
            sum += it.packetOffsets.size + 8
        }
        return 19 + sum
    }
}
