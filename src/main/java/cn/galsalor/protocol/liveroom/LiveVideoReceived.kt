/*
 * Decodes a video packet through LiveVideoData.fromBuffer, which also leaves the buffer
 * little-endian.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 直播流数据
 */
class LiveVideoReceived : ReceivedBody() {

    lateinit var data: LiveVideoData

    override fun decode(buffer: ByteBuffer) {
        // 直播流数据
        data = LiveVideoData.fromBuffer(buffer)
    }
}
