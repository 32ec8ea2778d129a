/*
 * Builds an Awards value from raw bytes, taking only the first big-endian int as times; fewer than
 * 4 bytes throws BufferUnderflowException, and member and isAdd keep their defaults.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import java.nio.ByteBuffer

class Awards(
    val times: Int
)
{
    var member: RoomMemberEntity? = null
    var isAdd = 0
    companion object
    {
        fun fromBuffer(data: ByteArray): Awards
        {
            val buffer = ByteBuffer.wrap(data)
            val times = buffer.getInt()

            return Awards(times)
        }
    }
}
