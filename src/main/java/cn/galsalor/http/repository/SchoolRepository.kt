/*
 * Wraps the school and course APIs for organizations, organization time balance and course
 * settings. getJoinedSchools suspends and returns its result through awaitResult. The other
 * methods pass an API call, the caller's scope and a callback to request from BaseRepo, so their
 * results arrive through the callback. updateCourse turns only its non-null setting flags into
 * text/plain request parts before sending them.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.JoinedSchoolInfo
import cn.galsalor.entity.MeetingClassUrl
import cn.galsalor.entity.SchoolCurrencyInfo
import cn.galsalor.http.api.CourseClassApi
import cn.galsalor.http.api.SchoolApi
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 学校/机构与课程设置
 */
class SchoolRepository(private val school: SchoolApi, private val course: CourseClassApi) : BaseRepo() {

    /**
     * 用户加入的全部机构
     */
    suspend fun getJoinedSchools(uid: Long): CallbackResult<JoinedSchoolInfo> {
        logger.info("获取用户加入的机构 uid:$uid")
        // Unlike the other methods here, the result goes back to the suspending caller, not to a
        // callback.
        return awaitResult(school.getUserSchoolList(uid))
    }

    /**
     * 机构时长: 免费时长与时长套餐的有效期
     */
    fun getSchoolCurrency(scope: CoroutineScope, sid: Long, callback: (CallbackResult<SchoolCurrencyInfo>) -> Unit) {
        request(scope, school.getSchoolCurrency(sid), callback)
    }

    /**
     * 修改课节(classJson: 课节的修改内容)
     */
    fun editCourseClass(scope: CoroutineScope, sid: Long, courseId: Long, classJson: String,
                        callback: (CallbackResult<MutableList<cn.galsalor.entity.EditClassResult>>) -> Unit) {
        request(scope, course.editCourseClass(sid, courseId, classJson), callback)
    }

    /**
     * 修改课程设置; 为 null 的项不提交
     */
    fun updateCourse(
        scope: CoroutineScope,
        sid: Long,
        courseId: Long,
        addFriend: Int? = null,
        tempClassroom: Int? = null,
        allowInitiativeJoin: Int? = null,
        inviteState: Int? = null,
        teacherAddClass: Int? = null,
        studentModifyNick: Int? = null,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("修改课程设置 sid:$sid courseId:$courseId")
        // Only non-null settings get a part. For example, with just inviteState = 1 the map holds
        // one entry, inviteState -> "1", and no other setting is submitted.
        val map = HashMap<String, RequestBody>()
        val text = "text/plain".toMediaTypeOrNull()
        mapOf(
            "addFriend" to addFriend,
            "tempClassroom" to tempClassroom,
            "allowInitiativeJoin" to allowInitiativeJoin,
            "inviteState" to inviteState,
            "teacherAddClass" to teacherAddClass,
            "studentModifyNick" to studentModifyNick
        ).forEach { (key, value) ->
            if (value != null) map[key] = value.toString().toRequestBody(text)
        }
        // The request is still made when every setting is null, which leaves the part map empty.
        request(scope, course.editCourse(sid, courseId, map), callback)
    }

    /**
     * 课堂(会议)的邀请链接与二维码
     */
    fun getMeetingClassUrl(scope: CoroutineScope, sid: Long, courseId: Long, classId: Long,
                           callback: (CallbackResult<MeetingClassUrl>) -> Unit) {
        logger.info("获取课堂链接 sid:$sid courseId:$courseId classId:$classId")
        request(scope, course.getMeetingClassUrl(sid, courseId, classId), callback)
    }
}
