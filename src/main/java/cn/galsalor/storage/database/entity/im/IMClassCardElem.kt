/*
 * Carries a class card message element of kind CLASS_CARD, mapped to JSON by Gson field names and
 * to a Parcel in the order sid, courseId, className, pushContent, which createFromParcel must
 * follow.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMClassCardElem(
        @SerializedName("sid") var sid: Long,
        @SerializedName("courseId") var courseId: Long,
        @SerializedName("className") var className: String,//班级名
        @SerializedName("push_content") var pushContent: String
) : MessageElem(ImElemType.CLASS_CARD.name) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sid)
        dest.writeLong(courseId)
        dest.writeString(className)
        dest.writeString(pushContent)
    }

    companion object CREATOR : Parcelable.Creator<IMClassCardElem> {
        override fun createFromParcel(parcel: Parcel): IMClassCardElem {
            // Both longs come before the strings, mirroring writeToParcel, and a null string makes
            // this throw.
            return IMClassCardElem(parcel.readLong(), parcel.readLong(), parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<IMClassCardElem?> {
            return arrayOfNulls(size)
        }
    }
}
