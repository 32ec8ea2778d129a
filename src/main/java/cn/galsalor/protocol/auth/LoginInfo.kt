package cn.galsalor.protocol.auth

/**
 * @accountStatus 帐号状态
 */
data class LoginInfo(
    val targetUid: Long,
    val account: String,
    val mobile: String,
    val accountStatus: Byte,
    val regTime: Int,
    val regIP: Int,
    val regLocation: Long,
    val regFrom: String,
    val lastLoginTime: Int,
    val lastLoginIP: Int,
    val lastLoginLocation: Long,
    val loginCount: Int,
    val onlineTimeLength: Int,
    val userRight: Long
)
