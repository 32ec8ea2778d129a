/*
 * Pairs a file id with an integer transition state. Gson fills it from JSON, and Android sends it
 * between components as a Parcel holding one long followed by one int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class FilesTransitionState(
    @SerializedName("fileId")
    var fileId: Long,
    @SerializedName("transitionState")
    var transitionState: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(fileId)
        parcel.writeInt(transitionState)
    }

    companion object CREATOR : Parcelable.Creator<FilesTransitionState> {
        override fun createFromParcel(parcel: Parcel): FilesTransitionState {
            // Reads the long before the int, matching writeToParcel. Swapping them would misread
            // both values.
            return FilesTransitionState(parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<FilesTransitionState?> {
            return arrayOfNulls(size)
        }
    }

}
