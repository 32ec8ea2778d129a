/*
 * Builds one group member record from a ByteBuffer, with the caller's operation code deciding
 * whether the trailing fields are on the wire.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

class SimpleGroupMemberItem(
        var userId: Long,
        var groupId: Int,
        var role: Int,
        var invisible: Int,
        var flags: Long,
        var stageTime: Int,
        var allowEnterTime: Int
) {
    companion object {
        /**
         * Reads 11 bytes: a long id, then three bytes read as unsigned (0..255). Operation 0 stops
         * there and sets flags, stageTime and allowEnterTime to zero. Any other value also reads a
         * long and two ints, 27 bytes in all.
         */
        fun fromBuffer(buffer: ByteBuffer, operation: Int) =
                SimpleGroupMemberItem(
                        buffer.long, buffer.get().toUByte().toInt(),
                        buffer.get().toUByte().toInt(),
                        buffer.get().toUByte().toInt(),
                        if (operation == 0) 0 else buffer.long,
                        if (operation == 0) 0 else buffer.int,
                        if (operation == 0) 0 else buffer.int,
                )
    }
}
