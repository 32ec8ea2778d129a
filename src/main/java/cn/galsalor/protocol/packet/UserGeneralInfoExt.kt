/*
 * Pairs a user id with that user's general profile. Equality, hash and text form are defined over
 * both, so two instances match only when the id and every profile field match.
 */
package cn.galsalor.protocol.packet

class UserGeneralInfoExt(val uid: Long, val generalInfo: UserGeneralInfo) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other is UserGeneralInfoExt -> uid == other.uid && generalInfo == other.generalInfo
        else -> false
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        result = 31 * result + generalInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserGeneralInfoExt(uid=$uid, generalInfo=$generalInfo)"
    }
}
