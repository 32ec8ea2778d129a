/*
 * Declares the classroom endpoints as a Retrofit interface, so calling a method only builds a Call
 * that the caller must execute or enqueue before any request is sent. Most methods POST
 * form-encoded fields to one script path and pick the server operation through the action query in
 * that path. They mostly send SID as the first field and decode into ApiResponse wrapping the
 * result type. The temporary classroom operations (fetch settings, check next time, create, add
 * students) share the same type, course, teacher and members fields. Members always travel as a
 * single pre-serialized String, so the caller decides its format.
 */
package cn.galsalor.http.api

import cn.galsalor.entity.AddMemberAccountResult
import cn.galsalor.entity.ClientAward
import cn.galsalor.entity.CreateTempClassroomResult
import cn.galsalor.entity.NewTempClassroomSettings
import cn.galsalor.entity.QuestionInfo
import cn.galsalor.entity.SkinInfo
import cn.galsalor.entity.SkinLiteInfo
import cn.galsalor.entity.StudentCommentResult
import cn.galsalor.entity.TeacherCommentInfo
import cn.galsalor.entity.TempClassroomSettings
import cn.galsalor.http.ApiResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

//课堂 教室
interface ClassroomApi {
    /**
     * Unlike most methods here, the body is decoded straight into ClientAward with no ApiResponse
     * wrapper, so no shared status field is checked for it. The timespan default is evaluated
     * again on each call that omits it, and dividing milliseconds by 1000 with Long division drops
     * the remainder. For example, 12345678 ms becomes 12345 s. Each request therefore carries
     * whole seconds, and two calls within the same second send the same URL.
     */
    @GET("sysshare/custom/clientAwards.json")
    fun getClientAwards(
        @Query("timespan")timeSpan:Long=System.currentTimeMillis()/1000
    ):Call<ClientAward>

    //获取皮肤信息
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getClassSkinInfoByIdNew")
    fun getClassSkinInfo(
        @Field("SID") sid: Long,
        @Field("skinId") skinId: Int
    ):Call<ApiResponse<SkinInfo>>

    //创建临时叫人
    @FormUrlEncoded
    @POST("api/classin.api.php?action=createTemporaryClassroom")
    fun createTemporaryClassroom(
        @Field("SID") sid: Long,
        @Field("temporaryClassroomType") temporaryClassroomType: Int,
        @Field("classroomTimeLength") classroomTimeLength: Int,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("teacherUID") teacherUid: Long,
        @Field("className") className: String?,
        @Field("onStageCount") onStageCount: Int,
        @Field("teachMode") teachMode: Int,
        @Field("cameraHide") cameraHide: Int,
        @Field("screenMode") screenMode: Int,
        @Field("isAutoOnstage") isAutoOnstage: Int,
        @Field("members") members: String
    ):Call<ApiResponse<CreateTempClassroomResult>>

    //获取临时叫人设置
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getTemporaryClassroomSettingNew")
    fun getTemporaryClassroomSettingNew(
        @Field("SID") sid: Long,
        @Field("temporaryClassroomType") temporaryClassroomType: Int,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("teacherUID") teacherUid: Long,
        @Field("members")members: String
    ):Call<ApiResponse<NewTempClassroomSettings>>

    //获取临时课堂默认skinId
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getDefaultClassSkinId")
    fun getDefaultClassSkinId(
        @Field("SID") sid: Long,
        @Field("CID") cid: Long
    ):Call<ApiResponse<SkinLiteInfo>>


    //获取老师评语
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getTeacherComment")
    fun getTeacherComment(
        @Field("SID") sid: Long,
        @Field("classId") classId: Long,
        @Field("studentUid") studentUid: Long
    ):Call<ApiResponse<TeacherCommentInfo>>

    //修改老师评语
    @FormUrlEncoded
    @POST("api/classin.api.php?action=updateTeacherComment")
    fun updateTeacherComment(
        @Field("SID") sid: Long,
        @Field("classId") classId: Long,
        @Field("studentUid") studentUid: Long,
        @Field("starNum") starNum: Int,
        @Field("comment") comment: String
    ):Call<ApiResponse<String>>

    //获取题目信息，ID均为Long类型
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getQuestionInfo")
    fun getQuestionInfo(
        @Field("SID") sid: Long,
        @Field("questionId") questionId: Long,
        @Field("clientClassId") clientClassId: Long,
        @Field("uid") uid: Long
    ):Call<ApiResponse<QuestionInfo>>

    //批量添加上台账号
    @FormUrlEncoded
    @POST("api/classin.api.php?action=addMeetingClassStudent")
    fun addMeetingClassStudent(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("clientClassId") clientClassId: Long,
        @Field("members") members: String
    ):Call<ApiResponse<MutableList<AddMemberAccountResult>>>

    //students get comment
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getStudentComment")
    fun getStudentComment(
        @Field("SID") sid: Long,
        @Field("classId") classId: Long
    ):Call<ApiResponse<StudentCommentResult>>

    //提交学生评语和星级
    @FormUrlEncoded
    @POST("api/classin.api.php?action=updateStudentComment")
    fun updateStudentComment(
        @Field("SID") sid: Long,
        @Field("classId") classId: Long,
        @Field("studInfo") studInfo: String
    ):Call<ApiResponse<String>>

    //老师 助教提交答案
    @FormUrlEncoded
    @POST("api/classin.api.php?action=answerQuestion")
    fun answerQuestion(
        @Field("SID") sid: Long,
        @Field("questionId") questionId: Long,
        @Field("answerInfo") answerInfo: String,
        @Field("clientClassId") clientClassId: Long,
        @FieldMap map: HashMap<String,Long>
    ):Call<ApiResponse<QuestionInfo>>

    /**
     * Uses a different base path from the classroom script and sends no SID, so only functionName
     * identifies the request. Retrofit puts functionName into the query string and URL-encodes it,
     * so callers pass the raw name. The result is a bare String inside ApiResponse.
     */
    @GET("device/client/getFunctionDescription")
    fun getFunctionDescription(
        @Query("functionName") functionName: String
    ):Call<ApiResponse<String>>

    /**
     * Identifies the caller by UID alone, whereas getTemporaryClassroomSettingNew sends SID,
     * classroom type, course, teacher and members. The two calls also decode into different result
     * types, TempClassroomSettings here and NewTempClassroomSettings there. Their results
     * therefore cannot be swapped without changing the code that reads them.
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getTemporaryClassroomSetting")
    fun getTemporaryClassroomSetting(
        @Field("UID")uid:Long
    ):Call<ApiResponse<TempClassroomSettings>>


    //再次咨询检测
    @FormUrlEncoded
    @POST("api/classin.api.php?action=checkTemporaryClassroomNextTime")
    fun checkTemporaryClassroomNextTime(
        @Field("SID") sid: Long,
        @Field("temporaryClassroomType") temporaryClassroomType: Int,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("teacherUID") teacherUid: Long,
        @Field("members") members: String
    ):Call<ApiResponse<CreateTempClassroomResult>>

    //student stage application
    @FormUrlEncoded
    @POST("api/classin.api.php?action=addTemporaryClassStudent")
    fun addTemporaryClassStudent(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("clientClassId") clientClassId: Long,
        @Field("members") members: String
    ):Call<ApiResponse<MutableList<AddMemberAccountResult>>>

}
