/*
 * Builds the check-in request body. The constructor turns the client description into a JSON
 * string with Gson once. encode then writes the client type, the version, flag and JSON strings
 * each ended by a zero byte, and the two flag bytes, into a buffer sized by length().
 */
package cn.galsalor.protocol.basic

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import com.google.gson.Gson
import java.nio.ByteBuffer

class CheckInSendBody(
    /**
     * 客户端系统类型
     */
    private val clientType: Int,

    /**
     * 版本号：“1.0.0.0”
     */
    private val clientVersion: String,

    /**
     * 自定义标识
     */
    private val clientFlag: String,

    /**
     * 客户端操作系统标识
     */
    private val clientOSFlag: Byte,

    /**
     * 域名解析和负载均衡策略
     */
    private val LBStrategy: Byte,

    /**
     * 客户端扩展信息
     */
    clientDesc: CheckInClientDesc
) : SendBody() {

    private val clientDescValue = Gson().toJson(clientDesc)

    override fun encode(): ByteArray {
        ByteBuffer.allocate(length()).run {
            /* clientType */
            putInt(clientType)

            /* clientVersion */
            put(ProtocolUtils.toByteArray(clientVersion))

            /* \0 */
            put(0x00)

            /* clientFlag */
            put(ProtocolUtils.toByteArray(clientFlag))

            /* \0 */
            put(0x00)

            /* client os */
            put(clientOSFlag)

            /* LBStrategy */
            put(LBStrategy)

            /* client desc */
            put(ProtocolUtils.toByteArray(clientDescValue))

            /* \0 */
            put(0x00)

            return array()
        }
    }

    override fun length(): Int {
        // The 9 fixed bytes are 4 for clientType, 1 each for clientOSFlag and LBStrategy, and 3
        // zero terminators; getStringByteLength must match what toByteArray writes.
        return 9 + ProtocolUtils.getStringByteLength(clientVersion) + ProtocolUtils.getStringByteLength(clientFlag) +
            ProtocolUtils.getStringByteLength(clientDescValue)
    }
}
