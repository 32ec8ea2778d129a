/*
 * Holds one member's reply after an auditing member is removed from a course, carrying account,
 * errno and error. Gson maps these from the same-named JSON keys. writeToParcel and
 * createFromParcel pass them as string, int, string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 从课程删除旁听成员
 * */
data class DelCourseAuditResult(
        @SerializedName("account")
        var account: String,//成员唯一标识
        @SerializedName("errno")
        var errno: Int,//错误码
        @SerializedName("error")
        var error: String//错误说明
) : Parcelable {

    /**
     * createFromParcel reads in the order written here. Changing one without the other swaps
     * account and error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DelCourseAuditResult> {
        override fun createFromParcel(parcel: Parcel): DelCourseAuditResult {
            return DelCourseAuditResult(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DelCourseAuditResult?> {
            return arrayOfNulls(size)
        }
    }

}
