/*
 * Value pair of a RoomIdentity and its onlineOnly flag, compared by content.
 */
package cn.galsalor.protocol.liveroom

data class IdentityLiteSetting(
        val identity: RoomIdentity,
        val onlineOnly:Boolean
) {
}
