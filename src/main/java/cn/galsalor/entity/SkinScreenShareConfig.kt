/*
 * Holds one switch read from the "studentsControlTeacher" JSON key, default false, and parcelled
 * as a single int 1 or 0.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SkinScreenShareConfig(
    @SerializedName("studentsControlTeacher")
    var isControlTeacher:Boolean = false
):Parcelable{
    /**
     * Any nonzero int reads as true, so a written 1 comes back true and 0 comes back false.
     */
    constructor(parcel: Parcel) : this(parcel.readInt() != 0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isControlTeacher) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkinScreenShareConfig> {
        override fun createFromParcel(parcel: Parcel): SkinScreenShareConfig {
            return SkinScreenShareConfig(parcel)
        }

        override fun newArray(size: Int): Array<SkinScreenShareConfig?> {
            return arrayOfNulls(size)
        }
    }
}
