/*
 * Holds a campus's temporary-classroom limits, a member cap and a seated cap. Gson maps them from
 * capitalized JSON keys, and they are parceled as long, int, int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 临时课堂配置
 */
data class TempClassroomSettings(
    @SerializedName("SID")
    var sid: Long, // 校区ID
    @SerializedName("MaxStudentNum")
    var maxMemberNum: Int, // 成员上限
    @SerializedName("MaxSeatNum")
    var maxSeatNum: Int // 上课人数上限
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The JSON key MaxStudentNum feeds the property maxMemberNum. The parcel follows property
     * order sid, maxMemberNum, maxSeatNum, which createFromParcel reads back positionally.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeInt(maxMemberNum)
        parcel.writeInt(maxSeatNum)
    }

    companion object CREATOR : Parcelable.Creator<TempClassroomSettings> {
        override fun createFromParcel(parcel: Parcel): TempClassroomSettings {
            return TempClassroomSettings(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TempClassroomSettings?> {
            return arrayOfNulls(size)
        }
    }
}
