/*
 * Encodes an avatar update as cluster id, cluster type, the URL's bytes and a terminating zero
 * byte. encode allocates exactly length() bytes, so the byte count from getStringByteLength must
 * match what toByteArray produces.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 更新群头像请求数据结构
 * 
 * 结构说明：
 * ```
 *   ┌──────────────────┬──────────────────┬───────────────────────────────┬─────────────────────────────────────────────┐
 *   │     8 字节        │    2 字节         │            变长                │                   1 字节                    │
 *   │     群号          │  群类型          │        头像 URL               │               结尾符 (0)                    │
 *   │   clusterId      │  clusterType     │         avatarUrl            │                                             │
 *   └──────────────────┴──────────────────┴───────────────────────────────┴─────────────────────────────────────────────┘
 * ```
 */
class UpdateAvatarRequest(
    /** 群号 (8 字节) */
    private val clusterId: Long,
    /** 群类型 (2 字节)，参考常量定义 */
    private val clusterType: Short,
    /** 头像 URL */
    private val avatarUrl: String
) : SendBody() {

    /**
     * 将数据结构编码为字节数组
     */
    override fun encode(): ByteArray {
        // If length() undercounted the URL bytes, the later puts would throw
        // BufferOverflowException.
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        // The URL bytes carry no length prefix; the zero byte after them marks the end.
        buffer.put(ProtocolUtils.toByteArray(avatarUrl))
        // This terminator is the +1 in length(); with a 20-byte URL the body is 10 + 20 + 1 = 31
        // bytes.
        buffer.put(0.toByte())
        return buffer.array()
    }

    /**
     * 获取数据结构的总长度
     * 固定头部：8 + 2 = 10 字节，加上变长头像 URL 和结尾符
     */
    override fun length(): Int = 10 + ProtocolUtils.getStringByteLength(avatarUrl) + 1
}
