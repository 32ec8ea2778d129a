/*
 * Wraps meeting HTTP calls with inherited BaseRepo helpers: the minutes lookup suspends and
 * returns its CallbackResult, while the entry-method lookup runs in a caller-supplied scope and
 * reports through a callback.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.MeetingEnterMethod
import cn.galsalor.http.api.MeetingManager
import cn.galsalor.http.api.MeetingMemberApi
import cn.galsalor.http.api.MeetingMinutesApi
import kotlinx.coroutines.CoroutineScope

class MeetingRepository(
    private val manager: MeetingManager,
    member: MeetingMemberApi,
    private val minutes: MeetingMinutesApi
) : BaseRepo() {

    // region 会议纪要管理

    /**
     * 获取有会议纪要的课节
     */
    suspend fun getMeetingMinutesClass(schoolId: Long, classIds: String): CallbackResult<List<Long>> = run {
        logger.debug { "\u83b7\u53d6\u6709\u4f1a\u8bae\u7eaa\u8981\u7684\u8bfe\u8282" }
        // classIds goes to the API as one unchanged string, and awaitResult turns the call into
        // the returned list of class ids.
        awaitResult(minutes.getMinutesByClassIds(schoolId, classIds))
    }

    // endregion

    /**
     * 会议的进入方式(公开课链接)
     */
    fun getMeetingEnterMethod(scope: CoroutineScope, sid: Long, courseId: Long, classId: Long,
                              callback: (CallbackResult<MeetingEnterMethod>) -> Unit) {
        logger.info("获取会议进入方式 sid:$sid courseId:$courseId classId:$classId")
        // Nothing is returned here, so callers get the result only through the callback.
        request(scope, manager.getMeetingEnterMethod(sid, courseId, classId), callback)
    }

}
