package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 查询是否更新是否允许推送服务的应答类
 * @param resultCode 错误码
 * @param uid uid
 * @param pushEnable 是否允许推送
 */
class SearchPushConfigReceived: ReceivedBody() {
    var resultCode: Int = 0
    var uid: Long = 0
    var pushEnable: Boolean = false

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        uid = buffer.long
        // Only a byte equal to 1 means enabled; 0 or any other value reads as false.
        pushEnable = buffer.get() == 1.toByte()
    }
}
