/*
 * Holds a path and file string pair, filled by Gson from the JSON keys "path" and "file". It
 * travels between Android components as a Parcelable by writing both strings in a fixed order.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OpenShareFileResult(

    @field:SerializedName("path")
    var path : String,

    @field:SerializedName("file")
    var file : String

) : Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(file)
    }

    companion object CREATOR : Parcelable.Creator<OpenShareFileResult>{
        override fun newArray(size: Int): Array<OpenShareFileResult?> =
            arrayOfNulls(size)

        /**
         * Reads the two strings in the order writeToParcel wrote them. The !! holds because both
         * fields are non-null Strings, so a null is never written.
         */
        override fun createFromParcel(source: Parcel): OpenShareFileResult =
            OpenShareFileResult(source.readString()!!,source.readString()!!)

    }
}
