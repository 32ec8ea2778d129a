/*
 * Carries a shared resource in an IM message with the same six fields and parcel layout as the
 * task element, but tagged with ImElemType.TEST_PAGER's name. Gson fills it from JSON, while
 * writeToParcel and TestPagerElemCreator must keep one field order between them.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMTestPagerElem(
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
    MessageElem(ImElemType.TEST_PAGER.name) {
    class TestPagerElemCreator : Parcelable.Creator<IMTestPagerElem> {
        override fun createFromParcel(parcel: Parcel): IMTestPagerElem {
            // Each read takes the next value in write order, so shareUid must be read with
            // readLong between the two strings. Reading it as an Int would shift every later
            // field.
            return IMTestPagerElem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        /**
         * Returns an array of the given length holding only nulls, for the framework to fill.
         */
        override fun newArray(size: Int): Array<IMTestPagerElem?> = arrayOfNulls(size)
    }

    /**
     * Writes in the order createFromParcel reads. A new field has to be added at the same position
     * on both sides.
     */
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
        val CREATOR: Parcelable.Creator<IMTestPagerElem> = TestPagerElemCreator()
    }

}
