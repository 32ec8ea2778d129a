/*
 * Decodes a palette body through MolePalette.fromBuffer. Reading mole before decode throws,
 * because it is lateinit.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MolePaletteReceived : ReceivedBody() {
    lateinit var mole: MolePalette
    override fun decode(buffer: ByteBuffer) {
        mole = MolePalette.fromBuffer(buffer)
    }
}
