/*
 * Decodes the second class snapshot layout: an id and a 16-bit flags word, then the lesson, vod
 * and relation groups that the flags select, with null rather than -1 for every absent field.
 */
package cn.galsalor.protocol.snapshot

import java.nio.ByteBuffer

data class ClassSnapV2Info(val cid: Long,
                      val flags: Int,
                      private val isLessonChanged: Boolean,
                      private val isVodChanged: Boolean,
                      private val isRelationChanged: Boolean,
                      private val isRelease: Boolean?,
                      val infoTimeTag: Long?,
                      val type: Short?,
                      val status: Byte?,
                      val prelectStatus: Byte?,
                      val startTime: Int?,
                      val vodTimeTag: Long?,
                      val identityTimeTag: Long?,
                      val identity: Byte?) {

    companion object Decoder2 {
        fun decode(buffer: ByteBuffer): ClassSnapV2Info {
            val cid = buffer.long
            // The short is sign-extended before the mask. Wire 0x8004 becomes 0x00008004, so bit
            // 0x8000 stays testable.
            val flags = buffer.short.toInt() and 0x0000ffff
            // The low three bits choose groups as in the first layout, but bit 0x8000 carries the
            // release state itself, so no released byte follows the identity fields.
            val isLessonChanged = (flags and 0x01) == 0x01
            val isVodChanged = (flags and 0x02) == 0x02
            val isRelationChanged = (flags and 0x04) == 0x04

            // isRelease is only defined when the relation bit is set: flags 0x8004 give true and
            // read 9 relation bytes, while 0x8000 alone gives null and reads nothing after the
            // flags.
            val isRelease = if (isRelationChanged) (flags and 0x8000) == 0x8000 else null
            // The order of these reads matches the wire layout; lesson fields take 16 bytes and
            // the vod tag 8.
            val infoTimeTag = if (isLessonChanged) buffer.long else null
            val type = if (isLessonChanged) buffer.short else null
            val status = if (isLessonChanged) buffer.get() else null
            val prelectStatus = if (isLessonChanged) buffer.get() else null
            val startTime = if (isLessonChanged) buffer.int else null
            val vodTimeTag = if (isVodChanged) buffer.long else null
            val identityTimeTag = if (isRelationChanged) buffer.long else null
            val identity = if (isRelationChanged) buffer.get() else null

            return ClassSnapV2Info(cid, flags, isLessonChanged, isVodChanged, isRelationChanged, isRelease,
                    infoTimeTag, type, status, prelectStatus, startTime,
                    vodTimeTag, identityTimeTag, identity)
        }
    }

    override fun toString(): String {
        return "ClassSnapV2Info(cid=$cid, flags=$flags, isLessonChanged=$isLessonChanged, isVodChanged=$isVodChanged, isRelationChanged=$isRelationChanged, isRelease=$isRelease, infoTimeTag=$infoTimeTag, type=$type, status=$status, prelectStatus=$prelectStatus, startTime=$startTime, vodTimeTag=$vodTimeTag, identityTimeTag=$identityTimeTag, identity=$identity)"
    }
}
