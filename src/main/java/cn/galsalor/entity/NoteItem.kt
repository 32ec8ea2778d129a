/*
 * Holds one note entry read from snake_case JSON keys. It flattens the entry into a Parcel as a
 * long followed by two strings, and Creator rebuilds it by reading back in that same order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NoteItem(@SerializedName("class_note_id") var classNoteId: Long,
                    @SerializedName("note_url") var noteUrl: String,
                    @SerializedName("note_info") var noteInfo: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(classNoteId)
        parcel.writeString(noteUrl)
        parcel.writeString(noteInfo)
    }

    class Creator : Parcelable.Creator<NoteItem> {
        /**
         * Field order must mirror writeToParcel, since the parcel holds only raw values. If a null
         * string is read, the !! throws.
         */
        override fun createFromParcel(parcel: Parcel): NoteItem {
            val classNoteId = parcel.readLong()
            val noteUrl = parcel.readString()!!
            val noteInfo = parcel.readString()!!
            return NoteItem(classNoteId, noteUrl, noteInfo)
        }

        override fun newArray(size: Int): Array<NoteItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteItem> = Creator()
    }

}
