/*
 * Builds a user profile push from an option JSON string and raw push text, which is passed through
 * unchanged. The sender name comes from the outer object, and the profile fields come from a
 * nested JSON object stored as a string under content.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

class ClusterUserPush(
    val senderName: String = "",
    val uid: Long = 0L,
    val name: String = "",
    val mobile: String = "",
    val gender: Int = 0,
    val location: String = "",
    val sign: String = "",
    val birthday: String = "",
    val pushContent: String = ""
): ClusterPushContent() {
    companion object {
        fun parse(option: String, pushContent: String): ClusterUserPush {
            var senderName = ""
            var uid = 0L
            var name = ""
            var mobile = ""
            var gender = 0
            var location = ""
            var sign = ""
            var birthday = ""
            if (ProtocolUtils.isJson(option)) {
                // Fields are assigned in order, so a failure partway through keeps whatever was
                // read before it.
                try {
                    val joOption = JSONObject(option)
                    senderName = joOption.optString("strTalker")
                    // If content is missing, optString returns an empty string and JSONObject
                    // throws, so only senderName is kept.
                    val joContent = JSONObject(joOption.optString("content"))
                    uid = joContent.optLong("uid")
                    name = joContent.optString("name")
                    mobile = joContent.optString("mobile")
                    // optInt returns 0 when gender is missing or cannot be read as a number, which
                    // matches the default.
                    gender = joContent.optInt("gender")
                    location = joContent.optString("location")
                    sign = joContent.optString("sign")
                    birthday = joContent.optString("birthday")
                } catch (e: Exception) {
                    // 解析失败时保留已读取的值
                }
            }
            return ClusterUserPush(senderName, uid, name, mobile, gender, location, sign, birthday, pushContent)
        }
    }
}
