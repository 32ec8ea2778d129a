/*
 * Wraps a shared resource in an IM message, tagged with ImElemType.TEST_QUESTIONS's name so
 * MessageElem receives that type string. JSON keys map to fields through Gson. Parcel round trips
 * depend on writeToParcel and TestQuestionsElemCreator agreeing on the field order and types.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class IMTestQuestionsElem(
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
    MessageElem(ImElemType.TEST_QUESTIONS.name) {
    class TestQuestionsElemCreator : Parcelable.Creator<IMTestQuestionsElem> {
        override fun createFromParcel(parcel: Parcel): IMTestQuestionsElem {
            // The two readInt calls fill resourceId and then resourceType. Their order must match
            // the writes, or the two ids swap without any error.
            return IMTestQuestionsElem(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }
        override fun newArray(size: Int): Array<IMTestQuestionsElem?> = arrayOfNulls(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Long shareUid is written as a full long, so values beyond the Int range survive the
        // round trip.
        parcel.writeString(shareId)
        parcel.writeLong(shareUid)
        parcel.writeString(fileName)
        parcel.writeInt(resourceId)
        parcel.writeInt(resourceType)
        parcel.writeString(pushContent)
    }

    companion object {
        /**
         * The Android framework finds this creator by the static field name CREATOR when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IMTestQuestionsElem> = TestQuestionsElemCreator()
    }

}
