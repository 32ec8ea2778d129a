/*
 * Wraps a single school uid, mapped from the JSON field schoolUid, and passes it through a Parcel
 * as one long.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PubResSchoolUid(
    @SerializedName("schoolUid") var schoolUid: Long

) : Parcelable {
    /**
     * Reads back the one long written by writeToParcel; any further data in the parcel is left
     * unread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(schoolUid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PubResSchoolUid> {
        override fun createFromParcel(parcel: Parcel): PubResSchoolUid {
            return PubResSchoolUid(parcel)
        }

        override fun newArray(size: Int): Array<PubResSchoolUid?> {
            return arrayOfNulls(size)
        }
    }
}
