/*
 * Encodes LiveVideoData in the layout that fromBuffer parses. The header up to dataSize is
 * big-endian, then come the little-endian packet fields, an fps byte only when index is 0, and the
 * payload.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * 直播流数据
 */
class LiveVideoSend(data: LiveVideoData): SendBody() {

    private val videoData = data

    override fun encode(): ByteArray {
        with(videoData) {
            // The buffer is freshly allocated big-endian, so the later order switch affects only
            // this buffer.
            val buffer = ByteBuffer.allocate(length())
            /* 大端 */
            // cid
            buffer.putLong(cid)
            // groupId
            buffer.put(groupId)
            // channelId
            buffer.put(channelId)
            // type
            buffer.put(type)
            // dataSize
            buffer.putInt(dataSize)
            // --- --- --- --- --- ---
            /* 小端 */
            buffer.order(ByteOrder.LITTLE_ENDIAN)
            // sequence
            buffer.putInt(sequence)
            // count
            buffer.putShort(count)
            // index
            buffer.putShort(index)
            // bodyMaxSize
            buffer.putShort(bodyMaxSize)
            // bodySize
            buffer.putShort(bodySize)
            // fps
            if (index == 0.toShort()) {
                buffer.put(fps)
            }
            // data
            buffer.put(data)

            return buffer.array()
        }
    }

    override fun length(): Int {
        with(videoData) {
            // The fixed part is 8 for cid, 3 single bytes, 4 for dataSize, 4 for sequence and four
            // shorts, which makes 27. A first chunk adds one fps byte, so 1000 data bytes give
            // 1028.
            return (if (index == 0.toShort()) 1 else 0) + 8 + 1 * 3 + 4 + 4 + 2 * 4 + data.size
        }
    }
}
