package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

/**
 * 人员操作请求数据结构
 * 
 * 结构说明：
 * ```
 *   ┌──────────────────┬──────────────────┬──────────────────┬──────────────┬─────────────────────────────────┐
 *   │     8 字节        │    2 字节         │      1 字节       │   4 字节      │           变长                  │
 *   │     群号          │  群类型          │      标志位       │  uid 个数    │        uid1/uid2/uid3 ...       │
 *   │   clusterId      │  clusterType     │    statusFlags    │     Len      │                                 │
 *   └──────────────────┴──────────────────┴──────────────────┴──────────────┴─────────────────────────────────┘
 * ```
 */
class MemberOperationRequest(
    /** 群号 (8 字节) */
    private val clusterId: Long,
    /** 群类型 (2 字节)，参考常量定义 */
    private val clusterType: Short,
    /** 标志位 (1 字节) */
    private val statusFlags: Byte,
    /** 成员 UID 列表 (4 字节长度 + 变长内容) */
    private val targetMembersUid: LongArray
) : SendBody() {

    /**
     * 将数据结构编码为字节数组
     */
    override fun encode(): ByteArray {
        // The buffer is sized exactly by length(), so every put below must add up to it or encode
        // throws BufferOverflowException.
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        buffer.put(statusFlags)
        // The count prefix must equal the number of UIDs written next.
        buffer.putInt(targetMembersUid.size)
        for (uid in targetMembersUid) {
            buffer.putLong(uid)
        }
        return buffer.array()
    }

    /**
     * 获取数据结构的总长度
     * 固定头部：8 + 2 + 1 + 4 = 15 字节，加上成员 UID 列表长度
     */
    override fun length(): Int = 15 + targetMembersUid.size * 8
}
