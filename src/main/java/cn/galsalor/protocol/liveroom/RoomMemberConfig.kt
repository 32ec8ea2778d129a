/*
 * Plain record of room member settings, with the identity lists kept as raw bytes.
 */
package cn.galsalor.protocol.liveroom

data class RoomMemberConfig(
    val userSettings: Long,
    val defaultOnCreate: Byte,
    val studentAutoSet: Byte,
    val maxSetNum: Int,
    val resetOnExit: Byte,
    val alwaysSetIdentitys: ByteArray,
    val alwaysResetIdentitys: ByteArray
)
