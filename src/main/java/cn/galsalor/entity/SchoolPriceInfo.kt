/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance crosses a Parcel as a fresh empty object created through CREATOR.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 机构价格信息(机构设置 schoolPrice 项; 客户端只原样保存与传递)
 */
class SchoolPriceInfo() : Parcelable {

    constructor(parcel: Parcel) : this()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SchoolPriceInfo> {
        override fun createFromParcel(parcel: Parcel): SchoolPriceInfo = SchoolPriceInfo(parcel)

        override fun newArray(size: Int): Array<SchoolPriceInfo?> = arrayOfNulls(size)
    }
}
