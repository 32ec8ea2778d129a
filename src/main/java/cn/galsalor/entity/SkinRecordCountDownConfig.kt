/*
 * Holds one recording countdown duration, default 600, read by Gson from the "duration" key and
 * parcelled as a single int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SkinRecordCountDownConfig(
    @SerializedName("duration")
    var duration:Int = 600
):Parcelable {

    /**
     * The value is taken exactly as written, with no range check, so zero or negative durations
     * pass through.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkinRecordCountDownConfig> {
        override fun createFromParcel(parcel: Parcel): SkinRecordCountDownConfig {
            return SkinRecordCountDownConfig(parcel)
        }

        override fun newArray(size: Int): Array<SkinRecordCountDownConfig?> {
            return arrayOfNulls(size)
        }
    }
}
