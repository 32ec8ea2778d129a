/*
 * Wraps a page of order results for Gson parsing and Parcelable transfer: server time, order
 * count, income and expense strings, and a list of OrderBriefInfo entries. The list is flattened
 * into the Parcel as a count followed by each entry written inline.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderListResult(
    @field:SerializedName("serverTime")
    var serverTime : Int,
    @field:SerializedName("orderNum")
    var orderNum : Int,
    @field:SerializedName("income")
    var income : String,
    @field:SerializedName("expense")
    var expense : String,
    @field:SerializedName("orderList")
    var orderList : List<OrderBriefInfo>
) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(serverTime)
        dest.writeInt(orderNum)
        dest.writeString(income)
        dest.writeString(expense)
        // The size prefix tells createFromParcel how many entries to read back, since the inline
        // entries carry no terminator.
        dest.writeInt(orderList.size)
        orderList.forEach {
            it.writeToParcel(dest,0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderListResult>{
        override fun newArray(size: Int): Array<OrderListResult?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): OrderListResult {
            val serverTime = source.readInt()
            val orderNum = source.readInt()
            val income = source.readString()!!
            val expense = source.readString()!!
            val l = source.readInt()
            val orderList : MutableList<OrderBriefInfo> = mutableListOf()
            // 1..l runs l times, for example three reads when l is 3. For an empty list l is 0 and
            // 1..0 is an empty range, so no entry is read.
            for (i in 1..l){
                orderList.add(OrderBriefInfo.CREATOR.createFromParcel(source))
            }
            return OrderListResult(serverTime,orderNum,income,expense,orderList)
        }

    }
}
