/*
 * Holds one ban or unban request that covers the main room and a set of sub-room cids, and reads
 * it from a buffer in declaration order.
 */
package cn.galsalor.protocol.liveroom

import java.nio.ByteBuffer

data class DoubleTBannedInfo (
    val courseId: Long,         // 课程Id
    val sid: Long,              // 学校ID
    val cid: Long,              // 发起禁言/解除禁言用户ID
    val operation: Byte,                // 0表示禁言，1表示解除禁言
    val opMaster: Byte,                 // 是否修改主讲房
    val slaveCids: LongArray            // 子房间cid列表
                              ) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): DoubleTBannedInfo {
            // Kotlin evaluates arguments left to right, so the reads follow field order. The array
            // size comes from a short, and the init lambda then reads one long per element.
            return DoubleTBannedInfo(buffer.long, buffer.long, buffer.long, buffer.get(), buffer.get(),
                LongArray(buffer.short.toInt()) { buffer.long})
        }
    }
}
