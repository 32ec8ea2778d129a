/*
 * Encodes LiveAudioData in the same field order that LiveAudioReceived reads, into an array sized
 * exactly by length().
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 音频数据（发送）
 *
 * @property audioData 音频数据
 */
class LiveAudioSend(data: LiveAudioData): SendBody() {

    private val audioData = data

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        with(buffer) {
            putLong(audioData.cid)
            put(audioData.groupId)
            put(audioData.channelId)
            put(audioData.type)
            putInt(audioData.data.size)
            put(audioData.data)
        }
        return buffer.array()
    }

    override fun length(): Int {
        // The fixed part is the 8-byte cid, three single bytes and the 4-byte length, so 15. A
        // 100-byte payload gives 115.
        return 15 + audioData.data.size
    }
}
