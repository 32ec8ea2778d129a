/*
 * Stores one lesson snapshot per sid as a Room row and lets it pass through a Parcel.
 * writeToParcel writes the thirteen constructor values in declaration order, and
 * CREATOR.createFromParcel reads them back by position in that same order, so adding, removing or
 * reordering a field means changing both sides and the constructor together. isReleased tests bit
 * 0x8000 of flags, and with the default flags of -1 every bit is set, so it reports true.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity

/**
 * 课程快照记录（V2）。
 */
@Entity(primaryKeys = ["sid"])
data class LessonSnapshotV2Entity(
    /** 用户ID */
    var sid: Long,
    /** 课程ID */
    var courseId: Long,
    var cid: Long,
    /** 数据信息控制状态集合，多种属性标志位 */
    var flags: Int = -1,
    /** 实时获取数据的时间 */
    var infoTimeTag: Long = 0,
    /** 课程类型 */
    var type: Int = -1,
    /** 课程状态 */
    var status: Int = -1,
    /** 预课状态 */
    var prelectStatus: Int = -1,
    /** 直播开始时间 */
    var startTime: Int = -1,
    /** 回放信息获取时间 */
    var vodTimeTag: Long = 0,
    /** 身份信息获取时的时间 */
    var identityTimeTag: Long = 0,
    /** 用户身份信息 */
    var identity: Int = -1,
    /** 课程记录ID */
    var id: Long = 0
) : Parcelable {

    /** 是否已经发布 */
    val isReleased: Boolean
        get() = flags and 0x8000 == 0x8000

    companion object CREATOR : Parcelable.Creator<LessonSnapshotV2Entity> {
        override fun createFromParcel(source: Parcel): LessonSnapshotV2Entity {
            // Arguments are positional, so each readLong or readInt must match the type and place
            // of the value written at the same step, or every later value shifts and decodes
            // wrongly.
            return LessonSnapshotV2Entity(
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readInt(),
                source.readLong(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<LessonSnapshotV2Entity?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(sid)
        dest.writeLong(courseId)
        dest.writeLong(cid)
        // The flags parameter of this method shadows the property, so this. is needed to write the
        // stored bit set rather than the Parcel write flags.
        dest.writeInt(this.flags)
        dest.writeLong(infoTimeTag)
        dest.writeInt(type)
        dest.writeInt(status)
        dest.writeInt(prelectStatus)
        dest.writeInt(startTime)
        dest.writeLong(vodTimeTag)
        dest.writeLong(identityTimeTag)
        dest.writeInt(identity)
        dest.writeLong(id)
    }
}
