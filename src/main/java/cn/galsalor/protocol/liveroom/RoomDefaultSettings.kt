/*
 * Carries a room's default settings: course, sid and cid ids, flags, an operation, per-identity
 * settings and excluded user ids, which default to empty.
 */
package cn.galsalor.protocol.liveroom

data class RoomDefaultSettings(
    val courseId: Long,
    val sid: Long,
    val cid: Long,
    val flags: Long,
    val operation: OperationType,
    val identitySettings: List<IdentityLiteSetting>,
    val excludeUids: LongArray = LongArray(0)
)
