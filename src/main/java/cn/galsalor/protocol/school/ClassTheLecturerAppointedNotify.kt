/*
 * Decodes the notice that a section's lecturer was appointed or removed: four header longs, then
 * the new lecturer's uid and name, then the old lecturer's.
 */
package cn.galsalor.protocol.school

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 老师被指定、取消到课消息
 */
class ClassTheLecturerAppointedNotify(): ReceivedBody() {
    var sid: Long = 0
    var courseId: Long = 0
    var cid: Long = 0
    var timeTag: Long = 0
    var newTeacherUID: Long = 0 // 新的老师ID，当前，0表示取消了到课老师
    /**
     * Unset until decode runs, so reading it earlier throws; the same holds for oldTeacherName.
     */
    lateinit var newTeacherName: String
    var oldTeacherUID: Long = 0 // 旧的老师ID，以前的到课老师
    lateinit var oldTeacherName: String

    /**
    (1) sid           消息序列号
    (2) classSID      教室逻辑
    (3) cid           课节ID
    (4) timeTag       时间戳
    (5) newLecturerID  新的指定到课老师ID
    (6) newLecturerName  新的指定到课老师姓名
    (7) oldLecturerID 原指定到课老师ID
    (8) oldLecturerName  原指定到课老师姓名
     */
    override fun decode(buffer: ByteBuffer) {
        sid = buffer.getLong()
        courseId = buffer.getLong()
        cid = buffer.getLong()
        timeTag = buffer.getLong()
        // Each uid is read before its name, because readString consumes the bytes that follow.
        with(buffer) {
            newTeacherUID = getLong()
            newTeacherName = ProtocolUtils.readString(this)
            oldTeacherUID = getLong()
            oldTeacherName = ProtocolUtils.readString(this)
        }
    }
}
