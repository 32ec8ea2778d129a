/*
 * Identifies a cluster by its id and type and moves that pair through a Parcel, writing the long
 * first and then the type widened to an int.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable

/**
 * 群组标识信息
 */
data class ClusterMicroInfo(
    val clusterId: Long,
    val clusterType: Short) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(clusterId)
            it.writeInt(clusterType.toInt())
        }
    }

    class ClusterMicroInfoParcelCreator: Parcelable.Creator<ClusterMicroInfo> {
        override fun createFromParcel(parcel: Parcel): ClusterMicroInfo {
            // The read order must mirror writeToParcel: the long first, then the int narrowed back
            // to a Short.
            return ClusterMicroInfo(parcel.readLong(), parcel.readInt().toShort())
        }

        override fun newArray(size: Int): Array<ClusterMicroInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterMicroInfo> = ClusterMicroInfoParcelCreator()
    }
}
