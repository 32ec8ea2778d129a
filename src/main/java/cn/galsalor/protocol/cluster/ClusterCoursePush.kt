/*
 * Builds a course push from an option JSON string and raw push text, which is passed through
 * unchanged. parse takes the sender from the outer object and the course fields from a second JSON
 * object that is stored as a string under content.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

class ClusterCoursePush(
    val senderName: String = "",
    val sid: Long = 0L,
    val courseId: Long = 0L,
    val className: String = "",
    val pushContent: String = ""
): ClusterPushContent() {
    companion object {
        fun parse(option: String, pushContent: String): ClusterCoursePush {
            var senderName = ""
            var sid = 0L
            var courseId = 0L
            var name = ""
            if (ProtocolUtils.isJson(option)) {
                try {
                    val joOption = JSONObject(option)
                    senderName = joOption.optString("strTalker")
                    // If content is missing, optString returns an empty string and JSONObject
                    // throws, so only senderName is kept.
                    val joContent = JSONObject(joOption.optString("content"))
                    sid = joContent.optLong("sid")
                    courseId = joContent.optLong("courseId")
                    name = joContent.optString("name")
                } catch (e: Exception) {
                    // 解析失败时保留已读取的值
                }
            }
            return ClusterCoursePush(senderName, sid, courseId, name, pushContent)
        }
    }
}
