/*
 * Top-level Gson target holding a Maintenance object under the key "maintenance". It is
 * parcelable, and equals and hashCode defer to that single field.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class MaintenanceInfo(
        @SerializedName("maintenance") val maintenance: Maintenance
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        //判断是否为同一对象
        return if (this === other) {
            true
        } else if (other is MaintenanceInfo) {
            maintenance == other.maintenance
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return maintenance.hashCode()
    }

}
