/*
 * Wraps the calls of two API interfaces and returns their outcomes as CallbackResult values. Each
 * operation comes in two forms: a suspend function that hands the API call to awaitResult and
 * returns the result, and a callback form that passes a CoroutineScope, the call and the callback
 * to request. Both helpers and logger come from BaseRepo. Device self-check uploads gather device
 * and session details into a string map, while log and feedback-image uploads turn a local file
 * path into multipart parts before the call is made.
 */
package cn.galsalor.http.repository

import android.os.Build
import android.os.SystemClock
import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.UploadImageResult
import cn.galsalor.http.api.ApiService
import cn.galsalor.http.api.ClassinSuggestApi
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.FileUtils
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.HashMap

/**
 * The api field serves the device info, client log, network and method-description calls. The
 * feedbackApi field serves only the suggestion and feedback-image calls.
 */
class ClientRepository(private val api: ApiService,
                       private val feedbackApi : ClassinSuggestApi) : BaseRepo() {

    /**
     * Ten keys are always filled from ControlFactory.mBasicController, AppUtils and the system.
     * Seven more keys are added only for a positive classId, so a call with the default classId of
     * 0 sends 10 entries and a call with classId 123 sends 17. The networkConnect values go under
     * the HeadPhone and EEO_AUDIO_OUTPUT_NAME keys.
     */
    private fun getAutoCheckParams(infoSource: Int,
                                   classId: Long,
                                   camera: Int,
                                   videoDeviceName: String,
                                   microphone: Int,
                                   audioDeviceName: String,
                                   networkConnect: Int,
                                   networkConnectName: String): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["OperatingSystem"] = "Android " + Build.VERSION.RELEASE
        params["ServerName"] = ControlFactory.mBasicController.getBasicServerName()
        params["ClientIP"] = ControlFactory.mBasicController.getPubClientAdress()
        params["CloudDisk"] = ControlFactory.mBasicController.getCloudName()
        params["Mac"] = AppUtils.getDeviceUniqueIdentifyCode(ControlFactory.mBasicController.context)
        params["CPU"] = AppUtils.getReportCpuInfo(ControlFactory.mBasicController.context)
        logger.debug { "上传 CPU ：" + params["CPU"] }
        params["infoSource"] = infoSource.toString()
        // This is the time since boot in whole seconds, so it is not a wall-clock time. For
        // example, an elapsedRealtime of 3,725,400 ms gives "3725".
        params["sendNum"] = (SystemClock.elapsedRealtime() / 1000).toInt().toString()
        params["ClassInVersion"] = AppUtils.getVersionName(ControlFactory.mBasicController.context)
        // This fixed 4 is the same value the log upload sends as clientType in its remark JSON.
        params["deviceType"] = 4.toString()
        // A classId of zero or below is treated as being outside a class, and the camera,
        // microphone and output fields are then left out of the map entirely.
        if (classId > 0) {//上课中
            params["classId"] = classId.toString()
            params["Camera"] = camera.toString()
            params["EEO_VIDEO_DEVICE_NAME"] = videoDeviceName
            params["Microphone"] = microphone.toString()
            params["EEO_AUDIO_DEVICE_NAME"] = audioDeviceName
            params["HeadPhone"] = networkConnect.toString()
            params["EEO_AUDIO_OUTPUT_NAME"] = networkConnectName
        }
        return params
    }

    // 上传设备自检信息
    suspend fun uploadDeviceInfo(
        uid: Long,
        infoSource: Int,
        classId: Long = 0,
        camera: Int = 0,
        videoDeviceName: String = "",
        microphone: Int = 0,
        audioDeviceName: String = "",
        networkConnect: Int = 0,
        networkConnectName: String = ""): CallbackResult<String> {
        logger.debug { "上传设备自检信息 infoSource:$infoSource" }
        val params = getAutoCheckParams(
            infoSource,
            classId,
            camera,
            videoDeviceName,
            microphone,
            audioDeviceName,
            networkConnect,
            networkConnectName
        )
        // The map goes out with uid, and the CallbackResult from awaitResult is returned
        // unchanged.
        return awaitResult(api.uploadDeviceInfo(uid, params))
    }

    // 上传客户端日志
    suspend fun uploadClientLog(uid: Long, account : String,logType: Int, logUrl: String): CallbackResult<String> {
    logger.info("上传客户端日志 uid:$uid logType:$logType")
    // Nothing checks that the path exists at this point. OkHttp's asRequestBody reads the file
    // only when the body is written, so a missing or unreadable file shows up during sending, not
    // here.
    val file = File(logUrl)
    val requestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
    val part2 = MultipartBody.Part.createFormData("logFile", file.name, requestBody)
    // The remark part is a JSON string assembled by hand, holding clientType 4 and the version
    // name from AppUtils.getVersionName().
    val part4 = MultipartBody.Part.createFormData(
        "remark", "{\"clientType\":4," +
                " \"clientVersion\":\"${AppUtils.getVersionName()}\"}")
    // The account part has a null file name, so it goes out as a plain text form field rather than
    // as a file.
    val part3 = MultipartBody.Part.createFormData("account", null,
        account.toRequestBody("text/plain".toMediaTypeOrNull()))
    // The parts are passed in the order account, remark, log file, which is different from the
    // order in which they were built above.
    return awaitResult(api.uploadClientLog(uid, logType, part3,part4, part2))
}

    // 上传网路信息
    suspend fun uploadNetworkDetail(uid: Long, network: String, classId: Long, mediaServer: String): CallbackResult<String> {
        logger.debug { "上传网路信息 $uid $network $classId $mediaServer"}
        return awaitResult(api.uploadNetworkDetail(uid, network, classId, mediaServer))
    }

    // 意见反馈
    suspend fun addSuggest(uid:Long, account : String, content : String, json : String, systemModel : String, systemVersion : String): CallbackResult<String> {
        logger.debug { "意见反馈" }
        return awaitResult(feedbackApi.addSuggest(uid, account,content, json, systemModel, systemVersion))
    }

    /**
     * The body is always typed image/jpeg, whatever the file's extension. Like the log upload, it
     * uses a File built straight from imgUrl without checking the path first.
     */
    suspend fun uploadFeedbackImage(uid: Long, imgUrl: String): CallbackResult<UploadImageResult> {
        logger.info("上传意见反馈图片 imgUrl:$imgUrl")
        val file = File(imgUrl)
        val requestBody = FileUtils.asProgressRequestBody(file, "image/jpeg".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("imageData", file.name, requestBody)
        return awaitResult(feedbackApi.uploadClassinImage(uid, part))
    }

    // 查询方法描述
    suspend fun queryMethodDescription(functionName: String): CallbackResult<String> {
        logger.info("查询方法描述 : $functionName")
        return awaitResult(api.queryMethodDescription(functionName))
}

// 上传客户端日志
    fun uploadClientLog(
        scope: CoroutineScope, uid: Long,account: String, logType: Int, logUrl: String, callback: (CallbackResult<String>) -> Unit)
    {
        // The parts are built the same way as in the suspend uploadClientLog, but this log line
        // also includes the account.
        logger.info("上传客户端日志 uid:$uid account:$account logType:$logType")
        val file = File(logUrl)
        val requestBody = file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        val part2 = MultipartBody.Part.createFormData("logFile", file.name, requestBody)
        val part4 = MultipartBody.Part.createFormData(
            "remark", "{\"clientType\":4," +
                    " \"clientVersion\":\"${AppUtils.getVersionName()}\"}")
        val part3 = MultipartBody.Part.createFormData("account", null,
            account.toRequestBody("text/plain".toMediaTypeOrNull()))
        // The API call object is created here, on the caller's thread, before request receives it
        // together with the scope and the callback.
        request(scope, api.uploadClientLog(uid, logType, part3,part4, part2), callback)
    }

    fun uploadNetworkDetail(
        scope: CoroutineScope, uid: Long, network: String,
        classId: Long, mediaServer: String, callback: (CallbackResult<String>) -> Unit
    ) {
        //网络请求
        logger.debug { "上传网路信息 $uid $network $classId $mediaServer" }
        // This is the callback counterpart of the suspend uploadNetworkDetail, and it sends the
        // same four values to api.uploadNetworkDetail.
        request(scope, api.uploadNetworkDetail(uid, network, classId, mediaServer), callback) }

    fun addSuggest(scope: CoroutineScope,uid:Long, account: String, content: String, json: String, systemModel: String, systemVersion : String, callback: (CallbackResult<String>) -> Unit) {
        //网络请求
        logger.debug { "意见反馈" }
        // The call goes to feedbackApi, not api, matching the suspend addSuggest.
        request(scope, feedbackApi.addSuggest(uid, account, content, json, systemModel, systemVersion), callback) }

    fun uploadFeedbackImage(scope: CoroutineScope, uid: Long, imgUrl: String, callback: (CallbackResult<UploadImageResult>) -> Unit) {
        logger.info("上传意见反馈图片 imgUrl:$imgUrl")
        val file = File(imgUrl)
        val requestBody = FileUtils.asProgressRequestBody(file, "image/jpeg".toMediaTypeOrNull())
        val part = MultipartBody.Part.createFormData("imageData", file.name, requestBody)
        // The multipart setup is the same as in the suspend uploadFeedbackImage, and only the
        // delivery through request with the callback is different.
        request(scope, feedbackApi.uploadClassinImage(uid, part), callback)
    }

    fun queryMethodDescription(scope: CoroutineScope, functionName: String, callback: (CallbackResult<String>) -> Unit) {
        logger.info("查询方法描述 : $functionName")
        // Only the function name is sent, with no uid or other session details.
        request(scope, api.queryMethodDescription(functionName), callback)
    }

    /**
     * This takes the same parameters as uploadNetworkDetail but calls api.uploadNetworkInfo, so
     * the two methods reach different API methods.
     */
    suspend fun uploadNetworkInfo(uid: Long, network: String, classId: Long, mediaServer: String): CallbackResult<String> {
        logger.debug { "上传网路信息 $uid $network $classId $mediaServer" }
        //网络请求
        return awaitResult(api.uploadNetworkInfo(uid, network, classId, mediaServer))
    }

    fun uploadNetworkInfo(
        scope: CoroutineScope,
        uid: Long,
        network: String,
        classId: Long,
        mediaServer: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.debug { "上传网路信息 $uid $network $classId $mediaServer" }
        // This is the callback form of uploadNetworkInfo, which goes through request instead of
        // awaitResult.
        request(scope, api.uploadNetworkInfo(uid, network, classId, mediaServer), callback)
    }
}
