/*
 * Builds a load-balance request in this order: client flag, a zero byte, the failed-server count
 * and IPs, then the manual flag, ISP index and location code. length() sizes the buffer exactly,
 * so encode and length must change together.
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

class NewLoadBalanceSendBody(
    private val clientFlag: String,
    private val failedServerNum: Short,
    private val serverIP_vec: IntArray,
    private val isManualSetting: Byte = 0,//是否手动设置中心服务器, 0否 1是
    private val ISPIdx: Int = 0,//运营商编号, 0为未知
    private val locationCode: Long = 0//位置编码
) :
    SendBody() {
    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.put(ProtocolUtils.toByteArray(clientFlag))
        // This zero byte after the flag is the +1 counted in length().
        buffer.put(0.toByte())
        buffer.putShort(failedServerNum)
        // Only the first failedServerNum IPs are written, so serverIP_vec must hold at least that
        // many.
        for (i in 0 until failedServerNum) {
            buffer.putInt(serverIP_vec[i])
        }
        buffer.put(isManualSetting)
        buffer.putInt(ISPIdx)
        buffer.putLong(locationCode)
        return buffer.array()
    }

    override fun length(): Int {
        // If the flag takes 5 bytes and 2 servers failed, the total is 5+1+2+8+1+4+8 = 29 bytes.
        return ProtocolUtils.getStringByteLength(clientFlag) + 1 + 2 + failedServerNum * 4 + 1 + 4 + 8
    }
}
