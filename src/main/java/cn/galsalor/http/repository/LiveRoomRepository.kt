package cn.galsalor.http.repository

import cn.galsalor.entity.AddMemberAccountResult
import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.ClientAward
import cn.galsalor.entity.CreateTempClassroomResult
import cn.galsalor.entity.MemberAccount
import cn.galsalor.entity.NewTempClassroomSettings
import cn.galsalor.entity.QuestionInfo
import cn.galsalor.entity.SkinInfo
import cn.galsalor.entity.SkinLiteInfo
import cn.galsalor.entity.StudentCommentResult
import cn.galsalor.entity.TeacherCommentInfo
import cn.galsalor.entity.TempClassroomSettings
import cn.galsalor.entity.TokenInfo
import cn.galsalor.http.api.ClassMonitorApi
import cn.galsalor.http.api.ClassroomApi
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import retrofit2.await

/**
 * Each operation comes in two forms. The suspend form returns a CallbackResult through
 * awaitResult. The form taking a scope and callback hands the call to request from BaseRepo.
 * Classroom endpoints go through liveRoomApi. Monitor images and COS tokens go through inspectApi.
 */
class LiveRoomRepository(private val liveRoomApi: ClassroomApi, private val inspectApi: ClassMonitorApi) : BaseRepo() {


    /**
     * 创建临时教室
     * @param sid 学校ID
     * @param type 临时教室类型 0:“课间讨论” 1:“小组学习”
     * @param mode 关联类型 0:老师自己 1:老师助教 2:老师教研机构
     * @param cid 关联的id  mode==0 时 cid = teacherUID;  1:老师助教 cid = taId; 2:老师教研机构 cid = researchUID
     * @param teacherUid 老师uid
     * @param tempClassName
     * @param col 列数
     * @param mcol 拖动时的最大列数
     * @param maxPerson 创建者可邀请的最大人数
     * @param maxLimitPerson 总共最大人数限制
     * @param minLimitPerson 总共最小人数限制
     * @param members 增添的成员
     */
    suspend fun createTempClassroom(sid: Long, type: Int, mode: Int, cid: Long, teacherUid: Long, tempClassName: String?,
                                    col: Int, mcol: Int, maxPerson: Int, maxLimitPerson: Int, minLimitPerson: Int,
                                    members: List<MemberAccount>?): CallbackResult<CreateTempClassroomResult> {
        // cid is logged under the label courseId, but it holds whichever ID mode selects.
        logger.info("创建临时教室 sid:$sid type:$type courseId:$cid teacherUid:$teacherUid")
        // Gson serialises members into one JSON string parameter. An empty list becomes "[]", and
        // a null list becomes the text "null" rather than an absent field.
        val result = liveRoomApi.createTemporaryClassroom(sid, type, mode, cid, teacherUid, tempClassName,
                col, mcol, maxPerson, maxLimitPerson, minLimitPerson, Gson().toJson(members))
        // awaitResult turns the Call into a CallbackResult, so callers check the result instead of
        // catching exceptions.
        return awaitResult(result)
    }

    /**
     * 检测下次创建临时教室的时间
     * @param sid 学校ID
     * @param type 临时教室类型 0:“课间讨论” 1:“小组学习”
     * @param cid 群聊的id
     * @param teacherUid 老师的id
     * @param members 添加成员
     */
    suspend fun checkNextCreateTime(sid: Long, type: Int, cid: Long, teacherUid: Long, members: List<MemberAccount>?)
            : CallbackResult<CreateTempClassroomResult> {
        logger.info("检查下次创建临时教室时间 sid:$sid type:$type courseId:$cid teacherUid:$teacherUid")
        // members is sent as a JSON string, the same way as in createTempClassroom. A null list is
        // sent as "null".
        return awaitResult(liveRoomApi.checkTemporaryClassroomNextTime(sid, type, cid, teacherUid, Gson().toJson(members)))
    }

    /**
     * 获取Cos临时token
     * @param tempToken 用户uid
     * @param tempTokenCategoryId 标志
     */
    suspend fun getCosTempToken(tempToken: Long, tempTokenCategoryId: Int): CallbackResult<TokenInfo> {
        // tempToken is logged under the label uid, matching how the parameter is documented.
        logger.info("获取Cos临时token uid:$tempToken flag:$tempTokenCategoryId")
        // The token comes from inspectApi, not liveRoomApi.
        val tokenCall = inspectApi.getCosTempToken(tempToken, tempTokenCategoryId)
        return awaitResult(tokenCall)
    }

    /**
     * 更新学生对老师的评论
     * @param sid 学校ID
     * @param studentUid 学生的uid
     * @param  cid 关联的id 当type==0时 cid = teacherUID; 1:老师教研机构 cid = researchUID
     * @param type 关联的类型，0:老师 1:老师教研机构
     * @param studComment 学生评论
     *
     */
    suspend fun updateStudentComment(sid: Long, studentUid: Long, cid: Long, type: Int,
                                     studComment: String): CallbackResult<String> {
        logger.info("更新学生对老师的评论 $sid $studentUid $cid $type $studComment")
        // The student's comment about the teacher goes through the API method named
        // updateTeacherComment. The names are swapped between this class and the API.
        return awaitResult(liveRoomApi.updateTeacherComment(sid, studentUid, cid, type, studComment))
    }

    /**
     * 获取求助反馈信息
     * @param sid 学校ID
     * @param studentUid 学生的uid
     * @param cid 课程id
     * @param  questionID 问题ID
     * @return QuestionInfo 问题信息
     *
     */
    suspend fun getHelpFeedbackInfo(sid: Long, studentUid: Long, cid: Long, questionID: Long): CallbackResult<QuestionInfo> {
        logger.info("获取求助反馈信息 : $sid $studentUid $cid $questionID")
        return awaitResult(liveRoomApi.getQuestionInfo(sid, studentUid, cid, questionID))
    }

    /**
     * 添加免费会议成员
     * @param sid 学校ID
     * @param cid 群聊的id
     * @param teacherUid 老师的id
     * @param members 添加成员
     */

    suspend fun addFreeMeetingMembers(sid: Long, cid: Long, teacherUid: Long, members: List<MemberAccount>?)
            : CallbackResult<List<AddMemberAccountResult>> {
        logger.info("添加免费会议教室成员 ")
        // Members travel as a JSON string. This suspend form accepts null, which is sent as
        // "null". The callback form below only takes a non-null list.
        return awaitResult(liveRoomApi.addMeetingClassStudent(sid, cid, teacherUid, Gson().toJson(members)))
    }

    /**
     * 获取学生对老师的评论
     * @param sid  学校ID
     * @param studentUid 学生的uid
     * @param cid 群聊的id
     * @return CallbackResult<TeacherCommentInfo> 对老师的评论信息
     */
    suspend fun getTeacherComment(sid: Long, studentUid: Long, cid: Long): CallbackResult<TeacherCommentInfo> {
        logger.info("获取学生对老师的评论 $sid $studentUid $cid")
        return awaitResult(liveRoomApi.getTeacherComment(sid, studentUid, cid))
    }

    /**
     * 上传监课图片
     * @param sid 学生ID
     * @param studentUid 学生的uid
     * @param cid 老师的id
     * @param picData 图片数据
     * @param col 图片宽度
     * @param row 图片高度
     * @param showImg 是否显示图片，true显示，false不显示
     * @param pageIndex 监课的课件页码
     * @return CallbackResult<TokenInfo>
     */
    suspend fun uploadMonitorPic(sid: Long, studentUid: Long, cid: Long, picData: ByteArray,
                                 col: Int, row: Int, showImg: Boolean, pageIndex: Int): CallbackResult<TokenInfo> {
        logger.info("上传监课图片  $sid $studentUid")
        // The whole array, from offset 0 to its size, becomes the body, labelled image/jpeg
        // whatever the bytes are. An empty array still sends an empty part.
        val body = picData.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, picData.size)
        // The form field name "picData" and the file name "monitor.jpg" are fixed. Every upload
        // looks the same to the server apart from its bytes.
        val picFormData = MultipartBody.Part.createFormData("picData", "monitor.jpg", body)
        // showImg is sent as the capitalised strings "True" or "False", not Kotlin's
        // Boolean.toString() ("true"/"false").
        return awaitResult(inspectApi.putMonitorPic(sid, studentUid, cid, picFormData, col, row, if (showImg) "True" else "False", pageIndex))
    }

    /***
     * 回答问题反馈
     * @param sid 学校sid
     * @param cid 群聊id
     * @param answerInfo 回答的内容
     * @param questionID 问题ID
     * @param studentID
     * @param teacherID
     */
    suspend fun submitAnswerFeedback(sid: Long, cid: Long, answerInfo: String, questionID: Long, studentID: Long?, teacherID: Long?)
            : CallbackResult<QuestionInfo> {
        logger.info("回答反馈 : $sid $cid $questionID  $answerInfo")
        // The map gets a key only for each ID that is non-null. With both IDs null the request
        // carries an empty map. With both set it carries "studentUid" and "teacherUid".
        val map = HashMap<String, Long>()
        studentID?.let {
            map["studentUid"] = studentID
        }
        teacherID?.let {
            map["teacherUid"] = teacherID
        }
        return awaitResult(liveRoomApi.answerQuestion(sid, cid, answerInfo, questionID, map))
    }

    /**
     * 更新老师对学生的评论
     * @param sid 学校ID
     * @param cid 群聊的id
     * @param commont 学生评论
     *
     */
    suspend fun updateTeacherComment(sid: Long, cid: Long,
                                     commont: String): CallbackResult<String> {
        logger.info("更新老师对学生的评论 $sid $cid $commont")
        // The teacher's comment about a student goes through the API method named
        // updateStudentComment. The names are swapped relative to this method.
        return awaitResult(liveRoomApi.updateStudentComment(sid, cid, commont))

    }

    /**
     * 获取教室默认皮肤信息
     * @param sid 学校skey
     * @param cid 群聊id
     * @return 皮肤信息
     */
    suspend fun getDefaultSkin(sid: Long, cid: Long): CallbackResult<SkinLiteInfo> {
        logger.info("获取教室默认皮肤 sid:$sid cid:$cid")
        // The API method is named getDefaultClassSkinId, but the result type here is SkinLiteInfo.
        return awaitResult(liveRoomApi.getDefaultClassSkinId(sid, cid))
    }

    /**
     * 获取临时教室设置
     * @param sid  学校skey
     * @return 临时教室设置
     */
    suspend fun getTempClassroomSettings(sid: Long): CallbackResult<TempClassroomSettings> {
        logger.info("获取临时教室设置")
        return awaitResult(liveRoomApi.getTemporaryClassroomSetting(sid))
    }

    /**
     * 获取临时教室设置(新)
     * @param sid  学校skey
     * @param cid  群聊id
     * @param teacherUid  老师uid
     */
    suspend fun getNewTempClassroomSettings(sid: Long, type: Int, cid: Long, teacherUid: Long, members: List<MemberAccount>?)
            : CallbackResult<NewTempClassroomSettings> {
        logger.info("获取临时教室设置（新）sid->$sid type->$type courseId->$cid teacherUID->$teacherUid")
        // Same JSON-string encoding of members as the other temporary classroom calls.
        return awaitResult(liveRoomApi.getTemporaryClassroomSettingNew(sid, type, cid, teacherUid, Gson().toJson(members)))
    }

    /**
     * 根据皮肤ID获取教室皮肤信息
     * @param sid 学校skey
     * @param skinId 皮肤id
     * @return 皮肤信息
     */
    suspend fun getClassroomSkin(sid: Long, skinId: Int): CallbackResult<SkinInfo> {
        logger.info("获取教室皮肤 sid:$sid skinId:$skinId")
        return awaitResult(liveRoomApi.getClassSkinInfo(sid, skinId))
    }

    /**
     * 添加临时教室成员
     * @param sid 学校sid
     * @param cid 群聊id
     * @param teacherUid 老师的UID
     * @param members 增添的成员
     */
    suspend fun addTempClassroomMembers(sid: Long, cid: Long, teacherUid: Long, members: List<MemberAccount>?)
            : CallbackResult<List<AddMemberAccountResult>> {
        logger.info("添加临时教室成员 ")
        // Same JSON-string encoding of members. A null list is sent as "null".
        return awaitResult(liveRoomApi.addTemporaryClassStudent(sid, cid, teacherUid, Gson().toJson(members)))
    }

    /**
     * 获取老师对学生的评论
     * @param sid  学校ID
     * @param studentID 学生的ID
     * @return CallbackResult<StudentCommentResult> 对学生的评论
     */
    suspend fun getStudentComment(sid: Long, studentID: Long): CallbackResult<StudentCommentResult> {
        logger.info("获取老师对学生的评论 $sid $studentID ")
        return awaitResult(liveRoomApi.getStudentComment(sid, studentID))
    }

    /***
     * 获取助学奖内容
     */
    suspend fun getClientAwards(): CallbackResult<ClientAward> {
        // Unlike the other methods, this one awaits the Call directly instead of going through
        // awaitResult. The result codes below are built here.
        return try {
            // The call is created inside the try, so a failure while building it also becomes an
            // error result.
            val call = liveRoomApi.getClientAwards()
            val award = call.await()
            // Success is reported as code 1 with an empty message.
            CallbackResult(1, "", award)
        } catch (e: Exception) {
            when (e) {
                is CancellationException -> throw e
                is HttpException -> {
                    // An HTTP error keeps the server's status code, for example 404, and its
                    // reason phrase.
                    CallbackResult(e.code(), e.message())
                }
                else -> {
                    // Any other failure is code -1. A null exception message turns into the text
                    // "null" through toString().
                    CallbackResult(-1, e.message.toString())

                }
            }
        }
    }

    /**
     * 查询方法说明
     * @param method 方法编号
     * @return CallbackResult<String> 返回结果信息
     */
    suspend fun getMethodDescription(method: String): CallbackResult<String> {
        logger.info("查询方法描述 : $method")
        // The method identifier is passed through unchanged as a string.
        return awaitResult(liveRoomApi.getFunctionDescription(method))
    }


    /***
     * 获取助学奖内容
     */
    fun getClientAwards(scope: CoroutineScope, callback: Callback<ClientAward>) {
        // The request runs on whatever dispatcher the given scope uses.
        scope.launch {
            val result = getClientAwards()
            // The callback always runs on Dispatchers.Main, so it may touch UI state.
            withContext(Dispatchers.Main) {
                callback.invoke(result)
            }
        }
    }

    /***
     * 创建临时教室
     * type             临时教室类型 0:“课间讨论” 1:“小组学习”
    mode            关联类型 0:老师自己 1:老师助教 2:老师教研机构
    cid              关联的id  mode==0 时 cid = teacherUID;  1:老师助教 cid = taId; 2:老师教研机构 cid = researchUID
    teacherUid       老师uid
    className        老师自定义的教室名称
    col              列数
    mcol             拖动时的最大列数
    maxPerson        创建者可邀请的最大人数
    maxLimitPerson   总共最大人数限制
    minLimitPerson   总共最小人数限制
    members          增添的成员
     */
    fun createTempClassroom(scope: CoroutineScope, sid: Long, type: Int, mode: Int, cid: Long, teacherUid: Long, className: String,
                            col: Int, mcol: Int, maxPerson: Int, maxLimitPerson: Int, minLimitPerson: Int,
                            members: List<MemberAccount>, callback: Callback<CreateTempClassroomResult>) {
        logger.info("创建临时教室 sid:$sid type:$type courseId:$cid teacherUid:$teacherUid")
        // This form requires a non-null className and members list. The suspend form accepts null
        // for both.
        val result = liveRoomApi.createTemporaryClassroom(sid, type, mode, cid, teacherUid, className,
                col, mcol, maxPerson, maxLimitPerson, minLimitPerson, Gson().toJson(members))
        request(scope, result, callback)
    }

    /***
     * 检测下次创建临时教室的时间
     * type             临时教室类型 0:“课间讨论” 1:“小组学习”
    cid              群聊的id
    teacherUid       老师的id
    members          添加成员
     */
    fun checkNextCreateTime(scope: CoroutineScope, sid: Long, type: Int, cid: Long, teacherUid: Long, members: List<MemberAccount>,
                            callback: Callback<CreateTempClassroomResult>) {
        logger.info("检查下次创建临时教室时间 sid:$sid type:$type courseId:$cid teacherUid:$teacherUid")
        // members is non-null here, so the body is always a JSON array.
        val result = liveRoomApi.checkTemporaryClassroomNextTime(sid, type, cid, teacherUid, Gson().toJson(members))
        request(scope, result, callback)
    }

    /***
     * 获取Cos临时token
    tempToken
    tempTokenCategoryId
     */
    fun getCosTempToken(scope: CoroutineScope, tempToken: Long, tempTokenCategoryId: Int, callback: Callback<TokenInfo>) {
        logger.info("获取Cos临时token uid:$tempToken flag:$tempTokenCategoryId")
        val tokenCall = inspectApi.getCosTempToken(tempToken, tempTokenCategoryId)
        request(scope, tokenCall, callback)
    }

    /**
     * 更新学生对老师的评论
     * @param sid 学校ID
     * @param studentUid 学生的uid
     * @param  cid 关联的id 当type==0时 cid = teacherUID; 1:老师教研机构 cid = researchUID
     * @param type 关联的类型，0:老师 1:老师教研机构
     * @param comment 学生评论
     *
     */
    fun updateStudentComment(scope: CoroutineScope, sid: Long, studentUid: Long, cid: Long, type: Int,
                             comment: String, callback: Callback<String>) {
        logger.info("更新学生对老师的评论 $sid $studentUid $cid $type $comment")
        // Student comments use the API's updateTeacherComment, as in the suspend form.
        request(scope, liveRoomApi.updateTeacherComment(sid, studentUid, cid, type, comment), callback)
    }


    /***
     * 获取求助反馈信息
     * @param sid 学校ID
     * @param studentUid 学生的uid
     * @param cid 课程id
     * @param  questionID 问题ID
     */
    fun getHelpFeedbackInfo(scope: CoroutineScope, sid: Long, studentUid: Long, cid: Long, questionID: Long,
                            callback: Callback<QuestionInfo>) {
        logger.info("获取求助反馈信息 : $sid $studentUid $cid $questionID")
        request(scope, liveRoomApi.getQuestionInfo(sid, studentUid, cid, questionID), callback)
    }


    /***
     * 添加免费会议成员
     * @param sid 学校ID
     * @param cid 群聊的id
     * @param teacherUid 老师的id
     * @param members 添加成员
     */
    fun addFreeMeetingMembers(scope: CoroutineScope, sid: Long, cid: Long, teacherUid: Long,
                              members: List<MemberAccount>, callback: Callback<List<AddMemberAccountResult>>) {
        logger.info("添加免费会议教室成员 ")
        request(scope, liveRoomApi.addMeetingClassStudent(sid, cid, teacherUid, Gson().toJson(members)), callback)
    }


    /**
     * 获取学生对老师的评论
     * @param sid  学校ID
     * @param studentUid 学生的uid
     * @param cid 群聊的id
     * @return CallbackResult<TeacherCommentInfo> 对老师的评论信息
     */
    fun getTeacherComment(scope: CoroutineScope, sid: Long, studentUid: Long, cid: Long, callback: Callback<TeacherCommentInfo>) {
        logger.info("获取学生对老师的评论 $sid $studentUid $cid")
        request(scope, liveRoomApi.getTeacherComment(sid, studentUid, cid), callback)
    }

    /**
     * 上传监课图片
     * @param sid 学生ID
     * @param studentUid 学生的uid
     * @param cid 老师的id
     * @param data 图片数据
     * @param col 图片宽度
     * @param row 图片高度
     * @param showImg 是否显示图片，true显示，false不显示
     * @param pageIndex 监课的课件页码
     */
    fun uploadMonitorPic(scope: CoroutineScope, sid: Long, studentUid: Long, cid: Long, data: ByteArray,
                         col: Int, row: Int, showImg: Boolean, pageIndex: Int, callback: Callback<TokenInfo>) {
        // The lambda form builds the message only when debug logging is on. The other methods here
        // log at info.
        logger.debug { "上传监课图片  $sid $studentUid" }
        // Same body as the suspend upload: the full array, typed image/jpeg.
        val body = data.toRequestBody("image/jpeg".toMediaTypeOrNull(), 0, data.size)
        val picFormData = MultipartBody.Part.createFormData("picData", "monitor.jpg", body)
        // Same "True"/"False" string encoding as the suspend upload. Keep the two in step.
        request(scope, inspectApi.putMonitorPic(sid, studentUid, cid, picFormData, col, row, if (showImg) "True" else "False", pageIndex), callback)
    }

    /***
     * 回答问题反馈
     * @param sid 学校sid
     * @param cid 群聊id
     * @param answerInfo 回答的内容
     * @param questionID 问题ID
     * @param studentID
     * @param teacherID
     */
    fun submitAnswerFeedback(scope: CoroutineScope, sid: Long, cid: Long, answerInfo: String, questionID: Long, studentID: Long?,
                             teacherID: Long?, callback: Callback<QuestionInfo>) {
        logger.info("回答反馈 : $sid $cid $questionID")
        // Same rule as the suspend form: absent IDs are left out of the map rather than sent as
        // null.
        val map = HashMap<String,Long>()
        studentID?.let {
            map["studentUid"] = studentID
        }
        teacherID?.let {
            map["teacherUid"] = teacherID
        }
        request(scope, liveRoomApi.answerQuestion(sid, cid, answerInfo, questionID, map), callback)
    }


    /**
     * 更新老师对学生的评论
     * @param sid 学校ID
     * @param cid 群聊的id
     * @param studInfo 学生评论
     *
     */
    fun updateTeacherComment(scope: CoroutineScope, sid: Long, cid: Long, studInfo: String, callback: Callback<String>) {
        logger.info("更新老师对学生的评论 $sid $cid $studInfo")
        // Same swapped naming as the suspend form: teacher comments use the API's
        // updateStudentComment.
        request(scope, liveRoomApi.updateStudentComment(sid, cid, studInfo), callback)
    }


    /**
     * 获取教室默认皮肤信息
     * @param sid 学校skey
     * @param cid 群聊id
     * @return 皮肤信息
     */
    fun getDefaultSkin(scope: CoroutineScope, sid: Long, cid: Long, callback: Callback<SkinLiteInfo>) {
        logger.info("获取教室默认皮肤 sid:$sid cid:$cid")
        request(scope, liveRoomApi.getDefaultClassSkinId(sid, cid), callback)
    }


    /**
     * 获取临时教室设置
     * @param sid  学校skey
     * @return 临时教室设置
     */
    fun getTempClassroomSettings(scope: CoroutineScope, sid: Long, callback: Callback<TempClassroomSettings>) {
        logger.info("获取临时教室设置")
        request(scope, liveRoomApi.getTemporaryClassroomSetting(sid), callback)
    }


    /**
     * 查询方法说明
     * @param functionName 方法编号
     */
    fun getMethodDescription(scope: CoroutineScope, functionName: String, callback: Callback<String>) {
        logger.info("查询方法描述 : $functionName")
        request(scope, liveRoomApi.getFunctionDescription(functionName), callback)
    }

    /***
     * 获取临时教室设置（新）
    sid          学校sid
    type         临时教室类型 0:“课间讨论” 1:“小组学习”
    cid          群聊id
    teacherUid   老师uid
    members      临时教室成员
     */
    fun getNewTempClassroomSettings(scope: CoroutineScope, sid: Long, type: Int, cid: Long, teacherUid: Long, members: List<MemberAccount>,
                                    callback: Callback<NewTempClassroomSettings>) {
        logger.info("获取临时教室设置（新）sid->$sid type->$type courseId->$cid teacherUID->$teacherUid")
        request(scope, liveRoomApi.getTemporaryClassroomSettingNew(sid, type, cid, teacherUid, Gson().toJson(members)), callback)
    }


    /***
     * 根据皮肤ID获取教室皮肤信息
     * skinId 皮肤id
     * sid  学校skey
     */
    fun getClassroomSkin(scope: CoroutineScope, sid: Long, skinId: Int, callback: Callback<SkinInfo>) {
        logger.info("获取教室皮肤 sid:$sid skinId:$skinId")
        request(scope, liveRoomApi.getClassSkinInfo(sid, skinId), callback)
    }


    /***
     * 添加临时教室成员
     * @param sid 学校sid
     * @param cid 群聊id
     * @param teacherUid 老师的UID
     * @param members 增添的成员
     */
    fun addTempClassroomMembers(scope: CoroutineScope, sid: Long, cid: Long, teacherUid: Long, members: List<MemberAccount>,
                                callback: Callback<List<AddMemberAccountResult>>) {
        logger.info("添加临时教室成员 ")
        request(scope, liveRoomApi.addTemporaryClassStudent(sid, cid, teacherUid, Gson().toJson(members)), callback)
    }


    /***
     * 获取老师对学生的评论
     * @param sid  学校ID
     * @param studentID 学生的ID
     * @return CallbackResult<StudentCommentResult> 对学生的评论
     */
    fun getStudentComment(scope: CoroutineScope, sid: Long, studentID: Long, callback: Callback<StudentCommentResult>) {
        logger.info("获取老师对学生的评论 $sid $studentID ")
        request(scope, liveRoomApi.getStudentComment(sid, studentID), callback)
    }

    /**
     * 添加课节下监课图片URL
     * @param sid 学校skey
     * @param studentUid 被监课的学生的uid
     * @param cid 课时id
     * @param picUrl 图片url
     * @param col 实际列数 ，如果为0的话则表示不需要通知前端这个参数
     * @param row 实际行数, 如果为0的话则表示不需要通知前端这个参数
     */
    fun addMonitorPicUrl(scope: CoroutineScope, sid: Long, studentUid: Long, cid: Long, picUrl: String,
                         col: Int, row: Int, pageIndex: Int, callback: Callback<TokenInfo>) {
        logger.info("添加课节下监课图片URL $sid $studentUid")
        // This and addMonitorPicUrl2 take identical arguments and differ only in the endpoint:
        // addClassMonitorPicV2 here, addClassMonitorPicLegacy there.
        request(scope, inspectApi.addClassMonitorPicV2(sid, studentUid, cid, picUrl, col, row, pageIndex), callback)
    }

    /**
     * 添加课节下监课图片URL
     * @param sid 学校skey
     * @param studentUid 学生uid (如果是0的话，那么会忽略此参数，然后直接通知整个班)
     * @param cid 课程id
     * @param picUrl 图片url(包含路径)
     * @param col 实际列数
     * @param row 实际行数
     * @return TokenInfo TOKEN信息
     */
    fun addMonitorPicUrl2(scope: CoroutineScope, sid: Long, studentUid: Long, cid: Long, picUrl: String,
                          col: Int, row: Int, pageIndex: Int, callback: Callback<TokenInfo>) {
        logger.info("添加课节下监课图片URL $sid $studentUid")
        // Same argument list as addMonitorPicUrl, sent to the legacy endpoint.
        request(scope, inspectApi.addClassMonitorPicLegacy(sid, studentUid, cid, picUrl, col, row, pageIndex), callback)
    }
}
