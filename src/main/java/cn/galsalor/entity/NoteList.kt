/*
 * Bundles a total count with a list of Note objects for JSON parsing and Parcel transfer. The list
 * is flattened inline: its size is written first, then each Note through Note's own writeToParcel.
 * Creator uses that size to know how many Note records to read back.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class NoteList(@SerializedName("totalNum") var totalNum: Int = 0,
                    @SerializedName("noteList") var notes: List<Note> = emptyList()) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // totalNum is written as its own int, separate from the list size that follows.
        parcel.writeInt(totalNum)
        parcel.writeInt(notes.size)
        for (note in notes) {
            note.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<NoteList> {
        override fun createFromParcel(parcel: Parcel): NoteList {
            val totalNum = parcel.readInt()
            val notesSize = parcel.readInt()
            val notes = ArrayList<Note>(notesSize)
            // The loop runs exactly notesSize times; 3 gives three reads and 0 gives none. Each
            // call consumes one Note's long, two strings and int from the parcel.
            for (i in notesSize downTo 1) {
                notes.add(Note.CREATOR.createFromParcel(parcel))
            }
            return NoteList(totalNum, notes)
        }

        override fun newArray(size: Int): Array<NoteList?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoteList> = Creator()
    }

}
