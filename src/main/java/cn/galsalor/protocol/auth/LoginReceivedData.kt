/*
 * Holds the uid, server time and last login time from a login reply.
 */
package cn.galsalor.protocol.auth

data class LoginReceivedData(val uid: Long, val serverTime: Int, val lastLoginTime: Int)
