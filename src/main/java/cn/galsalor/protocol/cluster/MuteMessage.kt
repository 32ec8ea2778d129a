/*
 * Builds a mute notice from a JSON string whose "content" field holds a second, nested JSON
 * object. Parsing goes step by step and on failure returns a MuteMessage holding only the fields
 * read so far, so missing data degrades to defaults rather than throwing.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils

import org.json.JSONObject

/**
 * 禁言通知
 */
class MuteMessage(
    val senderName: String = "",
    val type: Int = 0,
    val operatorUid: Long = 0,
    val isMute: Boolean = false,
    val targetUid: Long = 0,
    val duration: Long = 0,
    val pushContent: String = ""
): ClusterPlainMessage() {
    companion object MuteMessageFactory{
        fun parse(option: String, pushContent: String): MuteMessage{
            // Non-JSON input gives a message carrying only pushContent.
            if (!ProtocolUtils.isJson(option)) return MuteMessage(pushContent = pushContent)
            val jsonObject: JSONObject
            try {
                jsonObject = JSONObject(option)
            } catch (e: Exception) {
                return MuteMessage(pushContent = pushContent)
            }
            // optString yields an empty string when the key is absent.
            val strTalker = jsonObject.optString("strTalker")
            // An absent or malformed "content" makes JSONObject throw, caught here to keep the
            // sender name.
            val jsonObject1 = try {
                JSONObject(jsonObject.optString("content"))
            } catch (e: Exception) {
                return MuteMessage(strTalker, pushContent = pushContent)
            }

            val type: Int
            try {
                // optInt returns 0 when "Type" is missing instead of throwing.
                type = jsonObject1.optInt("Type")
            } catch (e: Exception) {
                return MuteMessage(strTalker, pushContent = pushContent)
            }

            val operatorUid: Long
            try {
                operatorUid = jsonObject1.optLong("OperatorUID")
            } catch (e: Exception) {
                return MuteMessage(strTalker, type, pushContent = pushContent)
            }
            var mute = false
            var targetUid = 0L
            try {
                mute = jsonObject1.optBoolean("IsMute")
                targetUid = jsonObject1.optLong("TargetUID")
                val duration = jsonObject1.optLong("Duration")

                // Missing keys become 0 or false here, so this full message is the usual result.
                return MuteMessage(
                    strTalker,
                    type,
                    operatorUid,
                    mute,
                    targetUid,
                    duration,
                    pushContent
                )
            } catch (e: Exception) {
            }
            // Reached only if the last block threw; duration then keeps its default of 0.
            return MuteMessage(strTalker, type, operatorUid, mute, targetUid, pushContent = pushContent)
        }
    }
}
