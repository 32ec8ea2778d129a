/*
 * Records one class's note statistics for a user, decoded by Gson from the snake_case JSON keys
 * and sent between Android components as a Parcel. writeToParcel writes the scalar fields, then
 * the note count, then each NoteItem. CREATOR reads that same sequence back, so both sides must
 * keep one order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//用于记录class的分布情况
data class UserClassNoteStat(@SerializedName("id") var id:Long,
                             @SerializedName("uid") var uid:Long,
                             @SerializedName("client_class_id") var clientClassId:Long,
                             @SerializedName("class_name") var className:String,
                             @SerializedName("note_num") var noteNum:Int,
                             @SerializedName("uptime") var upTime:Int,
                             @SerializedName("url") var noteUrl:String,
                             @SerializedName("latest_notes") var latestNotes:List<NoteItem> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(uid)
        parcel.writeLong(clientClassId)
        parcel.writeString(className)
        parcel.writeInt(noteNum)
        parcel.writeInt(upTime)
        parcel.writeString(noteUrl)
        // The size goes first so createFromParcel knows how many NoteItem records follow; an empty
        // list writes only 0.
        parcel.writeInt(latestNotes.size)
        for (item in latestNotes) { item.writeToParcel(parcel,0) }
    }

    companion object CREATOR : Parcelable.Creator<UserClassNoteStat> {
        /**
         * Reads fields in write order. For latestNotes it reads the count and then builds that
         * many NoteItem entries from the same Parcel: a count of 2 consumes two NoteItem records
         * before any later read.
         */
        override fun createFromParcel(src: Parcel): UserClassNoteStat = UserClassNoteStat(
                id = src.readLong(),
                uid = src.readLong(),
                clientClassId = src.readLong(),
                className = src.readString()!!,
                noteNum = src.readInt(),
                upTime = src.readInt(),
                noteUrl = src.readString()!!,
                latestNotes = mutableListOf<NoteItem>().apply { repeat(src.readInt()){ add(NoteItem.CREATOR.createFromParcel(src))} })
        override fun newArray(size: Int): Array<UserClassNoteStat?> = arrayOfNulls(size)
    }
}
