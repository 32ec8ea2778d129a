/*
 * Decodes a group state reply and keeps only the status code, group id and flags.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 获取群状态响应
 */
class ClusterStateResult : ReceivedBody() {

    var resultCode: Int = 0
        private set

    var groupId: Long = 0
        private set

    var flags: Short = 0
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            groupId = buffer.long
            flags = buffer.short
            val count = buffer.int
            // Both counted lists are read and dropped only to move past them: first count 8-byte
            // longs, then number pairs of an int and a long, 12 bytes each. For example, count 2
            // and number 3 skip 16 + 4 + 36 bytes. A negative count skips nothing.
            repeat(count) { buffer.long }
            val number = buffer.int
            repeat(number) {
                buffer.int
                buffer.long
            }
        }
    }

}
