/*
 * Holds a single page URL from the pageUrl JSON key and parcels it as one string, which CREATOR
 * reads back. The !! throws if that slot is null.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserQrCodeIn(
        @SerializedName("pageUrl") var pageUrl:String
):Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pageUrl)
    }

    companion object CREATOR : Parcelable.Creator<UserQrCodeIn> {
        override fun createFromParcel(src: Parcel): UserQrCodeIn{
            return UserQrCodeIn(
                    pageUrl = src.readString()!!
            )
        }
        override fun newArray(size: Int): Array<UserQrCodeIn?> = arrayOfNulls(size)
    }
}
