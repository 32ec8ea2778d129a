/*
 * Parcelable pair of a version string and its upgrade text.
 */
package cn.galsalor.protocol.basic

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UpgradeLiteInfo(val version: String, val upgradeInfo: String) :Parcelable {

}
