/*
 * Holds one school's settings, mapped from JSON keys by Gson's SerializedName, and lets Android
 * pass it between components as a Parcelable. writeToParcel writes every field, including the
 * nested price and free-version objects inline, in constructor order. CREATOR rebuilds the object
 * by reading the same sequence back and passing the values positionally to the constructor. The
 * write order and the read order must therefore stay identical, or every value after the first
 * mismatch lands in the wrong field.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * createFromParcel passes its values positionally, so reordering these parameters changes which
 * parcel value fills which property.
 */
data class SchoolSettingsInfo (
    @SerializedName("SID") var schoolId : Long,
    @SerializedName("schoolProperty") var schoolProperty : Int,
    @SerializedName("maxSeatNum") var maxSeatNum : Int,
    @SerializedName("cloudVolume") var cloudVolume : Int,
    @SerializedName("schoolPrice") var schoolPrice : SchoolPriceInfo,
    @SerializedName("authStatus") var authStatus : Int,
    @SerializedName("serviceVersion") var serviceVersion : Int = 0, //0-基础（使用普通权限） 1-高级（使用高级权限）
    @SerializedName("maxMeetingNum") var maxMeetingNum : Int = 0,
    @SerializedName("allowQuitCourse") var allowQuitCourse : Int = 0,
    @SerializedName("allowAnyoneJoin") var allowAnyoneJoin : Int = 0,
    @SerializedName("allowAddFriend") var allowAddFriend : Int = 0,
    @SerializedName("allowTeacherAddClass") var allowTeacherAddClass : Int = 0,
    @SerializedName("clientAddClass") var clientAddClass: Int = 0,
    @SerializedName("assistant") var assistant : Int = 0, //1-开通助教功能（使用助教功能） 0-关闭
    @SerializedName("recordClass") var recordClass : Int = 0, //1-开通录班（使用录班功能） 0-关闭
    @SerializedName("liveAndPlayback") var liveAndPlayback : Int = 0, //直播回播功能 0-关闭 1-开启
    @SerializedName("courseStudentNum") var courseStudentNum: String = "", //每门课程学员限制 如果为200就是 maxToLimit=200
    @SerializedName("courseAuditNum") var courseAuditNum: String = "", //每门课程听课人数限制
    @SerializedName("support1v0") var support1v0 : String = "1",  //是否支持在线1v0直播
    @SerializedName("freeClassroomTimeLength") var freeClassroomTimeLength : Int, //小班课免费时长
    @SerializedName("freeMaxSeatNum") var freeMaxSeatNum : Int, //小班课免费人数
    @SerializedName("freeVersionSetting") var freeVersionSetting : CommonUserOpenClassResult, //免费版本开关
    @SerializedName("timeTag") var timeTag : Long = 0, //时间戳
    @SerializedName("recordTeacherCamera") var recordTeacherCamera : Int = 0, //录制后导师摄像头 1-开启，0-关闭
) : Parcelable {
    // Returning 0 reports no special contents, such as file descriptors, in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Adding a property means inserting its write here and its read in createFromParcel at the
    // same position; a missing or misplaced entry shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(schoolId)
        dest.writeInt(schoolProperty)
        dest.writeInt(maxSeatNum)
        dest.writeInt(cloudVolume)
        // The nested object writes its own fields inline with no length or null marker, so the
        // reader must call SchoolPriceInfo.CREATOR at exactly this point to consume them.
        schoolPrice.writeToParcel(dest,0)
        dest.writeInt(authStatus)
        dest.writeInt(serviceVersion)
        dest.writeInt(maxMeetingNum)
        dest.writeInt(allowQuitCourse)
        dest.writeInt(allowAnyoneJoin)
        dest.writeInt(allowAddFriend)
        dest.writeInt(allowTeacherAddClass)
        dest.writeInt(clientAddClass)
        dest.writeInt(assistant)
        dest.writeInt(recordClass)
        dest.writeInt(liveAndPlayback)
        dest.writeString(courseStudentNum)
        dest.writeString(courseAuditNum)
        dest.writeString(support1v0)
        dest.writeInt(freeClassroomTimeLength)
        dest.writeInt(freeMaxSeatNum)
        // The value is written inline like schoolPrice, and is read back through
        // CommonUserOpenClassResult.CREATOR at the same position.
        freeVersionSetting.writeToParcel(dest,0)
        dest.writeLong(timeTag)
        dest.writeInt(recordTeacherCamera)
    }

    companion object CREATOR : Parcelable.Creator<SchoolSettingsInfo> {
        override fun createFromParcel(parcel: Parcel): SchoolSettingsInfo {
            // Arguments follow the write order, so the 17th value read is courseStudentNum. Each
            // readString()!! throws if the parcel yields a null string.
            return SchoolSettingsInfo(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                SchoolPriceInfo.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                CommonUserOpenClassResult.CREATOR.createFromParcel(parcel) as CommonUserOpenClassResult,
                parcel.readLong(),
                parcel.readInt())
        }

        /**
         * Parcel uses this to allocate typed arrays when reading lists of this class; the slots
         * start as null until filled.
         */
        override fun newArray(size: Int): Array<SchoolSettingsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
