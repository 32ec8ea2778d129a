/*
 * Holds the attributes of a pay package as Gson fills them from JSON, and passes them between
 * Android components as a Parcelable. Every property has a default, so the class can be built with
 * no arguments. writeToParcel and CREATOR.createFromParcel walk the nine properties in the same
 * order with matching Int, String, Long and Float calls. The two must be edited together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * roomSetNum is mapped from the JSON key student_num, so a search for the key will not find the
 * property by name.
 */
data class PayPackageAttribute(
        @field:SerializedName("stage_num") var stageNum: Int = 0,
        @field:SerializedName("student_num") var roomSetNum: Int = 0,
        @field:SerializedName("cloud_free_volume") var cloudFreeVolume: String = "",
        @field:SerializedName("currency") var currency: Long = 0,
        @field:SerializedName("original_currency") var originalCurrency: Long = 0,
        @field:SerializedName("original_currency_other") var otherOriginalCurrency: Long = 0,
        @field:SerializedName("minute") var minute: Int = 0,
        @field:SerializedName("days") var days: Int = 0,
        @field:SerializedName("discount") var discount: Float = 0f
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(stageNum);
        parcel.writeInt(roomSetNum);
        parcel.writeString(cloudFreeVolume);
        parcel.writeLong(currency);
        parcel.writeLong(originalCurrency);
        parcel.writeLong(otherOriginalCurrency);
        parcel.writeInt(minute);
        parcel.writeInt(days);
        parcel.writeFloat(discount);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayPackageAttribute> = object : Parcelable.Creator<PayPackageAttribute> {
            // Reads are positional and follow the write order. readString()!! for cloudFreeVolume
            // throws NullPointerException if a null was written.
            override fun createFromParcel(parcel: Parcel): PayPackageAttribute = PayPackageAttribute(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readFloat())

            override fun newArray(size: Int): Array<PayPackageAttribute?> = arrayOfNulls(size)
        }
    }
}
