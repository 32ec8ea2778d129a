package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.ReceivedBody
import java.nio.ByteBuffer

/**
 * 查询设备Token的应答Body
 * @param resultCode 错误码
 * @param uid uid
 * @param option 配置
 * @param appScenario 应用场景
 * @param tokenInfoList 当前设备绑定项
 */
class SearchDeviceTokenReceived: ReceivedBody() {

    var resultCode: Int = 0
    var uid: Long = 0
    var option: Byte = 0
    var appScenario: Byte = 0
    var tokenInfoList: List<DeviceTokenInfo> = emptyList()

    /**
     * Layout: int result code, long uid, two single bytes, a one-byte entry count, then that many
     * entries.
     */
    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        uid = buffer.long
        option = buffer.get()
        appScenario = buffer.get()
        // The count is unsigned: masking reads byte 0xC8 as 200, not -56.
        val size = buffer.get().toInt() and 0xff
        tokenInfoList = ArrayList<DeviceTokenInfo>(size).apply {
            repeat(size) {
                add(DeviceTokenInfo.fromBuffer(buffer))
            }
        }
    }
}
