/*
 * Carries one note record between Gson-parsed JSON and Android Parcels, with SerializedName keys
 * mapping JSON fields onto the four properties. writeToParcel and Creator convert those values in
 * one fixed order. NoteList writes and reads each of its notes through these same methods, so that
 * order must not change.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Note(@SerializedName("noteId") var noteId: Long = 0,
                @SerializedName("noteUrl") var noteUrl: String = "",
                @SerializedName("noteInfo") var noteInfo: String = "",
                @SerializedName("addTime") var addTime: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(noteId)
        parcel.writeString(noteUrl)
        parcel.writeString(noteInfo)
        parcel.writeInt(addTime)
    }

    class Creator : Parcelable.Creator<Note> {
        override fun createFromParcel(parcel: Parcel): Note {
            val noteId = parcel.readLong()
            // Reads follow writeToParcel's order exactly (long, string, string, int), because a
            // Parcel keeps no field names. The !! throws if a null string is read here.
            val noteUrl = parcel.readString()!!
            val noteInfo = parcel.readString()!!
            val addTime = parcel.readInt()
            return Note(noteId, noteUrl, noteInfo, addTime)
        }

        override fun newArray(size: Int): Array<Note?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Note> = Creator()
    }

}
