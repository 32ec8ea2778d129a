/*
 * Holds one student's comment record, which Gson fills through the SerializedName keys and which
 * travels between Android components as a Parcelable. A Parcel stores no field names, so
 * writeToParcel and Creator.createFromParcel must handle the same seven fields in the same order,
 * and a new field must be added to both.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StudentCommentInfo(
    @SerializedName("studentUid")
    var studentUid: Long,
    @SerializedName("awardNum")
    var awardNum: Int,
    @SerializedName("starNum")
    var starNum: Int,
    @SerializedName("comment")
    var comment: String,
    @SerializedName("userNick")
    var userNick: String,
    @SerializedName("online")
    var online: Byte,
    @SerializedName("isChecked")
    var isChecked: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.studentUid)
        dest.writeInt(this.awardNum)
        dest.writeInt(this.starNum)
        dest.writeString(this.comment)
        dest.writeString(this.userNick)
        dest.writeByte(this.online)
        // The Boolean is written as an Int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        dest.writeInt(if (this.isChecked) 1 else 0)
    }

    class Creator : Parcelable.Creator<StudentCommentInfo> {
        override fun createFromParcel(source: Parcel): StudentCommentInfo {
            return StudentCommentInfo(
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readByte(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<StudentCommentInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StudentCommentInfo> = Creator()
    }
}
