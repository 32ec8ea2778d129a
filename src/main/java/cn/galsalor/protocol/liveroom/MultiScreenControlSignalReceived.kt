/*
 * Decodes a received body into a MultiScreenControlSignal, exposed through signal.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MultiScreenControlSignalReceived : ReceivedBody() {

    /**
     * Reading this before decode throws UninitializedPropertyAccessException.
     */
    lateinit var signal: MultiScreenControlSignal

    override fun decode(buffer: ByteBuffer) {
        signal = MultiScreenControlSignal.fromBuffer(buffer)
    }
}
