/*
 * Builds the request for a class section's details. encode writes sid, courseId and cid as three
 * big-endian longs into a buffer sized by length().
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

/**
 * 获取课节详情
 * */
class ClassInfoSendBody(private val sid: Long, private val courseId: Long, private val cid: Long): SendBody() {

    /**
     *
     (1) sid            消息序列号
     (2) classSID       教室逻辑
     (3) cid            课节ID

     */
    override fun encode(): ByteArray {
        val len = length()
        return ByteBuffer.allocate(len).apply {
            putLong(sid)
            putLong(courseId)
            putLong(cid)
        }.array()
    }

    /**
     * This must equal the number of bytes encode writes, or putLong overflows the buffer.
     */
    override fun length(): Int {
        // 当前长度为3*8=24B
        return 8 * 3
    }
}
