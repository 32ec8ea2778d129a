/*
 * Parses one member entry as an 8-byte uid followed by a ClusterRequestRecord read from the same
 * buffer.
 */
package cn.galsalor.protocol.cluster

import java.nio.ByteBuffer

/**
 * 成员条目数据结构
 * 
 * 结构说明：
 * ```
 *   ┌──────────────────┬─────────────────────────────────────────────────────┐
 *   │      8 字节       │                      变长                           │
 *   │    成员 UID       │                请求记录结构                        │
 *   │     (long)        │                                                     │
 *   └──────────────────┴─────────────────────────────────────────────────────┘
 * ```
 */
class MemberEntry(
    /** 成员 UID (8 字节) */
    val uid: Long,
    /** 请求记录结构 */
    val info: ClusterRequestRecord
) {
    companion object MemberEntryFactory {
        /**
         * 解析成员条目
         */
        fun parse(buffer: ByteBuffer): MemberEntry {
            // The uid must be read first; ClusterRequestRecord.parse then consumes the bytes after
            // it, leaving the buffer at the next entry.
            val uid: Long = buffer.getLong()
            var record: ClusterRequestRecord = ClusterRequestRecord.parse(buffer)
            return MemberEntry(uid, record)
        }
    }
}
