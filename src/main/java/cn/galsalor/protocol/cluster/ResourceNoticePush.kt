/*
 * Builds a resource notice from a JSON option alone. The top level gives senderName, and the
 * "content" string is parsed as a second JSON object for share id, file name, sharer uid, resource
 * id and type. pushContent is stored as received.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils.isJson

import org.json.JSONObject

class ResourceNoticePush(
    /**
     * 发送者ID
     */
    val senderName: String = "",
    /**
     * 分享ID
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

    /*
     * 用户自定义内容
     */
    val pushContent: String = ""
) : ClusterPlainPush() {
    companion object {
        fun parse(option: String, pushContent: String): ResourceNoticePush {
            var senderName = ""
            var shareId = ""
            var fileName = ""
            var shareUid = 0L
            var resourceId = 0
            var resourceType = 0
            // Example: {"strTalker":"t","content":"{\"fileName\":\"a.txt\"}"} yields fileName
            // "a.txt", an empty shareId and shareUid 0, because the opt getters return "" or 0 for
            // missing keys. Any exception, such as a non-JSON "content", is caught, and
            // senderName, read first, keeps its value.
            if (isJson(option)) {
                try {
                    JSONObject(option).apply {
                        senderName = optString("strTalker")
                        JSONObject(optString("content")).apply {
                            shareId = optString("shareId")
                            fileName = optString("fileName")
                            shareUid = optLong("shareUid")
                            // A value that cannot be read as a number also becomes 0.
                            resourceId = optInt("resourceId")
                            resourceType = optInt("resourceType")
                        }
                    }
                } catch (e: Exception) {
                    // fields not parsed keep their defaults
                }
            }
            return ResourceNoticePush(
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
