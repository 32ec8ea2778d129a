/*
 * Holds the errno code and error text that ApiResponse carries as error_info, and lets an instance
 * pass through an Android Parcel by way of CREATOR.
 */
package cn.galsalor.http

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ErrorInfo(
        @SerializedName("errno")
        var errno: Int,
        @SerializedName("error")
        var error: String)
    : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(errno)
        writeString(error)
    }

    class Creator : Parcelable.Creator<ErrorInfo> {
        /**
         * Reads errno first and error second, the order writeToParcel writes them, so changing one
         * order without the other misreads the parcel.
         */
        override fun createFromParcel(source: Parcel): ErrorInfo = ErrorInfo(source.readInt(), source.readString()!!)
        override fun newArray(size: Int): Array<ErrorInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorInfo> = Creator()
    }
}
