/*
 * Maps a member uid to a nickname from JSON and parcels them as a long, then a string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClusterMemberNickName(
    @SerializedName(value = "uid")
    val uid: Long,
    @SerializedName(value = "nickname")
    val nickName: String
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(nickName)
    }

    override fun describeContents(): Int { return 0 }

    companion object CREATOR : Parcelable.Creator<ClusterMemberNickName> {
        override fun createFromParcel(parcel: Parcel): ClusterMemberNickName {
            // readLong runs before readString, matching the write order; the !! holds since
            // nickName is always written non-null.
            return ClusterMemberNickName(parcel.readLong(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ClusterMemberNickName?> { return arrayOfNulls(size) }
    }
}
