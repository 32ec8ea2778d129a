/*
 * Carries an element with a target message id, a one-byte operation and an option string. The
 * caller supplies the element type instead of it being fixed. Because the type is a constructor
 * value, writeToParcel stores it last and createFromParcel reads it back in that same position.
 */
package cn.galsalor.storage.database.entity.im

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class IMShieldElem(
    @SerializedName("target_msg_id")
    var targetMsgId: Long,
    @SerializedName("operation")
    var operation: Byte,
    @SerializedName("option")
    var option: String,

    var type: String
) : MessageElem(type) {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(targetMsgId)
        parcel.writeByte(operation)
        parcel.writeString(option)

        parcel.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<IMShieldElem> {
        /**
         * Both strings are read back with !!, which holds because option and type are non-null
         * when written.
         */
        override fun createFromParcel(parcel: Parcel): IMShieldElem = IMShieldElem(
                parcel.readLong(),
                parcel.readByte(),
                parcel.readString()!!,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<IMShieldElem?> = arrayOfNulls(size)
    }
}
