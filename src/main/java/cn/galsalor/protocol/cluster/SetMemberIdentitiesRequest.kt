package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.SendBody

import java.nio.ByteBuffer

/**
 * 设置成员身份请求数据结构
 * 
 * 结构说明：
 * ```
 *   ┌──────────────────┬──────────────────┬──────────────────┬──────────────┬──────────────┬─────┬─────────────┐
 *   │ 群号 (8 字节)     │ 群类型 (2 字节)   │ 成员数量 (4 字节) │  Uid1/身份   │  Uid2/身份   │ ... │  UidN/身份  │
 *   │   clusterId      │  clusterType     │    MemberCount   │  (8 + 1 字节) │  (8 + 1 字节) │     │ (8 + 1 字节) │
 *   └──────────────────┴──────────────────┴──────────────────┴──────────────┴──────────────┴─────┴─────────────┘
 * ```
 */
class SetMemberIdentitiesRequest(
    /** 群号 (8 字节) */
    private val clusterId: Long,
    /** 群类型 (2 字节)，参考常量定义 */
    private val clusterType: Short,
    /** 成员身份列表 */
    private val identities: List<MemberIdentity>
) : SendBody() {


    /**
     * 将数据结构编码为字节数组
     */
    override fun encode(): ByteArray {
        // The buffer is sized by length(), so the puts below must total exactly that.
        val buffer = ByteBuffer.allocate(length())
        buffer.putLong(clusterId)
        buffer.putShort(clusterType)
        buffer.putInt(identities.size)
        for (identity in identities) {
            buffer.putLong(identity.memberUid)
            // Each identity is one byte written right after its 8-byte UID.
            buffer.put(identity.identity)
        }
        return buffer.array()
    }

    /**
     * 获取数据结构的总长度
     * 固定头部：8 + 2 + 4 = 14 字节，加上成员身份列表长度
     */
    override fun length(): Int = 14 + identities.size * (8 + 1)
}
