/*
 * Builds a text push notice from a JSON option string and a push text. strTalker becomes the
 * sender name, and content is kept as a raw string, whereas FileShareNotice parses it further.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

class TextPushNotice(
    val senderName:String = "",
    val content:String = "",
    val pushContent:String = ""
) : MessageData() {

    companion object {
        fun parse(option: String,pushContent: String): TextPushNotice {
            var senderName = ""
            var content = ""

            if (ProtocolUtils.isJson(option)) {
                // If the option cannot be parsed, return@lebal leaves both fields empty. Input
                // that is not JSON at all skips this block and gives the same result.
                run lebal@{
                    val jsonObj: JSONObject
                    try {
                        jsonObj = JSONObject(option)
                        senderName = jsonObj.optString("strTalker")
                    } catch (e: Exception) {
                        senderName = ""
                        return@lebal
                    }

                    try {
                        // optString returns an empty string when content is missing.
                        content = jsonObj.optString("content")
                    } catch (e: Exception) {
                        content = ""
                    }
                }
            }

            return TextPushNotice(senderName, content,pushContent)
        }
    }
}
