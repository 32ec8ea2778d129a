/*
 * Bundles a cluster's id, type and client time tag with its member list for Parcel transport. The
 * list goes out as a count followed by each member's own Parcel record. The creator reads the
 * count, then rebuilds that many members through ClusterMemberInfo.CREATOR.
 */
package cn.galsalor.protocol.cluster

import android.os.Parcel
import android.os.Parcelable

/**
 * 群组成员列表信息
 */
data class ClusterMembersInfo (
    val clusterId: Long,
    val clusterType: Short,
    val clientTimeTag: Long,
    val members: List<ClusterMemberInfo>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.let {
            it.writeLong(clusterId)
            // The Short is written as an int and narrowed back with toShort on read, so any Short
            // value round-trips; for example, -2 goes out as the int -2 and comes back as -2.
            it.writeInt(clusterType.toInt())
            it.writeLong(clientTimeTag)
            it.writeInt(members.size)
            members.forEach { memberInfo ->
                memberInfo.writeToParcel(it, 0)
            }
        }
    }

    class ClusterMembersInfoParcelCreator: Parcelable.Creator<ClusterMembersInfo> {
        override fun createFromParcel(parcel: Parcel): ClusterMembersInfo {
            return parcel.run {
                val clusterId = readLong()
                val clusterType = readInt().toShort()
                val clientTimeTag = readLong()
                val size = readInt()
                // The capacity is the count that was read, so an empty list gives 0 and the loop
                // below runs no times.
                val members = ArrayList<ClusterMemberInfo>(size)
                for (i in 0 until size) {
                    val member = ClusterMemberInfo.CREATOR.createFromParcel(this)
                    members.add(member)
                }
                ClusterMembersInfo(clusterId, clusterType, clientTimeTag, members)
            }
        }

        override fun newArray(size: Int): Array<ClusterMembersInfo?> {
            return arrayOfNulls(size)
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterMembersInfo> = ClusterMembersInfoParcelCreator()
    }
}
