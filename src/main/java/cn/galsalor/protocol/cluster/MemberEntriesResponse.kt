/*
 * Decodes a response of member entries: a fixed header of result code, cluster id, version and two
 * skipped shorts, then a count and that many MemberEntry records. Every field is read whatever the
 * result code is.
 */
package cn.galsalor.protocol.cluster

import cn.galsalor.medusa.protocol.ReceivedBody

import java.nio.BufferUnderflowException
import java.nio.ByteBuffer

/**
 * 成员条目响应数据结构
 * 
 * 结构说明：
 * ```
 *   ┌──────────────────┬──────────────────┬──────────────────┬──────────────────┬──────────────────┬────────────────────┬─────────────────────────┐
 *   │    4 字节         │      8 字节       │      8 字节       │    2 字节        │    2 字节         │      4 字节         │        变长             │
 *   │  返回码 Code      │       群号        │      版本号       │   (跳过)         │   (跳过)          │     成员条目个数     │      成员条目列表        │
 *   │                  │    clusterId     │     version      │                  │                  │     entryCount      │   (见 [MemberEntry])    │
 *   └──────────────────┴──────────────────┴──────────────────┴──────────────────┴──────────────────┴────────────────────┴─────────────────────────┘
 * ```
 */
class MemberEntriesResponse : ReceivedBody() {

    /** 返回码 (4 字节) */
    var resultCode = 0
        private set
    /** 群号 (8 字节) */
    var clusterId: Long = 0
        private set
    /** 成员条目版本号 (8 字节) */
    var version: Long = 0
        private set
    /** 成员条目列表 */
    var entries: List<MemberEntry> = emptyList()
        private set

    override fun decode(buffer: ByteBuffer) {
        resultCode = buffer.int
        clusterId = buffer.getLong()
        version = buffer.getLong()
        // These two shorts are read only to move the buffer past them.
        buffer.getShort()
        buffer.getShort()
        val memberCount: Int = buffer.getInt()
        // Each entry starts with an 8-byte uid, so a count above remaining/8 cannot fit; with 40
        // bytes left at most 5 entries pass. A negative count is rejected the same way, before the
        // list is allocated.
        if (memberCount < 0 || memberCount > buffer.remaining() / 8) throw BufferUnderflowException()
        entries = ArrayList<MemberEntry>(memberCount).apply {
            repeat(memberCount) {
                add(MemberEntry.parse(buffer))
            }
        }
    }
}
