/*
 * Holds the check-in results and moves them across Android Parcels. equals and hashCode compare
 * the session key by content and leave out upgradeInfo, so two instances differing only in upgrade
 * info are equal and hash alike. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package cn.galsalor.protocol.basic

import android.os.Parcel
import android.os.Parcelable

data class CheckInReceivedData(
    /**
     * 会话密钥
     */
    val sessionKey: ByteArray,

    /**
     * 升级信息
     */
    var upgradeInfo: UpgradeInfo? = null,

    /**
     * 客户公网地址
     */
    val clientInternetIP: Int,

    /**
     * 客户端提示信息
     */
    val clientPilotTips: String,

    /**
     * 网络状态提交时间间隔
     */
    val networkCommitInterval: Int
) : Parcelable {

    // upgradeInfo 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CheckInReceivedData

        if (!sessionKey.contentEquals(other.sessionKey)) return false
        if (clientInternetIP != other.clientInternetIP) return false
        if (clientPilotTips != other.clientPilotTips) return false
        return networkCommitInterval == other.networkCommitInterval
    }

    override fun hashCode(): Int {
        // contentHashCode matches the contentEquals used in equals; upgradeInfo is skipped here
        // too, so equal objects keep equal hashes.
        var result = sessionKey.contentHashCode()
        result = 31 * result + clientInternetIP
        result = 31 * result + clientPilotTips.hashCode()
        result = 31 * result + networkCommitInterval
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeByteArray(sessionKey)
            if (upgradeInfo != null) {
                // A 1 or 0 marker tells createFromParcel whether UpgradeInfo data follows.
                writeInt(1)
                upgradeInfo!!.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            writeInt(clientInternetIP)
            writeString(clientPilotTips)
            writeInt(networkCommitInterval)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckInReceivedData> {
        override fun createFromParcel(parcel: Parcel): CheckInReceivedData {
            // Named arguments are evaluated in the order written, which is the parcel read order;
            // moving one would misread the fields.
            return CheckInReceivedData(
                sessionKey = parcel.createByteArray()!!,
                upgradeInfo = if (parcel.readInt() != 0) UpgradeInfo.CREATOR.createFromParcel(parcel) else null,
                clientInternetIP = parcel.readInt(),
                clientPilotTips = parcel.readString()!!,
                networkCommitInterval = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CheckInReceivedData?> {
            return arrayOfNulls(size)
        }
    }

}
