/*
 * Parses one member status entry: an 8-byte uid, an 8-byte version, then a ClusterRequestRecord
 * from the same buffer.
 */
package cn.galsalor.protocol.cluster

import java.nio.ByteBuffer

/**
 * 成员状态条目数据结构
 * 
 * 结构说明：
 * ```
 *   ┌──────────────────┬──────────────────┬─────────────────────────────────────────┐
 *   │      8 字节       │      8 字节       │                变长                       │
 *   │     uid         │     版本号       │            请求记录结构                    │
 *   │   (long)        │   (long)        │           (参考 ClusterRequestRecord)     │
 *   └──────────────────┴──────────────────┴─────────────────────────────────────────┘
 * ```
 */
class MemberStatusEntry(
    /** 成员 UID (8 字节) */
    val uid: Long,
    /** 版本号 (8 字节) */
    val version: Long,
    /** 请求记录结构 */
    val info: ClusterRequestRecord
) {

    companion object MemberStatusEntryFactory {
        /**
         * 解析成员状态条目
         */
        fun parse(buffer: ByteBuffer): MemberStatusEntry {
            // The order is fixed: uid, then version, then the record, whose parse consumes the
            // variable part and leaves the buffer at whatever follows.
            val uid: Long = buffer.getLong()
            val version: Long = buffer.getLong()
            var info = ClusterRequestRecord.parse(buffer)
            return MemberStatusEntry(uid, version, info)
        }
    }
}
