/*
 * Reads one group entry from a shared buffer: a one-byte id, then a name via
 * ProtocolUtils.readString, leaving the buffer positioned after the entry.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 分组数据
 */
class SimpleGroupItem(var groupId: Byte, var groupName: String) {

    companion object {
        fun fromBuffer(buffer: ByteBuffer): SimpleGroupItem {
            val groupId = buffer.get()
            val groupName = ProtocolUtils.readString(buffer)
            return SimpleGroupItem(groupId, groupName)
        }
    }
}
