package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import java.nio.ByteBuffer

/**
 * 根据类型获取授权
 *
 * ```javascript
 * message {
 *   optional u_int64   clusterId64         = 1;  // 集群id
 *   optional u_int16   clusterType16       = 2;  // 集群类别
 *   optional u_int8    authType8           = 3;  // 授权类型
 * }
 * ```
 *
 * @property clusterId Long
 * @property type Short
 * @property authType Byte
 */
class AuthTypeRequest(private val clusterId: Long, private val type: Short, private val authType: Byte): SendBody() {
    /**
     * 8 clusterId + 2 type + 1 authType = 11 bytes, in the field order of the message above.
     */
    override fun length() = 8 + 2 + 1

    override fun encode(): ByteArray {
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(type)
        buffer.put(authType)
        return buffer.array()
    }
}
