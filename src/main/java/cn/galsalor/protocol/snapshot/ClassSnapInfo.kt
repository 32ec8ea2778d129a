/*
 * Decodes one class snapshot record from a ByteBuffer: an id and a flags byte, then only the field
 * groups whose flag bit is set, read in fixed order, with -1 marking every field of a group that
 * was absent.
 */
package cn.galsalor.protocol.snapshot

import java.nio.ByteBuffer

data class ClassSnapInfo(private val cid: Long,
                    private val flags: Byte,
                    private val infoTimestamp: Long,
                    private val type: Short,
                    private val status: Byte,
                    private val prelectStatus: Byte,
                    private val startTime: Int,
                    private val vodTimestamp: Long,
                    private val identityTimestamp: Long,
                    private val identity: Byte,
                    private val released: Byte) {

    companion object Decoder2 {
        /**
         * Leaves the buffer just after the record, so callers can decode records back to back.
         */
        fun decode(buffer: ByteBuffer): ClassSnapInfo {
            val cid = buffer.long
            val flags = buffer.get()
            // Bit 0x01 brings 16 bytes of course fields, 0x02 an 8-byte vod timestamp and 0x04 ten
            // bytes of identity fields; flags 0x05 make the record 8+1+16+10 = 35 bytes.
            val isCourseChanged = (flags.toInt() and 0x01) == 0x01
            val isVodChanged = (flags.toInt() and 0x02) == 0x02
            val isIdentityChanged = (flags.toInt() and 0x04) == 0x04

            // These reads must stay in this order, since each one advances the buffer and the next
            // group starts where it stops.
            val infoTimestamp = if (isCourseChanged) buffer.long else -1
            val type =if (isCourseChanged) buffer.short else -1
            val status = if (isCourseChanged) buffer.get() else -1
            val prelectStatus =if (isCourseChanged) buffer.get() else -1
            val startTime = if (isCourseChanged) buffer.int else -1
            val vodTimestamp = if (isVodChanged) buffer.long else -1
            val identityTimestamp =if (isIdentityChanged) buffer.long else -1
            val identity = if (isIdentityChanged) buffer.get() else -1
            val released = if (isIdentityChanged) buffer.get() else -1

            return ClassSnapInfo(cid, flags, infoTimestamp, type, status,
                    prelectStatus, startTime, vodTimestamp, identityTimestamp,
                    identity, released)
        }
    }

    override fun toString(): String {
        return "ClassSnapInfo(cid=$cid, flags=$flags, infoTimestamp=$infoTimestamp, type=$type, status=$status, prelectStatus=$prelectStatus, startTime=$startTime, vodTimestamp=$vodTimestamp, identityTimestamp=$identityTimestamp, identity=$identity, released=$released)"
    }
}
