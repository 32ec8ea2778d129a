/*
 * Requests a class section's details with relations. encode packs sid, courseId and cid as longs,
 * plus the appointedOnly byte.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

/**
 * 课的具体详情（包含关联关系）
 * */
class ClassRelationSend(private val sid: Long, private val courseId: Long, private val cid: Long, private val appointedOnly: Byte): SendBody() {

    override fun encode(): ByteArray {
        val len = length()
        return ByteBuffer.allocate(len).apply {
            putLong(sid)
            putLong(courseId)
            putLong(cid)
            put(appointedOnly)
        }.array()
    }

    /**
     * This must equal encode's output size of 25 bytes.
     */
    override fun length(): Int {
        // 当前长度为3*8+1=25B
        return 8 * 3 + 1
    }
}
