/*
 * Wraps a single JSON "num" integer so it can be passed through a Parcel as one int.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NoticeThNum(@SerializedName("num") var num: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(num)
    }

    class Creator : Parcelable.Creator<NoticeThNum> {
        override fun createFromParcel(parcel: Parcel): NoticeThNum {
            // The single readInt pairs with the single writeInt in writeToParcel.
            return NoticeThNum(parcel.readInt())
        }

        override fun newArray(size: Int): Array<NoticeThNum?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NoticeThNum> = Creator()
    }

}
