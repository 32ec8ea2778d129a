/*
 * Decodes a result code and, on SUCCESS_CODE, a flag byte and a short-counted uid list; any other
 * code leaves uids empty.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 群成员查询
 */
internal class UidListResultBody : ReceivedBody() {

    //结果
    var resultCode: Int = 0
        private set
    //禁/开启发言
    var flag: Byte = 0
        private set
    var uids = listOf<Long>()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if (resultCode == SUCCESS_CODE) {
            flag = buffer.get()
            // The count is read as a signed short, so a wire value above 32767 turns negative and
            // is rejected by the check below.
            val uidSize = buffer.short.toInt()
            if (uidSize < 0 || uidSize > buffer.remaining() / 8) {
                throw BufferUnderflowException()
            }
            val localUids = ArrayList<Long>(uidSize)
            repeat(uidSize) {
                localUids += buffer.long
            }
            // The list is assigned only after every uid is read, so an underflow partway keeps the
            // previous list.
            uids = localUids
        }
    }
}
