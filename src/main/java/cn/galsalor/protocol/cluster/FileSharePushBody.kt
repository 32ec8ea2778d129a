/*
 * Parses a file-share push from a JSON option string into sender name, share id, file name, size
 * and sharer uid, and keeps the push text as given. Parsing is best-effort: nested try blocks keep
 * whatever fields were read before a failure, and an option that is not JSON yields every default.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

class FileSharePushBody(
    val senderName: String = "",
    val shareId: String = "",
    val fileName: String = "",
    val fileSize: Long = 0,
    val shareUid: Long = 0,
    val pushContent: String = ""
) : ClusterPushBody() {
    companion object {
        fun parse(option: String, pushContent: String): FileSharePushBody {
            var r_senderName = ""
            var r_shareId = ""
            var r_fileName = ""
            var r_fileSize: Long = 0
            var r_shareUid: Long = 0
            if (ProtocolUtils.isJson(option)) {
                try {
                    val jo = JSONObject(option)
                    r_senderName = jo.optString("strTalker")
                    // The content field is a JSON object stored as a string and is parsed again.
                    // If it is missing, the constructor gets an empty string and throws, and the
                    // outer catch returns a body with only senderName filled.
                    val content = JSONObject(jo.optString("content"))
                    try {
                        r_shareId = content.optString("shareId")
                        r_fileName = content.optString("fileName")
                        // A failure while reading the two numeric fields is swallowed, so the body
                        // still carries the share id and file name, and any number not yet read
                        // stays 0.
                        try {
                            // optLong returns 0 for a missing or non-numeric key, so an absent
                            // fileSize gives 0 rather than an exception.
                            r_fileSize = content.optLong("fileSize")
                            r_shareUid = content.optLong("shareUid")
                        }catch (ex: Exception) {
                        }
                    } catch (e: Exception) {
                        return@parse FileSharePushBody(
                            senderName = r_senderName,
                            shareId = r_shareId,
                            fileName = r_fileName,
                            fileSize = r_fileSize,
                            shareUid = r_shareUid,
                            pushContent = pushContent)
                    }
                } catch (e: Exception) {
                    return@parse FileSharePushBody(
                        senderName = r_senderName,
                        shareId = r_shareId,
                        fileName = r_fileName,
                        fileSize = r_fileSize,
                        shareUid = r_shareUid,
                        pushContent = pushContent)
                }
            }
            // This return is reached when the option is not JSON (all defaults) or when every read
            // finished without throwing.
            return FileSharePushBody(
                senderName = r_senderName,
                shareId = r_shareId,
                fileName = r_fileName,
                fileSize = r_fileSize,
                shareUid = r_shareUid,
                pushContent = pushContent)
        }
    }
}
