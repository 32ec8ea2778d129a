/*
 * Decodes the reply that carries room member settings configuration. A 4-byte resultCode comes
 * first. The lists are parsed only when it equals SUCCESS_CODE; otherwise both properties keep
 * their empty defaults. All counts go through readCount.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

class RoomMemberSettingsConfigReceivedBody : ReceivedBody() {
    var resultCode: Int = 0
    var managerIdentitys : ByteArray = byteArrayOf()
    var memberConfigs : List<RoomMemberConfig> = emptyList()

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        if(resultCode == SUCCESS_CODE) {
            var num = readCount(buffer)
            managerIdentitys = ByteArray(num)
            (0 until num).forEach { managerIdentitys[it] = buffer.get() }

            num = readCount(buffer)
            // Each config is a long, two bytes, an int, a byte and two count-prefixed identity
            // byte arrays.
            memberConfigs = (0 until num).map {
                val userSettings = buffer.long
                val defaultOnCreate = buffer.get()
                val studentAutoSet = buffer.get()
                val maxSetNum = buffer.int
                val resetOnExit = buffer.get()
                var len = readCount(buffer)
                val setIdentitys = ByteArray(len)
                (0 until len).forEach { setIdentitys[it] = buffer.get() }
                len = readCount(buffer)
                val resetIdentitys = ByteArray(len)
                (0 until len).forEach { resetIdentitys[it] = buffer.get() }
                RoomMemberConfig(
                    userSettings = userSettings,
                    defaultOnCreate = defaultOnCreate,
                    studentAutoSet = studentAutoSet,
                    maxSetNum = maxSetNum,
                    resetOnExit = resetOnExit,
                    alwaysSetIdentitys = setIdentitys,
                    alwaysResetIdentitys = resetIdentitys
                )
            }
        }
    }

    /**
     * Rejects a negative count, or one larger than the bytes left, before any array is allocated.
     * For example, a count of 1000 with 10 bytes remaining throws BufferUnderflowException.
     */
    private fun readCount(buffer: ByteBuffer): Int {
        val count = buffer.int
        if (count < 0 || count > buffer.remaining()) {
            throw BufferUnderflowException()
        }
        return count
    }
}
