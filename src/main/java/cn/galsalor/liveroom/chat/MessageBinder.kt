/*
 * Contract for binding a chat message of type T into its view.
 */
package cn.galsalor.liveroom.chat

import app.chat.message.ChatMessage

interface MessageBinder<T : ChatMessage> {
    fun bindData(data: T)
}
