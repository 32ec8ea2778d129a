/*
 * Decodes a room snapshot in one forward pass over the buffer: first the fixed header fields, then
 * a count-prefixed Palette list, then count-prefixed footpaths. Each footpath is a string followed
 * by its own count-prefixed FootPrint list. Every read advances the shared buffer position, so the
 * nested parsers must consume exactly their own record.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class RoomRestoreInfo(val courseId: Long,
                           val sid: Long,
                           val cid: Long,
                           val frameCount: Int,
                           val frameIndex: Int,
                           val groupId: Byte,
                           val palettes: List<Palette>,
                           val footpaths: List<FootPath>) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): RoomRestoreInfo {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val frameCount = buffer.int
            val frameIndex = buffer.int
            val groupId = buffer.get()

            val paletteCount = buffer.int
            val palettes = mutableListOf<Palette>()
            // A negative count makes repeat run zero times, so the result is an empty list rather
            // than an error.
            repeat(paletteCount) {
                palettes.add(Palette.fromBuffer(buffer))
            }

            val footPathCount = buffer.int
            val footpaths = mutableListOf<FootPath>()
            repeat(footPathCount) {
                val crumb = ProtocolUtils.readString(buffer)
                val footPrintCount = buffer.int
                val footPrints = mutableListOf<FootPrint>()
                repeat(footPrintCount) {
                    footPrints.add(FootPrint.fromBuffer(buffer))
                }
                // The first FootPath argument is always 0 here; it is not read from the buffer.
                footpaths.add(FootPath(0, crumb, footPrints))
            }

            return RoomRestoreInfo(courseId, sid, cid, frameCount, frameIndex, groupId, palettes, footpaths)
        }
    }
}
