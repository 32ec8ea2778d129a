/*
 * Wraps one file path that Gson maps from the filePath key and that Android can pass between
 * components as a Parcel holding a single string.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SourceFile(
        @SerializedName("filePath")
        var filePath: String):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filePath)
    }

    class Creator : Parcelable.Creator<SourceFile> {
        override fun createFromParcel(parcel: Parcel): SourceFile {
            // The !! throws a NullPointerException if the parcel held a null string at this
            // position.
            return SourceFile(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SourceFile?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SourceFile> = Creator()
    }
}
