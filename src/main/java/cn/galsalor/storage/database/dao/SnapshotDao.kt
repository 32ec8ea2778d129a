/*
 * Reads and writes cluster, course and lesson snapshots in the current store. The keys are cluster
 * id and type, sid and course id, and sid, course id and cid. Each getter returns the first row
 * that matches its key. Each put method can first copy the id of the stored row with the same key,
 * so that put overwrites that row. Every Box access goes through a with helper that runs in a
 * transaction of the Box's store and is skipped when no store is open. The put methods hold this
 * DAO's monitor, so two puts on one instance do not interleave their lookups and writes.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapshotV2Entity_
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotV2Entity_
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotV2Entity_

import io.objectbox.Box
import io.objectbox.kotlin.query

/**
 * 快照(群组/课程/课节)数据访问对象; 库未打开时查询为空, 写入被跳过
 */
class SnapshotDao {

    private fun <R> withClusterBox(action: (Box<ClusterSnapshotV2Entity>) -> R): R? {
        val box = ObjectBox.clusterSnapshotBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    private fun <R> withCourseBox(action: (Box<CourseSnapshotV2Entity>) -> R): R? {
        val box = ObjectBox.courseSnapshotBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    private fun <R> withLessonBox(action: (Box<LessonSnapshotV2Entity>) -> R): R? {
        val box = ObjectBox.lessonSnapshotBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }

    /**
     * findFirst returns a single row, and put methods avoid adding a second row for a key only
     * when findIfEmpty is true and the key is already stored.
     */
    fun getClusterSnapshot(clusterId: Long, clusterType: Short): ClusterSnapshotV2Entity? = withClusterBox {
        it.query {
            equal(ClusterSnapshotV2Entity_.clusterId, clusterId)
            and()
            equal(ClusterSnapshotV2Entity_.clusterType, clusterType.toLong())
        }.findFirst()
    }

    fun getCourseSnapshot(sid: Long, courseId: Long): CourseSnapshotV2Entity? = withCourseBox {
        it.query {
            equal(CourseSnapshotV2Entity_.sid, sid)
            and()
            equal(CourseSnapshotV2Entity_.courseId, courseId)
        }.findFirst()
    }

    fun getLessonSnapshot(sid: Long, courseId: Long, cid: Long): LessonSnapshotV2Entity? = withLessonBox {
        it.query {
            equal(LessonSnapshotV2Entity_.sid, sid)
            and()
            equal(LessonSnapshotV2Entity_.courseId, courseId)
            and()
            equal(LessonSnapshotV2Entity_.cid, cid)
        }.findFirst()
    }

    /**
     * Returns the whole table, or an empty list when no store is open.
     */
    fun getAllClusterSnapshots(): List<ClusterSnapshotV2Entity> = withClusterBox { it.all }.orEmpty()

    fun getAllCourseSnapshots(): List<CourseSnapshotV2Entity> = withCourseBox { it.all }.orEmpty()

    fun getAllLessonSnapshots(): List<LessonSnapshotV2Entity> = withLessonBox { it.all }.orEmpty()

    /**
     * 写入群组快照; findIfEmpty 为 true 时, id 为 0 的记录沿用库中同一群组的 id
     */
    fun putClusterSnapshots(list: List<ClusterSnapshotV2Entity>, findIfEmpty: Boolean) = synchronized(this) {
        // Each row whose id is 0 is looked up by its key, in its own transaction, before the batch
        // put, and rows that already carry an id are left alone. A row with no stored match keeps
        // 0 and is inserted.
        if (findIfEmpty) {
            list.forEach {
                if (it.id == 0L) it.id = getClusterSnapshot(it.clusterId, it.clusterType)?.id ?: 0L
            }
        }
        // The whole list is written in one transaction after all lookups are done.
        withClusterBox { it.put(list) }
        // Makes the function return Unit rather than the nullable result of withClusterBox.
        return@synchronized
    }

    fun putCourseSnapshots(list: List<CourseSnapshotV2Entity>, findIfEmpty: Boolean) = synchronized(this) {
        // Same scheme as putClusterSnapshots, keyed by sid and courseId.
        if (findIfEmpty) {
            list.forEach {
                if (it.id == 0L) it.id = getCourseSnapshot(it.sid, it.courseId)?.id ?: 0L
            }
        }
        withCourseBox { it.put(list) }
        return@synchronized
    }

    fun putLessonSnapshots(list: List<LessonSnapshotV2Entity>, findIfEmpty: Boolean) = synchronized(this) {
        // Same scheme as putClusterSnapshots, keyed by sid, courseId and cid.
        if (findIfEmpty) {
            list.forEach {
                if (it.id == 0L) it.id = getLessonSnapshot(it.sid, it.courseId, it.cid)?.id ?: 0L
            }
        }
        withLessonBox { it.put(list) }
        return@synchronized
    }

    /**
     * 清除群组快照
     */
    fun clearClusterSnapshots() {
        withClusterBox { it.removeAll() }
    }

    /**
     * 清除学校快照(课程与课节)
     */
    fun clearSchoolSnapshots() {
        // Course and lesson tables are cleared in separate transactions; cluster snapshots are
        // kept.
        withCourseBox { it.removeAll() }
        withLessonBox { it.removeAll() }
    }
}
