/*
 * Decodes the reply to a room monopolize request: a response code, course, school and class ids,
 * group and claim mode, then a short count of 18-byte item records. getApplyMonopolizeItemInfo
 * searches the decoded items, so decode must run first or the lateinit list throws on access.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ApplyRoomMonopolizeReceived : ReceivedBody()
{

    var rspCode: Int = 0
    lateinit var applyRoomMonopolizeReceived: List<ApplyMonopolizeItemReceived>
    var courseId: Long = 0
    var schoolId: Long = 0
    var classId: Long = 0
    var groupId: Byte = 0
    var claimMode: Byte = 0

    data class ApplyMonopolizeItemReceived(
        val result: Int = 0,
        val monopolizeID: Short = 0,
        val status: Byte = 0,
        val uid: Long = 0,
        val mode: Byte = 0,
        val priority: Byte,
        val reserved: Byte
    )
    {
        /**
         * A result of zero counts as success; any other value, positive or negative, does not.
         */
        fun isMonopolizeSuccess() = result == 0
    }

    override fun decode(buffer: ByteBuffer)
    {
        rspCode = buffer.getInt()
        courseId = buffer.getLong()
        schoolId = buffer.getLong()
        classId = buffer.getLong()
        groupId = buffer.get()
        claimMode = buffer.get()
        // The count is read as a signed short, so wire values above 32767 become negative and
        // yield an empty list.
        val count = buffer.getShort().toInt()
        // Each item takes 4+2+1+8+1+1+1 = 18 bytes, so capacity is capped at remaining()/18; with
        // 40 bytes left the cap is 2 even if count is larger.
        val list = ArrayList<ApplyMonopolizeItemReceived>(count.coerceIn(0, buffer.remaining() / 18))
        repeat(count)
        {
            list.add(
                ApplyMonopolizeItemReceived(
                    result = buffer.getInt(),
                    monopolizeID = buffer.getShort(),
                    status = buffer.get(),
                    uid = buffer.getLong(),
                    mode = buffer.get(),
                    priority = buffer.get(),
                    reserved = buffer.get()
                )
            )
        }
        applyRoomMonopolizeReceived = list
    }

    /**
     * Linear scan returning the first item whose id matches, or null when none does; later items
     * with the same id are never returned.
     */
    fun getApplyMonopolizeItemInfo(monopolizeID: Short): ApplyMonopolizeItemReceived?
    {
        for (item in applyRoomMonopolizeReceived)
        {
            if (item.monopolizeID == monopolizeID)
            {
                return item
            }
        }
        return null
    }
}
