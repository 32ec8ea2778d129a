/*
 * Decodes one course entry in its second layout. A 16-bit flags field selects the info and token
 * sections, and its top three bits carry booleans without extra bytes. Every field tied to an
 * absent section is null. A counted ClassSnapV2Info list follows, so each class entry must consume
 * exactly its own bytes.
 */
package cn.galsalor.protocol.snapshot

import java.nio.ByteBuffer

data class CourseSnapV2Info(
    val courseId: Long,
    val sid: Long,
    val flags: Int,
    val isExpire: Boolean?,
    val isMaster: Boolean?,
    val isRelease: Boolean?,
    val infoTimeTag: Long?,
    val type: Short?,
    val status: Byte?,
    val identityTimeTag: Long?,
    val autoPayIdentity: Byte?,
    val classSnaps: List<ClassSnapV2Info>
) {

    companion object {
        fun decode(buffer: ByteBuffer): CourseSnapV2Info {
            val courseId = buffer.getLong()
            val sid = buffer.getLong()
            // Masking with 0xFFFF turns the signed short into 0..65535, so bit 0x8000 tests as a
            // plain positive mask.
            val flags = buffer.getShort().toInt() and 0xFFFF

            val hasInfo = (flags and 0x1) == 0x1
            val hasToken = (flags and 0x2) == 0x2

            // The expiry bit is reported only alongside the info section, and the master and
            // release bits only alongside the token section. For example, 0x6003 gives isExpire
            // true, isMaster true and isRelease false.
            val isExpire = if (hasInfo) (flags and 0x2000) == 0x2000 else null

            val isMaster = if (hasToken) (flags and 0x4000) == 0x4000 else null
            val isRelease = if (hasToken) (flags and 0x8000) == 0x8000 else null

            // The sections take 11 and 9 bytes; the booleans above consume none.
            val infoTimeTag = if (hasInfo) buffer.getLong() else null
            val type = if (hasInfo) buffer.getShort() else null
            val status = if (hasInfo) buffer.get() else null

            val identityTimeTag = if (hasToken) buffer.getLong() else null
            val autoPayIdentity = if (hasToken) buffer.get() else null


            val classNum = buffer.getInt()


            val classSnaps = ArrayList<ClassSnapV2Info>(classNum.coerceIn(0, buffer.remaining())).apply {
                repeat(classNum) {
                    add(ClassSnapV2Info.decode(buffer))
                }
            }

            return CourseSnapV2Info(
                courseId, sid, flags, isExpire, isMaster, isRelease, infoTimeTag, type, status,
                identityTimeTag, autoPayIdentity, classSnaps
            )

        }
    }

}
