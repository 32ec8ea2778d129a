/*
 * Decodes a notice of a new cluster message. The layout matches the event notification, but the
 * body is parsed as a MessageEnvelope.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 服务器新消息回复
 *
 */
class ClusterMessageNotify : ReceivedBody() {
    /**
     * 事件操作者uid
     */
    var operatorUid: Long = 0
        private set

    /**
     * 事件版本号
     */
    var eventVersion: Short = 0
        private set

    /**
     * 事件数据
     */
    lateinit var data: MessageEnvelope
        private set

    /**
     * 服务器当前时间戳
     */
    var serverTime: Long = 0
        private set

    /**
     * 本次通知 ts
     */
    var timestamp: Int = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        buffer.run {
            operatorUid = getLong()
            eventVersion = getShort()
            // Parsing the envelope moves the buffer past the message, so the server time and
            // timestamp must be read after it.
            data = MessageEnvelope.parse(this, true)
            serverTime = getLong()
            timestamp = getInt()
        }
    }
}
