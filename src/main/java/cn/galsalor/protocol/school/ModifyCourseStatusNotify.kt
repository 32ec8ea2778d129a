/*
 * Decodes a fixed 25-byte course status notification: school ID, course ID and time tag as 8-byte
 * longs, then one status byte.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ModifyCourseStatusNotify : ReceivedBody() {
    
    /**
     * 学校ID
     */
    var sid: Long = 0
    
    /**
     * 课程ID
     */
    var courseId: Long = 0
    
    /**
     * 时间戳
     */
    var timeTag: Long = 0
    
    /**
     * 课程状态
     */
    var status: Byte = 0
    
    /**
     * The reads must keep this order, because each one advances the buffer position past its
     * field.
     */
    override fun decode(buffer: ByteBuffer) {
        this.sid = buffer.long
        this.courseId = buffer.long
        this.timeTag = buffer.long
        this.status = buffer.get()
    }
    
}
