/*
 * Holds the reply to creating a temporary classroom: three ids, the teacher, timing text and a
 * remaining-time count. Gson fills it from the JSON keys shown. Every parameter has a default, so
 * Kotlin gives it a no-argument constructor, and a key missing from the reply leaves 0 or an empty
 * string. writeToParcel and createFromParcel share one fixed order of eight fields.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 创建临时教室返回结果
 * */
data class CreateTempClassroomResult(
        @SerializedName("SID")
        var sid: Long = 0,
        @SerializedName("CourseID")
        var courseId: Long = 0,
        @SerializedName("CID")
        var cid: Long = 0,
        @SerializedName("TeacherName")
        var teacherName: String = "",
        @SerializedName("StartTime")
        var startTime: String = "",
        @SerializedName("PrelectTimeLength")
        var prelectTimeLength: String = "",
        @SerializedName("className")
        var className: String = "",
        @SerializedName("leftTime")
        var leftTime: Long = 0
) : Parcelable {

    /**
     * The order is three longs, four strings, then one long. Changing it here without changing
     * createFromParcel shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeLong(cid)
        parcel.writeString(teacherName)
        parcel.writeString(startTime)
        parcel.writeString(prelectTimeLength)
        parcel.writeString(className)
        parcel.writeLong(leftTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTempClassroomResult> {
        override fun createFromParcel(parcel: Parcel): CreateTempClassroomResult {
            // The !! makes reading throw if a string slot holds null, so each string field must be
            // written non-null.
            return CreateTempClassroomResult(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<CreateTempClassroomResult?> {
            return arrayOfNulls(size)
        }
    }

}
