/*
 * Carries a course id and name together with its school uid and name, with fields matched to JSON
 * keys. The object is parcelled as long, string, long, string, and the Creator reads it back in
 * exactly that order, passing each value by position to the constructor.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 搜索课程Key的携带的查询信息
 */
data class SearchCourseKeyWordsInfo(
    @SerializedName("course_id")
    var courseId:Long,
    @SerializedName("course_name")
    var courseName:String,
    @SerializedName("school_uid")
    var schoolUid:Long,
    @SerializedName("school_name")
    var schoolName:String
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseId)
        parcel.writeString(courseName)
        parcel.writeLong(schoolUid)
        parcel.writeString(schoolName)
    }



    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<SearchCourseKeyWordsInfo> = Creator()
    }
    class Creator:Parcelable.Creator<SearchCourseKeyWordsInfo>{
        override fun createFromParcel(source: Parcel): SearchCourseKeyWordsInfo {
            // Each name read is forced non-null with !!, so a null string in the parcel throws
            // here.
            return SearchCourseKeyWordsInfo(
                source.readLong(),
                source.readString()!!,
                source.readLong(),
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SearchCourseKeyWordsInfo?> {
            return arrayOfNulls<SearchCourseKeyWordsInfo>(size)
        }

    }
}
