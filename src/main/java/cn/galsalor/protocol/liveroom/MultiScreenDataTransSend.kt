/*
 * Encodes one packet of screen data: course and screen identifiers, a length-prefixed screen info
 * section of four shorts, block and packet position, then the raw packet bytes prefixed by their
 * count. Fields are written strictly in sequence, so a reader must consume them in this exact
 * order.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class MultiScreenDataTransSend(
        private val data: MultiScreenTransData
) : SendBody() {

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(data.cid) // 8
        buffer.put(data.groupId) // 1
        buffer.putInt(data.screenId) // 4
        buffer.putInt(data.screenVersion) // 4
        // Byte length of the four 2-byte shorts written next, matching the infoLength prefix that
        // MultiScreenDescData.fromBuffer reads before the ScreenInfo bytes.
        buffer.putInt(8) // 4
        buffer.putShort(data.screenInfo.blockWidth) // 2
        buffer.putShort(data.screenInfo.blockHeight) // 2
        buffer.putShort(data.screenInfo.screenWidth) // 2
        buffer.putShort(data.screenInfo.screenHeight) // 2
        buffer.putShort(data.totalBlockNumber) // 2
        buffer.putShort(data.blockOffset) // 2
        buffer.putInt(data.blockVersion) // 4
        buffer.put(data.totalPacketNumber) // 1
        buffer.put(data.packetOffset) // 1
        // The 4-byte count lets a reader know where the variable-length packet bytes end.
        buffer.putInt(data.packetData.size) // 4
        buffer.put(data.packetData) // ? 字节数根据实际包的大小为准
        return buffer.array()
    }

    override fun length(): Int {
        return 47 + data.packetData.size
    }
}
