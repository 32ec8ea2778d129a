/*
 * Holds a skin's award animation names per language, read by Gson from a "langs" object with
 * "default" and "zh-CN" entries, each holding "add" and "remove" names. Parcelling nests by hand:
 * the outer config writes its Langs, Langs writes default then zh_CN, and each AwardAnimation
 * writes add then remove, giving four strings in a fixed sequence. Each CREATOR reads its part
 * straight through the nested CREATOR in that same sequence. getLocalAwardUrl turns a name into a
 * path inside the external pictures directory.
 */
package cn.galsalor.entity

import android.os.Parcel
import android.os.Parcelable

import cn.galsalor.utils.FileUtils

import com.google.gson.annotations.SerializedName

import java.io.File

/**
 * 皮肤动画配置
 */
data class SkinAwardAnimationConfig(@SerializedName("langs")
                                    var langs: Langs) : Parcelable {
    /**
     * 获取本地奖励加分动画
     */
    fun getLocalAwardUrl(name: String): String {
        // Builds a local file path rather than a URL: the name is joined to the external pictures
        // directory and made absolute, e.g. "x.gif" becomes "<pictures dir>/x.gif".
        return File(FileUtils.getExternalPicturesDir(), name).absolutePath
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Langs is written inline with no class name or null marker, so it must be read back
        // through Langs.CREATOR.createFromParcel, not readParcelable.
        langs.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<SkinAwardAnimationConfig> {
        override fun createFromParcel(parcel: Parcel): SkinAwardAnimationConfig {
            val langs = Langs.CREATOR.createFromParcel(parcel)
            return SkinAwardAnimationConfig(langs)
        }

        override fun newArray(size: Int): Array<out SkinAwardAnimationConfig?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Gson maps the "zh-CN" key onto zh_CN through SerializedName, since a hyphen cannot appear in
     * a Kotlin property name.
     */
    data class Langs(@SerializedName("default")
                     var default: AwardAnimation,
                     @SerializedName("zh-CN")
                     var zh_CN: AwardAnimation) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // default goes first and zh_CN second; createFromParcel below reads them in the same
            // sequence.
            default.writeToParcel(parcel, 0)
            zh_CN.writeToParcel(parcel, 0)
        }

        companion object CREATOR : Parcelable.Creator<Langs> {
            override fun createFromParcel(parcel: Parcel): Langs {
                val default: AwardAnimation = AwardAnimation.CREATOR.createFromParcel(parcel)
                val zh_CN: AwardAnimation = AwardAnimation.CREATOR.createFromParcel(parcel)
                return Langs(default, zh_CN)
            }

            override fun newArray(size: Int): Array<out Langs?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class AwardAnimation(@SerializedName("add")
                              var add: String,
                              @SerializedName("remove")
                              var remove: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(add)
            parcel.writeString(remove)
        }

        companion object CREATOR : Parcelable.Creator<AwardAnimation> {
            override fun createFromParcel(parcel: Parcel): AwardAnimation {
                val add = parcel.readString()
                val remove = parcel.readString()
                // Both strings are non-null properties, so a null read from the parcel makes !!
                // throw NullPointerException.
                return AwardAnimation(add!!, remove!!)
            }

            override fun newArray(size: Int): Array<out AwardAnimation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
