/*
 * Decodes a 17-byte school status notification: the school ID and time tag as 8-byte longs, then a
 * single status byte.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ModifySchoolStatusNotify : ReceivedBody() {
    
    /**
     * 学校ID
     */
    var sid: Long = 0
    
    /**
     * 时间戳
     */
    var timeTag: Long = 0
    
    /**
     * 学校状态
     */
    var status: Byte = 0
    
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.long
        timeTag = buffer.long
        status = buffer.get()
    }
    
}
