/*
 * Pairs a user id with that user's mutable MemberSettings value.
 */
package cn.galsalor.protocol.liveroom

data class MemberLiteSetting(val uid: Long, val memberSettings: MemberSettings)
