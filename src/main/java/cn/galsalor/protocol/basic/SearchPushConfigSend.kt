/*
 * Builds the push-config query body: the uid as a single 8-byte big-endian long, so length() is 8.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 查询是否推送服务的请求类
 * @param uid uid
 */
class SearchPushConfigSend(
    private val uid: Long,
): SendBody() {
    override fun length(): Int = 8

    override fun encode(): ByteArray {
        val buff = ByteBuffer.allocate(length())
        buff.putLong(uid)
        return buff.array()
    }
}
