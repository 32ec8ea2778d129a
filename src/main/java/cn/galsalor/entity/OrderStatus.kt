/*
 * Wraps a single status code from the JSON key "status" so Gson can parse it and it can be passed
 * as a Parcelable. The one int that writeToParcel writes is the one int createFromParcel reads
 * back.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderStatus(
    @field:SerializedName("status")
    var status: Int
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(status)
    }

    companion object CREATOR : Parcelable.Creator<OrderStatus>{
        override fun newArray(size: Int): Array<OrderStatus?> =
            arrayOfNulls(size)

        override fun createFromParcel(source: Parcel): OrderStatus =
            OrderStatus(source.readInt())

    }
}
