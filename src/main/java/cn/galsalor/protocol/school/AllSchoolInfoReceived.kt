/*
 * Decodes a school lookup result: a result code, number and index shorts, then entries that each
 * begin with an int status.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class AllSchoolInfoReceived : ReceivedBody() {
    var resultCode: Int = 0
    var number: Short = 0
    var index: Short = 0
    var errorIds: MutableList<Long> = mutableListOf()
    var schools: MutableList<SchoolInfo> = mutableListOf()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        number = buffer.short
        index = buffer.short
        // school count is an unsigned byte
        val num = buffer.get().toInt() and 0xff
        (0 until num).forEach { _ ->
            val ret = buffer.int
            // Status 0 means a SchoolInfo record follows, and any other value means only an 8-byte
            // id follows. The lists are appended to, so reusing an instance accumulates entries.
            if (ret == 0) {
                schools.add(SchoolInfo.fromBuffer(buffer))
            } else {
                errorIds.add(buffer.long)
            }
        }
    }
}
