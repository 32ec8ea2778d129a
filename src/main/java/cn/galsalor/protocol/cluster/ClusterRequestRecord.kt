/*
 * Holds one group request record, with its request and response messages, as read by parse from a
 * buffer.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 群组请求记录对象
 */
class ClusterRequestRecord(
    val timeTag:Long,
    val status:Byte,
    val reqMsg:String,
    val reqTimestamp:Int,
    val reqCount:Int,
    val rspMsg:String,
    val rspTimestamp:Int,
) {
    companion object {
        fun parse(buffer: ByteBuffer): ClusterRequestRecord {
            // Kotlin evaluates arguments left to right, so the constructor order is the wire
            // order: long, byte, string, two ints, string, int. Reordering the parameters would
            // misread the record.
            return ClusterRequestRecord(
                buffer.long,
                buffer.get(),
                ProtocolUtils.readString(buffer),
                buffer.int,
                buffer.int,
                ProtocolUtils.readString(buffer),
                buffer.int,
            )
        }
    }
}
