/*
 * Holds upgrade details that fromBuffer reads from a protocol buffer and that move through Android
 * Parcels. writeToParcel and Creator.createFromParcel must keep the same field order, because a
 * Parcel is read back sequentially.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.protocol.ProtocolUtils
import java.nio.ByteBuffer

data class UpgradeInfo(
        val currentVersion: String,
        val compatibleVersion: String,
        val upgradeAddress: String,
        val upgradeInfo: String,
        val upgradeInfos: List<UpgradeLiteInfo>

) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentVersion)
        parcel.writeString(compatibleVersion)
        parcel.writeString(upgradeAddress)
        parcel.writeString(upgradeInfo)
        parcel.writeInt(upgradeInfos.size)
        // Items follow their count, and createFromParcel reads exactly two strings per item.
        upgradeInfos.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        fun fromBuffer(buffer: ByteBuffer): UpgradeInfo {
            val currentVersion = ProtocolUtils.readString(buffer)
            val compatibleVersion = ProtocolUtils.readString(buffer)
            val upgradeString = ProtocolUtils.readString(buffer)
            val upgradeInfo = ProtocolUtils.readString(buffer)
            // The entry count is a signed short, so a negative value makes List() throw
            // IllegalArgumentException.
            val infoCount = buffer.short.toInt()
            val upgradeInfos: List<UpgradeLiteInfo> = List(infoCount) {
                // Each entry takes two strings from the buffer, read in argument order.
                UpgradeLiteInfo(ProtocolUtils.readString(buffer), ProtocolUtils.readString(buffer))
            }

            // the address is kept from the first '{' on, or empty if there is none
            val infoIndex = upgradeString.indexOf("{")
            return UpgradeInfo(
                    currentVersion = currentVersion,
                    compatibleVersion = compatibleVersion,
                    upgradeAddress = if (infoIndex >= 0) upgradeString.substring(infoIndex) else "",
                    upgradeInfo = upgradeInfo,
                    upgradeInfos = upgradeInfos
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UpgradeInfo> {
        override fun newArray(size: Int): Array<UpgradeInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): UpgradeInfo {
            val currentVersion = parcel.readString()
            val compatibleVersion = parcel.readString()
            val upgradeAddress = parcel.readString()
            val upgradeInfo = parcel.readString()
            // Reads as many entries as the count that writeToParcel wrote.
            var len = parcel.readInt()
            val upgradeInfos = ArrayList<UpgradeLiteInfo>(len)
            while (len-- != 0)
                upgradeInfos.add(UpgradeLiteInfo(parcel.readString() ?: "", parcel.readString() ?: ""))

            // Null strings from the Parcel become empty strings, so no field is ever null.
            return UpgradeInfo(currentVersion ?: "", compatibleVersion ?: "", upgradeAddress ?: "", upgradeInfo ?: "", upgradeInfos)
        }

    }
}
