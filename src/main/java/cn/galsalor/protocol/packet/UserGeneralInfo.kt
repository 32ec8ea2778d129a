/*
 * Holds a user's general profile and parses it from the wire in a fixed order: an 8-byte time tag,
 * three strings, one gender byte, then three more strings. fromBuffer reads from the buffer's
 * current position and leaves it just past the last string. equals, hashCode and toString cover
 * all eight fields, which gives value semantics like a data class.
 */
package cn.galsalor.protocol.packet

import cn.galsalor.protocol.ProtocolUtils

import java.nio.ByteBuffer

/**
 * 用户普通信息
 */
class UserGeneralInfo(
        val timeTag: Long,
        val loginMobile: String,
        val nickName: String,
        val avatarUrl: String,
        val gender: Byte,
        val birthday: String,
        val location: String,
        val sign: String) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other is UserGeneralInfo -> {
            timeTag == other.timeTag
                    && loginMobile == other.loginMobile
                    && nickName == other.nickName
                    && avatarUrl == other.avatarUrl
                    && gender == other.gender
                    && birthday == other.birthday
                    && location == other.location
                    && sign == other.sign
        }
        else -> false
    }

    override fun hashCode(): Int {
        var result = timeTag.hashCode()
        result = 31 * result + loginMobile.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + avatarUrl.hashCode()
        // The Byte is added through Int.plus(Byte), so a gender of 2 adds 2 to the running hash,
        // and a negative byte lowers it.
        result = 31 * result + gender
        result = 31 * result + birthday.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + sign.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserGeneralInfo(timeTag=$timeTag, loginMobile=$loginMobile, nickName=$nickName, avatarUrl=$avatarUrl, gender=${gender.toInt()}, birthday=$birthday, location=$location, sign=$sign)"
    }

    companion object {
        fun fromBuffer(buffer: ByteBuffer): UserGeneralInfo {
            val timeTag = buffer.long
            val loginMobile = ProtocolUtils.readString(buffer)
            val nickName = ProtocolUtils.readString(buffer)
            val avatarUrl = ProtocolUtils.readString(buffer)
            // Gender is a single raw byte rather than a string, so it sits between avatarUrl and
            // birthday with no terminator.
            val gender = buffer.get()
            val birthday = ProtocolUtils.readString(buffer)
            val location = ProtocolUtils.readString(buffer)
            val sign = ProtocolUtils.readString(buffer)

            return UserGeneralInfo(timeTag, loginMobile, nickName, avatarUrl, gender, birthday, location, sign)
        }
    }
}
