/*
 * Parses a text message from a buffer: reply id, content string, short-counted target uids and,
 * when asked for, a push string. If the content is JSON, the sender name and content come from its
 * fields; otherwise the raw string becomes the content and the name stays empty.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import org.json.JSONObject
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class TextMessage(
        replyMsgId: Long = 0,
        val senderName: String = "",
        val content: String = "",
        val targetMembers: LongArray = longArrayOf(),
        val pushContent: String = ""
) : ClusterPlainMessage() {

    companion object Parser {
        fun parse(buffer: ByteBuffer, pushIncluded: Boolean): TextMessage {
            val replyMsgId = buffer.long
            val chatContent = ProtocolUtils.readString(buffer)
            val targetCount = buffer.short.toInt()
            // The count is read as a signed short and checked against the remaining bytes at 8 per
            // uid before the array is allocated.
            if (targetCount < 0 || targetCount > buffer.remaining() / 8) {
                throw BufferUnderflowException()
            }
            val targetMembers = LongArray(targetCount)
            repeat(targetCount) {
                targetMembers[it] = buffer.long
            }
            // With pushIncluded false no push string is read, so the caller's next field starts
            // right after the uids.
            val pushContent = if (pushIncluded) ProtocolUtils.readString(buffer) else ""
            var content: String
            var senderName = ""
            // When JSON parsing throws, the raw string is kept as content and senderName stays
            // empty.
            if (ProtocolUtils.isJson(chatContent)) {
                try {
                    val json = JSONObject(chatContent)
                    // optString returns an empty string for a missing key, so absent fields give
                    // an empty name or content rather than an error.
                    val fromName = json.optString("strTalker")
                    senderName = fromName
                    content = json.optString("content")
                } catch (e: Exception) {
                    content = chatContent
                }
            } else {
                content = chatContent
            }
            return TextMessage(replyMsgId, senderName, content, targetMembers, pushContent)
        }
    }
}
