/*
 * Carries one cluster member's record, decoded from a protocol ByteBuffer by fromBuffer and moved
 * between Android components as a Parcelable. fromBuffer, writeToParcel and the nested creator all
 * walk the same twelve fields in the same order: two longs, three bytes, nickname, the gender
 * byte, three strings, then two ints. Changing the order or a type in one of them without the
 * others shifts every later field on read.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

/**
 * 群组成员信息
 */
data class ClusterMemberInfo(
    /** 用户id */
    val memberUid: Long,
    val memberInfoTimeTag: Long,
    /** 成员状态 */
    val memberStatus: Byte,
    /** 用户识别 */
    val identity: Byte,
    /** 班级识别 */
    val classIdentity: Byte,
    val nickname: String,
    /** 性别 */
    val gender: Byte,
    val tel: String,
    val email: String,
    val comment: String,
    val memberSettings: Int,
    /** 允许成员发言的时间。 */
    val allowSpeakTime: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract that ClusterMemberInfoParcelCreator reads back by position,
     * and ClusterMembersInfo calls this method directly for each member of its list.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(memberUid)
            it.writeLong(memberInfoTimeTag)
            it.writeByte(memberStatus)
            it.writeByte(identity)
            it.writeByte(classIdentity)
            it.writeString(nickname)
            it.writeByte(gender)
            it.writeString(tel)
            it.writeString(email)
            it.writeString(comment)
            it.writeInt(memberSettings)
            it.writeInt(allowSpeakTime)
        }
    }

    class ClusterMemberInfoParcelCreator: Parcelable.Creator<ClusterMemberInfo> {
        override fun createFromParcel(parcel: Parcel): ClusterMemberInfo {
            return parcel.run {
                // Kotlin evaluates arguments left to right, so each read takes the next value in
                // write order. readString()!! throws NullPointerException on a null slot, which
                // writeToParcel never writes because every string property is non-null.
                ClusterMemberInfo(
                    readLong(),
                    readLong(),
                    readByte(),
                    readByte(),
                    readByte(),
                    readString()!!,
                    readByte(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readInt())
            }
        }

        override fun newArray(size: Int): Array<ClusterMemberInfo?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        /**
         * Reads in sequence from the buffer's current position in its current byte order and
         * leaves the position past the record. Strings are decoded by ProtocolUtils.readString. A
         * short buffer makes a primitive read throw BufferUnderflowException partway through.
         */
        fun fromBuffer(buffer: ByteBuffer): ClusterMemberInfo {
            val memberUid = buffer.long
            val memberInfoTimeTag = buffer.long
            val memberStatus = buffer.get()
            val identity = buffer.get()
            val classIdentity = buffer.get()
            val nickname = ProtocolUtils.readString(buffer)
            val gender = buffer.get()
            val tel = ProtocolUtils.readString(buffer)
            val email = ProtocolUtils.readString(buffer)
            val comment = ProtocolUtils.readString(buffer)
            val memberSettings = buffer.int
            val allowSpeakTime = buffer.int
            return ClusterMemberInfo(
                memberUid, memberInfoTimeTag, memberStatus, identity, classIdentity, nickname, gender,
                tel, email, comment, memberSettings, allowSpeakTime
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ClusterMemberInfo> = ClusterMemberInfoParcelCreator()
    }
}
