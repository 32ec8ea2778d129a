/*
 * Wraps the Langs object found under the JSON key "langs" and sits between MaintenanceInfo and
 * Langs. It is parcelable, and equality and hashing delegate entirely to langs.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class Maintenance(
        @SerializedName("langs") val langs: Langs
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        //判断是否为同一对象
        return if (this === other) {
            true
        } else if (other is Maintenance) {
            langs == other.langs
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return langs.hashCode()
    }
}
