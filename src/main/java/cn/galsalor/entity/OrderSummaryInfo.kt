/*
 * Holds one order summary under the JSON keys that Gson maps, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the seventeen constructor properties in
 * declaration order. CREATOR.createFromParcel reads them back in the same order, straight into the
 * constructor. Both lists must change together whenever a property is added, removed or reordered,
 * or every later field will be read from the wrong place.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * orderId, uid, flowType, orderType, currency and status have no default, so Kotlin callers must
 * pass them. As a data class, equals, hashCode and copy cover all seventeen properties.
 */
data class OrderSummaryInfo(
        @field:SerializedName("order_id") var orderId: String,
        @field:SerializedName("uid") var uid: Long,
        @field:SerializedName("flow_type") var flowType: Int,
        @field:SerializedName("order_type") var orderType: Int,
        @field:SerializedName("currency") var currency: String,
        @field:SerializedName("minute") var minute: Int = 0,
        @field:SerializedName("package_id") var packageId: Int = 0,
        @field:SerializedName("days") var days: Int = 0,
        @field:SerializedName("original_minute") var originalMinute: Int = 0,
        @field:SerializedName("original_currency") var originalCurrency: String = "",
        @field:SerializedName("difference_currency") var differenceCurrency: String = "",
        @field:SerializedName("status") var status: Int,
        @field:SerializedName("order_description") var description: String = "",
        @field:SerializedName("finish_timestamp") var finishTime: Int = 0,
        @field:SerializedName("create_timestamp") var createTime: Int = 0,
        @field:SerializedName("expire_timestamp") var expireTime: Int = 0,
        @field:SerializedName("is_return") var isReturn: Int = 0
) : Parcelable {
    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Each write type must match the read at the same position in createFromParcel. For
        // example, uid goes as a Long, so writing it with writeInt would shift every later field.
        parcel.writeString(orderId);
        parcel.writeLong(uid);
        parcel.writeInt(flowType);
        parcel.writeInt(orderType);
        parcel.writeString(currency);
        parcel.writeInt(minute);
        parcel.writeInt(packageId);
        parcel.writeInt(days);
        parcel.writeInt(originalMinute);
        parcel.writeString(originalCurrency);
        parcel.writeString(differenceCurrency);
        parcel.writeInt(status);
        parcel.writeString(description);
        parcel.writeInt(finishTime);
        parcel.writeInt(createTime);
        parcel.writeInt(expireTime);
        parcel.writeInt(isReturn);

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummaryInfo> = object : Parcelable.Creator<OrderSummaryInfo> {
            // Arguments are positional, so each read fills the constructor parameter at the same
            // position. The !! on each readString throws NullPointerException if a null string was
            // written.
            override fun createFromParcel(parcel: Parcel): OrderSummaryInfo = OrderSummaryInfo(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())

            // Backs typed arrays of this class; the slots start as null until they are filled.
            override fun newArray(size: Int): Array<OrderSummaryInfo?> = arrayOfNulls(size)
        }
    }
}
