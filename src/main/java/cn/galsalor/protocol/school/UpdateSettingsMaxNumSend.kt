/*
 * Encodes the max number setting request as four big-endian longs and then a four-byte maxNum, in
 * the same order UpdateSettingsMaxNumReceived reads them after its response code.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UpdateSettingsMaxNumSend(private val sid: Long,
                               private val courseId: Long,
                               private val cid: Long,
                               private val settingFlag: Long,
                               private val maxNum: Int) : SendBody(){

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sid)
        buffer.putLong(courseId)
        buffer.putLong(cid)
        buffer.putLong(settingFlag)
        buffer.putInt(maxNum)
        return buffer.array()
    }

    /**
     * 4 × 8 + 4 = 36 bytes, exactly what encode writes, so the returned array has no unused tail.
     */
    override fun length(): Int {
        //sid, courseid, cid, settingFlag, maxNum
        return 4 * 8 + 4
    }

}
