/*
 * Describes one selectable list entry, keyed by cluster and user id, and writes its Parcelable
 * form by hand so it can pass between Android components. writeToParcel and
 * ClusterSelectItemCreator must read and write the fields in the same order.
 */
package cn.galsalor.liveroom.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 列表中选择项数据
 */
data class ClusterSelectItem(
    val clusterId: Long,
    val clusterType: Short,
    val itemType: ClusterSelectItemType,
    val uid: Long,
    val name: String?,
    val isCanSelect: Boolean,
    var isSelected: Boolean = false
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(clusterId)
        // Parcel has no writer for Short, so the cluster type is widened to Int here and narrowed
        // back in createFromParcel.
        dest.writeInt(clusterType.toInt())
        // The enum travels by its name, and valueOf in the creator throws if the name matches no
        // ClusterSelectItemType constant.
        dest.writeString(itemType.name)
        dest.writeLong(uid)
        dest.writeString(name)
        // Booleans are stored as 1 or 0.
        dest.writeInt(if (isCanSelect) 1 else 0)
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = ClusterSelectItemCreator()
    }

    class ClusterSelectItemCreator : Parcelable.Creator<ClusterSelectItem> {
        override fun createFromParcel(source: Parcel): ClusterSelectItem {
            return ClusterSelectItem(
                clusterId = source.readLong(),
                clusterType = source.readInt().toShort(),
                itemType = ClusterSelectItemType.valueOf(source.readString()!!),
                uid = source.readLong(),
                name = source.readString(),
                isCanSelect = source.readInt() != 0,
                isSelected = source.readInt() != 0 // 布尔值通过判断是否非0来恢复
            )
        }

        override fun newArray(size: Int): Array<ClusterSelectItem?> {
            return arrayOfNulls(size)
        }
    }
}
