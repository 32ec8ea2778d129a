/*
 * Decodes one member's study-time record from a ByteBuffer, reading each field at the buffer's
 * current position and byte order.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

data class MemberStudyTimeInfo(
    val uid: Long,
    val identity: Byte,
    val released: Byte,
    val firstEnterTime: Int,
    val lastExitTime: Int,
    val consumedTime: Int,
    val onlineTime: Int
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): MemberStudyTimeInfo {
            // Named arguments are evaluated in the order written, so this is the wire order; it
            // consumes 26 bytes (8 + 1 + 1 + 4×4) and throws BufferUnderflowException if fewer
            // remain.
            return MemberStudyTimeInfo(
                uid = buffer.long,
                identity = buffer.get(),
                released = buffer.get(),
                firstEnterTime = buffer.int,
                lastExitTime = buffer.int,
                consumedTime = buffer.int,
                onlineTime = buffer.int
            )
        }
    }
}
