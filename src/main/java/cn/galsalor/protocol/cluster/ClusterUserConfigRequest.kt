/*
 * Encodes a member settings query as fixed ids followed by an appendix with a length prefix.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 *群成员设置查询请求
 */
class ClusterUserConfigRequest(private val msgId:Long, private val flag:Short, private val fromUid:Long, private val toUid: Long, private val appendix: ByteArray): SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(msgId)
        buffer.putShort(flag)
        buffer.putLong(fromUid)
        buffer.putLong(toUid)
        buffer.putInt(appendix.size)
        buffer.put(appendix)
        return buffer.array()
    }

    override fun length(): Int {
        // 30 is 8+2+8+8 for the ids and flag plus 4 for the size prefix, so a 10-byte appendix
        // makes 40.
        return 30 + appendix.size
    }
}
