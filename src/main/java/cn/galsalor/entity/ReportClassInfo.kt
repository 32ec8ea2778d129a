/*
 * Holds a has_more int and a list of ClassProfile entries from JSON, and parcels them in the same
 * layout as RecordClassInfo: hasMore, then the list size, then each profile. The Parcel
 * constructor must read them in that same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReportClassInfo(
    @SerializedName("has_more")
    var hasMore: Int,
    @SerializedName("list")
    var list: MutableList<ClassProfile>
) :Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        // item count followed by the items written without per-item markers
        MutableList(parcel.readInt()) { ClassProfile.createFromParcel(parcel) }
    ) {
    }

    /**
     * An empty list writes only hasMore and 0. The constructor then builds an empty MutableList
     * without reading any profile, so the next read starts right after these two ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hasMore)
        parcel.writeInt(list.size)
        for (profile in list) {
            profile.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportClassInfo> {
        override fun createFromParcel(parcel: Parcel): ReportClassInfo {
            return ReportClassInfo(parcel)
        }

        override fun newArray(size: Int): Array<ReportClassInfo?> {
            return arrayOfNulls(size)
        }
    }


}
