/*
 * Holds the verification fields that RoomVerifyReceived decodes after a successful result code,
 * kept in the order they are read.
 */
package cn.galsalor.protocol.liveroom

data class RoomVerifyInfo(
    val courseId: Long,
    val sid: Long,
    val cid: Long,
    val identity: Byte,
    val startTime: Int,
    val enterAheadTime: Int,
    val isKickedOut: Byte,
    val allowEnterTime: Int
)
