/*
 * Reads a result code. Only when it equals SUCCESS_CODE does it read a UDP flag byte, an int ip
 * and a short port into addr; otherwise addr keeps its previous value.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 获取 Media 服务网络地址缓存（接收）
 */
class MediaNetAddressReceived : ReceivedBody() {

    /** 结果代码 */
    var resultCode: Int = 0

    /**
     * 媒体服务网络地址
     */
    var addr: MediaNetAddress? = null

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int

        if (resultCode == SUCCESS_CODE) {
            addr = MediaNetAddress(
                    buffer.get(),
                    buffer.int,
                    buffer.short
            )
        }
    }
}
