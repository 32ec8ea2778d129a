/*
 * Decodes the maintenance-details reply. It reads an int result code, then the client flag and the
 * maintenance details strings, each through ProtocolUtils.readString and in that order.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 返回(发送)维护详情包体
 */
class MaintenanceInfoReceived : ReceivedBody() {
    /**
     * 结果状态码
     */
    var resultCode: Int = 0
    /**
     * 客户端标志
     */
    var clientFlag: String = ""
    /**
     * 维护详情
     */
    var maintenanceInfo: String = ""

    /**
     * Until decode runs, the fields hold 0 and empty strings. decode overwrites all three,
     * consuming bytes from the buffer's current position.
     */
    override fun decode(buffer: ByteBuffer) {
        /**
         * int	4	结果状态码
         */
        this.resultCode = buffer.getInt()
        /**
         * String	客户端标志
         */
        this.clientFlag = ProtocolUtils.readString(buffer)
        /**
         * String	维护详情
         */
        this.maintenanceInfo = ProtocolUtils.readString(buffer)
    }
}
