/*
 * Decodes an acknowledgement body into MultiScreenControlData, exposed through data once decode
 * has run.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MultiScreenDataAckNotify : ReceivedBody() {

    lateinit var data: MultiScreenControlData

    override fun decode(buffer: ByteBuffer) {
        data = MultiScreenControlData.fromBuffer(buffer)
    }
}
