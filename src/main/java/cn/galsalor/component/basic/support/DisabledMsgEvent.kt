package cn.galsalor.component.basic.support

/**
 * Mutable fields, so a posted event can be changed after it is sent.
 */
data class DisabledMsgEvent(
    var markId: Long,   //当前标记 id
    var msgType: Int,   //当前消息类型
    var hint: String    //当前消息提示
)
