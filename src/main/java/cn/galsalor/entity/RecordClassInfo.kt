/*
 * Holds a has_more int and a list of ClassProfile entries read from JSON. It parcels them as
 * hasMore, then the list size, then each profile in order, and the Parcel constructor reads that
 * same sequence back, so the two must stay in step.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RecordClassInfo(
    @SerializedName("has_more")
    var hasMore: Int,
    @SerializedName("list")
    var list: MutableList<ClassProfile>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        // item count followed by the items written without per-item markers
        MutableList(parcel.readInt()) { ClassProfile.createFromParcel(parcel) }
    ) {
    }

    /**
     * Example: hasMore 1 with three profiles writes 1, then 3, then three profile records, and
     * reading consumes 1 and then builds a list of 3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hasMore)
        parcel.writeInt(list.size)
        for (profile in list) {
            profile.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RecordClassInfo> {
        /**
         * A null parcel makes the !! throw instead of returning an object.
         */
        override fun createFromParcel(dest: Parcel?): RecordClassInfo {
            return RecordClassInfo(dest!!)
        }

        override fun newArray(size: Int): Array<RecordClassInfo?> {
            return arrayOfNulls(size)
        }
    }
}
