/*
 * Builds an audio push from a JSON option string, the raw audio bytes and the push text. The audio
 * bytes and push text are stored as given. Sender name, length and file id are read from the
 * option when they can be, and otherwise keep their defaults of an empty string or 0.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject

/**
 * 语音推送消息
 * @property senderName 说话用户
 * @property length 语音长度
 * @property fileId 语音文件ID
 * @property data 语音文件数据
 * @property pushContent 推送内容
 */
class AudioPushBody(
    val senderName: String = "",
    val length: Int = 0,
    val fileId: String = "",
    val data: ByteArray = byteArrayOf(),
    val pushContent: String = ""
) : ClusterPushBody() {

    companion object {
        fun parse(option: String, data: ByteArray, pushContent: String): AudioPushBody {
            var r_length = 0
            var senderName = ""
            var filedId = ""
            // An option that is not JSON skips parsing, so only the audio bytes and push text are
            // set.
            if (ProtocolUtils.isJson(option)) {
                try {
                    val jo = JSONObject(option)
                    senderName = jo.optString("strTalker")
                    // The content field holds a JSON object stored as a string, so it is parsed a
                    // second time. If that field is missing, optString returns an empty string,
                    // the constructor throws, and the outer catch returns a body with only the
                    // sender name set.
                    val content = JSONObject(jo.optString("content"))
                    try {
                        r_length = content.optInt("length")
                        filedId = content.optString("audioID")
                    } catch (e: Exception) {
                        return@parse AudioPushBody(senderName, r_length, filedId, data, pushContent)
                    }
                } catch (e: Exception) {
                    return@parse AudioPushBody(senderName, r_length, filedId, data, pushContent)
                }
            }
            return AudioPushBody(senderName, r_length, filedId, data, pushContent)
        }
    }
}
