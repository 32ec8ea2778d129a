/*
 * Encodes RoomDefaultSettings in the layout UpdateDefaultSettingsReceived reads after its result
 * code.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

class UpdateDefaultSettingsSend(
        val data: RoomDefaultSettings
) : SendBody() {
    override fun encode(): ByteArray = ByteBuffer.allocate(length()).apply {
        putLong(data.courseId)
        putLong(data.sid)
        putLong(data.cid)
        putLong(data.flags)
        put(data.operation.operation)
        put(data.identitySettings.size.toByte())
        data.identitySettings.forEach {
            put(it.identity.value)
            // onlineOnly is written as 1 or 0, which matches the receiver's test for 1.
            put(if (it.onlineOnly) 1.toByte() else 0.toByte())
        }
        put(data.excludeUids.size.toByte())
        data.excludeUids.forEach {
            putLong(it)
        }
    }.array()

    /**
     * 35 = four longs, the operation byte and two count bytes. Each identity adds 2 and each
     * excluded uid adds 8, so one identity and two uids give 53.
     */
    override fun length() = 35 + data.identitySettings.size * 2 + data.excludeUids.size * 8
}
