/*
 * Holds one course's record: ids, owner, status, name, teacher and timestamps, plus an `attribute`
 * bit mask read by the flag getters. The setters do not change any local field; each sends one or
 * more course settings to the school API through `updateCourse`, running in the caller's coroutine
 * scope and reporting back through the given callback. The class moves between Android components
 * as a Parcelable, where `writeToParcel` and `CREATOR.createFromParcel` must keep the same field
 * order. `lessons` is not carried in the parcel.
 */
package cn.galsalor.storage.database.entity.school

import android.os.Parcel
import android.os.Parcelable
import cn.galsalor.entity.CallbackResult
import cn.galsalor.http.RemoteRepositoryManager
import kotlinx.coroutines.CoroutineScope

/**
 * Flag example: attribute 0x12 gives isShowJoinClass true (0x10 set), isAllowAddFriend false (0x02
 * set, since that getter is inverted), isAllowCreateTempClass true (0x08 clear, also inverted) and
 * isAllowAnybodyJoin false (0x01 clear). Only the constructor properties take part in the
 * generated equals, hashCode, toString and copy.
 */
data class CourseEntity(
        var id: Long = 0,

        val sid: Long,
        val courseId: Long,
        var timeTag: Long = 0,

        var masterUid: Long = 0,
        var status: Int = -1,
        var type: Int = -1,
        var attribute: Int = 0,
        var expiryTime: Int = 0,
        var courseName: String = "",
        var courseNamePinYin: String = "",
        var autoTeacherUid: Long = 0,
        var autoTeacherName: String = "",
        var photoUrl: String = "",
        var brief: String = "",
        var createTime: Long = 0,
        var courseware: String = "",
        var identityTimeTag:Long = 0,
        var autoPayIdentity: Int = 0,
        /**  0-未发布,1-已发布*/
        var released: Int = 0,

        /**  1-是主课程,0-不是主课程 */
        var master: Int = 0,
        /**  1-课程已过期,0-课程可用 */
        var expired: Int = 0,

        var sync: Boolean = false,

        var syncTime: Long = 0
) : Parcelable {

    /**
     * Declared in the body, so it is left out of equality, of copy() and of the parcel; an entity
     * rebuilt from a parcel starts with an empty list.
     */
    var lessons: MutableList<ClassEntity> = mutableListOf()

    /** 是否显示加入班级  */
    fun isShowJoinClass() = (attribute and 0x10) == 0x10


    /** 创建临时班级  */
    fun isAllowCreateTempClass() = (attribute and 0x08) != 0x08


    /** 任何人都可以加入（默认:不能加入）  */
    fun isAllowAnybodyJoin() = (attribute and 0x01) == 0x01


    /** 是否允许IM加好友  */
    fun isAllowAddFriend() = (attribute and 0x02) != 0x02


    /** 是否允许老师在已存在的班级设置中增加新班级（默认:禁止）  */
    fun isAllowTeacherAddClass() = (attribute and 0x04) == 0x04


    /** 该课程是否已发布  */
    fun isReleased() = released == 1


    /** 是否允许任何人退出（默认:禁止）  */
    fun isAllowAnybodyExit() = (attribute and 0x20) == 0x20


    /** 学生是否可以修改班级中昵称或简介（默认:禁止）  */
    fun isAllowStudentModifyNickname() = (attribute and 0x40) == 0x40


    /** 设置是否允许IM加好友(0:不允许,1:允许)  */
    fun setAllowAddFriend(scope: CoroutineScope, allow: Boolean, callback: (CallbackResult<String>) -> Unit) {
        // Sends only the friend setting, as 1 or 0; `attribute` is not updated here, so
        // isAllowAddFriend keeps returning the old local value.
        RemoteRepositoryManager.instance.schoolApi().updateCourse(scope, sid, courseId, addFriend = if (allow) 1 else 0, callback = callback)
    }

    /**
     * 设置邀请课程状态
     * 1:开启
     * 0:关闭
     */
    fun setEnableInviteState(scope: CoroutineScope, enable: Boolean, callback: (CallbackResult<String>) -> Unit) {
        // No local field or getter reflects this invite state; it exists only on the remote side.
        RemoteRepositoryManager.instance.schoolApi().updateCourse(scope, sid, courseId, inviteState = if (enable) 1 else 0, callback = callback)
    }

    // 创建临时班级
    fun setAllowCreateTempClass(scope: CoroutineScope, allow: Boolean, callback: (CallbackResult<String>) -> Unit) {
        RemoteRepositoryManager.instance.schoolApi().updateCourse(scope, sid, courseId, tempClassroom = if (allow) 1 else 0, callback = callback)
    }

    // 主动申请加入设置
    fun setAllowInitiativeJoin(scope: CoroutineScope, allow: Boolean, callback: (CallbackResult<String>) -> Unit) {
        RemoteRepositoryManager.instance.schoolApi().updateCourse(scope, sid, courseId, allowInitiativeJoin = if (allow) 1 else 0, callback = callback)
    }

    // 学生是否可以修改班级中昵称或简介（默认:禁止）
    fun setAllowStudentModifyNickname(scope: CoroutineScope, allow: Boolean, callback: (CallbackResult<String>) -> Unit) {
        RemoteRepositoryManager.instance.schoolApi().updateCourse(scope, sid, courseId, studentModifyNick = if (allow) 1 else 0, callback = callback)
    }

    // 自定义属性
    fun setAttribute(scope: CoroutineScope,
                     allowInitiativeJoin: Int? = null,
                     allowAddFriend: Int? = null,
                     allowTempClassroom: Int? = null,
                     inviteState: Int? = null,
                     allowTeacherAddClass: Int? = null,
                     allowStudentModifyNickname: Int? = null,
                     callback: (CallbackResult<String>) -> Unit) {
        // Every setting defaults to null so a caller can name just the ones to change; the values
        // are forwarded unchanged, and how null is handled is up to updateCourse.
        RemoteRepositoryManager.instance.schoolApi().updateCourse(scope, sid, courseId,
                addFriend = allowAddFriend,
                tempClassroom = allowTempClassroom,
                allowInitiativeJoin = allowInitiativeJoin,
                inviteState = inviteState,
                teacherAddClass = allowTeacherAddClass,
                studentModifyNick = allowStudentModifyNickname,
                callback = callback)
    }

    /**
     * The write order is the wire format: createFromParcel reads the same types in the same
     * positions, so a new field must be added at the same place in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(sid)
        parcel.writeLong(courseId)
        parcel.writeLong(timeTag)
        parcel.writeLong(masterUid)
        parcel.writeInt(status)
        parcel.writeInt(type)
        parcel.writeInt(attribute)
        parcel.writeInt(expiryTime)
        // Non-null String properties guarantee the strings written here are not null, which is
        // what the `!!` reads in createFromParcel depend on.
        parcel.writeString(courseName)
        parcel.writeString(courseNamePinYin)
        parcel.writeLong(autoTeacherUid)
        parcel.writeString(autoTeacherName)
        parcel.writeString(photoUrl)
        parcel.writeString(brief)
        parcel.writeLong(createTime)
        parcel.writeString(courseware)
        parcel.writeLong(identityTimeTag)
        parcel.writeInt(autoPayIdentity)
        parcel.writeInt(released)
        parcel.writeInt(master)
        parcel.writeInt(expired)
        // Parcel has no boolean write here, so the flag goes out as 1 or 0 and is read back as `!=
        // 0`.
        parcel.writeInt(if (sync) 1 else 0)
        parcel.writeLong(syncTime)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild Parcelable objects.
     */
    companion object CREATOR : Parcelable.Creator<CourseEntity> {
        override fun createFromParcel(parcel: Parcel): CourseEntity {
            // Arguments are positional, so they follow the constructor's parameter order, which
            // matches the write order; `!!` throws if a string slot holds null.
            return CourseEntity(
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<CourseEntity?> {
            // The array starts full of nulls; the caller fills it in.
            return arrayOfNulls(size)
        }
    }

}
