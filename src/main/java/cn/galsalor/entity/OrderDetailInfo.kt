/*
 * Pairs an order summary with its mixed details. It parcels them by delegating to each part's own
 * writeToParcel and CREATOR, so the nested data sits inline in one Parcel with no wrapper.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderDetailInfo(
    @field:SerializedName("order")
    var order : OrderSummaryInfo,
    @field:SerializedName("detail")
    var detail : OrderMixDetails
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parts are written with no type marker, so createFromParcel must call the same two
        // CREATORs in this exact order, summary first.
        order.writeToParcel(dest,0)
        detail.writeToParcel(dest,0)
    }

    companion object CREATOR : Parcelable.Creator<OrderDetailInfo>{
        override fun newArray(size: Int): Array<OrderDetailInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): OrderDetailInfo =
            OrderDetailInfo(
                OrderSummaryInfo.CREATOR.createFromParcel(source),
                OrderMixDetails.CREATOR.createFromParcel(source)
            )

    }
}
