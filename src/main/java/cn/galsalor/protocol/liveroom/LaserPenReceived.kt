/*
 * Decodes a laser-pen body by handing the whole buffer to LaserPenData.fromBuffer.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class LaserPenReceived: ReceivedBody () {
    lateinit var data:LaserPenData

    override fun decode(buffer: ByteBuffer) {
        data = LaserPenData.fromBuffer(buffer)
    }
}
