/*
 * Pairs an account and name with an errno code and error text, which Gson fills from the matching
 * JSON keys. The record can travel in a Parcel. writeToParcel and Creator must handle the four
 * fields in the same order, because a Parcel is read back in the order it was written.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddCourseStudentResult(
        @SerializedName("account")
        var account: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("errno")
        var errno: Int,
        @SerializedName("error")
        var error: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is account, name, errno, error. Changing it here without changing createFromParcel
     * shifts every later field into the wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeString(name)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    class Creator : Parcelable.Creator<AddCourseStudentResult> {
        override fun createFromParcel(parcel: Parcel): AddCourseStudentResult {
            // Each !! throws if a string slot was written as null, so all three strings must be
            // non-null when parcelled.
            return AddCourseStudentResult(parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AddCourseStudentResult?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddCourseStudentResult> = Creator()
    }
}
