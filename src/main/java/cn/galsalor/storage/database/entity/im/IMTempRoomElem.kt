/*
 * Holds a temporary-room IM element with a text body and its push text, tagged with
 * ImElemType.TEMP_ROOM's name. Gson fills both fields from JSON.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMTempRoomElem(
    @SerializedName("content")
    var content: String,

    @SerializedName("push_content")
    var pushContent: String
):
    MessageElem(ImElemType.TEMP_ROOM.name) {

    class TempRoomElemCreator : Parcelable.Creator<IMTempRoomElem> {
        override fun createFromParcel(parcel: Parcel): IMTempRoomElem =
            IMTempRoomElem(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<IMTempRoomElem?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(pushContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMTempRoomElem> = TempRoomElemCreator()
    }

}
