/*
 * Wraps one page of class note statistics from JSON: a has_more flag and a list of
 * UserClassNoteStat entries. Parcelling writes the flag, then the list size, then each entry, and
 * CREATOR reads them back in that order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

//用于记录平台上note的统计情况
data class UserClassNoteStats (
                               @SerializedName("has_more") var hasMore:Int = 0,
                               @SerializedName("list") var list:List<UserClassNoteStat> = emptyList()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hasMore)
        parcel.writeInt(list.size)
        for (item in list){ item.writeToParcel(parcel,0) }
    }

    companion object CREATOR : Parcelable.Creator<UserClassNoteStats> {
        /**
         * The second int read is the count that tells repeat how many UserClassNoteStat records to
         * pull. Each record also consumes its own nested note list.
         */
        override fun createFromParcel(src: Parcel): UserClassNoteStats = UserClassNoteStats(hasMore = src.readInt(),
                list = mutableListOf<UserClassNoteStat>().apply { repeat(src.readInt()){ add(UserClassNoteStat.CREATOR.createFromParcel(src))} })
        override fun newArray(size: Int): Array<UserClassNoteStats?> = arrayOfNulls(size)
    }
}
