/*
 * Decodes the school assistant list response: a 4-byte result code and then, only on success, the
 * school ID and a byte-counted list of 12-byte assistant records.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class SchoolAssistantListReceivedBody : ReceivedBody() {

    /**
     * 错误码
     */
    var resultCode: Int = 0

    /**
     * 学校SID
     */
    var sid: Long = 0

    /**
     * 学校助理列表
     */
    lateinit var schoolAssistants: List<SchoolAssistant>

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int

        // For any other code, sid stays 0 and schoolAssistants is never assigned, so reading it
        // throws UninitializedPropertyAccessException.
        if (resultCode == SUCCESS_CODE) {
            sid = buffer.long
            // The count is unsigned, masked into 0..255.
            val schoolAssistantCount = buffer.get().toInt() and 0xFF
            val tempSchoolAssistants = ArrayList<SchoolAssistant>(schoolAssistantCount)
            for (index in 0 until schoolAssistantCount) {
                tempSchoolAssistants.add(SchoolAssistant.fromBuffer(buffer))
            }

            schoolAssistants = tempSchoolAssistants
        }
    }

}
