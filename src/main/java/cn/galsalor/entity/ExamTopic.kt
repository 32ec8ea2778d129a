/*
 * Describes one topic with its id, name, numeric type and two time values, which Gson fills from
 * JSON and Android carries in a Parcel. The Parcel layout is one long, one string and three ints.
 * writeToParcel and createFromParcel must keep that order in step.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ExamTopic(
    @SerializedName("topicId")
    val topicId: Long,
    @SerializedName("topicName")
    val topicName: String,
    @SerializedName("topicType")
    val topicType: Int,
    @SerializedName("addTime")
    val addTime: Int,
    @SerializedName("upTime")
    val upTime: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(topicId)
        parcel.writeString(topicName)
        parcel.writeInt(topicType)
        parcel.writeInt(addTime)
        parcel.writeInt(upTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamTopic> {
        override fun createFromParcel(parcel: Parcel): ExamTopic {
            // Each read takes the next value in the write order, so topicName must be read right
            // after topicId.
            return ExamTopic(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ExamTopic?> {
            return arrayOfNulls(size)
        }
    }

}
