/*
 * Records an operator id, a timestamp, an option, and another element's type and data as one
 * message element whose type the caller passes in. Its parcel carries those five fields and then
 * the type, and createFromParcel reads them back in the same order.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IMShieldedElem(
    @SerializedName("operator_id")
    var operatorUID: Long,
    @SerializedName("operator_timestamp")
    var operatorTimestamp: Int,
    @SerializedName("option")
    var option: String,
    @SerializedName("msg_elem_type")
    var msgElemType: String,
    @SerializedName("msg_data")
    var msgData: String = "",
    var type: String
) : MessageElem(type) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(operatorUID)
        parcel.writeInt(operatorTimestamp)
        parcel.writeString(option)
        parcel.writeString(msgElemType)
        parcel.writeString(msgData)

        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<IMShieldedElem> {
        /**
         * All six arguments are passed by position, so the empty-string default of msgData never
         * applies here. The fourth and fifth reads fill msgElemType and msgData.
         */
        override fun createFromParcel(parcel: Parcel): IMShieldedElem = IMShieldedElem(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<IMShieldedElem?> = arrayOfNulls(size)
    }
}
