/*
 * Parses a resource share notice whose JSON option nests a second JSON document in its "content"
 * string. The outer layer gives senderName; the inner one gives shareId, fileName, shareUid,
 * resourceId and resourceType. pushContent is passed in unchanged.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils.isJson

import org.json.JSONObject

class ResourceSharePush(
    /**
     * 发送者ID
     */
    val senderName: String = "",
    /**
     * 分享ID，新转存后返回，updateShare的id
     */
    val shareId: String = "",
    /**
     * 文件名称
     */
    val fileName: String = "",
    /**
     * 分享者UID
     */
    val shareUid: Long = 0L,
    /**
     * 资源ID
     */
    val resourceId: Int = 0,
    /**
     * 资源类型
     */
    val resourceType: Int = 0,

    /**
     * 用户自定义内容
     */
    val pushContent: String = ""
) : ClusterPlainPush() {
    companion object {
        fun parse(option: String, pushContent: String): ResourceSharePush {
            var senderName = ""
            var shareId = ""
            var fileName = ""
            var shareUid = 0L
            var resourceId = 0
            var resourceType = 0
            // Parse errors are caught here, so parse returns a result instead of passing the error
            // on. Values set before the throw remain. For example, a "content" of plain text like
            // "hi" leaves senderName set and every content field at its default.
            if (isJson(option)) {
                try {
                    JSONObject(option).apply {
                        senderName = optString("strTalker")
                        JSONObject(optString("content")).apply {
                            shareId = optString("shareId")
                            fileName = optString("fileName")
                            shareUid = optLong("shareUid")
                            resourceId = optInt("resourceId")
                            // Missing keys give "" for strings and 0 for numbers, the same as the
                            // constructor defaults, so a missing field and a default field look
                            // alike.
                            resourceType = optInt("resourceType")
                        }
                    }
                } catch (e: Exception) {
                    // fields not parsed keep their defaults
                }
            }
            return ResourceSharePush(
                senderName,
                shareId,
                fileName,
                shareUid,
                resourceId,
                resourceType,
                pushContent
            )
        }
    }

}
