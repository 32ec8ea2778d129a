/*
 * Gson- and Parcel-mapped pair of localized Message values, read from the JSON keys "zh-CN" and
 * "default". equals compares both fields, and hashCode combines their hashes with a 31 multiplier.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Langs(
        @SerializedName("zh-CN") val zhCN: Message,
        @SerializedName("default") val default: Message
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        //判断是否为同一对象
        return if (this === other) {
            true
        } else if (other is Langs) {
            zhCN == other.zhCN && default == other.default
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = zhCN.hashCode()
        result = 31 * result + default.hashCode()
        return result
    }
}
