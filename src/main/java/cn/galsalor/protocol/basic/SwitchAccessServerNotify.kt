/*
 * Decodes a one-byte switch notice; the byte is stored as is, so values besides 0 and 1 pass
 * through unchecked.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 切换服务通知
 * @param serviceStatus 服务状态, 0: 停止切换, 1: 开始切换
 */
class SwitchAccessServerNotify: ReceivedBody() {

    var serviceStatus: Byte = 0

    override fun decode(buffer: ByteBuffer) {
        serviceStatus = buffer.get()
    }
}
