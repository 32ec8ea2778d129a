/*
 * Holds one order's summary row as parsed by Gson, where the JSON key "is_return" maps to
 * isReturn, and lets it cross Android component boundaries as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must agree field by field, because a Parcel stores no names, only
 * values in position.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderBriefInfo(
    @field:SerializedName("orderId")
    var orderId : String,
    @field:SerializedName("createTime")
    var createTime : Int,
    @field:SerializedName("finishTime")
    var finishTime : Int,
    @field:SerializedName("orderType")
    var orderType : Int,
    @field:SerializedName("description")
    var description : String = "",
    @field:SerializedName("currency")
    var currency : String = "",
    @field:SerializedName("days")
    var days : Int = 0,
    @field:SerializedName("minute")
    var minute : Int = 0,
    @field:SerializedName("status")
    var status : Int,
    @field:SerializedName("is_return")
    var isReturn : Int
) : Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Writes ten values in constructor order: one string, three ints, two strings, then four ints.
     * Any new field must be inserted at the same position here and in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        dest.writeInt(createTime)
        dest.writeInt(finishTime)
        dest.writeInt(orderType)
        dest.writeString(description)
        dest.writeString(currency)
        dest.writeInt(days)
        dest.writeInt(minute)
        dest.writeInt(status)
        dest.writeInt(isReturn)
    }

    companion object CREATOR : Parcelable.Creator<OrderBriefInfo>{
        override fun newArray(size: Int): Array<OrderBriefInfo?> =
            arrayOfNulls(size)

        /**
         * Arguments are positional, so each read lines up with the matching write. description and
         * currency are read as strings even when they hold their empty defaults, because
         * writeToParcel always writes them.
         */
        override fun createFromParcel(source: Parcel): OrderBriefInfo =
            OrderBriefInfo(
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

    }
}
