/*
 * Holds three integer identifiers that Gson maps from id, file_id and user_file_id, and flattens
 * them into a Parcel as three consecutive ints.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SourceFileId(
        @SerializedName("id")
        val id: Int,
        @SerializedName("file_id")
        val fileId: Int,
        @SerializedName("user_file_id")
        val userFileId: Int
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(fileId)
        parcel.writeInt(userFileId)
    }

    class Creator : Parcelable.Creator<SourceFileId> {
        override fun createFromParcel(parcel: Parcel): SourceFileId {
            // Kotlin evaluates arguments left to right, so the three reads land in id, fileId and
            // userFileId, matching the write order in writeToParcel; writing 1, 2 and 3 reads back
            // as the same triple.
            return SourceFileId(parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<SourceFileId?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceFileId> = Creator()
    }
}
