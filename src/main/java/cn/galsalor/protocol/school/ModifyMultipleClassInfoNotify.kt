/*
 * Decodes a notification holding a school ID, a course ID and a 4-byte count, followed by that
 * many class records, each parsed in turn by ClassInfo.fromBuffer.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class ModifyMultipleClassInfoNotify : ReceivedBody() {
    
    /**
     * 学校ID
     */
    var sid: Long = 0
    
    /**
     * 课程ID
     */
    var courseId: Long = 0
    
    /**
     * 班级信息列表
     */
    lateinit var classInfoList: List<ClassInfo>
    
    
    override fun decode(buffer: ByteBuffer) {
        this.sid = buffer.long
        this.courseId = buffer.long
        val classInfoCount = buffer.int
        
        // The initial capacity is clamped to 0..remaining bytes, so a negative or huge count
        // cannot force a large allocation; a count of -5 gives capacity 0, and the loop below then
        // runs zero times.
        val tempClassInfoList = ArrayList<ClassInfo>(classInfoCount.coerceIn(0, buffer.remaining()))
        
        for (index in 0 until classInfoCount) {
            tempClassInfoList.add(ClassInfo.fromBuffer(buffer))
        }
        
        classInfoList = tempClassInfoList
    }
    
}
