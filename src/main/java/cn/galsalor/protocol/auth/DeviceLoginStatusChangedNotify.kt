/*
 * Decodes a device login status notice into one record, reading bytes, ints and strings from the
 * buffer in constructor order.
 */
package cn.galsalor.protocol.auth

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class DeviceLoginStatusChangedNotify : ReceivedBody() {
    private lateinit var _status: DeviceLoginStatus

    /**
     * Reading this before decode runs throws UninitializedPropertyAccessException, since the
     * backing field is lateinit.
     */
    val status: DeviceLoginStatus
        get() = _status

    override fun decode(buffer: ByteBuffer) {
        _status = DeviceLoginStatus(
                buffer.get(),
                buffer.get(),
                buffer.int,
                ProtocolUtils.readString(buffer),
                ProtocolUtils.readString(buffer),
                buffer.get(),
                buffer.int,
                buffer.int
        )
    }
}
