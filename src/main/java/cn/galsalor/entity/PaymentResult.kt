/*
 * Holds a payment parameter string and an order id, read from JSON through Gson field names and
 * passed between Android components as a Parcel; both fields default to empty strings when omitted
 * from the constructor.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PaymentResult(
    @SerializedName("paymentParam") var paymentParam: String = "",
    @SerializedName("orderId") var orderId: String = ""
) : Parcelable {

    /**
     * Reads the two strings in the order writeToParcel writes them; a null string throws at the
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentParam)
        parcel.writeString(orderId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentResult> {
        override fun createFromParcel(parcel: Parcel): PaymentResult {
            return PaymentResult(parcel)
        }

        override fun newArray(size: Int): Array<PaymentResult?> {
            return arrayOfNulls(size)
        }
    }
}
