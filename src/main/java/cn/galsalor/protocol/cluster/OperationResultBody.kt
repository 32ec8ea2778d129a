/*
 * Decodes an operation result: a result code and, on SUCCESS_CODE, cluster id, flags, a one-byte
 * operation, an int count and a long timestamp, 23 bytes after the code.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 撤回、交付群主、禁言、事件
 */
internal class OperationResultBody : ReceivedBody() {

    //结果
    var resultCode: Int = 0
        private set
    //群id
    var clusterId: Long = 0L
        private set
    //状态标识定义表
    var flags: Short = 0x00
        private set
    //操作类型
    var operation: Byte = 0x00
        private set
    //操作数据使用，没有为0
    var count: Int = 0
        private set
    var timestamp: Long = 0
        private set

    /**
     * On any other code nothing beyond the code is read and every field keeps its zero default, so
     * a zero clusterId alone does not signal failure.
     */
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            clusterId = buffer.long
            flags = buffer.short
            operation = buffer.get()
            count = buffer.int
            timestamp = buffer.long
        }
    }
}
