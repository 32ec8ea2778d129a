/*
 * Carries a changed-info type byte and a server time from a notification.
 */
package cn.galsalor.protocol.auth

data class LoginInfoChanged(
    val infoType: Byte,
    val serverTime: Int
)
