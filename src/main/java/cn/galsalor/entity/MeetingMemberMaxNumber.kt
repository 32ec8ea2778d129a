/*
 * Wraps a single studentNum integer taken from JSON so that it can travel in a Parcel, where it is
 * written and read back as one int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeetingMemberMaxNumber(@field:SerializedName("studentNum")
                                  var studentNum: Int): Parcelable {
    /**
     * readInt returns a primitive, so unlike the string-based entities this constructor needs no
     * null assertion.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(studentNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR serves as the static creator that the Parcelable machinery
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<MeetingMemberMaxNumber> {
        override fun createFromParcel(parcel: Parcel): MeetingMemberMaxNumber {
            return MeetingMemberMaxNumber(parcel)
        }

        override fun newArray(size: Int): Array<MeetingMemberMaxNumber?> {
            return arrayOfNulls(size)
        }
    }
}
