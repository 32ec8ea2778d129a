/*
 * Each setting is one distinct bit, so several combine by OR into one flags value.
 */
package cn.galsalor.protocol.liveroom

/**
 * 成员设置位, 与 RoomMemberInfo.userSettings.flags 的位一致
 */
enum class MemberSettingsType(val value: Long) {
    AUTHBOARD(0x01),
    ONSTAGE(0x02),
    MUTE(0x04),
    KICKOUT(0x08),
    BANNED(0x10)
}
