/*
 * Holds one user's per-cluster state as mutable fields: cluster info, config, read and message
 * counters, and a preview of the last displayable message. It is passed between Android components
 * through Parcelable. writeToParcel writes every field in a fixed order, and
 * ClusterSnapshotCreator reads them back by position into the primary constructor, so the two
 * sequences must change together. Most numeric fields default to -1, while the time tags and id
 * default to 0. The is*Changed and isClusterHide checks test single bits of the same flags value
 * that is parcelled.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.protocol.cluster.MsgType

/**
 * 领域实体，描述某个用户与群聊的关联信息，app通过它获取与群组有关的信息。
 * @property clusterId                      int64       群组id
 * @property clusterType                    int16       群组类别，普通/临时
 * @property flags                          int32       状态以及是否变化
 * @property infoTimeTag                    int64       会话相关的服务器时间戳
 * @property status                         int32       app状态
 * @property configTimeTag                  int64       设置相关的服务器时间戳
 * @property readCursorMsgId                int64       会话阅读游标
 * @property lastMsgId                      int64       会话最新（最后一条）消息id
 * @property displayableMsgNum              int32       会话消息数量
 * @property atMsgFlag                      int64       @消息标志
 * @property lastDisplayableMsgId           int64       会话最新（最后一条）可展示的消息id
 * @property lastDisplayableMsgSourceUid    int64       会话最新（最后一条）可展示的消息来源
 * @property lastMsgType                    MsgType     会话最新（最后一条）消息类型
 * @property lastDisplayableMsg             String      会话最新（最后一条）可展示的消息内容
 * @property lastDisplayableMsgTimestamp    int32       会话最新（最后一条）可展示的消息时间
 */
data class ClusterSnapshotV2Entity(
    var clusterId: Long,
    var clusterType: Short,

    //info
    var flags: Int = -1,
    var infoTimeTag: Long = 0L,

    //configure
    var status: Int = -1,
    var configTimeTag: Long = 0L,

    //snapshot
    var readCursorMsgId: Long = -1L,
    var lastMsgId: Long = -1L,
    var displayableMsgNum: Int = -1,
    var atMsgFlag: Long = -1,

    //cluster
    var lastDisplayableMsgId: Long = -1L,
    var lastDisplayableMsgSourceUid: Long = -1L,
    var lastMsgType: MsgType = MsgType.UNKNOWN,
    var lastDisplayableMsg: String = "",
    var lastDisplayableMsgTimestamp: Int = -1,

    var id: Long=0L,
) : Parcelable {

    /**
     * 群组相关信息是否被改变
     */
    fun isClusterChanged(): Boolean =
        flags and 0x1 == 0x1

    /**
     * 是否隐藏群组
     */
    fun isClusterHide(): Boolean =
        flags and 0x8000 == 0x8000

    /**
     * 群组设置是否被改变
     */
    fun isConfigChanged(): Boolean =
        flags and 0x2 == 0x2

    /**
     * 成员信息是否被改变
     */
    fun isMemberChanged(): Boolean =
        flags and 0x4000 == 0x4000

    /**
     * 群组消息是否被改变
     */
    fun isMessageChanged(): Boolean =
        flags and 0x4 == 0x4

    /**
     * Returns 0 because every parcelled field is a primitive or a String, so no file descriptors
     * are carried.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(clusterId)
        // The Short is widened to Int on write, and createFromParcel narrows it back with toShort.
        // This loses nothing because the value started as a Short.
        parcel.writeInt(clusterType.toInt())
        // The qualifier is required because the method parameter named flags shadows the property.
        // Without it, the Parcelable write flags would be stored in place of the entity's state
        // bits.
        parcel.writeInt(this.flags)
        parcel.writeLong(infoTimeTag)
        parcel.writeInt(status)
        parcel.writeLong(configTimeTag)
        parcel.writeLong(readCursorMsgId)
        parcel.writeLong(lastMsgId)
        parcel.writeInt(displayableMsgNum)
        parcel.writeLong(atMsgFlag)
        parcel.writeLong(lastDisplayableMsgId)
        parcel.writeLong(lastDisplayableMsgSourceUid)
        // The enum is written by name rather than ordinal, so reordering MsgType constants keeps
        // old parcels readable. The reader's valueOf throws if the name has no matching constant.
        parcel.writeString(lastMsgType.name)
        // The non-null property always writes a non-null string, which is what the reader's !!
        // relies on.
        parcel.writeString(lastDisplayableMsg)
        parcel.writeInt(lastDisplayableMsgTimestamp)
        // The id is written last to match its position as the final constructor argument.
        parcel.writeLong(id)
    }

    class ClusterSnapshotCreator : Parcelable.Creator<ClusterSnapshotV2Entity> {
        override fun createFromParcel(parcel: Parcel): ClusterSnapshotV2Entity {
            // The arguments are positional and must follow the write order exactly. Swapping two
            // adjacent readLong calls would still compile but would silently swap values such as
            // lastMsgId and displayableMsgNum's neighbours.
            return ClusterSnapshotV2Entity(
                parcel.readLong(),
                parcel.readInt().toShort(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                MsgType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong()
            )
        }

        /**
         * The returned array starts filled with nulls; callers fill it element by element.
         */
        override fun newArray(size: Int): Array<ClusterSnapshotV2Entity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClusterSnapshotV2Entity> = ClusterSnapshotCreator()
    }
}
