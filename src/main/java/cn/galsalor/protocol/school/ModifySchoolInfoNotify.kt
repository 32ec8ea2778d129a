/*
 * Decodes a notification whose entire body is one school record, parsed by SchoolInfo.fromBuffer.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ModifySchoolInfoNotify : ReceivedBody() {
    
    /**
     * 学校信息
     */
    lateinit var schoolInfo: SchoolInfo
    
    override fun decode(buffer: ByteBuffer) {
        this.schoolInfo = SchoolInfo.fromBuffer(buffer)
    }
    
}
