/*
 * Holds an avatar's image locations as one shared base path plus three file names, filled from
 * JSON by Gson using capitalized keys and passed between Android components as a Parcelable. The
 * size getters join the base path with each file name, and parceling writes and reads the four
 * strings in one fixed order.
 */
package cn.galsalor.component.basic

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class AvatarInfo : Parcelable {
    @SerializedName("Path")
    var path = ""
    @SerializedName("Lpic")
    var lpic = ""
    @SerializedName("Mpic")
    var mpic = ""
    @SerializedName("Spic")
    var spic = ""

    constructor(parcel: Parcel) : this() {
        // The reads must stay in the same order that writeToParcel writes: path, lpic, mpic, spic.
        path = parcel.readString().toString()
        lpic = parcel.readString().toString()
        mpic = parcel.readString().toString()
        spic = parcel.readString().toString()
    }

    constructor() {}

    override fun describeContents(): Int {
        return 0
    }

    fun getLarge(): String {
        // This is plain string joining, so path must end with any separator it needs; for example,
        // "a/" plus "b.png" gives "a/b.png".
        return path + lpic
    }

    fun getMiddle(): String {
        return path + mpic
    }

    fun getSmall(): String {
        return path + spic
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(lpic)
        parcel.writeString(mpic)
        parcel.writeString(spic)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<AvatarInfo> {
        /**
         * 使用Gson解析json文本，解析出错时返回null
         *
         * @param str json数据格式
         */
        fun objectFromData(str: String): AvatarInfo? {
            try {
                // Any parse exception is caught and printed, so callers get null instead of a
                // thrown error.
                return Gson().fromJson(str, AvatarInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null
        }

        override fun createFromParcel(parcel: Parcel): AvatarInfo {
            return AvatarInfo(parcel)
        }

        override fun newArray(size: Int): Array<AvatarInfo?> {
            return arrayOfNulls(size)
        }
    }

}
