/*
 * A label and value pair that Gson maps from the JSON keys "label" and "value", and that can
 * travel between Android components as a Parcelable.
 */
package cn.galsalor.component.basic.ext

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OptionHomeWorkItem(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: Int
) :Parcelable {
    /**
     * Reads the fields in the order writeToParcel writes them, label then value; a null label in
     * the parcel throws at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OptionHomeWorkItem> {
        override fun createFromParcel(parcel: Parcel): OptionHomeWorkItem {
            return OptionHomeWorkItem(parcel)
        }

        override fun newArray(size: Int): Array<OptionHomeWorkItem?> {
            return arrayOfNulls(size)
        }
    }
}
