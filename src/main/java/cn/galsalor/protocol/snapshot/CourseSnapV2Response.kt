/*
 * Decodes a version-2 course snapshot reply. It reads the result code, and only on SUCCESS_CODE
 * goes on to read two timestamps, two short codes and a counted list of CourseSnapV2Info entries.
 */
package cn.galsalor.protocol.snapshot

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class CourseSnapV2Response : ReceivedBody() {

    //Result code
    var resultCode: Int = 0
        private set
    //Information timestamp
    var infoTimestamp: Long = 0L
        private set
    //User timestamp
    var userTimestamp: Long = 0L
        private set
    //Requested type
    var typeCode: Short = 0
        private set
    //Requested status
    var statusCode: Short = 0
        private set

    var courses: List<CourseSnapV2Info> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.getInt()
        // On any other code the header fields stay zero and courses stays empty.
        if (resultCode == SUCCESS_CODE) {
            infoTimestamp = buffer.getLong()
            userTimestamp = buffer.getLong()
            typeCode = buffer.getShort()
            statusCode = buffer.getShort()
            val courseNum = buffer.getInt()

            // The capacity is capped by the bytes remaining; a negative count leaves the list
            // empty.
            courses = ArrayList<CourseSnapV2Info>(courseNum.coerceIn(0, buffer.remaining())).apply {
                repeat(courseNum) {
                    add(CourseSnapV2Info.decode(buffer))
                }
            }
        }
    }
}
