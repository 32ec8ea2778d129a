/*
 * Uploads a local JPEG to object storage with temporary credentials, and falls back to another
 * upload path when the storage request fails. uploadMonitorImg compares the cached credential
 * expiry with network time. When it has passed, it fetches new credentials, stores them under a
 * lock on the object, and then calls putObject. putObject builds a dated random key and signs a
 * PUT request in getCosSign using sorted, encoded headers and HMAC-SHA1. It then runs the request
 * and reports each stage through UploadCallback on the main dispatcher.
 */
package cn.galsalor.cos

import android.text.TextUtils
import cn.galsalor.control.basicController
import cn.galsalor.control.liveRoomController
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.FileUtils
import cn.galsalor.utils.NetUtils
import java.io.File
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.TreeMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

object CosUtils {

    /**
     * Expiry in seconds. It stays 0 until credentials load, so the first check treats them as
     * expired whenever network time is positive.
     */
    private var EXP_TIMESTAMEP: Long = 0L
    /**
     * The four credential fields are written together under the object lock in uploadMonitorImg,
     * and read under the same lock when putObject calls getCosSign.
     */
    private var SECRET_KEY = ""
    private var SECRET_ID = ""
    private var TOKEN = ""
    private var MNT_HOST = ""

    private var logger : Logger = LoggerFactory.getLogger("CosUtils")

    /**
     * PUT Object 请求的详细信息
     * @param date 当前时间（毫秒）
     * @param key object 的 key
     * @param file 上传的 object 文件
     */
    private fun getCosSign(date: Long, key: String, url: String, path: String, file: File): Request {
        // Each header here is also set on the request below with the same value, because the
        // signature covers exactly these names and values.
        val headerMap = HashMap<String, List<String>>().apply {
            put("Date", listOf(DateUtils.toString(date)))
            put("User-Agent", listOf(AppUtils.getUserAgent()))
            put("x-cos-security-token", listOf(TOKEN))
        }
        // TreeMap uses case-sensitive order, so "Date" < "User-Agent" < "x-cos-security-token".
        // The key list then becomes "date;user-agent;x-cos-security-token".
        val sortedParams = sortMapByKey(headerMap)
        val headerList = getUrlParamsByMap(sortedParams)
        val headerKeys = getUrlKeysByMap(sortedParams)
        // One window serves as both q-sign-time and q-key-time in the Authorization value.
        val keyTime = getKeyTime()
        //Signkey = HMAC-SHA1(SecretKey,"KeyTime")
        val signKey = DigestUtils.getHmacSha1(keyTime, SECRET_KEY)
        //    UrlParamList = UrlParam1 + ';' + UrlParam2  key.toLowerCase() key=value
        val urlParamList = ""
        //FormatString = CONCAT_STRING(HttpMethod,UriPathname,HttpParamString,HttpHeaderString)
        //HttpMethod,HttpParamString,HttpHeaderString 全部小写 HttpMethod=put
        val formatString = "put\n$key\n$urlParamList\n${headerList}\n"
        //StringToSign = "sha1\n" + KeyTime + "\n" + SHA1(FormatString) + "\n"
        val stringToSign = "sha1\n${keyTime}\n${DigestUtils.getSha1(formatString)}\n"
        //Signature = HMAC-SHA1(SignKey,StringToSign)
        val signature = DigestUtils.getHmacSha1(stringToSign, signKey)
        //Authorization = q-sign-algorithm=sha1&q-ak=" + SecretID +
        //"&q-sign-time=" + KeyTime + "&q-key-time=" + KeyTime +
        //"&q-header-list=" + HttpHeaderList +
        //"&q-url-param-list=" + UrlParamList + "&q-signature=" + Signature
        val authorize = "q-sign-algorithm=sha1&q-ak=$SECRET_ID&q-sign-time=$keyTime&q-key-time=$keyTime&q-header-list=$headerKeys&q-url-param-list=&q-signature=$signature"
        // The body is sent as image/jpeg. Date is formatted from the same millisecond value that
        // was signed.
        return Request.Builder()
            .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
            .header("Date", DateUtils.toString(date))
            .header("User-Agent", AppUtils.getUserAgent())
            .header("x-cos-security-token", TOKEN)
            .header("Authorization", authorize)
            .url(url)
            .build()
    }

    /**
     * 获取 keyTime
     */
    private fun getKeyTime(): String{
        //2 小时有效
        val start = System.currentTimeMillis() / 1000
        // The window lasts 7200 seconds. For example, a start of 1000 gives "1000;8200".
        val end = start + 60 * 60 * 2
        return "${start};${end}"
    }

    /**
     * 获取map中的键列表
     */
    private fun getUrlKeysByMap(map: Map<String,List<String>>?): String {
        // A null map yields an empty list.
        if (map == null) {
            return ""
        }
        val urlBuilder = StringBuffer()
        try {
            for (mutableEntry in map) {
                // Each key is URL-encoded and lowercased, then followed by ';'. The trailing
                // separator is cut below.
                urlBuilder.append(URLEncoder.encode(mutableEntry.key,"utf-8").toLowerCase()).append(";")
            }
        }catch (e : Exception) {
            // On an encoding error the text built so far is still returned.
            e.printStackTrace()
        }
        var returnUrl = urlBuilder.toString()
        if (returnUrl.endsWith(";")) {
            returnUrl = returnUrl.substring(0,returnUrl.length - 1)
        }
        return returnUrl
    }

    /**
     * 获取map拼接参数(注意参数)
     */
    private fun getUrlParamsByMap(map: Map<String,List<String>>?): String {
        if (map == null) {
            return ""
        }
        val urlBuilder = StringBuffer()
        try {
            for (mutableEntry in map) {
                // Only the first value of each list is used. The key is lowercased but the value
                // keeps its case, and the encoder's '+' for a space becomes "%20", so "a b" gives
                // "a%20b".
                urlBuilder.append(URLEncoder.encode(mutableEntry.key,"utf-8").toLowerCase()).append("=")
                    .append(URLEncoder.encode(mutableEntry.value[0],"utf-8").replace("+", "%20"))
                urlBuilder.append("&")
            }
        }catch (e : Exception) {
            e.printStackTrace()

        }
        var returnUrl = urlBuilder.toString()
        if (returnUrl.endsWith("&")) {
            returnUrl = returnUrl.substring(0,returnUrl.length - 1)
        }
        return returnUrl
    }

    /**
     * 将map按照键拍好序
     */
    private fun sortMapByKey(map: Map<String, List<String>>): Map<String, List<String>> {
        // Copying into a TreeMap gives iteration in key order; this map is what the signing code
        // receives.
        val sortMap = TreeMap<String, List<String>>(map)
        val infoIds = ArrayList<Map.Entry<String, List<String>>>(sortMap.entries)
        Collections.sort(infoIds) { o1, o2 -> o1.key.compareTo(o2.key) }
        return sortMap
    }

    /**
     * 上传
     */
    fun putObject(path: String, scope: CoroutineScope, picType: Int = 1, picGroup: Int = 0, isTeacher: Boolean = true, uploadCallback: UploadCallback) {
        // If the file does not exist, nothing runs and no callback fires.
        val file = File(path)
        if (file.exists()) {
            val timeFormat = SimpleDateFormat("yyyyMMdd")
            val date = System.currentTimeMillis()
            // The key starts with '/' and looks like "/yyyyMMdd/<uuid>.jpg", with the date in the
            // device's default time zone.
            val key = "/${timeFormat.format(date)}/${ UUID.randomUUID()}.jpg"
            val uploadUrl = "https://${MNT_HOST}${key}"
            // execute() blocks the calling thread. Signing holds the lock, so the token, id and
            // key it reads come from one refresh.
            val response = NetUtils.uploadClient()
                .newCall(synchronized(this@CosUtils) { getCosSign(date,key,uploadUrl, path, file) })
                .execute()
            logger.info("cosutils upload url = $uploadUrl")
            // On success the local file is deleted right away, before the key is registered.
            if (response.isSuccessful) {
                file.delete()
                scope.launch(Dispatchers.Main) {
                    uploadCallback.onUploadCosSuccess()
                }
                // The key is registered without its leading slash, and onAddMonitorPicSuccess
                // fires only when that call succeeds.
                response.body?.let {
                    liveRoomController {
                        it.addClassMonitorPic(scope,key.substring(1),picType,picGroup,1){ picPathRes ->
                            if (picPathRes.isSuccess) {
                                scope.launch(Dispatchers.Main) {
                                    uploadCallback.onAddMonitorPicSuccess()
                                }
                            }
                        }
                    }
                }
            } else {
                // On failure the file bytes go through uploadMonitorPic. The file is deleted only
                // if that succeeds.
                scope.launch(Dispatchers.Main) {
                    uploadCallback.onUploadCosFailure()
                }
                liveRoomController {
                    it.uploadMonitorPic(scope, FileUtils.getByteArrayForFile(path),picType,picGroup,isTeacher,1){ picUploadRes ->
                        if (picUploadRes.isSuccess) {
                            scope.launch(Dispatchers.Main) {
                                file.delete()
                                uploadCallback.onUploadMonitorPic()
                            }
                        }
                    }
                }
            }
            // Closes the response after either branch has read what it needs.
            response.close()
        }
    }
    /**
     * 获取cos token
     */
    fun uploadMonitorImg(path: String, scope: CoroutineScope, picType: Int = 1, picGroup: Int = 0, isTeacher: Boolean = true, flag: Int, callback: UploadCallback) {
        //如果凭证过期 获取一次真实凭证
        if (EXP_TIMESTAMEP < basicController { it.currentNetworkTime } / 1000) {
            // Reached when the stored expiry second is before current network time in seconds.
            logger.info("cosutils Expired secretId=${SECRET_ID}")
            liveRoomController {
                scope.launch(Dispatchers.IO) {
                    // Runs inside the IO coroutine, so the upload that follows also blocks an IO
                    // thread.
                    val cosRes = it.getCosTempToken(AccountUtils.getCurrentLoginId(), flag)
                    logger.info("cosutils getCosTempToken res=${cosRes}")
                    if (cosRes.isSuccess) {
                        scope.launch(Dispatchers.Main) {
                            callback.onGetCosTokenSuccess()
                        }
                        cosRes.data?.let { tokenInfo ->
                            MNT_HOST = if (!TextUtils.isEmpty(tokenInfo.host)) tokenInfo.host else "mnt.upload-host.example"
                            // A token that is empty or not JSON stops the flow here, after
                            // onGetCosTokenSuccess, with no upload callback.
                            if (!TextUtils.isEmpty(tokenInfo.token) && ProtocolUtils.isJson(tokenInfo.token)) {
                                try {
                                    val tokenJson = JSONObject(tokenInfo.token)
                                    // Holds the same lock as the signing step, so a concurrent
                                    // upload never sees a half-updated credential set.
                                    synchronized(this@CosUtils) {
                                        // optLong returns 0 when ExpiredTime is absent, which
                                        // makes the next call refresh again.
                                        EXP_TIMESTAMEP = tokenJson.optLong("ExpiredTime")
                                        // A missing Credentials gives an empty string. JSONObject
                                        // then throws, and the catch reports onUploadCosFailure.
                                        val credentials = JSONObject(tokenJson.optString("Credentials"))
                                        TOKEN = credentials.optString("Token")
                                        SECRET_ID = credentials.optString("TmpSecretId")
                                        SECRET_KEY = credentials.optString("TmpSecretKey")
                                    }
                                    putObject(path,scope,picType,picGroup,isTeacher,callback)
                                }catch (e: Exception) {
                                    logger.info("cosutils exception=${e}")
                                    scope.launch(Dispatchers.Main) {
                                        callback.onUploadCosFailure()
                                    }
                                }
                            }
                        }
                    } else {
                        // Passes the token response's result code and message.
                        scope.launch(Dispatchers.Main) {
                            callback.onGetCosTokenFailure(cosRes.result,cosRes.msg)
                        }
                    }
                }
            }
        } else { //否则用原真实秘钥
            logger.info("cosutils noExpired secretId=${SECRET_ID}")
            // Reuses the cached credentials and uploads on the caller's thread.
            putObject(path,scope,picType,picGroup,isTeacher,callback)
        }
    }

    /**
     * Every method is invoked through a main-dispatcher launch. After onGetCosTokenSuccess
     * (refresh only), either onUploadCosSuccess then maybe onAddMonitorPicSuccess follows, or
     * onUploadCosFailure then maybe onUploadMonitorPic.
     */
    interface UploadCallback {

        fun onGetCosTokenSuccess()

        fun onGetCosTokenFailure(code: Int, msg: String?)

        fun onUploadCosSuccess()

        fun onUploadCosFailure()

        fun onAddMonitorPicSuccess()

        fun onUploadMonitorPic()
    }
}
