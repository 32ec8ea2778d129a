package app.chat.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.galsalor.liveroom.chat.MessageBinder

/**
 * 消息RecyclerView ViewHolder抽象类
 */
abstract class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), MessageBinder<ChatMessage> {

    /**
     * 获取ViewHolder渲染View
     */
    val view: View
        get() = itemView
}
