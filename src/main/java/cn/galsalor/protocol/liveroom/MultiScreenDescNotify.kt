/*
 * Decodes a description notification into MultiScreenDescData, exposed through data after decode
 * has run.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MultiScreenDescNotify : ReceivedBody() {

    lateinit var data: MultiScreenDescData

    override fun decode(buffer: ByteBuffer) {
        data = MultiScreenDescData.fromBuffer(buffer)
    }
}
