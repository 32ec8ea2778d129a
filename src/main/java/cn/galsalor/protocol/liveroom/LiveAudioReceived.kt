/*
 * Decodes an audio frame into data: the cid, then the group, channel and compression type bytes,
 * then an int length and that many audio bytes. data stays uninitialized until a decode completes.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 音频数据（接收）
 *
 */
class LiveAudioReceived : ReceivedBody() {

    lateinit var data: LiveAudioData

    override fun decode(buffer: ByteBuffer) {
        val cid = buffer.long
        val groupId = buffer.get()
        val channelId = buffer.get()
        val type = buffer.get()
        val dataLength = buffer.int
        // A negative length, or one larger than the bytes left, is rejected before anything is
        // allocated. Both cases fail as BufferUnderflowException.
        if (dataLength < 0 || dataLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }

        val audioBytes = ByteArray(dataLength)
        buffer.get(audioBytes)

        data = LiveAudioData(
                cid = cid,
                groupId = groupId,
                channelId = channelId,
                type = type,
                data = audioBytes
        )
    }

}
