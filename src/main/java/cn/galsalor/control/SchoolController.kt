package cn.galsalor.control

import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.liveroom.RoomVerifyReceived
import cn.galsalor.protocol.liveroom.RoomVerifySend
import cn.galsalor.protocol.school.ClassInfo
import cn.galsalor.protocol.school.ClassInfoReceivedBody
import cn.galsalor.protocol.school.ClassInfoSendBody
import cn.galsalor.storage.database.entity.school.ClassEntity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap

/**
 * 学校控制器: 课节信息与进入教室前的验证(BASIC 通道)
 */
class SchoolController : BaseController() {

    companion object {
        /** 课节信息 */
        const val CMD_CLASS_INFO = 0x0404_0003
        /** 教室验证 */
        const val CMD_ROOM_VERIFY = 0x0406_0080
    }

    /** cid -> 课节 */
    private val classes = ConcurrentHashMap<Long, ClassEntity>()

    override fun onInit() {
    }

    /**
     * 课节信息; force 为 false 时先用已取到的
     */
    suspend fun classInfo(sid: Long, courseId: Long, cid: Long, force: Boolean = false): ClassEntity? {
        if (!force) {
            classes[cid]?.let { return it }
        }
        val reply = request(CMD_CLASS_INFO, ClassInfoSendBody(sid, courseId, cid)) as? ClassInfoReceivedBody
        if (reply == null || reply.rspCode != 0) {
            logWarn("课节信息失败 cid:$cid code:${reply?.rspCode}")
            return null
        }
        return toEntity(reply.sid, reply.courseId, reply.classInfo).also { classes[cid] = it }
    }

    /**
     * 课节信息, 结果在主线程回调
     */
    fun classInfo(sid: Long, courseId: Long, cid: Long, callback: (ClassEntity?) -> Unit) {
        launch {
            val entity = classInfo(sid, courseId, cid, false)
            launch(Dispatchers.Main) { callback(entity) }
        }
    }

    /**
     * 进入教室前验证身份与时间; 无回包时为 null
     */
    suspend fun verifyLiveRoom(courseId: Long, sid: Long, cid: Long): RoomVerifyReceived? {
        return request(CMD_ROOM_VERIFY, RoomVerifySend(courseId, sid, cid)) as? RoomVerifyReceived
    }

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

    private suspend fun request(command: Int, body: SendBody): ReceivedBody? {
        val connection = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return null
        val deferred = CompletableDeferred<ReceivedBody>()
        connection.send(command, ControlFactory.getAccountController().getCurrentLoginId(), body) {
            deferred.complete(it)
        }
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }
}
