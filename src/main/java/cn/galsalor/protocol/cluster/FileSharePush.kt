/*
 * Builds a file share notice from a JSON option. Its top level gives the sender name, and its
 * "content" string is parsed again as JSON for share id, sharer uid, file id and attribute. The
 * data bytes and pushContent go to the result unparsed.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils.isJson

import org.json.JSONObject

/**
 * 服务上传文件分享通知推送
 */
class FileSharePush(
    /**
     * 发送者ID
     */
    val senderName: String = "",
    /**
     * 分享ID
     */
    val shareId: String = "",
    /**
     * 分享者用户ID
     */
    val shareUid: Long = 0L,
    /**
     * 分享文件ID
     */
    val fileId: String = "",
    /**
     * 分享文件属性
     */
    val fileAttr: Int = 0,
    /**
     * 数据
     */
    val data: ByteArray = byteArrayOf(),
    /**
     * 用户自定义数据
     */
    val pushContent: String = "",
) : ClusterPlainPush() {

    companion object {
        fun parse(option: String, data: ByteArray, pushContent: String): FileSharePush {
            var senderName = ""
            var shareId = ""
            var shareUid = 0L
            var fileId = ""
            var fileAttr = 0
            // If option fails isJson, nothing is parsed and every field keeps its default. If
            // parsing throws partway, fields set before the throw stay set. For example, a missing
            // "content" still keeps senderName, because JSONObject("") throws only after it was
            // read.
            if (isJson(option)) {
                try {
                    JSONObject(option).apply {
                        senderName = optString("strTalker")
                        JSONObject(optString("content")).apply {
                            shareId = optString("shareId")
                            shareUid = optLong("shareUid")
                            fileId = optString("fileId")
                            fileAttr = optInt("fileAttr", 0)
                        }
                    }
                } catch (e: Exception) {
                    // fields not parsed keep their defaults
                }
            }
            return FileSharePush(senderName, shareId, shareUid, fileId, fileAttr, data, pushContent)
        }

    }
}
