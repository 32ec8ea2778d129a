/*
 * Carries cloud disk settings: the tab a teacher opens by default, stored as a string, and a flag
 * limiting students from closing courseware. Both are mapped from JSON keys and parceled as one
 * string followed by one int of 1 or 0.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SkinCloudDiskConfig(
        /**
         * 上课默认进入教师云盘Tab
         * 我的授权资源 AuthorizedResources
         */
        @SerializedName("teacherDefaultTab")
        var teacherDefaultTab: String = "AuthorizedResources",
        /**
         * 限制学生关闭课件
         */
        @SerializedName("limitStudentsCloseCourseWare")
        var isLimitStudentsClose: Boolean = false
) : Parcelable {
    /**
     * The string is read before the int to match the write order below. The !! throws if the
     * string slot of the parcel holds null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt() != 0)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(teacherDefaultTab)
        parcel.writeInt(if (isLimitStudentsClose) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SkinCloudDiskConfig> {
            override fun createFromParcel(parcel: Parcel): SkinCloudDiskConfig {
                return SkinCloudDiskConfig(parcel)
            }

            override fun newArray(size: Int): Array<SkinCloudDiskConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

}
