/*
 * Holds one help entry mapped from JSON by Gson and passes it between Android components as a
 * Parcelable. writeToParcel writes id, name and content in that order, and CREATOR reads them back
 * in that same order, so the two must change together.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HelpArticle(
    @SerializedName("id")
    val id: Int,
    @SerializedName("help_name")
    val name: String,
    @SerializedName("help_content")
    var content: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<HelpArticle> {
        override fun createFromParcel(parcel: Parcel): HelpArticle {
            return HelpArticle(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HelpArticle?> {
            return arrayOfNulls(size)
        }

    }
}
