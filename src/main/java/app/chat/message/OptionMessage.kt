package app.chat.message

/**
 * 操作消息
 * @property type Int 操作类型
 * @property content OptionMessageContent? 操作消息的内容
 * @property sourceId 来源ID
 */
data class OptionMessage(var type: Int, var content: OptionMessageContent?, val sourceId: Long)
