/*
 * Combines a uid, account and nickname with a nested ErrorInfo from the error_info JSON key. When
 * parcelled, the three scalars are written first. ErrorInfo then writes its own fields straight
 * into the same Parcel, with no separate length or marker, so both sides depend on its layout
 * staying in step.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.http.ErrorInfo

import com.google.gson.annotations.SerializedName

data class AddMemberAccountResult(
        @SerializedName("uid")
        var uid: Long,
        @SerializedName("account")
        var account: String,
        @SerializedName("nickname")
        var nickname: String,
        @SerializedName("error_info")
        var errorInfo: ErrorInfo
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(account)
        parcel.writeString(nickname)
        // The flags value 0 is passed on instead of the caller's flags. ErrorInfo's values follow
        // nickname inline in the same parcel.
        errorInfo.writeToParcel(parcel,0)

    }

    class Creator : Parcelable.Creator<AddMemberAccountResult> {
        override fun createFromParcel(parcel: Parcel): AddMemberAccountResult {
            // ErrorInfo.CREATOR reads from the parcel's current position, so it must come after
            // the three scalar reads, mirroring writeToParcel.
            return AddMemberAccountResult(parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    ErrorInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AddMemberAccountResult?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddMemberAccountResult> = Creator()
    }
}
