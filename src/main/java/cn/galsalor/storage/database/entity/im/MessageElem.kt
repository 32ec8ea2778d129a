/*
 * Base element of chat messages that stores only its type string, serialized under elem_type and
 * parceled as that one string. Subclasses pass their ImElemType name and override writeToParcel
 * with their own fields.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class MessageElem(
    @SerializedName("elem_type")
    open var elemType: String,
) : Parcelable {
    /**
     * Returns zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(elemType)
    }

    class MessageElemCreator : Parcelable.Creator<MessageElem> {
        override fun createFromParcel(parcel: Parcel): MessageElem {
            return MessageElem(
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MessageElem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageElem> = MessageElemCreator()
    }
}
