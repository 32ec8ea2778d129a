/*
 * Builds a file-share message from a JSON option string, and always keeps pushContent. Fields are
 * filled in stages: the sender name, then a nested content object, then the share id, file name,
 * size and uploader uid. When a stage fails, the values gathered so far are returned and the rest
 * stay at their defaults.
 */
package cn.galsalor.protocol.cluster

import org.json.JSONObject
import cn.galsalor.protocol.ProtocolUtils

class ClusterFileShareMessage(
    val senderName: String = "",
    val shareId: String = "",
    val fileName: String = "",
    val fileSize: Long = 0,
    val shareUid: Long = 0,
    val pushContent: String = ""
) : ClusterPlainMessage() {

    companion object Parser {

        fun parse(option: String, pushContent: String): ClusterFileShareMessage {
            // An option that is not JSON gives a message with every field at its default except
            // pushContent.
            if (ProtocolUtils.isJson(option)) {
                val jo = try {
                    JSONObject(option)
                } catch (e: Exception) {
                    return ClusterFileShareMessage("", "", "", 0, 0, pushContent)
                }
                val senderName = jo.optString("strTalker")
                // content is a JSON string nested inside option, so it is parsed a second time. A
                // missing or malformed value ends parsing here and keeps only the sender name.
                val content = try {
                    JSONObject(jo.optString("content"))
                } catch (e: Exception) {
                    return ClusterFileShareMessage(senderName, "", "", 0, 0, pushContent)
                }
                val shareId = content.optString("shareId")
                val fileName = try {
                    content.optString("fileName")
                } catch (e: Exception) {
                    return ClusterFileShareMessage(senderName, shareId, "", 0, 0, pushContent)
                }
                var fileSize = 0L
                var shareUid = 0L
                try {
                    // optLong gives 0 for a key that is missing or not numeric.
                    fileSize = content.optLong("fileSize")
                    shareUid = content.optLong("shareUid")
                } catch (e: Exception) {
                    // 解析失败时保留已读取的值
                }
                return ClusterFileShareMessage(senderName, shareId, fileName, fileSize, shareUid, pushContent)
            } else {
                return ClusterFileShareMessage("", "", "", 0, 0, pushContent)
            }
        }

    }
}
