/*
 * Holds a class's school, course and teacher details, along with a role string and the progress
 * and latest-play values. Gson parses it from JSON, and it travels between Android components as a
 * Parcel. Reading and writing follow one fixed sequence, so any new field must go into the same
 * position in both the constructor and writeToParcel.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassProfile(@SerializedName("school_uid") var sid: Long,                                //学校id
                        @SerializedName("client_course_id") var courseId: Long,                     //课程id
                        @SerializedName("course_name") var courseName: String,                      //课程名称
                        @SerializedName("client_class_id") var cid: Long,                           //班级id
                        @SerializedName("class_name") var className: String,                        //班级名称
                        @SerializedName("main_st_name") var teacherName: String,                    //老师名称
                        @SerializedName("class_btime") var startTime: Long,                         //开课时间
                        @SerializedName("role") var role: String,                                   //角色
                        @SerializedName("top_process") var topProcess: Int,                         //进度
                        @SerializedName("play_new_time") var playNewTime: String) : Parcelable {    //播放最新时间

    /**
     * Reads a long, a long, a string, a long, two strings, a long, a string, an int and a string,
     * which matches writeToParcel. Any mismatch in order or type would corrupt every field read
     * after it.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readLong(),
            parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readString()!!, parcel.readInt(), parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeString(courseName)
        parcel.writeLong(cid)
        parcel.writeString(className)
        parcel.writeString(teacherName)
        parcel.writeLong(startTime)
        parcel.writeString(role)
        parcel.writeInt(topProcess)
        parcel.writeString(playNewTime)
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the Parcel needs no special content
     * flags.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClassProfile> {
        override fun createFromParcel(parcel: Parcel): ClassProfile = ClassProfile(parcel)

        override fun newArray(size: Int): Array<ClassProfile?> = arrayOfNulls(size)
    }

}
