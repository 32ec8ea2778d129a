/*
 * Encodes the student auto-setting request as four big-endian longs and one autoSet byte, matching
 * the reply's layout after its response code.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UpdateStudentAutoSettingsSend(private val sid: Long,
                                    private val courseId: Long,
                                    private val cid: Long,
                                    private val settingFlag: Long,
                                    private val autoSet: Byte) : SendBody(){
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(sid)
        buffer.putLong(courseId)
        buffer.putLong(cid)
        buffer.putLong(settingFlag)
        buffer.put(autoSet)
        return buffer.array()
    }

    /**
     * 4 × 8 + 1 = 33 bytes; encode allocates exactly this, so adding a field means changing both
     * methods.
     */
    override fun length(): Int {
        //sid, courseid, cid, settingFlag, auto
        return 4 * 8 + 1
    }

}
