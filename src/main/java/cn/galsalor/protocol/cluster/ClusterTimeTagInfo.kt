/*
 * Pairs a cluster's id and type with the client's latest data time tag for Parcel transport,
 * writing a long, an int-widened short and a long, in that order.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable

/**
 * 群组最新数据时间戳
 */
data class ClusterTimeTagInfo(
    val clusterId: Long,
    val clusterType: Short,
    val clientTimeTag: Long) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(clusterId)
            it.writeInt(clusterType.toInt())
            it.writeLong(clientTimeTag)
        }
    }

    class ClusterTimeTagInfoParcelCreator: Parcelable.Creator<ClusterTimeTagInfo> {
        override fun createFromParcel(parcel: Parcel): ClusterTimeTagInfo {
            // Kotlin evaluates arguments left to right, so the three reads line up with the write
            // order of id, type and time tag.
            return ClusterTimeTagInfo(parcel.readLong(), parcel.readInt().toShort(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<ClusterTimeTagInfo?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterTimeTagInfo> = ClusterTimeTagInfoParcelCreator()
    }
}
