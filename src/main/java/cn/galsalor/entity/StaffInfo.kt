/*
 * Describes a staff member that Gson parses and Android passes through a Parcel. writeToParcel and
 * Creator.createFromParcel must handle the seven fields in the same sequence, because a Parcel has
 * no field names, only positions.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals and hashCode compare dept by array reference, so two instances whose
 * dept arrays hold equal contents but are different arrays are unequal.
 */
data class StaffInfo(
        @SerializedName(value = "id")
        var id: Long,
        @SerializedName(value = "uid")
        var uid: Long,
        @SerializedName(value = "account")
        var account: String,
        @SerializedName(value = "name")
        var name: String,
        @SerializedName(value = "addtime")
        var addtime: Long,
        @SerializedName(value = "status")
        var status: Int,
        @SerializedName(value = "dept")
        var dept: LongArray
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(uid)
        parcel.writeString(account)
        parcel.writeString(name)
        parcel.writeLong(addtime)
        parcel.writeInt(status)
        // Writes the array length and then its elements; createLongArray reads them back as a new
        // array.
        parcel.writeLongArray(dept)
    }

    class Creator : Parcelable.Creator<StaffInfo> {
        override fun createFromParcel(parcel: Parcel): StaffInfo {
            return StaffInfo(parcel.readLong(),parcel.readLong(),parcel.readString()!!,parcel.readString()!!,
                    parcel.readLong(),parcel.readInt(),parcel.createLongArray()!!)
        }

        override fun newArray(size: Int): Array<StaffInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaffInfo> = Creator()
    }
}
