/*
 * Extension functions on SchoolController that read and write the local ObjectBox store of
 * schools, courses, lessons and lesson members. The private use helper runs an action only when
 * the box is open, returning null otherwise, and most callers turn that null into an empty list.
 * startSyncSnapshot compares the cached snapshots with stored rows and flags the ones that need
 * syncing. getClassOnlineCountInfo is the exception: it reads the live-room controller instead of
 * the store.
 */
package cn.galsalor.control

import cn.galsalor.entity.OnlineCountInfo
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.dao.ClassMemberListByUidQuery
import cn.galsalor.storage.database.dao.ClassMembersQuery
import cn.galsalor.storage.database.dao.SnapshotDao
import cn.galsalor.storage.database.dao.EffectiveMeetingsQuery
import cn.galsalor.storage.database.dao.HistoryMeetingIdsQuery
import cn.galsalor.storage.database.dao.HistoryMeetingsQuery
import cn.galsalor.storage.database.dao.MeetingsQuery
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/*
 * 学校控制器: 本地库(学校/课程/课节/课节成员)的查询; 库未打开时结果为空
 */

private fun <T, R> ObjectBox.BoxLocal<T>.use(action: (Box<T>) -> R): R? =
        get()?.let { ObjectBox.useBox(it, action) }

/**
 * 快照缓存完成后, 按快照的时间标记标出需要同步的课程与课节(sync); 本地没有的先建一条.
 * 向服务器拉取课程/课节资料属于学校数据同步部分
 */
fun SchoolController.startSyncSnapshot() {
    // Course snapshots are handled first and lesson snapshots second, each inside its own box.
    val snapshotDao = SnapshotDao()
    ObjectBox.courseBoxLocal.use { box ->
        val changed = snapshotDao.getAllCourseSnapshots().mapNotNull { snap ->
            val course = box.query {
                equal(CourseEntity_.sid, snap.sid)
                and()
                equal(CourseEntity_.courseId, snap.courseId)
            }.findFirst() ?: CourseEntity(sid = snap.sid, courseId = snap.courseId)
            // A row is flagged when it is new (id 0, not yet stored) or when its timeTag differs
            // from the snapshot's and it is not already flagged. Example: a stored course with
            // timeTag 5, snapshot 7 and sync false is flagged. If sync is already true it is
            // skipped, and so is a course whose timeTag matches.
            if (course.id == 0L || (course.timeTag != snap.infoTimeTag && !course.sync)) {
                course.apply { sync = true }
            } else {
                null
            }
        }
        // Only flagged rows are written, in one put; new rows get their ids from ObjectBox on this
        // put.
        box.put(changed)
    }
    // Lessons are matched on sid, courseId and cid together, then flagged with the same rule as
    // courses.
    ObjectBox.classBoxLocal.use { box ->
        val changed = snapshotDao.getAllLessonSnapshots().mapNotNull { snap ->
            val lesson = box.query {
                equal(ClassEntity_.sid, snap.sid)
                and()
                equal(ClassEntity_.courseId, snap.courseId)
                and()
                equal(ClassEntity_.cid, snap.cid)
            }.findFirst() ?: ClassEntity(sid = snap.sid, courseId = snap.courseId, cid = snap.cid)
            if (lesson.id == 0L || (lesson.timeTag != snap.infoTimeTag && !lesson.sync)) {
                lesson.apply { sync = true }
            } else {
                null
            }
        }
        box.put(changed)
    }
}

/**
 * 课节内指定身份、未退出的成员
 */
fun SchoolController.classMembers(sid: Long, courseId: Long, cid: Long, identity: Byte): List<ClassMemberEntity> =
        ObjectBox.classMemberBoxLocal.use(ClassMembersQuery(sid, courseId, cid, identity)).orEmpty()

/**
 * 修改该成员在课程(cid 为课程 id)各课节中的记录并保存
 */
fun SchoolController.updateClassMembers(cid: Long, memberUid: Long, block: (ClassMemberEntity) -> Unit) {
    // Loads every record for this member, applies block to each, and writes them all back in one
    // put. Nothing happens if the box is not open.
    ObjectBox.classMemberBoxLocal.use { box -> box.put(ClassMemberListByUidQuery(cid, memberUid)(box).onEach(block)) }
}

/**
 * 有效(未结束)的会议, 按开始时间排序
 */
fun SchoolController.effectiveMeetings(): List<ClassEntity> =
        ObjectBox.classBoxLocal.use(EffectiveMeetingsQuery).orEmpty()

/**
 * 已结束的会议, 从 anchorCid 之前(0 为从头)起取 limit 个, 新的在前
 */
fun SchoolController.historyMeetings(anchorCid: Long, limit: Long): List<ClassEntity> =
        ObjectBox.classBoxLocal.use(HistoryMeetingsQuery(anchorCid, limit)).orEmpty()

/**
 * Returns an empty array, not null, when the box is not open.
 */
fun SchoolController.getHistoryMeetingIds(): LongArray =
        ObjectBox.classBoxLocal.use(HistoryMeetingIdsQuery) ?: LongArray(0)

/**
 * Looks up lessons by the given cids, returning an empty list if the box is not open.
 */
fun SchoolController.getMeetings(cids: LongArray): List<ClassEntity> =
        ObjectBox.classBoxLocal.use(MeetingsQuery(cids)).orEmpty()

/**
 * 课节在线人数: 只有当前所在的教室才知道, 其他课节为 null
 */
fun SchoolController.getClassOnlineCountInfo(sid: Long, courseId: Long, cid: Long): OnlineCountInfo? =
        liveRoomController {
            // Counts are only known for the room currently joined, and only when sid, courseId and
            // cid all match it.
            if (isInRoom && schoolId == sid && this.courseId == courseId && classId == cid) {
                val members = roomMembers
                // The first count is members flagged online and the second is all room members.
                // For example, 3 online out of 5 listed gives (3, 5).
                OnlineCountInfo(sid, courseId, cid, members.count { it.isOnline }, members.size)
            } else {
                null
            }
        }

/**
 * Case-insensitive substring match on either the course name or its pinyin.
 */
fun SchoolController.searchCourses(condition: String): List<CourseEntity> =
        ObjectBox.courseBoxLocal.use {
            it.query {
                contains(CourseEntity_.courseName, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                or()
                contains(CourseEntity_.courseNamePinYin, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            }.find()
        }.orEmpty()

/**
 * Lessons match on className only.
 */
fun SchoolController.searchClass(condition: String): List<ClassEntity> =
        ObjectBox.classBoxLocal.use {
            it.query {
                contains(ClassEntity_.className, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            }.find()
        }.orEmpty()

/**
 * Schools match on name only.
 */
fun SchoolController.searchSchools(condition: String): List<SchoolEntity> =
        ObjectBox.schoolBoxLocal.use {
            it.query {
                contains(SchoolEntity_.name, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            }.find()
        }.orEmpty()

/**
 * 本地库中的学校; 结果在主线程回调, 没有时为 null
 */
fun SchoolController.schoolInfo(sid: Long, callback: (SchoolEntity?) -> Unit) {
    // The query runs in the launched coroutine, and the result, null if the box is closed or there
    // is no such sid, is posted to Main.
    launch {
        val school = ObjectBox.schoolBoxLocal.use {
            it.query { equal(SchoolEntity_.sid, sid) }.findFirst()
        }
        launch(Dispatchers.Main) { callback(school) }
    }
}
