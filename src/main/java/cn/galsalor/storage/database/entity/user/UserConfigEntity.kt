/*
 * Holds one user's configuration row and lets Android pass it as a Parcel. writeToParcel writes
 * the six fields as longs and bytes in constructor order, and the nested creator behind CREATOR
 * reads them back in that same order.
 */
package cn.galsalor.storage.database.entity.user

import android.os.Parcel
import android.os.Parcelable

/**
 * @program: 用户的一些配置
 */
data class UserConfigEntity(
        var id:Long = 0,
        var uid:Long,
        var timeTag: Long,
        var contactAuth:Byte,
        var passwordStrength:Byte,
        var cloudDiskId:Long
) :Parcelable{

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(uid)
        parcel.writeLong(timeTag)
        parcel.writeByte(contactAuth)
        parcel.writeByte(passwordStrength)
        parcel.writeLong(cloudDiskId)
    }

    class UserConfigEntityCreator : Parcelable.Creator<UserConfigEntity>{
        override fun createFromParcel(`in`: Parcel): UserConfigEntity {
            // Arguments are positional, so each read must match the write order above; swapping
            // two reads of the same type would silently mix up fields.
            return UserConfigEntity(
                    `in`.readLong(),`in`.readLong(),`in`.readLong(),
                    `in`.readByte(),`in`.readByte(),`in`.readLong())
        }

        override fun newArray(size: Int): Array<UserConfigEntity?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField val CREATOR = UserConfigEntityCreator()
    }
}
