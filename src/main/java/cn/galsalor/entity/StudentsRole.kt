/*
 * Carries a student's counters for a course and an exam, including unread submissions and unread
 * reviews, and is filled by Gson and passed as a Parcelable. writeToParcel writes a Long, four
 * Ints, two Longs, a String and then an Int, and createFromParcel must read them back in exactly
 * that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudentsRole (
    @SerializedName("courseId")
    var courseId :Long,
    @SerializedName("redTotal")
    var redTotal :Int,
    @SerializedName("unreadTotal")
    var unreadTotal :Int,
    //未读提交
    @SerializedName("unreadSubmit")
    var unreadSubmit :Int,
    //未读批阅
    @SerializedName("unreadReview")
    var unreadReview :Int,
    @SerializedName("examId")
    var examId :Long,
    @SerializedName("studentId")
    var studentId :Long,
    @SerializedName("paperName")
    var paperName :String,
    @SerializedName("endTime")
    var endTime :Int

) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // run makes the parcel the receiver, so each bare write call goes to it.
        parcel.run {
            writeLong(courseId)
            writeInt(redTotal)
            writeInt(unreadTotal)
            writeInt(unreadSubmit)
            writeInt(unreadReview)
            writeLong(examId)
            writeLong(studentId)
            writeString(paperName)
            writeInt(endTime)
        }
    }

    class Creator : Parcelable.Creator<StudentsRole> {
        override fun createFromParcel(parcel: Parcel): StudentsRole {
            // Arguments map to the constructor by position, and the five Int counters share one
            // type, so swapping two reads would silently mix up values rather than fail.
            return StudentsRole(parcel.readLong(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong(),
                parcel.readString()!!,parcel.readInt())
        }
        override fun newArray(size: Int): Array<StudentsRole?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * CREATOR is the static field Android looks up to rebuild StudentsRole from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StudentsRole> = Creator()
    }
}
