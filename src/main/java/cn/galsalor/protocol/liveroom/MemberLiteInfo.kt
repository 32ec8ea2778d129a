/*
 * Carries one course member's nickname and mobile with the course, sid, cid and target uid values.
 */
package cn.galsalor.protocol.liveroom

data class MemberLiteInfo(
    val courseId: Long,
    val sid: Long,
    val cid: Long,
    val targetUid: Long,
    val nickname: String,
    val mobile: String
)
