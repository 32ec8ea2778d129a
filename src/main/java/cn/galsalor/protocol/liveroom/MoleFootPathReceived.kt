/*
 * Decodes a MoleFootPath body, and reading moleFootPath before decode runs throws
 * UninitializedPropertyAccessException.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MoleFootPathReceived : ReceivedBody() {
    lateinit var moleFootPath: MoleFootPath

    override fun decode(buffer: ByteBuffer) {
        moleFootPath = MoleFootPath.fromBuffer(buffer)
    }
}
