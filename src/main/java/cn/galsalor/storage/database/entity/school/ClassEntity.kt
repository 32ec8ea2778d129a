/*
 * Holds one class session of a course as a parcelable record: its schedule, teacher, display text,
 * per-user settings, and the current user's identity and release state. updateData refreshes an
 * existing instance from a newer one. It leaves id, sid, courseId, cid, classIndex, studyType,
 * identity, released and the sync fields untouched. The predicates read status codes and single
 * bits of classAttr, and isValid also reads network time from the basic controller. writeToParcel
 * and CREATOR must keep the same field order and types.
 */
package cn.galsalor.storage.database.entity.school

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.basicController
import cn.galsalor.protocol.school.ClassUserSetting
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

data class ClassEntity(
        var id: Long = 0,
        val sid: Long,
        val courseId: Long,
        val cid: Long,
        var timeTag: Long = 0,
        var status: Int = -1,
        var type: Int = -1,

        var classIndex: Int = 0,
        var classAttr: Long = 0,
        var startTime: Long = 0,
        var studyType: Int = 1,
        var prelectTimeLength: Int = 0,
        var prelectResult: Int = -1,

        var teacherUid: Long = 0,
        var teacherName: String = "",
        var className: String = "",
        var photoUrl: String = "",
        var notice: String = "",
        var brief: String = "",
        var userSettings: List<ClassUserSetting>? = emptyList(),
        var identityTimeTag: Long = 0,
        var identity: Int = -1,
        var released: Int = -1,
        var sync: Boolean = false,
        var syncTime: Long = 0) : Parcelable {

    /**
     * Assigns userSettings by reference, so both instances share one list afterwards.
     */
    fun updateData(classEntity: ClassEntity) {
        timeTag = classEntity.timeTag
        status = classEntity.status
        type = classEntity.type
        classAttr = classEntity.classAttr
        startTime = classEntity.startTime
        prelectResult = classEntity.prelectResult
        prelectTimeLength = classEntity.prelectTimeLength
        teacherUid = classEntity.teacherUid
        teacherName = classEntity.teacherName
        className = classEntity.className
        photoUrl = classEntity.photoUrl
        notice = classEntity.notice
        brief = classEntity.brief
        userSettings = classEntity.userSettings
    }

    /**
     * With the default released of -1, isReleased, isBuy and isInMembers are all false. A value of
     * 0 makes isBuy and isInMembers true, and 1 makes isReleased and isInMembers true.
     */
    fun isReleased() = released == 1

    fun isValid(): Boolean {
        // network time in seconds
        val currentTime = basicController { currentNetworkTime / 1000 }
        // startTime plus prelectTimeLength is compared with seconds, and the division truncates.
        // For example, with startTime 1000 and length 3600, a network time of 4599999 gives 4599
        // and passes, while 4600000 gives 4600 and fails.
        return isBuy() && identity in listOf(1, 2, 3, 4) && status == 1 && prelectResult in listOf(1, 2) && startTime + prelectTimeLength > currentTime
    }

    val prepareTime: Long
        get() {
            // Identity 3 or 4 gets 1200000, twice the 600000 given to every other identity.
            return if (identity in listOf(3, 4)) 3600000L / 3 else 600000L
        }

    val teacher: ClusterMemberEntity?
        get() {
            // Looked up on each access, and null when no cluster controller is set or the member
            // is not found.
            return ControlFactory.mClusterController?.findMember(courseId, 0, teacherUid)
        }

    /**
     * Each flag predicate below tests one bit of classAttr: bits 0 to 9, plus bit 62 for
     * hasMeetingMinues. For example, a classAttr of 0x6 makes isHD and isFHD true and isSupportSN
     * false.
     */
    fun isSupportSN() = (classAttr and 0x01) == 0x01L// 支持桌面共享

    fun isHD() = (classAttr and (0x01L shl 1)) == (0x01L shl 1)// 支持高清

    fun isFHD() = (classAttr and (0x01L shl 2)) == (0x01L shl 2)// 支持超清

    fun isCamera2() = (classAttr and (0x01L shl 3)) == (0x01L shl 3)// 支持双摄像头

    fun isCamera2HD() = (classAttr and (0x01L shl 4)) == (0x01L shl 4)// 副摄像头高清

    fun isCamera2FHD() = (classAttr and (0x01L shl 5)) == (0x01L shl 5)// 副摄像头超清

    fun isOpen() = (classAttr and (0x01L shl 6)) == (0x01L shl 6)// 是否对外公开

    fun isOpenInvite() = (classAttr and (0x01L shl 7)) == (0x01L shl 7)// 是否开放邀请

    fun isHideSeat() = (classAttr and (0x01L shl 8)) == (0x01L shl 8)// 是否隐藏座位

    fun isLargeScreenMode() = (classAttr and (0x01L shl 9)) == (0x01L shl 9)// 是否大屏模式

    fun hasMeetingMinues() = (classAttr and (0x01L shl 62)) == (0x01L shl 62)// 会议记录

    fun isBuy() = released == 0

    fun isInMembers() = released >= 0

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id)
        writeLong(sid)
        writeLong(courseId)
        writeLong(cid)
        writeLong(timeTag)
        writeInt(status)
        writeInt(type)
        writeInt(classIndex)
        writeLong(classAttr)
        writeLong(startTime)
        writeInt(studyType)
        writeInt(prelectTimeLength)
        writeInt(prelectResult)
        writeLong(teacherUid)
        writeString(teacherName)
        writeString(className)
        writeString(photoUrl)
        writeString(notice)
        writeString(brief)
        // Writes a presence flag, then the size, then each element. A null list writes only 0, and
        // an empty list writes 1 and 0, so null and empty stay distinct after reading.
        userSettings?.run {
            writeInt(1)
            writeInt(size)
            forEach { writeSerializable(it) }
        } ?: writeInt(0)
        writeLong(identityTimeTag)
        writeInt(identity)
        writeInt(released)
        // Encoded as 1 or 0 and read back with a != 0 test.
        writeInt(if (sync) 1 else 0)
        writeLong(syncTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ClassEntity> = object : Parcelable.Creator<ClassEntity> {
            // Arguments are read positionally, in exactly the order writeToParcel wrote them. Any
            // reordering on either side shifts every later field. The strings are asserted
            // non-null because the fields written were non-null.
            override fun createFromParcel(source: Parcel) = ClassEntity(
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readLong(),
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readLong(),
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    if (source.readInt() != 0) {
                        val size = source.readInt()
                        ArrayList<ClassUserSetting>(size).apply {
                            repeat(size) {
                                // Each element is cast back to ClassUserSetting, and the list is
                                // pre-sized to the written count.
                                add(source.readSerializable() as ClassUserSetting)
                            }
                        }
                    } else null,
                    source.readLong(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt() != 0,
                    source.readLong())

            override fun newArray(size: Int) = arrayOfNulls<ClassEntity>(size)
        }
    }
}
