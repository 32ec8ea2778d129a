/*
 * Groups help articles under one kind, decoded from JSON by serialized name, and flattens the
 * whole group into a single Parcel. The article list is written as a count followed by each
 * article's fields inline, and createFromParcel reads that same sequence back, handing each
 * article to HelpArticle's creator.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HelpKind(
    @SerializedName("id")
    val id: Int,
    @SerializedName("kpip")
    val pid: Int,
    @SerializedName("kname")
    val name: String,
    @SerializedName("helpList")
    val articles: List<HelpArticle>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(pid)
        parcel.writeString(name)
        articles.also {
            // The articles carry no separators in the parcel, so this count tells the reader how
            // many follow.
            parcel.writeInt(it.size)
            it.forEach { article: HelpArticle ->
                article.writeToParcel(parcel, 0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<HelpKind> {
        override fun createFromParcel(parcel: Parcel): HelpKind {
            val id = parcel.readInt()
            val pid = parcel.readInt()
            val name = parcel.readString()!!
            val size = parcel.readInt()
            val articles: MutableList<HelpArticle> = ArrayList(size)
            // When size is 0, the range 1..0 is empty, so no article is read and the list stays
            // empty.
            for (i in 1..size) {
                articles.add(HelpArticle.createFromParcel(parcel))
            }
            return HelpKind(id, pid, name, articles)
        }

        override fun newArray(size: Int): Array<HelpKind?> {
            return arrayOfNulls(size)
        }

    }
}
