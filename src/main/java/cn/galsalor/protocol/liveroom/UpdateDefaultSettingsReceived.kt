/*
 * Decodes the reply to a default settings update: a result code, and only on success a
 * RoomDefaultSettings built from the bytes that follow.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 *@Description 修改房间默认配置
 **/
class UpdateDefaultSettingsReceived : ReceivedBody() {
    var resultCode: Int = 0
    var data: RoomDefaultSettings? = null
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        // On any other code, data stays null and no more bytes are read.
        if (resultCode == SUCCESS_CODE) {
            // Arguments are evaluated left to right, so the reads follow the wire order: four
            // longs, the operation, the identity list, then an exclusion list of longs. That list
            // is empty when no bytes remain.
            data = RoomDefaultSettings(
                    buffer.long, buffer.long, buffer.long, buffer.long,
                    OperationType.valueOf(buffer.get()), buffer.get()
                    .let {
                        // A count byte read as unsigned gives 0..255 identity entries of 2 bytes
                        // each.
                        MutableList(it.toUByte().toInt()) {
                            // The second byte means true only when it equals 1, and any other
                            // value is false.
                            IdentityLiteSetting(
                                    RoomIdentity.valueOf(buffer.get()),
                                    buffer.get() == 1.toByte()
                            )
                        }
                    }, if (buffer.hasRemaining()) buffer.get().toUByte().toInt()
                    .let { LongArray(it) { buffer.long } } else longArrayOf()
            )
        }
    }
}
