/*
 * Holds one user's relation to a course: the flag bits, type, status, payment identity, and two
 * server time tags. It travels between Android components as a Parcelable. writeToParcel and
 * CourseSnapshotCreator must keep the same field order and types, because the creator reads back
 * by position into the primary constructor. isExpired, isMaster and isReleased each test one bit
 * of flags.
 */
package cn.galsalor.storage.database.entity.snapshot

import android.os.Parcel
import android.os.Parcelable

/**
 * 领域实体，描述某个用户与课程的关联信息，app通过它获取与课程有关的信息。
 * @property sid            int64           用户id
 * @property courseId       int64           课件id
 * @property flags          int32           预留状态
 * @property infoTimeTag    int64           信息相关的服务器时间戳
 * @property type           int32           课件分类
 * @property status         int32           课件状态
 * @property identityTimeTag    int64       身份相关的服务器时间戳
 * @property autoPayIdentity    int32       当前用户在课件上的身份信息
 */
data class CourseSnapshotV2Entity(
    var sid: Long,
    var courseId: Long,
    var flags: Int = -1,
    var infoTimeTag: Long = 0L,

    var type: Int = -1,
    var status: Int = -1,

    var identityTimeTag: Long = 0L,
    var autoPayIdentity: Int = -1,
    var id: Long=0L,
) : Parcelable {

    /**
     * Returns 0 because the parcel holds only primitives and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 课件是否被删除
     */
    fun isExpired():Boolean = flags and 0x2000 == 0x2000

    /**
     * 当前用户是否是课件拥有者
     */
    fun isMaster():Boolean = flags and 0x4000 == 0x4000

    /**
     * 当前课件资源包是否被释放
     */
    fun isReleased():Boolean = flags and 0x8000 == 0x8000

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        // this.flags is needed because the parameter flags shadows the property. Without the
        // qualifier, the write flags would be stored instead.
        parcel.writeInt(this.flags)
        parcel.writeLong(infoTimeTag)
        parcel.writeInt(type)
        parcel.writeInt(status)
        parcel.writeLong(identityTimeTag)
        parcel.writeInt(autoPayIdentity)
        // id goes last, mirroring its position as the final constructor parameter.
        parcel.writeLong(id)
    }

    class CourseSnapshotCreator : Parcelable.Creator<CourseSnapshotV2Entity> {
        override fun createFromParcel(parcel: Parcel): CourseSnapshotV2Entity {
            // The reads mirror writeToParcel's order: Long, Long, Int, Long, Int, Int, Long, Int,
            // Long. Any mismatch misaligns every later field.
            return CourseSnapshotV2Entity(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readLong(),
            )
        }

        /**
         * Gives the framework a correctly typed array of nulls to fill.
         */
        override fun newArray(size: Int): Array<CourseSnapshotV2Entity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseSnapshotV2Entity> = CourseSnapshotCreator()
    }
}
