/*
 * Decodes a list of uid and time-tag pairs, keeping only entries whose own result code is
 * SUCCESS_CODE.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class TimeTagListReply: ReceivedBody() {
    lateinit var timeTags: List<UserGeneralTimeTag>

    override fun decode(buffer: ByteBuffer) {
        // An int and two shorts are skipped before the count byte.
        buffer.int
        buffer.short
        buffer.short
        val list = ArrayList<UserGeneralTimeTag>()
        // Read unsigned, so 0xFF means 255; every entry's 20 bytes are read even when dropped,
        // keeping later entries aligned.
        val count = buffer.get().toInt() and 0xff
        for (i in 0 until count) {
            val resultCode = buffer.int
            val uid = buffer.long
            val timeTag = buffer.long
            if (resultCode == SUCCESS_CODE) {
                list.add(UserGeneralTimeTag(uid, timeTag))
            }
        }

        timeTags = list.toList()
    }
}
