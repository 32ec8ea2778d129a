package cn.galsalor.protocol.school

/**
 * Decoders fill this from 10 bytes: timeTag (8), then identity and released.
 */
data class ClassUserRelation(
    val timeTag: Long, // 时间戳
    val identity: Byte, // 当前课生效身份
    val released: Byte, // 是否已公布 1-已经公布，其它-未公布
)
