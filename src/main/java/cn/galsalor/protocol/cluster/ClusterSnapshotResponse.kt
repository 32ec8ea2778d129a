/*
 * Decodes a room snapshot in a fixed order: it skips the client id and flags, then reads the owner
 * id, creation time and a skipped reserved int, then status and server time, then a
 * length-prefixed content block.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 房间快照响应
 */
class ClusterSnapshotResponse : ReceivedBody() {
    /**
     * 消息主房间标识
     */
    var ownerId: Long = 0L
        private set

    /**
     * 创建快照时间戳
     */
    var timestamp: Int = 0
        private set

    /**
     * 快照的状态
     */
    var status: Int = 0
        private set

    /**
     * 服务器时间戳
     */
    var serverTime: Long = 0
        private set

    private var content: ByteArray = byteArrayOf()

    override fun decode(buffer: ByteBuffer) {
        buffer.long // clientId
        buffer.short // flags
        this.ownerId = buffer.long
        this.timestamp = buffer.int
        buffer.int // reserved
        this.status = buffer.int
        this.serverTime = buffer.long
        val contentLength = buffer.int
        // A negative length, or one larger than the bytes left, throws before any allocation. For
        // example, length 100 with 40 bytes remaining throws BufferUnderflowException.
        if (contentLength < 0 || contentLength > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        this.content = ByteArray(contentLength)
        buffer.get(this.content) // 复制内容
    }
}
