/*
 * Wraps a single report URL from JSON and parcels it as one string, which the Parcel constructor
 * reads back.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LearnReportUrl(
        @SerializedName("url")
        var url: String) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString()!!
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LearnReportUrl> = object : Parcelable.Creator<LearnReportUrl> {
            override fun createFromParcel(source: Parcel): LearnReportUrl = LearnReportUrl(source)
            override fun newArray(size: Int): Array<LearnReportUrl?> = arrayOfNulls(size)
        }
    }
}
