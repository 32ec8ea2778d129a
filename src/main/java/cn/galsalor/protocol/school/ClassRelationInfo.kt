/*
 * Decodes a class relation record whose layout depends on a leading flag byte, followed by a fixed
 * user-relation tail.
 */
package cn.galsalor.protocol.school

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

data class ClassRelationInfo(
    val classFlag: Byte,
    val classInfo: ClassInfo?, // classFlag!=0 有效 classInfo
    val classVodInfo: VodInfo?, // classFlag!=0 有效
    val cid: Long, // classFlag!=1 有效
    val classRelation: ClassUserRelation
) {
    companion object {
        fun fromBuffer(buffer: ByteBuffer): ClassRelationInfo {
            return with(buffer) {
                // Flag 0 reads only cid. Flag 1 reads classInfo and vodInfo but no cid. Any other
                // value reads classInfo, vodInfo, then cid.
                val classFlag = get()
                // The relation tail is always 10 bytes (long timeTag, identity byte, released
                // byte) and is read after the flag-dependent part.
                ClassRelationInfo(
                    classFlag = classFlag,
                    classInfo = if (classFlag != 0.toByte()) ClassInfo.fromBuffer(this) else null,
                    classVodInfo = if (classFlag != 0.toByte()) VodInfo.fromBuffer(this) else null,
                    cid = if (classFlag != 1.toByte()) getLong() else 0,
                    classRelation = ClassUserRelation(
                        timeTag = getLong(),
                        identity = get(), // 生效身份
                        released = get()
                    )
                )
            }
        }
    }
}
