/*
 * Represents a shared resource carried inside an IM message and tagged with ImElemType.TASK's name
 * through MessageElem. Gson maps the snake_case JSON keys onto the constructor fields. Parceling
 * goes through writeToParcel and TaskElemCreator, which must handle the six fields in the same
 * order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMTaskElem(
    @SerializedName("share_id")
    var shareId: String,
    @SerializedName("share_uid")
    var shareUid: Long,
    @SerializedName("file_name")
    var fileName: String,

    @SerializedName("resource_id")
    var resourceId: Int,
    @SerializedName("resource_type")
    var resourceType: Int,

    @SerializedName("push_content")
    var pushContent: String
):
    MessageElem(ImElemType.TASK.name) {
    class TaskElemCreator : Parcelable.Creator<IMTaskElem> {
        override fun createFromParcel(parcel: Parcel): IMTaskElem {
            // Reads string, long, string, int, int, string to mirror writeToParcel. A null string
            // here makes the !! throw NullPointerException.
            return IMTaskElem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<IMTaskElem?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(shareId)
        parcel.writeLong(shareUid)
        parcel.writeString(fileName)
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
        parcel.writeString(pushContent)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMTaskElem> = TaskElemCreator()
    }

}
