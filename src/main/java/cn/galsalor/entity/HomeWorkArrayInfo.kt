/*
 * Carries one page of homework records and its count fields, filled from JSON through Gson's
 * SerializedName keys and passed between Android components as a Parcel. The outer writeToParcel
 * writes five ints, then the list length, then hands each entry to HomeWorkInfo.writeToParcel. The
 * private parcel constructor reads everything back in that same order and calls
 * HomeWorkInfo.CREATOR once per entry. Reads are purely positional, so adding, removing or
 * reordering a field on one side only shifts every later read.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class HomeWorkArrayInfo(
    @SerializedName("total") var total: Int,
    @SerializedName("schooltotal") var schooltotal: Int,
    @SerializedName("coursetotal") var coursetotal: Int,
    @SerializedName("page") var page: Int,
    @SerializedName("perpage") var perpage: Int,
    @SerializedName("list") var homeworks: List<HomeWorkInfo>
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel wrote: five ints, then the entry count, then the
     * entries. With a stored count of 0 the list comes back empty and no entry is read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.run {
            // Element count is written ahead of the homework entries
            val size = readInt()
            ArrayList<HomeWorkInfo>(size).apply {
                (0 until size).forEach {
                    // Inside apply, this is the ArrayList, so the label is needed to pass the
                    // parcel itself to the entry creator.
                    add(HomeWorkInfo.CREATOR.createFromParcel(this@run))
                }
            }
        }
    )

    /**
     * Zero means none of the written values carry file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(total)
        parcel.writeInt(schooltotal)
        parcel.writeInt(coursetotal)
        parcel.writeInt(page)
        parcel.writeInt(perpage)
        // This length prefix is what the constructor's readInt consumes; without it the reader
        // could not tell how many entries follow.
        parcel.writeInt(homeworks.size)
        homeworks.forEach {
            // Each entry appends its own fields straight after the previous entry, and the flags
            // passed here are not used by HomeWorkInfo.writeToParcel.
            it.writeToParcel(parcel, 0)
        }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field the Android framework
     * looks up when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<HomeWorkArrayInfo> {
        override fun createFromParcel(parcel: Parcel): HomeWorkArrayInfo {
            return HomeWorkArrayInfo(parcel)
        }

        override fun newArray(size: Int): Array<HomeWorkArrayInfo?> {
            // The array starts filled with nulls and is filled in by the caller.
            return arrayOfNulls(size)
        }
    }

    /**
     * One homework row; every String property is non-null, so the creator below unwraps each read
     * string with !!.
     */
    data class HomeWorkInfo(
        @SerializedName("homework_id") var homeworkId: Long,
        @SerializedName("course_id") var courseId: Long,
        @SerializedName("teacher_uid") var teacherUid: Long,
        @SerializedName("school_uid") var schoolUid: Long,
        @SerializedName("homework_title") var homeworkTitle: String,
        @SerializedName("status") var status: Int,
        @SerializedName("is_open") var isOpen: Int,
        @SerializedName("score_type") var scoreType: Int,
        @SerializedName("end_time") var endTime: Long,
        @SerializedName("update_time") var updateTime: Long,
        @SerializedName("add_time") var addTime: Long,
        @SerializedName("num") var num: Int,
        @SerializedName("cnum") var cnum: Int,
        @SerializedName("unrnum") var unrnum: Int,
        @SerializedName("nickname") var nickname: String,
        @SerializedName("stu_homework_status") var stuHomeworkStatus: String,
        @SerializedName("stu_homework_reform") var stuHomeworkReform: String,
        @SerializedName("stu_homework_readover") var stuHomeworkReadover: String,
        @SerializedName("stu_homework_id") var stuHomeworkId: Long,
        @SerializedName("stu_homework_time") var stuHomeworkTime: String,
        @SerializedName("score") var score: String,
        @SerializedName("stu_score_type") var stuScoreType: String,
        @SerializedName("read") var read: Int,
        @SerializedName("th_read") var thRead: Int
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(homeworkId)
            parcel.writeLong(courseId)
            parcel.writeLong(teacherUid)
            parcel.writeLong(schoolUid)
            // Strings and numbers are interleaved, so a read of the wrong width or type here
            // misaligns all following fields.
            parcel.writeString(homeworkTitle)
            parcel.writeInt(status)
            parcel.writeInt(isOpen)
            parcel.writeInt(scoreType)
            parcel.writeLong(endTime)
            parcel.writeLong(updateTime)
            parcel.writeLong(addTime)
            parcel.writeInt(num)
            parcel.writeInt(cnum)
            parcel.writeInt(unrnum)
            parcel.writeString(nickname)
            parcel.writeString(stuHomeworkStatus)
            parcel.writeString(stuHomeworkReform)
            parcel.writeString(stuHomeworkReadover)
            // stuHomeworkId is a long placed between string fields, and the creator must read a
            // long at this same position.
            parcel.writeLong(stuHomeworkId)
            parcel.writeString(stuHomeworkTime)
            parcel.writeString(score)
            parcel.writeString(stuScoreType)
            parcel.writeInt(read)
            parcel.writeInt(thRead)
        }

        companion object CREATOR : Parcelable.Creator<HomeWorkInfo> {
            override fun createFromParcel(parcel: Parcel): HomeWorkInfo {
                // Arguments follow constructor order, which mirrors writeToParcel: four longs, a
                // string, three ints, three longs, three ints, four strings, a long, three
                // strings, two ints.
                return HomeWorkInfo(
                    parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readLong(),
                    parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
                    parcel.readLong(), parcel.readLong(), parcel.readLong(), parcel.readInt(),
                    parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomeWorkInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
