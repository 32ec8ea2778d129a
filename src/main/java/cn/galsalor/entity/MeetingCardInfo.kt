/*
 * Holds a card's name and its attribute object, which Gson fills from the JSON keys packageName
 * and packageAttribute, and lets the pair pass between Android components as a Parcel. The name
 * string is written first and the attribute's own fields follow inline, and the Parcel constructor
 * reads them back in that same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MeetingCardInfo(@field:SerializedName("packageName") var name: String, @field:SerializedName("packageAttribute") var attr: MeetingCardAttr) :
    Parcelable {
    /**
     * If the parcel holds a null string for the name, the !! assertion throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        MeetingCardAttr.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The attribute is written inline with no type marker or null flag, so attr must be
        // non-null. The reader must also call MeetingCardAttr.CREATOR directly, as the Parcel
        // constructor does.
        attr.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MeetingCardInfo> {
            override fun createFromParcel(parcel: Parcel): MeetingCardInfo {
                return MeetingCardInfo(parcel)
            }

            override fun newArray(size: Int): Array<MeetingCardInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
