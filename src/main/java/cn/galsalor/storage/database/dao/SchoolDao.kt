/*
 * Gives one access point for the school, course, class, class member and class-replay records kept
 * in ObjectBox. Every read and write goes through a private helper that takes the matching box and
 * runs the query inside ObjectBox.inTransaction, returning null when the box is unavailable;
 * public methods turn that null into an empty list, zero or null. The insert methods can first
 * look up an existing row by its business keys and reuse its id, so put updates that row instead
 * of adding a duplicate, and then report the stored entities through the fire callback as an
 * update event. Construction also starts a background job that deletes rows whose key fields are
 * zero.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.event.ClassMemberMultiUpdateEvent
import cn.galsalor.event.ClassMultiUpdateEvent
import cn.galsalor.event.ClassVodMultiUpdateEvent
import cn.galsalor.event.CourseMultiUpdateEvent
import cn.galsalor.event.SchoolMultiUpdateEvent
import cn.galsalor.event.SchoolUpdateEvent
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassEntity_
import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity_
import cn.galsalor.storage.database.entity.school.ClassVodEntity
import cn.galsalor.storage.database.entity.school.ClassVodEntity_
import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.CourseEntity_
import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity_

import io.objectbox.Box
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 跟班课相关的数据统一访问对象
 */
class SchoolDao(private val fire: (Any) -> Unit) {
    /**
     * Logger for this class; used only by the background cleaner.
     */
    private val logger: Logger = LoggerFactory.getLogger(SchoolDao::class.java)

    /**
     * The cleaner runs in a GlobalScope coroutine, so the constructor returns before it finishes,
     * and queries made right after construction may still see the zero-keyed rows it removes.
     */
    init {
        GlobalScope.launch { performCleanerTask() }
    }

    /**
     * 通过ObjectBox在当前线程的classBox上执行，Box不可用时返回null
     */
    private fun <T> withClassBox(block: Box<ClassEntity>.() -> T): T? {
        // The block runs only when classBoxLocal yields a box; otherwise nothing runs and the
        // caller receives null, which the public methods map to their own empty result.
        return with(ObjectBox.classBoxLocal.get()) {
            if (this != null) {
                return@with ObjectBox.inTransaction(this, block)
            }
            return@with null
        }
    }

    /**
     * Same pattern as withClassBox, applied to the class member box.
     */
    private fun <T> withClassMemberBox(block: Box<ClassMemberEntity>.() -> T): T? {
        return with(ObjectBox.classMemberBoxLocal.get()) {
            if (this != null) {
                return@with ObjectBox.inTransaction(this, block)
            }
            return@with null
        }
    }

    /**
     * Same pattern as withClassBox, applied to the class replay box.
     */
    private fun <T> withClassVodBox(block: Box<ClassVodEntity>.() -> T): T? {
        return with(ObjectBox.classVodBoxLocal.get()) {
            if (this != null) {
                return@with ObjectBox.inTransaction(this, block)
            }
            return@with null
        }
    }

    /**
     * Same pattern as withClassBox, applied to the course box.
     */
    private fun <T> withCourseBox(block: Box<CourseEntity>.() -> T): T? {
        return with(ObjectBox.courseBoxLocal.get()) {
            if (this != null) {
                return@with ObjectBox.inTransaction(this, block)
            }
            return@with null
        }
    }

    /**
     * Same pattern as withClassBox, applied to the school box.
     */
    private fun <T> withSchoolBox(block: Box<SchoolEntity>.() -> T): T? {
        return with(ObjectBox.schoolBoxLocal.get()) {
            if (this != null) {
                return@with ObjectBox.inTransaction(this, block)
            }
            return@with null
        }
    }

    /**
     * Each box is cleaned in its own helper call, so a box that is unavailable is skipped and the
     * remaining boxes are still cleaned.
     */
    private fun performCleanerTask() {
        logger.debug("清理无效数据")
        // 依次清理班课、课程、班级和班级回顾中的无效记录
        withSchoolBox {
            query {
                equal(SchoolEntity_.sid, 0L)
            }.remove()
        }
        withCourseBox {
            query {
                equal(CourseEntity_.sid, 0L)
            }.remove()
        }
        withClassBox {
            query {
                equal(ClassEntity_.courseId, 0L)
            }.remove()
        }
        withClassVodBox {
            query {
                equal(ClassVodEntity_.courseId, 0L)
            }.remove()
        }
    }

    /**
     * 查询班级内的群成员
     * @param sid 班课id，为0表示不按此条件限定
     * @param courseId 课程id，为0表示不按此条件限定
     * @param classId 班级id，为0表示不按此条件限定
     * @param memberUid 群成员id，为0表示不按此条件限定
     */
    fun getClassMember(
        sid: Long,
        courseId: Long,
        classId: Long,
        memberUid: Long
    ): ClassMemberEntity? {
        // The and() before each condition is added only when an earlier condition exists. For
        // example, sid=0, courseId=5, classId=7, memberUid=0 gives courseId==5 and classId==7. If
        // all four arguments are zero, the query has no condition and findFirst returns the first
        // member in the box.
        return withClassMemberBox {
            query {
                if (sid != 0L) {
                    equal(ClassMemberEntity_.schoolId, sid)
                }
                if (courseId != 0L) {
                    if (sid != 0L) and()
                    equal(ClassMemberEntity_.courseId, courseId)
                }
                if (classId != 0L) {
                    if (sid != 0L || courseId != 0L) and()
                    equal(ClassMemberEntity_.classId, classId)
                }
                if (memberUid != 0L) {
                    if (sid != 0L || courseId != 0L || classId != 0L) and()
                    equal(ClassMemberEntity_.memberUid, memberUid)
                }
            }.findFirst()
        }
    }

    /**
     * 查询课程内的群成员列表
     * @param sid 班课id
     * @param courseId 课程id
     */
    fun getClassMember(sid: Long, courseId: Long): List<ClassMemberEntity> {
        // Both keys are always applied, so a zero argument matches only rows whose stored value is
        // zero.
        return withClassMemberBox {
            query {
                equal(ClassMemberEntity_.schoolId, sid)
                and()
                equal(ClassMemberEntity_.courseId, courseId)
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询班级内的群成员列表
     * @param classId 班级id
     */
    fun getClassMembers(classId: Long): List<ClassMemberEntity> {
        // Filters on classId alone, so members from different schools or courses that share the
        // same classId are all returned.
        return withClassMemberBox {
            query {
                equal(ClassMemberEntity_.classId, classId)
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询班级内指定角色的群成员列表
     */
    fun getClassMembers(sid: Long, courseId: Long, classId: Long, role: Byte): List<ClassMemberEntity> {
        // The role is compared as a Long, so the Byte argument is widened before the equality
        // test.
        return withClassMemberBox {
            query {
                equal(ClassMemberEntity_.schoolId, sid)
                and()
                equal(ClassMemberEntity_.courseId, courseId)
                and()
                equal(ClassMemberEntity_.classId, classId)
                and()
                equal(ClassMemberEntity_.role, role.toLong())
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询班级内的群成员列表
     * @param sid 班课id，为0表示不按此条件限定
     * @param courseId 课程id，为0表示不按此条件限定
     * @param classId 班级id，为0表示不按此条件限定
     * @return 群成员列表
     */
    fun getClassMemberList(
        sid: Long,
        courseId: Long,
        classId: Long
    ): List<ClassMemberEntity> {
        // Builds its conditions like the four-argument getClassMember but returns every match;
        // with all three arguments zero, the whole member box is returned.
        return withClassMemberBox {
            query {
                if (sid != 0L) {
                    equal(ClassMemberEntity_.schoolId, sid)
                }
                if (courseId != 0L) {
                    if (sid != 0L) and()
                    equal(ClassMemberEntity_.courseId, courseId)
                }
                if (classId != 0L) {
                    if (sid != 0L || courseId != 0L) and()
                    equal(ClassMemberEntity_.classId, classId)
                }
            }.find()
        } ?: emptyList()
    }

    /**
     * With overwrite, an entity that has no id yet takes the id of the stored class with the same
     * sid, courseId and cid, so put replaces that row. The method is synchronized, so this lookup
     * and the put are not interleaved with other synchronized writes on this instance.
     */
    @Synchronized
    fun insertClass(entity: ClassEntity, overwrite: Boolean) {
        // An entity that already has an id skips the lookup and is written under that id.
        if (overwrite && entity.id == 0L) {
            getClassInfo(entity.sid, entity.courseId, entity.cid)?.let {
                entity.id = it.id
            }
        }
        withClassBox {
            put(entity)
        }
        // The event is fired after the helper returns, whether or not the class box was available
        // for the put.
        fire(ClassMultiUpdateEvent(listOf(entity)))
    }

    /**
     * Same lookup-then-put flow as insertClass, matching an existing course by sid and courseId.
     */
    @Synchronized
    fun insertCourse(entity: CourseEntity, overwrite: Boolean) {
        if (overwrite && entity.id == 0L) {
            getCourseInfo(entity.sid, entity.courseId)?.let {
                entity.id = it.id
            }
        }
        withCourseBox {
            put(entity)
        }
        fire(CourseMultiUpdateEvent(listOf(entity)))
    }

    /**
     * Overwrite defaults to true here, unlike the class and course inserts. A match is looked up
     * by sid only, and the single-entity SchoolUpdateEvent is fired instead of the multi-update
     * event.
     */
    @Synchronized
    fun insertSchool(entity: SchoolEntity, overwrite: Boolean = true) {
        if (overwrite && entity.id == 0L) {
            getSchoolInfo(entity.sid)?.let {
                entity.id = it.id
            }
        }
        withSchoolBox {
            put(entity)
        }
        fire(SchoolUpdateEvent(entity))
    }

    /**
     * 修改已保存的班级信息，班级不存在时不做处理
     */
    fun updateClass(sid: Long, courseId: Long, cid: Long, block: (ClassEntity) -> Unit) {
        // The lookup and the write are separate steps, and only the write is synchronized. Passing
        // false skips a second lookup, because an entity read from the box already has its id.
        val entity = getClassInfo(sid, courseId, cid)
        if (entity != null) {
            block(entity)
            insertClass(entity, false)
        }
    }

    /**
     * 修改已保存的课程信息，课程不存在时不做处理
     */
    fun updateCourse(sid: Long, courseId: Long, block: (CourseEntity) -> Unit) {
        // Same read, modify and write sequence as updateClass, applied to courses.
        val entity = getCourseInfo(sid, courseId)
        if (entity != null) {
            block(entity)
            insertCourse(entity, false)
        }
    }

    /**
     * 修改已保存的班课信息，班课不存在时不做处理
     */
    fun updateSchool(sid: Long, block: (SchoolEntity) -> Unit) {
        // insertSchool uses its default overwrite of true, but the loaded entity has a non-zero
        // id, so the lookup is skipped anyway.
        val entity = getSchoolInfo(sid)
        if (entity != null) {
            block(entity)
            insertSchool(entity)
        }
    }

    /**
     * Each entity without an id is matched one at a time against stored replays by sid, courseId
     * and cid, which costs one query per entity. The whole list is then written with a single put
     * and reported in one event.
     */
    @Synchronized
    fun insertClassVod(entities: List<ClassVodEntity>, overwrite: Boolean) {
        if (overwrite) {
            entities.forEach {
                if (it.id == 0L) {
                    getClassVod(it.sid, it.courseId, it.cid)
                        ?.let {vod ->
                            it.id = vod.id
                        }
                }
            }
        }

        withClassVodBox {
            put(entities)
        }
        fire(ClassVodMultiUpdateEvent(entities))
    }

    /**
     * Batch form of insertClass: it reuses stored ids per entity, writes the list in one put and
     * fires one event carrying the same list.
     */
    @Synchronized
    fun insertClass(entities: List<ClassEntity>, overwrite: Boolean) {
        if (overwrite) {
            entities.forEach {
                if (it.id == 0L) {
                    getClassInfo(it.sid, it.courseId, it.cid)
                        ?.let { clz ->
                            it.id = clz.id
                        }
                }
            }
        }

        withClassBox {
            put(entities)
        }
        fire(ClassMultiUpdateEvent(entities))
    }

    /**
     * Batch form of insertCourse, matching each entity by sid and courseId.
     */
    @Synchronized
    fun insertCourse(entities: List<CourseEntity>, overwrite: Boolean) {
        if (overwrite) {
            entities.forEach {
                if (it.id == 0L) {
                    getCourseInfo(it.sid, it.courseId)
                        ?.let { c ->
                            it.id = c.id
                        }
                }
            }
        }
        withCourseBox {
            put(entities)
        }
        fire(CourseMultiUpdateEvent(entities))
    }

    /**
     * Batch school insert, where overwrite must be passed explicitly; ids are matched by sid, and
     * a SchoolMultiUpdateEvent is fired.
     */
    @Synchronized
    fun insertSchools(entities: List<SchoolEntity>, overwrite: Boolean) {
        if (overwrite) {
            entities.forEach {
                if (it.id == 0L) {
                    getSchoolInfo(it.sid)
                        ?.let { s ->
                            it.id = s.id
                        }
                }
            }
        }
        withSchoolBox {
            put(entities)
        }
        fire(SchoolMultiUpdateEvent(entities))
    }

    /**
     * Members are matched on all four keys through getClassMember. Because that lookup skips any
     * zero key, a member whose keys are all zero takes the id of the first stored member.
     */
    @Synchronized
    fun insertClassMember(entities: List<ClassMemberEntity>, overwrite: Boolean = true) {
        if (overwrite) {
            entities.forEach {
                if (it.id == 0L) {
                    getClassMember(it.schoolId, it.courseId, it.classId, it.memberUid)
                        ?.let { cm ->
                            it.id = cm.id
                        }
                }
            }
        }
        withClassMemberBox {
            put(entities)
        }
        fire(ClassMemberMultiUpdateEvent(entities))
    }

    /**
     * 查询需要同步的班级回顾列表
     */
    fun getClassVodWithUnSync(sid: Long): List<ClassVodEntity> {
        // Returns replays of one school whose isSync flag is false.
        return withClassVodBox {
            query {
                equal(ClassVodEntity_.sid, sid)
                and()
                equal(ClassVodEntity_.isSync, false)
            }.find()
        } ?: emptyList()
    }

    /**
     * 删除班级回顾列表
     */
    fun removeClassVod(enities: List<ClassVodEntity>): Unit? {
        // Returns null when the replay box is unavailable and Unit once the remove has run.
        return withClassVodBox {
            remove(enities)
        }
    }

    /**
     * 查询不完整的班级
     */
    fun getClassesWithIncomplete(): List<ClassEntity> {
        // A class counts as incomplete when its locked value is strictly greater than zero.
        return withClassBox {
            query {
                greater(ClassEntity_.locked, 0L)
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询班级信息
     * @param sid 班课id
     * @param courseId 课程id
     * @param cid 班级id
     */
    fun getClassInfo(sid: Long, courseId: Long, cid: Long): ClassEntity? {
        // All three keys are required; if several rows share them, findFirst returns only one.
        return withClassBox {
            query {
                equal(ClassEntity_.sid, sid)
                and()
                equal(ClassEntity_.courseId, courseId)
                and()
                equal(ClassEntity_.cid, cid)
            }.findFirst()
        }
    }

    /**
     * 查询班级回顾信息
     * @param sid 班课id
     * @param courseId 课程id
     * @param cid 班级id
     */
    fun getClassVod(sid: Long, courseId: Long, cid: Long): ClassVodEntity? {
        // This lookup is also used by insertClassVod to find the stored id for an incoming replay.
        return withClassVodBox {
            query {
                equal(ClassVodEntity_.sid, sid)
                and()
                equal(ClassVodEntity_.courseId, courseId)
                and()
                equal(ClassVodEntity_.cid, cid)
            }.findFirst()
        }
    }

    /**
     * 根据多个cid获取班级列表(多个课程)
     */
    fun getMeetings(cids: LongArray): List<ClassEntity> {
        // An empty cids array adds no condition, so every class in the box is returned.
        return withClassBox {
            query {
                if (cids.isNotEmpty()) {
                    oneOf(ClassEntity_.cid, cids)
                }
            }.find()
        } ?: emptyList()
    }

    /**
     * 按上课状态和课程类型查询班级
     * @param prelectStatus 班级的上课状态范围
     * @param type 班级的课程类型
     */
    fun getClassInfoWithStatus(prelectStatus: IntArray, type: IntArray): List<ClassEntity> {
        // prelectStatus must hold at least two elements. When both are non-negative, an inclusive
        // range is used, for example [1, 3] matches statuses 1, 2 and 3. If either is negative,
        // the filter becomes prelectStatus > 0. A class also needs a type from the given array and
        // a non-null prelectConfUrl.
        return withClassBox {
            query {
                if (prelectStatus[0] >= 0 && prelectStatus[1] >= 0)
                    between(ClassEntity_.prelectStatus, prelectStatus[0].toLong(), prelectStatus[1].toLong())
                else
                    greater(ClassEntity_.prelectStatus, 0L)
                and()
                oneOf(ClassEntity_.type, type)
                and()
                notNull(ClassEntity_.prelectConfUrl)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取课程内的有效班级
     * @param sid 班课id，小于等于0不按此条件限定
     * @param courseId 课程id，小于等于0不按此条件限定
     * @param enableHistory 是否启用历史记录
     */
    fun getEffectiveClassInfo(
        sid: Long,
        courseId: Long,
        enableHistory: Boolean
    ): List<ClassEntity> {
        // The enableHistory condition is always applied. sid and courseId filter only when
        // positive, while ordering by id happens only when both are exactly zero, so sid=-1 with
        // courseId=0 is left unfiltered and unordered.
        return withClassBox {
            query {
                equal(ClassEntity_.enableHistory, enableHistory)
                if (sid > 0) {
                    and()
                    equal(ClassEntity_.sid, sid)
                }
                if (courseId > 0) {
                    and()
                    equal(ClassEntity_.courseId, courseId)
                }
                if (sid == 0L && courseId == 0L) {
                    order(ClassEntity_.id)
                }
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取班课内的有效班级
     * @param sid 班课id
     */
    fun getEffectiveClassInfo(sid: Long): List<ClassEntity> {
        // Unlike the three-argument overload, enableHistory is fixed to true and sid is always
        // applied, even when it is zero.
        return withClassBox {
            query {
                equal(ClassEntity_.sid, sid)
                and()
                equal(ClassEntity_.enableHistory, true)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取所有有效的会议班级
     */
    fun getEffectiveMeetings(): List<ClassEntity> {
        // Matches classes that have history enabled and a cid greater than zero.
        return withClassBox {
            query {
                equal(ClassEntity_.enableHistory, true)
                and()
                greater(ClassEntity_.cid, 0L)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取课程内已结束的会议班级
     * @param sid 班课id
     * @param courseId 课程id
     */
    fun getHistoryMeetings(sid: Long, courseId: Long): List<ClassEntity> {
        // Ended classes of one course, with the newest beginTimeStamp first.
        return withClassBox {
            query {
                equal(ClassEntity_.sid, sid)
                and()
                equal(ClassEntity_.courseId, courseId)
                and()
                equal(ClassEntity_.isEnd, true)
                orderDesc(ClassEntity_.beginTimeStamp)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取已结束的会议班级的cid数组
     */
    fun getHistoryMeetingIds(): LongArray {
        // Reads only the cid column of ended classes with a positive cid and removes duplicates,
        // without loading whole entities.
        return withClassBox {
            query {
                equal(ClassEntity_.isEnd, true)
                and()
                greater(ClassEntity_.cid, 0L)
            }.property(ClassEntity_.cid).distinct().findLongs()
        } ?: LongArray(0)
    }

    /**
     * 查询班级信息
     */
    fun getClassInfo(): List<ClassEntity> {
        // Loads every class in the box with an unconditioned query.
        return withClassBox {
            query().build().find()
        } ?: emptyList()
    }

    /**
     * 获取班课内的班级信息列表
     * @param sid 班课id
     * @param courseId 课程id
     */
    fun getClassInfo(sid: Long, courseId: Long): List<ClassEntity> {
        // Both keys are always applied; a zero argument matches only rows that store zero.
        return withClassBox {
            query {
                equal(ClassEntity_.sid, sid)
                and()
                equal(ClassEntity_.courseId, courseId)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取未结束的班级数量
     */
    fun getUnEndClassCount(sid: Long = 0, courseId: Long = 0): Long {
        // A class counts as unfinished while its endTimeStamp is 0. courseId is applied only
        // inside the sid branch, so sid=0 with courseId=9 counts unfinished classes in every
        // course. The trailing and() joins the school conditions to the endTimeStamp test.
        return withClassBox {
            query {
                if (sid != 0L) {
                    equal(ClassEntity_.sid, sid)
                    if (courseId != 0L) {
                        and()
                        equal(ClassEntity_.courseId, courseId)
                    }
                    and()
                }
                equal(ClassEntity_.endTimeStamp, 0L)
            }.count()
        } ?: 0L
    }

    /**
     * Matches a class when the text appears in either courseName or className, ignoring case; or()
     * joins the two contains conditions.
     */
    fun searchClass(condition: String): List<ClassEntity> {
        return withClassBox {
            query {
                contains(ClassEntity_.courseName, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                    .or()
                    .contains(ClassEntity_.className, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取唯一的班级Index的最大值
     */
    fun getMaxClassIndex(sid: Long, courseId: Long): Int {
        // Sorts one course's classes by indexKey in descending order and reads that property of
        // the first row, which is the largest value. The fallback of 0 covers only an unavailable
        // box.
        return withClassBox {
            query {
                equal(ClassEntity_.sid, sid)
                and()
                equal(ClassEntity_.courseId, courseId)
                orderDesc(ClassEntity_.indexKey)
            }.property(ClassEntity_.indexKey).findInt()
        } ?: 0
    }

    /**
     * Case-insensitive substring match on the school name.
     */
    fun searchSchools(condition: String): List<SchoolEntity> {
        return withSchoolBox {
            query {
                contains(SchoolEntity_.name, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            }.find()
        } ?: emptyList()
    }

    /**
     * The name condition is always applied; sid and courseId narrow the result only when they are
     * non-zero, and both default to 0.
     */
    fun searchCourses(condition: String, sid: Long = 0, courseId: Long = 0): List<CourseEntity> {
        return withCourseBox {
            query {
                contains(CourseEntity_.courseName, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                if (sid != 0L) {
                    and()
                    equal(CourseEntity_.sid, sid)
                }
                if (courseId != 0L) {
                    and()
                    equal(CourseEntity_.courseId, courseId)
                }
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询公开的班课信息,默认查询非私密的班课
     * @param isPrivate 是否私密的班课
     */
    fun getPublicCourses(isPrivate: Boolean = false): List<CourseEntity> {
        // Returns courses whose isPrivate flag equals the argument, so passing true returns the
        // private courses.
        return withCourseBox {
            query {
                equal(CourseEntity_.isPrivate, isPrivate)
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询标准课程,默认查询非私密的课程
     * @param isPrivate 是否私密的课程
     */
    fun getStandardCourses(isPrivate: Boolean = false): List<CourseEntity> {
        // Adds sid > 0 to the privacy filter and sorts by indexKey in ascending order.
        return withCourseBox {
            query {
                equal(CourseEntity_.isPrivate, isPrivate)
                and()
                greater(CourseEntity_.sid, 0L)
                order(CourseEntity_.indexKey)
            }.find()
        } ?: emptyList()
    }

    /**
     * 查询班课信息
     */
    fun getSchools(sids: LongArray): List<SchoolEntity>? {
        // Unlike most list queries here, this returns null rather than an empty list when the box
        // is unavailable. An empty sids array returns every school.
        return withSchoolBox {
            query {
                if (sids.isNotEmpty()) {
                    oneOf(SchoolEntity_.sid, sids)
                }
            }.find()
        }
    }

    /**
     * 获取尚未同步班课信息的班课id，最多返回limit条课程对应的班课
     */
    fun getSchoolWithUnSync(limit: Long): List<Long> {
        // Reads every stored school sid, then finds courses whose sid is not among them, using
        // offset 0 and at most limit rows. The distinct step runs after the limit, so fewer than
        // limit ids can be returned. The course query runs nested inside the school helper's
        // block.
        return withSchoolBox {
            val sids = query().build().property(SchoolEntity_.sid).findLongs()
            withCourseBox {
                query {
                    notIn(CourseEntity_.sid, sids)
                }.find(0, limit).map { it.sid }.distinct()
            }
        } ?: emptyList()
    }

    /**
     * 获取班课下关联的课程
     */
    fun getCourseIds(sid: Long): LongArray {
        // Orders by indexKey, then reads only the courseId column with duplicates removed.
        return withCourseBox {
            query {
                equal(CourseEntity_.sid, sid)
                order(CourseEntity_.indexKey)
            }.property(CourseEntity_.courseId).distinct().findLongs()
        } ?: LongArray(0)
    }

    /**
     * 获取班课信息
     * @param sid 班课id
     */
    fun getSchoolInfo(sid: Long): SchoolEntity? {
        // Looks up by the business key sid, not the ObjectBox id; this is the lookup the school
        // inserts use.
        return withSchoolBox {
            query {
                equal(SchoolEntity_.sid, sid)
            }.findFirst()
        }
    }

    /**
     * A course counts as incomplete when its locked value is greater than zero, matching the class
     * rule.
     */
    fun getCoursesWithIncomplete(): List<CourseEntity> {
        return withCourseBox {
            query {
                greater(CourseEntity_.locked, 0L)
            }.find()
        } ?: emptyList()
    }

    /**
     * A course counts as expired when effectiveTimeEnd is set (above 0) and earlier than the
     * current time in milliseconds; a value of 0 is never treated as expired.
     */
    fun getCoursesWithExpired(sid: Long, courseId: Long): List<CourseEntity> {
        return withCourseBox {
            query {
                equal(CourseEntity_.sid, sid)
                and()
                equal(CourseEntity_.courseId, courseId)
                and()
                greater(CourseEntity_.effectiveTimeEnd, 0L)
                and()
                less(CourseEntity_.effectiveTimeEnd, System.currentTimeMillis())
            }.find()
        } ?: emptyList()
    }

    /**
     * 已过期的课程数量
     */
    fun getCoursesCountWithExpired(): Long {
        // Counts expired courses across all schools, using the same rule as getCoursesWithExpired.
        return withCourseBox {
            query {
                greater(CourseEntity_.effectiveTimeEnd, 0L)
                and()
                less(CourseEntity_.effectiveTimeEnd, System.currentTimeMillis())
            }.count()
        } ?: 0L
    }

    /**
     * True selects expired courses; false selects courses with sid > 0 and applies no time filter,
     * so it can include expired ones. Both branches sort by indexKey.
     */
    fun getCourses(expired: Boolean): List<CourseEntity> {
        return withCourseBox {
            query {
                if (expired) {
                    greater(CourseEntity_.effectiveTimeEnd, 0L)
                    and()
                    less(CourseEntity_.effectiveTimeEnd, System.currentTimeMillis())
                } else {
                    greater(CourseEntity_.sid, 0L)
                }
                order(CourseEntity_.indexKey)
            }.find()
        } ?: emptyList()
    }

    /**
     * 获取班课下指定的课程
     */
    fun getCourses(sid: Long, courseIds: LongArray): List<CourseEntity> {
        // An empty courseIds array keeps only the sid filter and returns every course of that
        // school.
        return withCourseBox {
            query {
                equal(CourseEntity_.sid, sid)
                if (courseIds.isNotEmpty()) {
                    and()
                    oneOf(CourseEntity_.courseId, courseIds)
                }
            }.find()
        } ?: emptyList()
    }

    /**
     * The courseId condition is added unless both arguments are zero; for sid=0 and courseId=0,
     * only sid==0 is tested and the first such course is returned.
     */
    fun getCourseInfo(sid: Long, courseId: Long): CourseEntity? {
        return withCourseBox {
            query {
                equal(CourseEntity_.sid, sid)
                if (sid != 0L || courseId != 0L) {
                    and()
                    equal(CourseEntity_.courseId, courseId)
                }
            }.findFirst()
        }
    }

    /**
     * Reads by ObjectBox id through Box.get, which gives null when no row has that id.
     */
    fun getCourseInfo(id: Long): CourseEntity? {
        return withCourseBox {
            get(id)
        }
    }

    /**
     * 删除班级内的全部成员
     * @return 删除的条数
     */
    fun delAllClassMember(sid: Long, courseId: Long, cid: Long): Long? {
        // Returns the number of removed members, or null when the member box is unavailable.
        return withClassMemberBox {
            query {
                equal(ClassMemberEntity_.schoolId, sid)
                and()
                equal(ClassMemberEntity_.courseId, courseId)
                and()
                equal(ClassMemberEntity_.classId, cid)
            }.remove()
        }
    }

    /**
     * between is inclusive on endTimeStamp, so unfinished classes (endTimeStamp 0) match only when
     * start is 0 or below.
     */
    fun getClassInfoWithDate(sid: Long, courseId: Long, start: Long, end: Long): List<ClassEntity> {
        return withClassBox {
            query {
                equal(ClassEntity_.sid, sid)
                and()
                equal(ClassEntity_.courseId, courseId)
                and()
                between(ClassEntity_.endTimeStamp, start, end)
            }.find()
        } ?: emptyList()
    }
}
