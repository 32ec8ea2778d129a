/*
 * Holds one room exit: four long ids, an identity byte and a reason byte.
 */
package cn.galsalor.protocol.liveroom

data class ExitRoomInfo(val courseId: Long,
    val sid: Long,
    val cid: Long,
    val uid: Long,
    val identity: Byte,
    val reason: Byte)
