package app.chat.message

import com.google.gson.annotations.SerializedName

/**
 * 操作消息的内容
 * @property msgId String? 被操作的消息ID
 * @property sender Long 发送者
 * @property receiveTime Int 消息接收时间
 * @property originalMsg String? 被操作的消息内容
 */
data class OptionMessageContent(@SerializedName("msgID") var msgId: String? = "", @SerializedName("sender") var sender: Long = 0L, @SerializedName("receiveTime") var receiveTime: Int = 0, @SerializedName("originalMsg") var originalMsg: String? = "")
