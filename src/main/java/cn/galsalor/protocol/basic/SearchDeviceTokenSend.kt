/*
 * Encodes a device-token query as a fixed ten-byte body: the uid as an 8-byte big-endian long,
 * then the option byte and the scenario byte.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 查询设备Token
 * @param uid uid
 * @param option 配置
 * @param appScenario 应用场景
 */
class SearchDeviceTokenSend(
    private val uid: Long,
    private val option: Byte,
    private val appScenario: Byte,
): SendBody() {

    /**
     * Keep 8 + 1 + 1 in step with the three puts in encode.
     */
    override fun length(): Int = 8 + 1 + 1

    override fun encode(): ByteArray {
        val buff = ByteBuffer.allocate(length())
        buff.putLong(uid)
        buff.put(option)
        buff.put(appScenario)
        return buff.array()
    }
}
