package cn.galsalor.protocol.snapshot

/**
 * 群成员快照: 成员 uid, 成员资料时间标记, 成员类型
 */
data class ClusterMemberSnap(val memberId: Long, val memberInfoTimeTag: Long, val memberType: Byte)
