/*
 * Decodes a push-config reply: uid and the enable flag are read only when the result code is 0,
 * and each only if bytes remain, otherwise the defaults stay.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

@Suppress("ProtocolPackage")
internal class UpdatePushConfigReceived : ReceivedBody() {
    var resultCode: Int = 0
    var uid: Long = 0
    var pushEnable: Boolean = false

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == 0) {
            if (buffer.hasRemaining()) {
                uid = buffer.long
            }
            if (buffer.hasRemaining()) {
                // Only byte value 1 means enabled; any other value leaves the flag false.
                pushEnable = buffer.get() == 1.toByte()
            }
        }
    }
}
