/*
 * Decodes the reply to a member-settings update. The body after the result code is read only when
 * the code equals SUCCESS_CODE; otherwise every other field keeps its default. The layout matches
 * the notify message but has no per-user list and no group id.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

class MultiUpdateRoomMemberSettingsReceived : ReceivedBody() {
    var resultCode = 0
    
    var courseId = 0L
    var sid = 0L
    var cid = 0L
    var flags = 0L
    var operation = OperationType.CANCEL
    var identities: List<RoomIdentity> = emptyList()//通配设置的角色
    var excludeUids:LongArray = longArrayOf()//排除的uid
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE){
            courseId = buffer.long
            sid = buffer.long
            cid = buffer.long
            flags = buffer.long
            operation = OperationType.valueOf(buffer.get())

            run {
                val size = buffer.get()
                // The count is an unsigned byte, giving 0 to 255 roles with one byte each.
                identities = List(size.toUByte().toInt()) {
                    return@List RoomIdentity.valueOf(buffer.get())
                }
            }
            // 排除的uid列表是可选的
            if (buffer.hasRemaining()) {
                val size = buffer.get().toUByte().toInt()
                excludeUids = LongArray(size) {
                    return@LongArray buffer.long
                }
            }

        }
    }
}
