/*
 * Decodes an incoming AntMove message in fixed order: three longs, the group byte and the cave
 * string, then an int count followed by that many strings gathered into actions.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class AntMoveReceivedBody : ReceivedBody()
{
    var courseId: Long = 0
    var sid: Long = 0
    var cid: Long = 0
    var groupId: Byte = 0
    lateinit var cave: String
    lateinit var actions: List<String>

    var isHistoryData = false             //是否是历史数据

    override fun decode(buffer: ByteBuffer)
    {
        courseId = buffer.getLong()
        sid = buffer.getLong()
        cid = buffer.getLong()
        groupId = buffer.get()
        cave = ProtocolUtils.readString(buffer)
        val count = buffer.getInt()
        // Capacity is clamped to the bytes left, so a huge count cannot preallocate past the
        // buffer; a negative count gives an empty list because repeat runs zero times.
        val list = ArrayList<String>(count.coerceIn(0, buffer.remaining()))
        repeat(count) {
            list.add(ProtocolUtils.readString(buffer))
        }
        actions = list
    }
}
