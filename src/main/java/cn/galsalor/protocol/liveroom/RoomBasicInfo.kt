/*
 * Holds a room's ids, a settings bit mask and its members, decoded in field order from a buffer.
 * isBanned and isMute test the mask on every read, so a change made by setMute shows up at once.
 */
package cn.galsalor.protocol.liveroom

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

data class RoomBasicInfo(
        val courseId: Long,
        val sid: Long,
        val cid: Long,
        var globalUserSettings: Long,
        var members: List<RoomMemberInfo>
) {

    val isBanned: Boolean
        get() {
            return (globalUserSettings and MemberSettingsType.BANNED.value) != 0L
        }

    val isMute: Boolean
        get() {
            return (globalUserSettings and MemberSettingsType.MUTE.value) != 0L
        }

    /**
     * Rewrites bit index 3 of the mask through ProtocolUtils.setBit. Because the mask is a var in
     * a data class, equals and hashCode change with it.
     */
    fun setMute(isMute: Boolean) {
        globalUserSettings = ProtocolUtils.setBit(globalUserSettings, 3, isMute)
    }

    companion object {

        fun fromBuffer(buffer: ByteBuffer): RoomBasicInfo {
            val courseId = buffer.long
            val sid = buffer.long
            val cid = buffer.long
            val globalUserSettings = buffer.long
            val members = mutableListOf<RoomMemberInfo>()
            // Read as an int after the four longs; zero or a negative value yields no members.
            val memberCount = buffer.int
            for (i in 0 until memberCount) {
                members.add(RoomMemberInfo.fromBuffer(buffer))
            }

            return RoomBasicInfo(
                    courseId,
                    sid,
                    cid,
                    globalUserSettings,
                    members
            )

        }

    }

}
