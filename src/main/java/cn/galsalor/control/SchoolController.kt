/*
 * Fetches lesson info, room verification and teaching-time statistics over the BASIC Medusa
 * connection, and hands comment, currency, lesson-edit, cloud-share and meeting-link calls to the
 * HTTP repositories. Every socket call goes through the private request method. It sends a command
 * with the current login id, then waits for the reply callback for up to timeoutMillis. Lesson
 * info is cached in classes by cid, and only classInfo reads or writes that cache. Each callback
 * overload launches its suspend twin and then posts the result on Dispatchers.Main, so callbacks
 * can touch UI and get null on any failure.
 */
package cn.galsalor.control

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.MeetingClassUrl
import cn.galsalor.entity.SchoolCurrencyInfo
import cn.galsalor.entity.ShareCloudFile
import cn.galsalor.entity.StudentCommentInfo
import cn.galsalor.entity.StudentCommentResult
import cn.galsalor.entity.TeacherCommentInfo
import cn.galsalor.http.RemoteRepositoryManager
import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfo
import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfoReceived
import cn.galsalor.protocol.liveroom.RoomTeachTimeStatisticsInfoSend
import cn.galsalor.protocol.liveroom.RoomVerifyReceived
import cn.galsalor.protocol.liveroom.RoomVerifySend
import cn.galsalor.protocol.school.ClassInfo
import cn.galsalor.protocol.school.ClassInfoReceivedBody
import cn.galsalor.protocol.school.ClassInfoSendBody
import cn.galsalor.storage.database.entity.school.ClassEntity
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap

/**
 * 学校控制器: 课节信息与进入教室前的验证(BASIC 通道)
 */
class SchoolController : BaseController() {

    /**
     * Command ids passed to request; each one is paired with the send and received body types of
     * the method that uses it.
     */
    companion object {
        /** 课节信息 */
        const val CMD_CLASS_INFO = 0x0404_0003
        /** 教室验证 */
        const val CMD_ROOM_VERIFY = 0x0406_0080
        /** 课节授课时长统计(各成员在线时长) */
        const val CMD_TEACH_TIME_STATISTICS = 0x0406_0124
    }

    /** cid -> 课节 */
    private val classes = ConcurrentHashMap<Long, ClassEntity>()

    /**
     * Nothing to set up here; the lesson cache fills lazily from classInfo.
     */
    override fun onInit() {
    }

    /**
     * 课节信息; force 为 false 时先用已取到的
     */
    suspend fun classInfo(sid: Long, courseId: Long, cid: Long, force: Boolean = false): ClassEntity? {
        // Without force, a cached lesson for this cid returns at once with no network call. The
        // key is cid alone, so the cached entity's sid and courseId are not compared with the
        // arguments.
        if (!force) {
            classes[cid]?.let { return it }
        }
        // A missing connection, a timeout or a reply of another body type all become null through
        // the safe cast.
        val reply = request(CMD_CLASS_INFO, ClassInfoSendBody(sid, courseId, cid)) as? ClassInfoReceivedBody
        // Only rspCode 0 counts as success. On failure the cache is left untouched, so a forced
        // refresh that fails keeps any older entry.
        if (reply == null || reply.rspCode != 0) {
            logWarn("课节信息失败 cid:$cid code:${reply?.rspCode}")
            return null
        }
        // The entity takes sid and courseId from the reply rather than the arguments, but it is
        // stored under the caller's cid.
        return toEntity(reply.sid, reply.courseId, reply.classInfo).also { classes[cid] = it }
    }

    /**
     * 课节信息, 结果在主线程回调
     */
    fun classInfo(sid: Long, courseId: Long, cid: Long, callback: (ClassEntity?) -> Unit) {
        // The callback form always passes force = false, so it prefers the cached lesson.
        launch {
            val entity = classInfo(sid, courseId, cid, false)
            // A second launch on Main moves delivery off the worker coroutine; callback receives
            // null when the fetch failed.
            launch(Dispatchers.Main) { callback(entity) }
        }
    }

    /**
     * 进入教室前验证身份与时间; 无回包时为 null
     */
    suspend fun verifyLiveRoom(courseId: Long, sid: Long, cid: Long): RoomVerifyReceived? {
        // The reply is returned without checking its result code, so callers must inspect it
        // themselves; null means no connection or no reply in time.
        return request(CMD_ROOM_VERIFY, RoomVerifySend(courseId, sid, cid)) as? RoomVerifyReceived
    }

    /**
     * 课节授课时长统计; 失败或无回包时为 null
     */
    suspend fun teachTimeStatisticsInfo(sid: Long, courseId: Long, cid: Long): RoomTeachTimeStatisticsInfo? {
        // The send body takes courseId before sid, the reverse of this method's parameter order.
        val reply = request(CMD_TEACH_TIME_STATISTICS, RoomTeachTimeStatisticsInfoSend(courseId, sid, cid))
                as? RoomTeachTimeStatisticsInfoReceived
        // Success is judged by the reply's own isSuccess on its resultCode; any other code is
        // logged and mapped to null, like a missing reply.
        if (reply == null || !reply.isSuccess(reply.resultCode)) {
            logWarn("授课时长统计失败 cid:$cid code:${reply?.resultCode}")
            return null
        }
        return reply.statisticsInfo
    }

    /**
     * 课节授课时长统计, 结果在主线程回调
     */
    fun teachTimeStatisticsInfo(sid: Long, courseId: Long, cid: Long, callback: (RoomTeachTimeStatisticsInfo?) -> Unit) {
        // Same pattern as the callback form of classInfo: run the suspend version, then deliver on
        // Main.
        launch {
            val info = teachTimeStatisticsInfo(sid, courseId, cid)
            launch(Dispatchers.Main) { callback(info) }
        }
    }

    /**
     * Alias that forwards unchanged to the callback form of teachTimeStatisticsInfo.
     */
    fun getTeachTimeStatisticsInfo(sid: Long, courseId: Long, cid: Long, callback: (RoomTeachTimeStatisticsInfo?) -> Unit) =
            teachTimeStatisticsInfo(sid, courseId, cid, callback)

    /**
     * 学生对老师的评价(星级与评语); 参数依次到接口的 SID, classId, studentUid
     */
    suspend fun getTeacherComment(schoolId: Long, lessonId: Long, userId: Long): CallbackResult<TeacherCommentInfo> =
            RemoteRepositoryManager.instance.liveRoomRepository().getTeacherComment(schoolId, lessonId, userId)

    /**
     * 提交学生对老师的评价; 参数依次到接口的 SID, classId, studentUid, starNum, comment
     */
    suspend fun updateTeacherComment(schoolId: Long, lessonId: Long, userId: Long, starNum: Int, comment: String): CallbackResult<String> =
            RemoteRepositoryManager.instance.liveRoomRepository().updateStudentComment(schoolId, lessonId, userId, starNum, comment)

    /**
     * 老师对本课节学生的评价, 按学生 uid(字符串)取
     */
    suspend fun getStudentComment(schoolId: Long, lessonId: Long): CallbackResult<StudentCommentResult> =
            RemoteRepositoryManager.instance.liveRoomRepository().getStudentComment(schoolId, lessonId)

    /**
     * 提交老师对学生的评价, 列表以 JSON 发出
     */
    suspend fun updateStudentComment(schoolId: Long, lessonId: Long, comments: List<StudentCommentInfo>): CallbackResult<String> =
            RemoteRepositoryManager.instance.liveRoomRepository().updateTeacherComment(schoolId, lessonId, Gson().toJson(comments))

    /**
     * 机构时长(免费与套餐的有效期), 回调在主线程
     */
    fun getSchoolCurrency(scope: CoroutineScope, sid: Long, callback: (CallbackResult<SchoolCurrencyInfo>) -> Unit) {
        // The caller's scope runs the HTTP call; this controller adds nothing beyond picking the
        // repository.
        RemoteRepositoryManager.instance.schoolRepository().getSchoolCurrency(scope, sid, callback)
    }

    /**
     * 修改课节(如延长上课时间); classJson 为课节的修改内容, 回调在主线程
     */
    fun editClass(scope: CoroutineScope, sid: Long, courseId: Long, classJson: String,
                  callback: (CallbackResult<MutableList<cn.galsalor.entity.EditClassResult>>) -> Unit) {
        // classJson is forwarded as-is and is not parsed here.
        RemoteRepositoryManager.instance.schoolRepository().editCourseClass(scope, sid, courseId, classJson, callback)
    }

    /**
     * 分享云盘文件(课堂中保存的板书), 回调在主线程
     */
    fun shareCloudFile(scope: CoroutineScope, uid: Long, fileId: Long, callback: (CallbackResult<ShareCloudFile?>) -> Unit) {
        // Delegates to the cloud-disk repository, not the school one.
        RemoteRepositoryManager.instance.cloudDiskRepository().shareCloudFile(scope, uid, fileId, callback)
    }

    /**
     * 课堂(会议)的邀请链接, 回调在主线程
     */
    fun getMeetingClassUrl(scope: CoroutineScope, sid: Long, courseId: Long, cid: Long, callback: (CallbackResult<MeetingClassUrl>) -> Unit) {
        // The lesson is identified by sid, courseId and cid together.
        RemoteRepositoryManager.instance.schoolRepository().getMeetingClassUrl(scope, sid, courseId, cid, callback)
    }

    /**
     * Converts a protocol ClassInfo to the stored entity. Numeric fields are converted with toInt
     * or toLong to the entity's types, and the user settings list is passed along.
     */
    private fun toEntity(sid: Long, courseId: Long, info: ClassInfo): ClassEntity {
        return ClassEntity(
            sid = sid,
            courseId = courseId,
            cid = info.cid,
            timeTag = info.timeTag,
            status = info.status.toInt(),
            type = info.type.toInt(),
            classIndex = info.classIndex,
            classAttr = info.classAttribute,
            startTime = info.startTime.toLong(),
            studyType = info.studyType.toInt(),
            prelectTimeLength = info.prelectTimeLength,
            prelectResult = info.prelectResult.toInt(),
            teacherUid = info.teacherUID,
            teacherName = info.teacherName,
            className = info.className,
            photoUrl = info.photoURL,
            notice = info.notice,
            brief = info.brief,
            userSettings = info.classUserSettingsList
        )
    }

    /**
     * Returns null when there is no BASIC connection or when no reply arrives within
     * timeoutMillis.
     */
    private suspend fun request(command: Int, body: SendBody): ReceivedBody? {
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return null
        val deferred = CompletableDeferred<ReceivedBody>()
        // The reply callback only completes the deferred. A reply that arrives after the timeout
        // completes a deferred that nobody awaits any more.
        connection.send(command, ControlFactory.getAccountController().getCurrentLoginId(), body) {
            deferred.complete(it)
        }
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }
}
