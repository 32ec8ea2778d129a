package cn.galsalor.http.api

import cn.galsalor.entity.AddClassResult
import cn.galsalor.entity.AddCourseResult
import cn.galsalor.entity.ClassCloudName
import cn.galsalor.entity.ClassPlaybackInfo
import cn.galsalor.entity.ClassStudentAttendInfo
import cn.galsalor.entity.CommonUserOpenClassResult
import cn.galsalor.entity.CourseStudentNum
import cn.galsalor.entity.CourseTeacher
import cn.galsalor.entity.CreateOpenClassResult
import cn.galsalor.entity.EditClassResult
import cn.galsalor.entity.EditOpenClassResult
import cn.galsalor.entity.LearnReportUrl
import cn.galsalor.entity.LessonPlaybackData
import cn.galsalor.entity.MeetingClassUrl
import cn.galsalor.entity.OpenClassUrl
import cn.galsalor.entity.OpenCourseInfo
import cn.galsalor.entity.OpenCourseUrl
import cn.galsalor.entity.RecordClassInfo
import cn.galsalor.entity.ReportClassInfo
import cn.galsalor.entity.ReportRecordClassInfo
import cn.galsalor.entity.SearchCourseKeyWordsInfo
import cn.galsalor.entity.WebcastUrl
import cn.galsalor.http.ApiResponse

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

//成员 课节 课程api

interface CourseClassApi {
    //获取普通用户自建课堂初始化信息
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getOrdinaryUserClassroomSetting")
    fun getOrdinaryClassroomSetting(
        @Field("UID") uid: Long
    ): Call<ApiResponse<CommonUserOpenClassResult>>

    //获取指定课节的云盘文件夹全名
    @POST("api/classin.api.php?action=getClassCloudFolderFullName")
    @FormUrlEncoded
    fun getClassCloudFolderName(
        @Field("SID") sid: Long,
        @Field("clientClassId") clientClassId: Long
    ): Call<ApiResponse<ClassCloudName>>

    //获取公开课的Url
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getPublicClassUrl")
    fun getPublicClassUrl(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("clientClassId") clientClassId: Long
    ): Call<ApiResponse<OpenClassUrl>>

    //保存学生回放视频观看进度接口
    @FormUrlEncoded
    @POST("api/classin.api.php?action=recordPlaybackData")
    fun recordPlaybackData(
        @Field("SID") sid: Long,
        @Field("clientClassId") clientClassId: Long,
        @Field("memberUid") memberUid: Long,
        @Field("topProcess") topProcess: Int,
        @Field("playTime") playTime: Int,
        @Field("playNewTime") playNewTime: String,
        @Field("videoSumTime") videoSumTime: Long
    ): Call<ApiResponse<Any>>

    //获取学习报告页接口
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getReportUrl")
    fun getLearnReportUrl(
        @Field("SID") sid: Long,
        @Field("clientClassId") clientClassId: Long,
        @Field("UID") uid: Long,
        @Field("identify") identify: Int,
        @Field("language") language: String
    ): Call<ApiResponse<LearnReportUrl>>

    //获取回放信息接口
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getLessonRecordInfo")
    fun getLessonRecordInfo(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("clientClassId") clientClassId: Long,
        @Field("memberUid") memberUid: Long,
        @Field("flag") flag: String
    ): Call<ApiResponse<ClassPlaybackInfo>>

    //设置上台人数
    @FormUrlEncoded
    @POST("api/classin.api.php?action=modifyClassSeatNum")
    fun modifyClassSeatNum(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("clientClassId") clientClassId: Long,
        @FieldMap
        map: HashMap<String,String>
    ):Call<ApiResponse<String>>

    //结束课程
    @FormUrlEncoded
    @POST("api/classin.api.php?action=endCourse")
    fun endCourse(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long
    ):Call<ApiResponse<String>>

    //新增课程课次
    @FormUrlEncoded
    @POST("api/classin.api.php?action=addCourseClass")
    fun addCourseClass(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("classJson") classJson: String
    ):Call<ApiResponse<MutableList<AddClassResult>>>

    //删除课程课次
    @FormUrlEncoded
    @POST("api/classin.api.php?action=delCourseClass")
    fun delCourseClass(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("classJson") classJson: String,
        @Field("androidDelete") androidDelete:Int=1
    ):Call<ApiResponse<String>>

    //获取学生出席情况
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getCourseClassStudentAttendInfo")
    fun getCourseClassStudentAttendInfo(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("clientClassId") clientClassId: Long
    ):Call<ApiResponse<MutableList<ClassStudentAttendInfo>>>

    //老师授课变成学生
    @FormUrlEncoded
    @POST("api/classin.api.php?action=teacherBecomeStudent")
    fun teacherBecomeStudent(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("teacherUid") teacherUid: Long
    ):Call<ApiResponse<String>>

    //学生上课变成老师
    @FormUrlEncoded
    @POST("api/classin.api.php?action=studentBecomeTeacher")
    fun studentBecomeTeacher(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("studentUid") studentUid: Long
    ):Call<ApiResponse<String>>

    //编辑课节
    @FormUrlEncoded
    @POST("api/classin.api.php?action=editCourseClass")
    fun editCourseClass(
        @Field("SID") sid: Long,
        @Field("clientCourseId") clientCourseId: Long,
        @Field("classJson")classJson:String
    ):Call<ApiResponse<MutableList<EditClassResult>>>

    /**
     * 索引接口
     */
    //根据关键词获取课程列表
    @FormUrlEncoded
    @POST("uc/classin_uc.php?action=getUserKeywordCourses")
    fun getUserKeywordCourses(
        @Field("UID")uid:Long,
        @Field("keyword")keyword:String
    ):Call<ApiResponse<MutableList<SearchCourseKeyWordsInfo>>>

    //根据用户ID获取课程课节列表
    @FormUrlEncoded
    @POST("uc/classin_uc.php?action=getUserIndexClasses")
    fun getUserIndexClasses(
        @Field("UID")uid:Long
    ):Call<ApiResponse<ReportRecordClassInfo>>

    //获取用户的课节报告列表
    @FormUrlEncoded
    @POST("uc/classin_uc.php?action=getUserReportClasses")
    fun getUserReportClasses(
        @Field("UID") uid:Long,
        @Field("clientCourseId")clientCourseId:Long,
        @Field("clientClassId")clientClassId:Long
    ):Call<ApiResponse<ReportClassInfo>>

    //获取用户的课节录制列表
    @FormUrlEncoded
    @POST("uc/classin_uc.php?action=getUserRecordClasses")
    fun getUserRecordClasses(
        @Field("UID")uid:Long,
        @Field("clientCourseId")clientCourseId:Long,
        @Field("clientClassId")clientClassId:Long
    ):Call<ApiResponse<RecordClassInfo>>

    //获取课节Key
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getLessonKey")
    fun getLessonKey(
        @Field("SID")sid:Long,
        @Field("clientClassId")clientClassId: Long
    ):Call<ApiResponse<String>>

    //根据课堂ID数组获取课节录制列表
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getPlaybackData")
    fun getPlaybackData(
        @Field("SID")sid:Long,
        @Field("clientCourseJson")clientCourseJson: String,
        @Field("clientClassJson")clientClassJson: String,
        @Field("memberUid")memberUid: Long
    ):Call<ApiResponse<MutableList<LessonPlaybackData>>>

    //根据UID和课节列表获取课节及录制列表
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getPlaybackDataByUid")
    fun getPlaybackDataByUid(
        @Field("UID")uid: Long,
        @Field("clientClassJson")clientClassJson:String
    ):Call<ApiResponse<MutableList<LessonPlaybackData>>>

    //获取线上网校课程学生人数
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getCourseStudentNum")
    fun getCourseStudentNum(
        @Field("SID")sid:Long,
        @Field("clientCourseId")clientCourseId: Long
    ):Call<ApiResponse<CourseStudentNum>>

    //删除老师&&助教接口
    @FormUrlEncoded
    @POST("api/classin.api.php?action=deleteCourseTeacher")
    fun deleteCourseTeacher(
        @Field("SID")sid:Long,
        @Field("clientCourseId")clientCourseId: Long,
        @Field("teacherUid")teacherUid: Long
    ):Call<ApiResponse<Any>>

    //获取助教老师列表
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getCourseTeacherList")
    fun getCourseTeacherList(
        @Field("SID")sid:Long,
        @Field("clientCourseId")clientCourseId: Long
    ):Call<ApiResponse<MutableList<CourseTeacher>>>


    /**
     * 获取公开课信息
     */
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getOpenCourseInfos")
    fun getOpenCourseInfos(
        @Field("UID")uid: Long,
        @Field("clientCourseId")clientCourseId: Long
    ):Call<ApiResponse<OpenCourseInfo>>


    //新增课程
    @Multipart
    @POST("api/classin.api.php?action=addCourse")
    fun addCourse(
        @Part("SID")sid: Long,
        @PartMap map:HashMap<String,RequestBody>
    ):Call<ApiResponse<AddCourseResult>>

    //编辑课程
    @Multipart
    @POST("api/classin.api.php?action=editCourse")
    fun editCourse(
        @Part("SID")sid: Long,
        @Part("clientCourseId")clientCourseId:Long,
        @PartMap map:HashMap<String,RequestBody>
    ):Call<ApiResponse<String>>

    //获取公开课Url
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getOpenCourseUrl")
    fun getOpenCourseUrl(
        @Field("SID")sid:Long,
        @Field("clientCourseId")clientCourseId: Long
    ):Call<ApiResponse<OpenCourseUrl>>

    //获取直播Url
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getWebcastUrl")
    fun getWebcastUrl(
        @Field("SID")sid: Long,
        @Field("clientCourseId")clientCourseId: Long,
        @Field("clientClassId")clientClassId: Long
    ):Call<ApiResponse<WebcastUrl>>

    //获取多人会议Url
    @FormUrlEncoded
    @POST("api/classin.api.php?action=getMeetingClassUrl")
    fun getMeetingClassUrl(
        @Field("SID")sid: Long,
        @Field("clientCourseId")clientCourseId: Long,
        @Field("clientClassId")clientClassId: Long
    ):Call<ApiResponse<MeetingClassUrl>>

    //快速发起公开课课堂
    @Multipart
    @POST("api/classin.api.php?action=quickCreateOpenClass")
    fun quickCreateOpenClass(
        @Part("SID")sid: Long,
        @PartMap map:HashMap<String,RequestBody>
    ):Call<ApiResponse<CreateOpenClassResult>>

    //快速编辑公开课课堂
    @Multipart
    @POST("api/classin.api.php?action=quickEditOpenClass")
    fun quickEditOpenClass(
        @Part("SID")sid: Long,
        @PartMap map: HashMap<String,RequestBody>
    ):Call<ApiResponse<MutableList<EditOpenClassResult>>>
}
