/*
 * Holds one member's reply after a student is removed from a course: the account, an error number
 * and its message. Gson fills them from account, errno and error. Parceling writes and reads them
 * as string, int, string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 *  从课程删除学生返回的结果
 * */
data class DelCourseStudentResult(
        @SerializedName("account")
        var account: String,//成员唯一标识
        @SerializedName("errno")
        var errno: Int,//错误码
        @SerializedName("error")
        var error: String//错误说明
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeInt(errno)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the static creator. It reads the fields back in
     * the order writeToParcel wrote them.
     */
    companion object CREATOR : Parcelable.Creator<DelCourseStudentResult> {
        override fun createFromParcel(parcel: Parcel): DelCourseStudentResult {
            return DelCourseStudentResult(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        /**
         * Returns an array of nulls of the requested size, which Android fills when it unparcels
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<DelCourseStudentResult?> {
            return arrayOfNulls(size)
        }
    }

}
