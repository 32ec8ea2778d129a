/*
 * Wraps the id of a newly added note, read from the JSON key noteId, and parcels it as a single
 * long.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The default lets Kotlin build the class with no arguments, in which case noteId is 0.
 */
data class AddNoteResult(
        @SerializedName("noteId")
        var noteId: Long = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This one long is the whole parcel, and createFromParcel reads back exactly that one value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(noteId)

    }

    class Creator : Parcelable.Creator<AddNoteResult> {
        override fun createFromParcel(parcel: Parcel): AddNoteResult {
            return AddNoteResult(parcel.readLong())
        }

        override fun newArray(size: Int): Array<AddNoteResult?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddNoteResult> = Creator()
    }
}
