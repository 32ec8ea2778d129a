/*
 * Holds one decoded client record; the decoders fill it positionally, so field order must match
 * the order they read the wire.
 */
package cn.galsalor.protocol.auth

data class ClientInfo(
        val clientType: Int,
        val clientVer: String,
        val clientFlag: String,
        val clientOSFlag: Byte,
        val clientIp: Int,
        val loginTime: Int,//loginTime is 0 in ClientClassRoomStatusChangedNotify
        val classroomStatus: Byte,
        val classId: Long,
        val courseId: Long,
        val schoolId: Long
)
