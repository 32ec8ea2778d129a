/*
 * Builds a class meeting notice from two inputs: a binary block with the member uid list and a
 * JSON option whose nested "content" string carries the meeting fields. parse decodes the two on
 * their own, so a bad binary block still keeps the JSON fields and the other way round. Any value
 * that cannot be read keeps its constructor default.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils.isJson

import java.nio.ByteBuffer

import org.json.JSONObject

class ClassMeetingPush(
    /**
     * 发送者ID strTalker
     */
    val senderName: String = "",
    /**
     * 班级ID
     */
    val sid: Long = 0,
    /**
     * 课程ID
     */
    val courseId: Long = 0,
    /**
     * 单班ID
     */
    val cid: Long = 0,
    /**
     * 老师ID
     */
    val teacherUid: Long = 0,
    /**
     * 老师名字
     */
    val teacherName: String = "",
    /**
     * 会议名称
     */
    val meetingName: String = "",
    /**
     * 会议成员
     */
    val members: List<Long> = listOf(),
    /**
     * 开始时间
     */
    val startTime: Long = 0L,
    /**
     * 会议时长
     */
    val timeLength: Int = 0,

    /**
     * 用户自定义内容
     */
    val pushContent: String = "",
) : ClusterPlainPush() {

    companion object {
        fun parse(option: String, data: ByteArray, pushContent: String): ClassMeetingPush {
            // Fewer than 4 bytes cannot hold the count, so the member list is empty.
            val members: List<Long> = if (data.size < 4) {
                listOf()
            } else {
                val buffer = ByteBuffer.wrap(data)
                val uidCount = buffer.int
                // The count is taken only when the bytes left are exactly count × 8. For example,
                // 20 bytes give count 2 with 16 left, so two uids are read, while 21 bytes give an
                // empty list. Multiplying as Long stops a huge count from overflowing Int.
                if (uidCount >= 0 && (uidCount.toLong() * 8) == buffer.remaining().toLong()) {
                    MutableList(uidCount) { buffer.long }
                } else {
                    listOf()
                }
            }
            var senderName = ""
            var sid = 0L
            var courseId = 0L
            var cid = 0L
            var teacherUid = 0L
            var teacherName = ""
            var meetingName = ""
            var startTime = 0L
            var timeLength = 0

            // senderName is set before "content" is parsed, so it stays set when "content" is
            // missing or not JSON. In that case optString gives "", JSONObject("") throws, and the
            // catch leaves the meeting fields at their defaults.
            if (isJson(option)) {
                try {
                    JSONObject(option).apply {
                        senderName = optString("strTalker")
                        JSONObject(optString("content")).apply {
                            sid = optLong("SID")
                            courseId = optLong("CourseId")
                            cid = optLong("CID")
                            teacherUid = optLong("TeacherUID")
                            teacherName = optString("TeacherName")
                            meetingName = optString("ClassName")
                            startTime = optLong("StartTime")
                            timeLength = optInt("MeetingTimeLength")
                        }
                    }
                } catch (e: Exception) {
                    // fields not parsed keep their defaults
                }
            }

            return ClassMeetingPush(
                senderName,
                sid,
                courseId,
                cid,
                teacherUid,
                teacherName,
                meetingName,
                members,
                startTime,
                timeLength,
                pushContent
            )
        }
    }

}
