/*
 * Declares the client's Retrofit endpoints: Retrofit builds the implementation, and each method
 * maps to one HTTP request. Most methods return an RxJava Observable of the raw ResponseBody, so
 * callers parse the reply themselves. refreshTokenSync alone returns a Call of a typed HttpResult,
 * which lets it run synchronously with execute(). The HEAD_* constants are whole header lines
 * named url_name whose values match the ConstantsHttp field names in lower case, and most methods
 * attach one of them. download takes a complete address through @Url, and @Streaming hands the
 * body over without buffering it all in memory first.
 */
package com.sylavia.lily_base.network;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 创建Service，定义请求的方法
 */
public interface HttpService {

    // ===== 网络请求 Domain =====//
    //学习主服务
    String HEAD_BASE = "url_name:base_url";
    //OMS服务
    String HEAD_OMS_BASE = "url_name:oms_base_url";
    //CMS：资源包、字典等接口
    String HEAD_RESOURCE_PACKAGE = "url_name:resource_package_base_url";
    //音视频及图片服务
    String HEAD_VIDEO = "url_name:base_url_video";
    //资源文件下载
    String HEAD_RESOURCE_BASE = "url_name:resource_base_url";

    // ===== 数据通信 =====//
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded"})
    @POST("/api/notify/device/add")
    Observable<ResponseBody> jPushAddRegistrationID(@FieldMap Map<String, Object> params);

    /**
     * The three path values replace the placeholders by name, and Retrofit URL-encodes them by
     * default, so a pushId holding a slash cannot add a path segment. A path that starts with a
     * slash is resolved from the host root instead of from the base URL's path. Unlike most
     * methods, this one sends no url_name header.
     */
    @DELETE("/api/notify/device/delete/{appId}/{userId}/{pushId}")
    Observable<ResponseBody> jPushDeleteRegistrationID(@Path("appId") int appId,
                                                       @Path("userId") int userId, @Path("pushId") String pushId);

    // ===== 用户通用接口 =====//

    //获取验证码(1)
    @Headers(HEAD_BASE)
    @POST("api/usercenter/common/app/verifycode")
    Observable<ResponseBody> getVerfiyCode(@Body RequestBody requestBody);

    //获取验证码(2)
    @Headers(HEAD_BASE)
    @POST("api/usercenter/user/app/verifycode/token")
    Observable<ResponseBody> settingVerifyCode();

    //用户登陆(1)
    @Headers(HEAD_BASE)
    @POST("api/usercenter/user/app/login")
    Observable<ResponseBody> verfiyCodeLogin(@Body RequestBody requestBody);

    //更新用户信息
    @Headers(HEAD_BASE)
    @POST("api/study/update")
    Observable<ResponseBody> upUserInfo(@Body RequestBody requestBody);

    //Token刷新(1/同步)
    @Headers(HEAD_BASE)
    @POST("api/usercenter/token/refresh")
    Call<HttpResult<TokenInfo>> refreshTokenSync(@Body RequestBody requestBody);

    //忘记密码提交验证码
    @Headers(HEAD_BASE)
    @POST("api/usercenter/common/app/verificationcode")
    Observable<ResponseBody> findPasswordUp(@Body RequestBody requestBody);

    //重置密码
    @Headers(HEAD_BASE)
    @POST("api/usercenter/user/update/password")
    Observable<ResponseBody> studyResetPassword(@Body RequestBody requestBody);

    //修改密码
    @Headers(HEAD_BASE)
    @POST("api/usercenter/user/change/password")
    Observable<ResponseBody> upDatePassword(@Body RequestBody requestBody);

    ///===== 检查App版本 =====//
    @Headers(HEAD_BASE)
    @POST("api/study/appversion/getappversion")
    Observable<ResponseBody> appVersion(@Body RequestBody requestBody);

    //执行登出
    @Headers(HEAD_BASE)
    @FormUrlEncoded
    @POST("api/usercenter/user/logout")
    Observable<ResponseBody> userLogout(@Field("userId") String userId);

    //获取周列表
    @Headers(HEAD_BASE)
    @POST("api/study/week/list")
    Observable<ResponseBody> weekList(@Body RequestBody requestBody);

    //根据ID查询用户信息
    @Headers(HEAD_BASE)
    @GET("api/study/select/{userId}")
    Observable<ResponseBody> getUserInfo(@Path("userId") long userId);

    //金币收支记录（按类型查询）
    @Headers(HEAD_BASE)
    @POST("api/study/search/record")
    Observable<ResponseBody> studySearchRecord(@Body RequestBody requestBody);

    //更新用户学习指导状态
    @Headers(HEAD_BASE)
    @POST("api/study/week/uploadStudyInstruction")
    Observable<ResponseBody> uploadStudyInstruction(@Body RequestBody requestBody);

    //获取课表
    @Headers(HEAD_OMS_BASE)
    @POST("api/study/course/lesson/week/list/p")
    Observable<ResponseBody> getLessonTable(@Body RequestBody requestBody);

    //课排行榜
    @Headers(HEAD_BASE)
    @POST("api/study/rank/findLessonStudyRank")
    Observable<ResponseBody> getLessonRank(@Body RequestBody requestBody);

    //课列表
    @Headers(HEAD_BASE)
    @POST("api/study/lesson/list")
    Observable<ResponseBody> lessonList(@Body RequestBody requestBody);

    //学习情况上传
    @Headers(HEAD_BASE)
    @POST("api/study/element/upload")
    Observable<ResponseBody> elementStudyReport(@Body RequestBody requestBody);

    /**
     * Sends all six values as query parameters on the GET. Overload resolution keeps it apart from
     * the next method: a call such as (1, 2L, 3L, 4L, 5, 6L) matches this one because it has six
     * arguments and an int locationNumber.
     */
    @Headers(HEAD_BASE)
    @GET("api/study/tips/info")
    Observable<ResponseBody> studyTipsInfo(@Query("pageType") int pageType, @Query("studentRecordId") long studentRecordId
            , @Query("elementCourseInfoId") long elementCourseInfoId, @Query("lessonCourseInfoId") long lessonCourseInfoId
            , @Query("locationNumber") int locationNumber, @Query("userId") long userId);

    /**
     * This overload has no lessonCourseInfoId and takes locationNumber as a String. A call such as
     * (1, 2L, 3L, "5", 6L) selects it, and it hits the same endpoint with one query parameter
     * fewer.
     */
    @Headers(HEAD_BASE)
    @GET("api/study/tips/info")
    Observable<ResponseBody> studyTipsInfo(@Query("pageType") int pageType, @Query("studentRecordId") long studentRecordId
            , @Query("elementCourseInfoId") long elementCourseInfoId, @Query("locationNumber") String locationNumber
            , @Query("userId") long userId);

    //课堂测试报告
    @Headers(HEAD_BASE)
    @POST("api/study/lesson/report")
    Observable<ResponseBody> studyTestReport(@Body RequestBody requestBody);

    //获取模板
    @Headers(HEAD_OMS_BASE)
    @GET("api/cmscore/template/constant?id=35")
    Observable<ResponseBody> getTemplate();

    //获取考试字号
    @Headers(HEAD_OMS_BASE)
    @GET("api/cmscore/template/constant?id=36")
    Observable<ResponseBody> getExamFontSize();

    //音视频播放地址
    @Headers(HEAD_VIDEO)
    @GET("api/imgup/vod/aliyun/play/auth")
    Observable<ResponseBody> getPlayAuth(@Query("vid") String vid);

    //CC音视频播放信息
    @Headers(HEAD_VIDEO)
    @GET("api/imgup/vod/cc/play/auth")
    Observable<ResponseBody> getCCPlayInfo(@Query("vid") String vid);

    //获取资源包地址
    @Headers(HEAD_RESOURCE_PACKAGE)
    @GET("api/course/evluationpackge/url")
    Observable<ResponseBody> getResourcePackageUrl(@Query("filename") String filename
    );

    //获取当前教室的上课课件
    @Headers(HEAD_BASE)
    @POST("api/study/element/currentTrans")
    Observable<ResponseBody> getCurrentLesson(@Body RequestBody requestBody);

    //获取下一个课件
    @Headers(HEAD_BASE)
    @POST("api/study/element/nextTrans")
    Observable<ResponseBody> getNextElement(@Body RequestBody requestBody);

    /**
     * Posts the request body to the lesson rank endpoint on the study service; the path is sent
     * exactly as written in the annotation.
     */
    @Headers(HEAD_BASE)
    @POST("api/study/rank//fingerPointLessonRank")
    Observable<ResponseBody> fingerPoint(@Body RequestBody requestBody);

    //加入直播课
    @Headers(HEAD_BASE)
    @POST("api/study/live/join/room")
    Observable<ResponseBody> joinLive();

    //获取直播信息
    @Headers(HEAD_BASE)
    @POST("api/study/live/query/info")
    Observable<ResponseBody> liveInfo();

    //获取用户当前的课信息
    @Headers(HEAD_BASE)
    @POST("api/study/element/info")
    Observable<ResponseBody> elementInfo(@Body RequestBody requestBody);

    //请求暂停次数
    @Headers(HEAD_BASE)
    @POST("api/study/element/leftPauseNum")
    Observable<ResponseBody> pauseCount(@Body RequestBody body);

    //获取当前活动的count
    @Headers(HEAD_BASE)
    @POST("api/study/element/moreCount")
    Observable<ResponseBody> elementMoreCount(@Body RequestBody body);

    //任务列表
    @Headers(HEAD_BASE)
    @POST("api/study/element/list")
    Observable<ResponseBody> elementList(@Body RequestBody body);

    //背景倒计时获取
    @Headers(HEAD_BASE)
    @POST("api/study/element/countdown")
    Observable<ResponseBody> elementCountdown(@Body RequestBody body);

    //上传地址查询
    @Headers(HEAD_VIDEO)
    @POST("api/imgup/img/url")
    Observable<ResponseBody> elementAddress(@Body RequestBody body);

    //科普动画查询
    @Headers(HEAD_BASE)
    @POST("api/study/element/special/video")
    Observable<ResponseBody> getBelow70Video(@Body RequestBody body);

    //提醒排名
    @Headers(HEAD_BASE)
    @POST("api/study/rank/remindLessonRank")
    Observable<ResponseBody> remind(@Body RequestBody body);

    //上传ABC答题视频
    @Headers(HEAD_BASE)
    @POST("api/study/element/uploadAnswerVideo")
    Observable<ResponseBody> uploadABCAnswerVideo(@Body RequestBody body);

    //下载资源文件
    @Streaming
    @GET
    @Headers(HEAD_RESOURCE_BASE)
    Observable<ResponseBody> download(@Url String url);

    //获取字典的集合
    @GET("api/cmscore/dict/value/code")
    @Headers(HEAD_RESOURCE_PACKAGE)
    Observable<ResponseBody> dictValues(@Query("key") String key);

    //获取阿里云服务信息
    @Headers(HEAD_OMS_BASE)
    @GET("api/course/aliSecurityToken")
    Observable<ResponseBody> getAliSecurityToken();

    //图片本地上传
    @Multipart
    @Headers(HEAD_VIDEO)
    @POST("api/imgup/img/upload/neverexpire")
    Observable<ResponseBody> uploadimg(@Part() MultipartBody.Part file);

    /**
     * Because of the leading slash, this path is resolved from the host root. The user id travels
     * as a path segment, not as a query parameter.
     */
    @Headers(HEAD_BASE)
    @GET("/api/study/notice/list/{userId}")
    Observable<ResponseBody> studyNoticeList(@Path("userId") long userId);

    /**
     * Both user id and notice type are path segments, so an int noticeType of 2 yields the path
     * notice/read/{userId}/2 under the base URL.
     */
    @Headers(HEAD_BASE)
    @GET("api/study/notice/read/{userId}/{noticeType}")
    Observable<ResponseBody> noticeRead(@Path("userId") long userId, @Path("noticeType") int noticeType);

    /**
     * type is a long here, while uploadGuideState below takes its type as an int, even though both
     * calls go to the guide endpoints.
     */
    @GET("api/study/guide/list")
    @Headers(HEAD_BASE)
    Observable<ResponseBody> getGuideList(@Query("userId") long userId, @Query("type") long type);

    /**
     * A form-encoded request needs at least one field, or Retrofit rejects the method; the only
     * field sent here is evaluationID.
     */
    @Headers(HEAD_BASE)
    @FormUrlEncoded
    @POST("api/study/resourcePackageInfo")
    Observable<ResponseBody> resourcePackageInfo(@Field("evaluationID") long evaluationID);

    /**
     * Each map entry becomes one query parameter. Retrofit throws IllegalArgumentException if the
     * map, a key or a value is null, so callers must fill every entry before the call.
     */
    @Headers(HEAD_VIDEO)
    @GET("api/imgup/oss/auth/file")
    Observable<ResponseBody> resourceSignature(@QueryMap Map<String, String> map);

    /**
     * Reports a guide state as a GET carrying userId and type as query parameters, so the request
     * has no body.
     */
    @Headers(HEAD_BASE)
    @GET("api/study/guide/report")
    Observable<ResponseBody> uploadGuideState(@Query("userId") long userId, @Query("type") int type);

    //新的游戏查询数据内容
    @Headers(HEAD_BASE)
    @POST("api/study/scene/element/list")
    Observable<ResponseBody> sceneElementList(@Body RequestBody body);

    /**
     * The parameters are boxed Integers, and Retrofit leaves out any query parameter whose value
     * is null. Passing null for pageSize therefore sends only pageNum, and the server then decides
     * the page size.
     */
    @Headers(HEAD_BASE)
    @GET("api/notify/message/info")
    Observable<ResponseBody> getunreadmessages(@Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * Marks messages as read by posting a body the caller builds; the message selection goes in
     * that body, not in the URL.
     */
    @Headers(HEAD_BASE)
    @POST("api/notify/message/read")
    Observable<ResponseBody> readmessages(@Body RequestBody body);

    /**
     * Deletion here is a POST with a body, unlike jPushDeleteRegistrationID, which uses the HTTP
     * DELETE method with path values.
     */
    @Headers(HEAD_BASE)
    @POST("api/notify/message/del")
    Observable<ResponseBody> delmessages(@Body RequestBody body);

    //新背景音乐
    @GET("api/cmscore/app/backmusic")
    @Headers(HEAD_RESOURCE_PACKAGE)
    Observable<ResponseBody> backMusic(@Query("position") int position);

    //协议信息
    @GET("/api/cmscore/protocol/popup")
    @Headers(HEAD_RESOURCE_PACKAGE)
    Observable<ResponseBody> agreementDialog();

    //获取用户电话
    @GET("api/usercenter/user/phone")
    @Headers(HEAD_BASE)
    Observable<ResponseBody> userPhone();
}
