/*
 * Holds one control command for a screen source and decodes it from a buffer.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

data class MultiScreenControlSignal(
        val cid: Long, // 课程id
        val groupId: Byte, // 组id
        val screenId: Int, // 屏幕源id
        val screenVersion: Int, // 屏幕源版本
        val controlOption: Byte // 控制指令
) {
        companion object {
                /**
                 * Reads 8 + 1 + 4 + 4 + 1 = 18 bytes in field order, since named arguments are
                 * evaluated as written, advancing the buffer position; fewer remaining bytes raise
                 * BufferUnderflowException.
                 */
                internal fun fromBuffer(buffer: ByteBuffer): MultiScreenControlSignal {
                        return MultiScreenControlSignal(
                                cid = buffer.long,
                                groupId = buffer.get(),
                                screenId = buffer.int,
                                screenVersion = buffer.int,
                                controlOption = buffer.get()
                        )
                }
        }
}
