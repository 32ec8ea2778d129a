/*
 * Builds one shared OkHttp client and Retrofit service, then offers one wrapper method per backend
 * call. The private constructor adds the interceptors and 15-second timeouts to the client. It
 * then hands the client to Retrofit with the scalar and Gson converters and the RxJava 2 call
 * adapter, and keeps the generated HttpService proxy. getInstance creates that object lazily, and
 * only once until release clears it. Most wrappers put their arguments into a HashMap, turn it
 * into JSON with GsonUtils.bean2Json and wrap it as a JSON body through createBody; the rest pass
 * their arguments straight to HttpService. Every service wrapper returns an Observable except
 * refreshToken, which returns a Call.
 */
package com.sylavia.lily_base.network;

import com.sylavia.lily_base.network.interceptor.CacheInterceptor;
import com.sylavia.lily_base.network.interceptor.LogInterceptor;
import com.sylavia.lily_base.network.interceptor.MultipleBaseUrlInterceptor;
import com.sylavia.lily_base.network.interceptor.RetryInterceptor;
import com.sylavia.lily_base.network.interceptor.TokenInterceptor;
import com.sylavia.lily_base.network.interceptor.TokenRespInterceptor;
import com.sylavia.lily_base.utils.GsonUtils;
import com.sylavia.lily_base.utils.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHelper {

    /**
     * Holds the lazily created singleton. It is volatile so that a thread reading it outside the
     * lock in getInstance sees a fully built object, which double-checked locking depends on.
     */
    private static volatile RetrofitHelper mRetrofitUtils;
    /**
     * The Retrofit-generated proxy that every wrapper calls. It is set once per instance, so a new
     * proxy and client appear only after release followed by a new getInstance call.
     */
    private final HttpService mHttpService;
    /**
     * Number of seconds used for each of the connect, read and write timeouts below. Each timeout
     * applies to its own phase, so one call can take longer than 15 seconds overall.
     */
    public static final int DEFAULT_TIME = 15;
    /**
     * These label strings are public for other code to use; nothing in this class reads them.
     */
    public static final String URL_LABEL = "url_name";
    public static final String RESOURCE_BASE_URL = "resource_base_url";
    public static final String RESOURCE_PACKAGE_BASE_URL = "resource_package_base_url";
    public static final String DEF_BASE_URL = "base_url";
    public static final String VIDEO_BASE_URL = "base_url_video";
    public static final String OMS_BASE_URL = "oms_base_url";

    /**
     * Interceptor order matters. OkHttp runs application interceptors (addInterceptor) in the
     * order they are added, outermost first, and runs network interceptors after all of them, next
     * to the connection. Because the logger is added first, it sees each request before the later
     * interceptors change it, and it sees the response only after they have returned.
     */
    private RetrofitHelper() {
        OkHttpClient.Builder okHttpClient_Builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At the HEADERS level, request and response lines and headers are logged, but bodies are
        // not.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);

        okHttpClient_Builder.addInterceptor(httpLoggingInterceptor);
        // Network interceptors run once per network exchange, including redirects and follow-ups.
        // CacheInterceptor runs before TokenInterceptor because it was added first.
        okHttpClient_Builder.addNetworkInterceptor(new CacheInterceptor());
        okHttpClient_Builder.addNetworkInterceptor(new TokenInterceptor());
        okHttpClient_Builder.addInterceptor(new TokenRespInterceptor());
        okHttpClient_Builder.addInterceptor(new MultipleBaseUrlInterceptor());
        okHttpClient_Builder.addInterceptor(new LogInterceptor());
        // Built with 3 and added last, so it is the innermost application interceptor. Whatever it
        // does happens beneath the logging, token-response, base-URL and log interceptors.
        okHttpClient_Builder.addInterceptor(new RetryInterceptor(3));//自动重试拦截器

        okHttpClient_Builder.connectTimeout(DEFAULT_TIME, TimeUnit.SECONDS);
        okHttpClient_Builder.readTimeout(DEFAULT_TIME, TimeUnit.SECONDS);
        okHttpClient_Builder.writeTimeout(DEFAULT_TIME, TimeUnit.SECONDS);

        // This lets OkHttp itself retry some connection-level failures, separately from the
        // interceptor chain above.
        okHttpClient_Builder.retryOnConnectionFailure(true);

        OkHttpClient okHttpClient = okHttpClient_Builder.build();


        // Retrofit tries converter factories in the order they are added. The scalars factory
        // therefore handles String and primitive bodies first, and Gson, which accepts any type,
        // has to stay last. The RxJava 2 adapter allows Observable return types in HttpService;
        // Call return types, as in refreshToken, use Retrofit's built-in adapter.
        HttpService httpService = new Retrofit.Builder()
                .baseUrl(ConstantsHttp.BASE_URL)
                .client(okHttpClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(HttpService.class);

        mHttpService = httpService;
    }

    /**
     * The first, unsynchronized check keeps later calls free of locking. The second check inside
     * the lock stops two threads that both saw null from each building a client.
     */
    public static RetrofitHelper getInstance() {
        if (mRetrofitUtils == null) {
            synchronized (RetrofitHelper.class) {
                if (mRetrofitUtils == null) {
                    mRetrofitUtils = new RetrofitHelper();
                }
            }
        }
        return mRetrofitUtils;
    }

    /**
     * Wraps an already serialized JSON string as a request body typed application/json; OkHttp
     * encodes the string with the UTF-8 charset named in that type. Every map-based wrapper below
     * goes through here.
     */
    private static RequestBody createBody(String json) {

        return RequestBody.create(json, MediaType.parse("application/json; charset=utf-8"));
    }

    /**
     * Clears only the static reference. The current instance and its client remain usable by
     * anyone still holding them, and the next getInstance call builds a fresh client and service.
     */
    public void release() {
        mRetrofitUtils = null;
    }

    /**
     * Hands the caller's map straight to HttpService, so its encoding is set by HttpService's
     * declaration rather than by createBody.
     */
    public Observable<ResponseBody> jPushAddRegistrationID(Map<String, Object> bean) {
        return mHttpService.jPushAddRegistrationID(bean);
    }

    public Observable<ResponseBody> jPushDeleteRegistrationID(int reason, int loginType, String registrationID) {
        return mHttpService.jPushDeleteRegistrationID(reason, loginType, registrationID);
    }

    /**
     * Sends phone and type as a two-key JSON object. Nothing is checked here, so null or empty
     * values go to bean2Json as they are.
     */
    public Observable<ResponseBody> getVerifyCode(String phone, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("type", type);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.getVerfiyCode(createBody(json));
    }

    /**
     * password, verifyCode and captcha are added only when StringUtils.isNotEmpty accepts them, so
     * one method covers both password and code logins. For example, a phone and a code with ps
     * empty give the keys phone, verifyCode, jpushId and type. phone, jpushId and type are put
     * whatever their values.
     */
    public Observable<ResponseBody> verifyCodeLogin(String jpushId, String phone, String ps, String code, String captcha, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        if (StringUtils.isNotEmpty(ps)) {
            map.put("password", ps);
        }
        if (StringUtils.isNotEmpty(code)) {
            map.put("verifyCode", code);
        }
        if (StringUtils.isNotEmpty(captcha)) {
            map.put("captcha", captcha);
        }

        map.put("jpushId", jpushId);
        map.put("type", type);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.verfiyCodeLogin(createBody(json));
    }

    public Observable<ResponseBody> SplashAgreement() {
        return mHttpService.agreementDialog();
    }

    /**
     * Posts to the same verfiyCodeLogin endpoint as verifyCodeLogin, with a different body: type,
     * token, jpushId and accessToken, and no phone key.
     */
    public Observable<ResponseBody> oneLogin(String jpushId, String type, String token, String accessToken) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("token", token);
        map.put("jpushId", jpushId);
        map.put("accessToken", accessToken);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.verfiyCodeLogin(createBody(json));
    }

    /**
     * Sends phone and verifyCode to findPasswordUp.
     */
    public Observable<ResponseBody> findPassWordNext(String phone, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifyCode", verifyCode);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.findPasswordUp(createBody(json));
    }

    public Observable<ResponseBody> upNewPassword(String jpushId, String phone, String newPassword, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("jpushId", jpushId);
        map.put("password", newPassword);
        // The code goes under verificationCode here, whereas findPassWordNext and verifyCodeLogin
        // use verifyCode.
        map.put("verificationCode", verifyCode);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.upDatePassword(createBody(json));
    }

    /**
     * The caller builds the whole body, so exactly the map's keys are sent, and the map is
     * serialized as given.
     */
    public Observable<ResponseBody> compileUserInfo(Map<String, Object> map) {

        String json = GsonUtils.bean2Json(map);
        return mHttpService.upUserInfo(createBody(json));
    }

    //周列表
    public Observable<ResponseBody> weekList(long userId) {
        // Even a single id is sent as a JSON object, here one with the key userId, rather than as
        // a bare number.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.weekList(createBody(json));
    }

    public Observable<ResponseBody> uploadStudyInstruction(long userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.uploadStudyInstruction(createBody(json));
    }

    /**
     * Parameter names and keys differ: lessonType goes as type and needSop as tenet. All seven
     * values are primitives, so every key is always sent, zeros included.
     */
    public Observable<ResponseBody> lessonList(long userId, long weekId, int lessonType, long studentRecordId, long lessonCourseInfoId, int needSop, long classId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("weekId", weekId);
        map.put("type", lessonType);
        map.put("studentRecordId", studentRecordId);
        map.put("lessonCourseInfoId", lessonCourseInfoId);
        map.put("tenet", needSop);
        map.put("classId", classId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.lessonList(createBody(json));
    }

    /**
     * needSop again goes under tenet; the four ids keep their own names.
     */
    public Observable<ResponseBody> elementList(long userId, long studentRecordId, long lessonCourseInfoId, long elementCourseInfoId, int needSop) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("studentRecordId", studentRecordId);
        map.put("lessonCourseInfoId", lessonCourseInfoId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("tenet", needSop);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementList(createBody(json));
    }

    /**
     * lessonCourseInfoId is sent under the key sceneCourseInfoId.
     */
    public Observable<ResponseBody> sceneElementList(long userId, long studentRecordId, long lessonCourseInfoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("studentRecordId", studentRecordId);
        map.put("sceneCourseInfoId", lessonCourseInfoId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.sceneElementList(createBody(json));
    }

    /**
     * All three ids are sent under their own names to elementMoreCount.
     */
    public Observable<ResponseBody> elementMoreCount(long userId, long studentRecordId, long elementCourseInfoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("studentRecordId", studentRecordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementMoreCount(createBody(json));
    }

    //资源
    public Observable<ResponseBody> elementInfo(long userId, long elementCourseInfoId, long studentRecordId) {
        // Uses the same endpoint as getOnlinestudyInfor, which sends a body built by the caller
        // instead of this three-key one.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", studentRecordId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementInfo(createBody(json));
    }

    /**
     * The wrappers from here to getCcPlayInfo pass their arguments on unchanged. The String map
     * given to resourceSignature is encoded however HttpService declares it.
     */
    public Observable<ResponseBody> resourcePackageInfo(long resourcePackageId) {
        return mHttpService.resourcePackageInfo(resourcePackageId);
    }

    public Observable<ResponseBody> resourceSignature(Map<String, String> map) {
        return mHttpService.resourceSignature(map);
    }

    public Observable<ResponseBody> getResourcePackageUrl(String resourcePackage) {
        return mHttpService.getResourcePackageUrl(resourcePackage);
    }

    public Observable<ResponseBody> getPlayAuth(String videoId) {
        return mHttpService.getPlayAuth(videoId);
    }

    public Observable<ResponseBody> getCcPlayInfo(String videoId) {
        return mHttpService.getCCPlayInfo(videoId);
    }

    //引导页接口
    public Observable<ResponseBody> getGuideInfo(long userId, long id) {
        return mHttpService.getGuideList(userId, id);
    }

    /**
     * Arguments go under keys that do not match their names: lessonId as elementCourseInfoId,
     * sceneId as lessonCourseInfoId, elementId as studentRecordId and recordId as
     * sceneCourseInfoId. For example, getNextElement(1, 10, 20, 30, 40, 0) sends
     * elementCourseInfoId 10 and sceneCourseInfoId 40, so callers must order arguments by key
     * rather than by parameter name.
     */
    public Observable<ResponseBody> getNextElement(long userId, long lessonId, long sceneId, long elementId, long recordId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", lessonId);
        map.put("lessonCourseInfoId", sceneId);
        map.put("studentRecordId", elementId);
        map.put("sceneCourseInfoId", recordId);
        map.put("type", type);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.getNextElement(createBody(json));

    }

    public Observable<ResponseBody> getCurrentLesson(long userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.getCurrentLesson(createBody(json));
    }

    /**
     * userId and status go to uploadGuideState as separate arguments, not in a JSON body.
     */
    public Observable<ResponseBody> uploadGuideState(long userId, int status) {
        return mHttpService.uploadGuideState(userId, status);
    }

    public Observable<ResponseBody> getUserData(long userId) {
        return mHttpService.getUserInfo(userId);
    }

    /**
     * The caller builds the multipart part, including its form name and file body; this method
     * adds nothing.
     */
    public Observable<ResponseBody> reportmineimg(MultipartBody.Part body) {
        return mHttpService.uploadimg(body);
    }

    /**
     * Reuses the elementInfo endpoint with a body the caller has already built, skipping
     * createBody. The caller therefore chooses the content type and encoding.
     */
    public Observable<ResponseBody> getOnlinestudyInfor(RequestBody requestBody) {
        return mHttpService.elementInfo(requestBody);
    }

    /**
     * The int array is put into the map as it is; an empty array is passed on rather than dropped.
     */
    public Observable<ResponseBody> getStudentRecordId(long userId, int[] types) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("types", types);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.studySearchRecord(createBody(json));
    }

    /**
     * lessonId goes as elementCourseInfoId and sceneId as studentRecordId.
     */
    public Observable<ResponseBody> elementCountdown(long userId, long lessonId, long sceneId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", lessonId);
        map.put("studentRecordId", sceneId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementCountdown(createBody(json));
    }

    public Observable<ResponseBody> getStudyNoticeList(long userId) {
        return mHttpService.studyNoticeList(userId);
    }

    /**
     * id and setRead go to noticeRead directly, without a JSON body.
     */
    public Observable<ResponseBody> noticeRead(long id, int setRead) {
        return mHttpService.noticeRead(id, setRead);
    }

    /**
     * Paging values are passed straight through to getunreadmessages.
     */
    public Observable<ResponseBody> getunreadmessage(int pageNum, int PageSize) {
        return mHttpService.getunreadmessages(pageNum, PageSize);
    }

    /**
     * This method and deleteMessage both send the given ids under the key ids; they differ only in
     * endpoint.
     */
    public Observable<ResponseBody> sendreadmMessage(int[] list) {
        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.readmessages(createBody(json));
    }

    public Observable<ResponseBody> deleteMessage(int[] list) {

        Map<String, Object> map = new HashMap<>();
        map.put("ids", list);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.delmessages(createBody(json));
    }

    /**
     * os and ver are primitives, so they are always sent, even when zero.
     */
    public Observable<ResponseBody> getAppVersion(String appId, String channelCode, int os, int ver) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("channelCode", channelCode);
        map.put("os", os);
        map.put("ver", ver);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.appVersion(createBody(json));
    }

    /**
     * The token goes to userLogout directly rather than inside a JSON body.
     */
    public Observable<ResponseBody> getUserLogout(String token) {
        return mHttpService.userLogout(token);
    }

    /**
     * recordId goes under studentRecordId.
     */
    public Observable<ResponseBody> pauseCount(long userId, long elementCourseInfoId, long recordId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", recordId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.pauseCount(createBody(json));
    }

    public Observable<ResponseBody> getSettingVerifyCode() {
        return mHttpService.settingVerifyCode();
    }

    /**
     * confirmPassword goes under the shortened key conPassword.
     */
    public Observable<ResponseBody> getStudyResetPassword(String newPassword, String confirmPassword, String verifyCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", newPassword);
        map.put("conPassword", confirmPassword);
        map.put("verifyCode", verifyCode);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.studyResetPassword(createBody(json));
    }

    /**
     * This method and the report wrappers below that call elementStudyReport, which excludes the
     * two getStudyTipsInfo overloads, share one endpoint; their bodies differ only in which keys
     * they hold. Here lessonId is sent as studentRecordId.
     */
    public Observable<ResponseBody> getElementStudyReport(long userId, long elementCourseInfoId, long lessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * fileName goes as lanvaTiaDetail and answerId as answerAudioUrl. The body is built key for
     * key like abcElementStudyReport's, so the two send identical bodies for the same arguments.
     */
    public Observable<ResponseBody> getElementEvaluationReport(long userId, long elementCourseInfoId, long lessonId, long evalucationCourseInfoId, int score, String fileName, String answerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonId);
        map.put("evaluationCourseInfoId", evalucationCourseInfoId);
        map.put("score", score);
        map.put("lanvaTiaDetail", fileName);
        map.put("answerAudioUrl", answerId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * Uses the same three keys as getElementStudyReport, so both send identical bodies for the
     * same arguments.
     */
    public Observable<ResponseBody> videoElementStudyReport(long userId, long elementCourseInfoId, long lessonId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    public Observable<ResponseBody> abcElementStudyReport(long userId, long elementCourseInfoId, long lessonId, long evalucationCourseInfoId, int score, String fileName, String answerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonId);
        map.put("evaluationCourseInfoId", evalucationCourseInfoId);
        map.put("score", score);
        map.put("lanvaTiaDetail", fileName);
        map.put("answerAudioUrl", answerId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * answerList is put in as the List object and autoCommit as a boolean; lessonId again goes as
     * studentRecordId.
     */
    public Observable<ResponseBody> examElementStudyReport(long userId, long elementCourseInfoId, long lessonId, List<String> answerList, boolean autoCommit) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonId);
        map.put("answerList", answerList);
        map.put("autoCommit", autoCommit);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * wordCount is sent under score, fileName as lanvaTiaDetail and answerId as answerAudioUrl.
     */
    public Observable<ResponseBody> followElementStudyReport(long userId, long elementCourseInfoId, long lessonId, int wordCount, String fileName, String answerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonId);
        map.put("score", wordCount);
        map.put("lanvaTiaDetail", fileName);
        map.put("answerAudioUrl", answerId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * lessonCourseInfoId goes as evaluationCourseInfoId and type as currentCount. result is a
     * boxed Boolean and may be null; how a null value is written is up to GsonUtils.
     */
    public Observable<ResponseBody> onlineElementStudyReport(long userId, long elementCourseInfoId, long recordId, long lessonCourseInfoId, int type, Boolean result) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", recordId);
        map.put("evaluationCourseInfoId", lessonCourseInfoId);
        map.put("currentCount", type);
        map.put("isRight", result);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * The two overloads take five and six parameters respectively, so the argument count alone
     * decides which one a call picks. This one carries a String status and a
     * notificationCourseInfoId.
     */
    public Observable<ResponseBody> getStudyTipsInfo(int typeId, long userId, long notificationCourseInfoId, String status, long recordId) {
        return mHttpService.studyTipsInfo(typeId, userId, notificationCourseInfoId, status, recordId);
    }

    public Observable<ResponseBody> getStudyTipsInfo(int typeId, long userId, long lessonCourseInfoId, long weekId, int elementCourseInfo, long recordId) {
        return mHttpService.studyTipsInfo(typeId, userId, lessonCourseInfoId, weekId, elementCourseInfo, recordId);
    }

    /**
     * Every value except elementCourseInfoId goes under another key: lessonCourseInfoId as
     * studentRecordId, recordId as evaluationCourseInfoId, type as score, wordCount as
     * lanvaTiaDetail and fileName as answerAudioUrl.
     */
    public Observable<ResponseBody> novelSpeakElementStudyReport(long userId, long lessonCourseInfoId, long elementCourseInfoId, long recordId, int type, String wordCount, String fileName) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonCourseInfoId);
        map.put("evaluationCourseInfoId", recordId);
        map.put("score", type);
        map.put("lanvaTiaDetail", wordCount);
        map.put("answerAudioUrl", fileName);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * Uses the same key shift as novelSpeakElementStudyReport, plus wordNumber as repeatStatus,
     * totalNumber as fluency and bean as integrity, for ten keys in all.
     */
    public Observable<ResponseBody> getReadForOneselfReport(long userId, long elementCourseInfoId, long lessonCourseInfoId, long recordId, int type, String wordCount, String fileName, int wordNumber, int totalNumber, int bean) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("studentRecordId", lessonCourseInfoId);
        map.put("evaluationCourseInfoId", recordId);
        map.put("score", type);
        map.put("lanvaTiaDetail", wordCount);
        map.put("answerAudioUrl", fileName);
        map.put("repeatStatus", wordNumber);
        map.put("fluency", totalNumber);
        map.put("integrity", bean);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    /**
     * elementCourseInfoId is sent as classId and type as studyRankType.
     */
    public Observable<ResponseBody> getLessonRank(long userId, long lessonId, long elementCourseInfoId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("lessonId", lessonId);
        map.put("classId", elementCourseInfoId);
        map.put("studyRankType", type);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.getLessonRank(createBody(json));
    }

    /**
     * elementCourseInfoId goes as classId and lessonCourseInfoId as fingeredPointUserId.
     */
    public Observable<ResponseBody> fingerPoint(long userId, long lessonId, long elementCourseInfoId, long lessonCourseInfoId, int type, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("lessonId", lessonId);
        map.put("classId", elementCourseInfoId);
        map.put("fingeredPointUserId", lessonCourseInfoId);
        map.put("studyRankType", type);
        map.put("name", name);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.fingerPoint(createBody(json));
    }

    /**
     * lessonCourseInfoId goes as classId and recordId as remindedUserId.
     */
    public Observable<ResponseBody> remind(long userId, long lessonId, long lessonCourseInfoId, long recordId, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("lessonId", lessonId);
        map.put("classId", lessonCourseInfoId);
        map.put("remindedUserId", recordId);
        map.put("name", name);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.remind(createBody(json));
    }

    /**
     * lessonId goes as studentRecordId.
     */
    public Observable<ResponseBody> getBelow70Video(long userId, long lessonId, long elementCourseInfoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("studentRecordId", lessonId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.getBelow70Video(createBody(json));
    }

    /**
     * The ids each move one key over: lessonCourseInfoId as studentRecordId, elementCourseInfoId
     * as lessonCourseInfoId and recordId as elementCourseInfoId.
     */
    public Observable<ResponseBody> elementStudyTextReport(long userId, long lessonCourseInfoId, long elementCourseInfoId, long recordId, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("studentRecordId", lessonCourseInfoId);
        map.put("lessonCourseInfoId", elementCourseInfoId);
        map.put("elementCourseInfoId", recordId);
        map.put("type", type);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.studyTestReport(createBody(json));
    }

    /**
     * Returns a Retrofit Call instead of an Observable, so the caller can run it on the current
     * thread with execute() or queue it with enqueue(). type is fixed at 1 for every refresh.
     */
    public Call<HttpResult<TokenInfo>> refreshToken(long userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("type", 1);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.refreshTokenSync(createBody(json));
    }

    /**
     * The path array is put under paths as it is.
     */
    public Observable<ResponseBody> getElementAddress(String[] list) {
        Map<String, Object> map = new HashMap<>();
        map.put("paths", list);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementAddress(createBody(json));
    }

    //获取字典值
    public Observable<ResponseBody> getDictValus(String dictCode) {
        return mHttpService.dictValues(dictCode);
    }

    //获取直播间信息
    public Observable<ResponseBody> liveInfo() {
        return mHttpService.liveInfo();
    }

    //加入直播间
    public Observable<ResponseBody> joinLive() {
        return mHttpService.joinLive();
    }

    //背景音乐状态
    public Observable<ResponseBody> backMusic(int type) {
        return mHttpService.backMusic(type);
    }

    public Observable<ResponseBody> userPhone() {
        return mHttpService.userPhone();
    }

    //上传录制视频ABC题练习
    public Observable<ResponseBody> uploadABCAnswerVideo(long recordId, long elementCourseInfoId, long evaluationCourseInfoId) {
        // recordId goes as studentRecordId; the other two ids keep their names.
        Map<String, Object> map = new HashMap<>();
        map.put("studentRecordId", recordId);
        map.put("elementCourseInfoId", elementCourseInfoId);
        map.put("evaluationCourseInfoId", evaluationCourseInfoId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.uploadABCAnswerVideo(createBody(json));
    }

    //获取阿里安全盾token值
    public Observable<ResponseBody> getAliSecurityToken() {
        return mHttpService.getAliSecurityToken();
    }

    //模板消息
    public Observable<ResponseBody> getTemplate() {
        return mHttpService.getTemplate();
    }

    //获取字体大小
    public Observable<ResponseBody> getExamFontSize() {
        return mHttpService.getExamFontSize();
    }

    /**
     * 上报章节练习状态
     */
    public Observable<ResponseBody> reportChapterAnswer(long recordId, long elementId) {
        // Posts only studentRecordId and elementCourseInfoId to elementStudyReport, the smallest
        // body any report wrapper sends. The 2 is only the map's starting capacity.
        Map<String, Object> map = new HashMap<>(2);
        map.put("studentRecordId", recordId);
        map.put("elementCourseInfoId", elementId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.elementStudyReport(createBody(json));
    }

    //获取课表
    public Observable<ResponseBody> getLessonTable(long userId, long classId, long weekId, long studentRecordId) {
        // The starting capacity of 2 is only a hint; the map grows to hold the four keys.
        Map<String, Object> map = new HashMap<>(2);
        map.put("userId", userId);
        map.put("classId", classId);
        map.put("weekId", weekId);
        map.put("studentRecordId", studentRecordId);
        String json = GsonUtils.bean2Json(map);
        return mHttpService.getLessonTable(createBody(json));
    }

}
