/*
 * Holds the state of a temporary classroom: how many people are on stage and the class time
 * length. It is mapped from JSON by Gson and passed through a Parcel as two ints.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 临时课堂模式内容
 */
data class TempClassroomModeContent(
    @SerializedName("onStageCount")
    var onStageCount: Int, // 当前上台人数
    @SerializedName("classroomTimeLength")
    var classroomTimeLength: Int // 课堂上课时间长度
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // onStageCount is written first and read first. Both values are ints, so reordering only
        // one side would not fail but would swap the two values.
        parcel.writeInt(onStageCount)
        parcel.writeInt(classroomTimeLength)
    }

    companion object CREATOR : Parcelable.Creator<TempClassroomModeContent> {
        override fun createFromParcel(parcel: Parcel): TempClassroomModeContent {
            return TempClassroomModeContent(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TempClassroomModeContent?> {
            return arrayOfNulls(size)
        }
    }
}
