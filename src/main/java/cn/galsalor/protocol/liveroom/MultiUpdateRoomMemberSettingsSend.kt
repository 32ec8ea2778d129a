/*
 * Builds the request that applies an operation to room members by role. It writes four longs, the
 * operation byte, a count-prefixed role list and a count-prefixed uid list. length() sets the
 * buffer size that encode then fills.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class MultiUpdateRoomMemberSettingsSend(
    private val courseId: Long,
    private val sid: Long,
    private val cid: Long,
    private val flags: Long,
    private val operation: OperationType,//0 取消, 1设置, 2覆盖
    private val identities: List<RoomIdentity>,
    private val excludeUids:LongArray = longArrayOf()//排除的uid
) : SendBody() {

    override fun encode(): ByteArray {

        // The buffer holds exactly length() bytes, so every put below must be counted there.
        val byteBuffer = ByteBuffer.allocate(length())
        byteBuffer.putLong(this.courseId)
        byteBuffer.putLong(this.sid)
        byteBuffer.putLong(this.cid)
        byteBuffer.putLong(this.flags)
        byteBuffer.put(this.operation.operation)
        byteBuffer.put(identities.size.toByte())
        byteBuffer.put(identities.map { it.value }.toByteArray())
        //排除uid
        byteBuffer.put(excludeUids.size.toByte())
        for(e in excludeUids) {
            byteBuffer.putLong(e)
        }


        return byteBuffer.array()
    }

    override fun length(): Int {
        // Counts 32 bytes of longs, 3 single bytes (the operation and two counts), one byte per
        // role and eight per uid. For example, 2 roles and 1 uid give 32 + 3 + 2 + 8 = 45.
        return 8 * 4 + 3 + identities.size + excludeUids.size * 8
    }
}
