/*
 * Parses a meeting push from a JSON option string. It reads the sender name from strTalker and
 * reads SID, CourseId, CID, TeacherName, StartTime and MeetingTimeLength from a nested content
 * object, and it passes the push text through unchanged. Each stage is wrapped in try blocks, so a
 * failure keeps the fields already read and leaves the rest at 0 or an empty string.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

class MeetingPushBody(
    val senderName: String = "",
    val sid: Long = 0,
    val courseId: Long = 0,
    val cid: Long = 0,
    val teacherName: String = "",
    val startTime: Long = 0,
    val timeLength: Int = 0,
    val pushContent: String = ""
) : ClusterPushBody() {
    companion object {
        fun parse(option: String, pushContent: String): MeetingPushBody {
            var r_senderName = ""
            var r_sid: Long = 0
            var r_courseId: Long = 0
            var r_cid: Long = 0
            var r_teacherName = ""
            var r_startTime: Long = 0
            var r_timeLength = 0
            // An option that is not JSON skips all parsing and returns a body with only
            // pushContent set.
            if (ProtocolUtils.isJson(option)) {
                try {
                    val jo = JSONObject(option)
                    r_senderName = jo.optString("strTalker")
                    // The content value is itself a JSON string and is parsed again. If it is
                    // missing, the empty string makes the constructor throw, and the outer catch
                    // returns just the sender name.
                    val content = JSONObject(jo.optString("content"))
                    try {
                        // SID is read on its own before the inner try, so a failure among the
                        // later fields still keeps it.
                        r_sid = content.optLong("SID")
                        // An exception among these six reads is swallowed, so the values read
                        // before it remain and the rest keep their defaults. The opt getters
                        // return 0 or an empty string for absent keys, and the keys are
                        // case-sensitive.
                        try {
                            r_courseId = content.optLong("CourseId")
                            r_cid = content.optLong("CID")
                            r_teacherName = content.optString("TeacherName")
                            r_startTime = content.optLong("StartTime")
                            r_timeLength = content.optInt("MeetingTimeLength")
                        }catch (ex: Exception)  {
                        }
                    } catch (e: Exception) {
                        return@parse MeetingPushBody(
                            senderName = r_senderName,
                            sid = r_sid,
                            courseId = r_courseId,
                            cid = r_cid,
                            teacherName = r_teacherName,
                            startTime = r_startTime,
                            timeLength = r_timeLength,
                            pushContent = pushContent)
                    }
                } catch (e: Exception) {
                    return@parse MeetingPushBody(
                        senderName = r_senderName,
                        sid = r_sid,
                        courseId = r_courseId,
                        cid = r_cid,
                        teacherName = r_teacherName,
                        startTime = r_startTime,
                        timeLength = r_timeLength,
                        pushContent = pushContent)
                }
            }
            // The normal path: every field holds either the parsed value or its default.
            return MeetingPushBody(
                senderName = r_senderName,
                sid = r_sid,
                courseId = r_courseId,
                cid = r_cid,
                teacherName = r_teacherName,
                startTime = r_startTime,
                timeLength = r_timeLength,
                pushContent = pushContent)
        }
    }
}
