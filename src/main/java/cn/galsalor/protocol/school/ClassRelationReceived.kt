/*
 * Decodes the reply listing users tied to a class section: a fixed header, then a counted list of
 * per-user relations, each stamped with the header's sid, courseId and cid.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.ByteBuffer

class ClassRelationReceived(): ReceivedBody() {
    var rspCode: Int = 0
    var sid: Long = 0
    var courseId: Long = 0
    var cid : Long = 0
    var appointedOnly: Byte = 0
    var classRelations: List<ClassRelationExt> = emptyList() // -- 用户关联

    /**
    (0) rspCode        返回码
    (1) sid            消息序列号
    (2) classSID       教室逻辑
    (3) cid            课节ID
    (4) appointedOnly  是否指定老师可见：0-所有用户可见 1-指定老师可见
    (5) classRelationSize  (uint32_t)
    (6) classRelations 课的关系
     */
    override fun decode(buffer: ByteBuffer) {
        rspCode = buffer.getInt()
        sid = buffer.getLong()
        courseId = buffer.getLong()
        cid = buffer.getLong()
        appointedOnly = buffer.get()
        // The header is 4+8+8+8+1+4 = 33 bytes and each entry is 18 (uid, timeTag, identity,
        // released), so a count of 2 means 69 bytes. A count of zero or less leaves the list
        // empty.
        val classRelationSize = buffer.getInt()
        classRelations = mutableListOf<ClassRelationExt>().apply {
            repeat(classRelationSize) {
                with(buffer) {
                    add(ClassRelationExt(
                        sid, courseId, cid, getLong(), ClassUserRelation(
                            timeTag = getLong(),
                            identity = get(), // 生效身份
                            released = get()
                        )
                    ))
                }
            }
        }
    }
}
