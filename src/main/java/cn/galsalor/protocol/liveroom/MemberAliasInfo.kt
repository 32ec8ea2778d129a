package cn.galsalor.protocol.liveroom

/**
 * 设置成员别名
 */
data class MemberAliasInfo(
        val courseId: Long,
        val sid: Long,
        val cid: Long,
        val targetUid: Long,
        val alias: String
)
