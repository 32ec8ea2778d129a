/*
 * Carries the outcome of a nickname update: a user id, the new nickname and an ErrorInfo, parsed
 * from JSON and parcelable. The parcel layout is the uid as a long, then the nickname, then
 * ErrorInfo's own fields. ErrorInfo itself writes and reads those fields.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.http.ErrorInfo

import com.google.gson.annotations.SerializedName

data class UpdateClusterNickNameResult(
        @SerializedName("uid")
        val uid: Long,

        @SerializedName("nickname")
        val nickName: String,

        @SerializedName("error_info")
        val errorInfo: ErrorInfo
) : Parcelable {
    override fun describeContents() = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
        dest.writeString(nickName)
        // ErrorInfo is written inline rather than as a separate parcelable, so the constructor
        // below must read it through ErrorInfo.CREATOR at this same position.
        errorInfo.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<UpdateClusterNickNameResult> {
        override fun createFromParcel(parcel: Parcel): UpdateClusterNickNameResult {
            return UpdateClusterNickNameResult(parcel)
        }

        override fun newArray(size: Int): Array<UpdateClusterNickNameResult?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString()!!,
            ErrorInfo.CREATOR.createFromParcel(parcel))

}
