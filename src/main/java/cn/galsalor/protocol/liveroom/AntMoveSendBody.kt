/*
 * Serializes an outgoing AntMove message into a buffer sized by length(): three longs, the group
 * byte, then cave and action, each followed by a single zero byte.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

class AntMoveSendBody(
    private val courseId: Long,     //courseId
    private val sid: Long,          //sid
    private val cid: Long,          //cid
    private val groupId: Byte,      //groupId
    private val cave: String,       //蚁洞
    private val action: String      //ActionInfo
) : SendBody()
{

    override fun encode(): ByteArray
    {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(courseId)
        buffer.putLong(sid)
        buffer.putLong(cid)
        buffer.put(groupId)
        buffer.put(ProtocolUtils.toByteArray(cave))
        buffer.put(0)
        buffer.put(ProtocolUtils.toByteArray(action))
        buffer.put(0)
        return buffer.array()
    }

    /**
     * The constant 27 is 8+8+8 for the longs, 1 for groupId and 1 for each of the two zero bytes;
     * the string sizes come from ProtocolUtils.getStringByteLength.
     */
    override fun length(): Int = 27 + ProtocolUtils.getStringByteLength(cave) + ProtocolUtils.getStringByteLength(action)
}
