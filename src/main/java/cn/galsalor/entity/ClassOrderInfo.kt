/*
 * Holds one class's order figures, which Gson maps from snake_case JSON keys, and passes them
 * between Android components as a Parcel. Every field except createTime has a default, so Kotlin
 * callers must still supply createTime. The Parcel constructor and writeToParcel must keep the
 * same field order and types, or values shift into the wrong fields.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ClassOrderInfo(@SerializedName("class_id") var classId: Long = 0,
                          @SerializedName("class_name") var className: String = "",
                          @SerializedName("attendance_count") var attendanceCount: Int = 0,
                          @SerializedName("duration") var duration: Int = 0,
                          @SerializedName("on_stage_count") var onStageCount: Int = 0,
                          @SerializedName("class_fee") var classFee: String = "",
                          @SerializedName("record_fee") var recordFee: String = "",
                          @SerializedName("live_fee") var liveFee: String = "",
                          @SerializedName("create_timestamp") var createTime: Int) : Parcelable {

    /**
     * Reads the fields in the order they are written: a long, a string, three ints, three strings
     * and an int. Each !! assertion throws if a string slot comes back null.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt(),
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classId)
        parcel.writeString(className)
        parcel.writeInt(attendanceCount)
        parcel.writeInt(duration)
        parcel.writeInt(onStageCount)
        parcel.writeString(classFee)
        parcel.writeString(recordFee)
        parcel.writeString(liveFee)
        parcel.writeInt(createTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClassOrderInfo> {
        override fun createFromParcel(parcel: Parcel): ClassOrderInfo = ClassOrderInfo(parcel)

        override fun newArray(size: Int): Array<ClassOrderInfo?> = arrayOfNulls(size)
    }
}
