/*
 * Carries one pay package parsed from JSON through Gson field names, and lets it pass between
 * Android components as a Parcel. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them. The attribute string holds nested JSON, which getDecodedAttribute
 * parses on demand.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class PayPackageInfo(
    @SerializedName("id") var id: Long,
    @SerializedName("packageName") var packageName: String,
    @SerializedName("packageAttribute") var packageAttribute: String,
    @SerializedName("onSale") var onSale: Int,
    @SerializedName("isFirst") var isFirst: Int
) : Parcelable {

    /**
     * Reads a long, two strings and two ints in write order; a null string in the parcel throws at
     * the !! assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(packageName)
        parcel.writeString(packageAttribute)
        parcel.writeInt(onSale)
        parcel.writeInt(isFirst)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parses packageAttribute as JSON with a new Gson instance on each call, so repeated calls
     * parse the string again.
     */
    fun getDecodedAttribute(): PayPackageAttribute{
        return Gson().fromJson(packageAttribute, PayPackageAttribute::class.java)
    }

    companion object CREATOR : Parcelable.Creator<PayPackageInfo> {
        override fun createFromParcel(parcel: Parcel): PayPackageInfo {
            return PayPackageInfo(parcel)
        }

        override fun newArray(size: Int): Array<PayPackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
