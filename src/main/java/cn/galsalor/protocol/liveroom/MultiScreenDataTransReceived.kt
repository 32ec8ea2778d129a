/*
 * Decodes a data transfer body into MultiScreenTransData, exposed through data after decode.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MultiScreenDataTransReceived : ReceivedBody() {

    lateinit var data: MultiScreenTransData

    override fun decode(buffer: ByteBuffer) {
        data = MultiScreenTransData.fromBuffer(buffer)
    }
}
