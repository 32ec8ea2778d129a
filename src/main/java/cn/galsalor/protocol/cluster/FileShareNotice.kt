/*
 * Builds a file-share notice from a JSON option string plus a push text. The option's strTalker
 * becomes the sender name. Its content field is itself parsed as JSON to get the share id, file
 * name, share uid, resource id and resource type.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

class FileShareNotice(
    val senderName:String = "",
    val shareId:String = "",
    val fileName:String = "",
    val shareUid:Long = 0L,
    val resourceId:Int = 0,
    val resourceType:Int = 0,
    val pushContent:String = ""
) : MessageData() {

    companion object {
        fun parse(option: String,pushContent:String): FileShareNotice {
            var senderName = ""
            var shareId = ""
            var fileName = ""
            var shareUid = 0L
            var resourceId = 0
            var resourceType = 0

            // Input that is not JSON skips parsing, which gives a notice where only pushContent is
            // set.
            if (ProtocolUtils.isJson(option)) {
                run {
                    try {
                        val json = JSONObject(option)
                        senderName = json.optString("strTalker")
                        val content = json.optString("content")
                        // Throws when content is empty or is not JSON. The outer catch then keeps
                        // senderName, which is already set, and leaves the other fields at their
                        // defaults. For example, {"strTalker":"A","content":"x"} gives sender A
                        // and empty share fields.
                        val contentJson = JSONObject(content)
                        shareId = contentJson.optString("shareId")
                        fileName = contentJson.optString("fileName")
                        try {
                            shareUid = contentJson.optLong("shareUid")
                            resourceId = contentJson.optInt("resourceId")
                            resourceType = contentJson.optInt("resourceType")
                        } catch (e: Exception) {}
                    } catch (e: Exception) {}
                }
            }

            return FileShareNotice(senderName, shareId, fileName, shareUid, resourceId, resourceType,pushContent)
        }
    }
}
