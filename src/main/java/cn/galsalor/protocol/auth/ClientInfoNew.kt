/*
 * Client record variant with an extra description string between OS flag and IP, built by the
 * newer login client list decoder.
 */
package cn.galsalor.protocol.auth

data class ClientInfoNew(
        val clientType: Int,
        val clientVer: String,
        val clientFlag: String,
        val clientOSFlag: Byte,
        val clientDesc: String,
        val clientIp: Int,
        val loginTime: Int,
        val classroomStatus: Byte,
        val classId: Long,
        val courseId: Long,
        val schoolId: Long
)
