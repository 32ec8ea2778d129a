/*
 * Parses a palette body in order: three longs, a group byte and a palette count, then that many
 * Palette records read one after another from the same buffer.
 */
package cn.galsalor.protocol.liveroom

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

data class MolePalette(val courseId: Long, val sid: Long, val cid: Long, val groupId: Byte, val palettes: List<Palette>) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): MolePalette    {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val groupId = buffer.get()
            val numbers = buffer.int
            // A negative count, or one larger than the bytes left, fails early instead of sizing
            // the list from corrupt input.
            if (numbers < 0 || numbers > buffer.remaining()) {
                throw BufferUnderflowException()
            }
            val palettes = List(numbers) { Palette.fromBuffer(buffer) }
            return MolePalette(courseId, sid, cid, groupId, palettes)
        }
    }
}
