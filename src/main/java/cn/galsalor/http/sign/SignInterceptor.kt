/*
 * OkHttp interceptor that rebuilds form and multipart request bodies. It copies every original
 * field and then appends a signature field and a timestamp, along with source, app version, device
 * and login fields, before passing the request on. The first field chooses the signature: SID
 * yields safeKey, UID yields signKey, and anything else yields authKey. Each is an MD5 of the
 * seconds timestamp, the first field's value where used, and a fixed trailing string. Requests
 * with other body types, or none, pass through unchanged.
 */
package cn.galsalor.http.sign

import android.os.Build
import cn.galsalor.control.ControlFactory
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import cn.galsalor.common.util.MD5
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import java.io.IOException

/**
 * 签名拦截器
 */
class SignInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var req = chain.request()
        // Read once per request and used by both body branches.
        val appVersion = AppUtils.getVersionName(ControlFactory.mBasicController.application)
        val reqBody = req.body
        when (reqBody) {
            is FormBody -> {
                val builder = FormBody.Builder()
                // addEncoded keeps the already-encoded names and values, so they are not encoded a
                // second time.
                for (i in 0 until reqBody.size) {
                    builder.addEncoded(reqBody.encodedName(i), reqBody.encodedValue(i))
                }
                // Network time is divided by 1000, so 5_000_999 becomes 5000 seconds; the same
                // value is hashed into the key and sent as timeStamp.
                val timestamp = (ControlFactory.mBasicController.currentNetworkTime / 1000).toInt()
                // Only the first field is inspected; an empty form maps to null and therefore gets
                // authKey.
                when (if (reqBody.size > 0) reqBody.encodedName(0) else null) {
                    "SID" -> {
                        val safeKey = buildSafeKey(timestamp, reqBody.encodedValue(0))
                        builder.addEncoded("safeKey", safeKey)
                    }
                    "UID" -> {
                        val signKey = buildSignKey(timestamp, reqBody.encodedValue(0))
                        builder.addEncoded("signKey", signKey)
                    }
                    else -> {
                        val authKey = MD5.md5("${timestamp}SIGN_SALT_PLACEHOLDER")
                        builder.addEncoded("authKey", authKey)
                    }
                }
                val formBody = builder
                        .addEncoded("timeStamp", "$timestamp")
                        .addEncoded("source", "4")
                        .addEncoded("version", appVersion)
                        .addEncoded("os_brand", Build.BRAND)
                        .addEncoded("os_model", Build.MODEL)
                        .addEncoded("os_release", "android ${Build.VERSION.RELEASE}")
                        .addEncoded("login_uid", "${AccountUtils.getLocalLoginId()}")
                        .build()
                // post replaces the body and also sets the method to POST.
                req = req.newBuilder().post(formBody).build()
            }
            is MultipartBody -> {
                var multipartBody = reqBody
                val builder = MultipartBody.Builder()
                // An empty multipart body skips signing and is reposted as it was.
                if (multipartBody.size > 0) {
                    for (i in 0 until multipartBody.size) {
                        builder.addPart(multipartBody.part(i))
                    }
                    val timestamp = (ControlFactory.mBasicController.currentNetworkTime / 1000).toInt()
                    val firstPart = multipartBody.part(0)
                    val headers = firstPart.headers
                    if (null != headers) {
                        val header = headers["Content-Disposition"]
                        // This is a substring test on the whole Content-Disposition value, so
                        // name="SID" matches. SID is tested before UID, so a header containing
                        // both yields safeKey.
                        if (null != header && header.contains("SID")) {
                            // The part's body is read back as text so its value can be hashed.
                            val safeKey = buildSafeKey(timestamp, readBody(firstPart.body))
                            builder.addFormDataPart("safeKey", safeKey)
                        } else if (null != header && header.contains("UID")) {
                            val signKey = buildSignKey(timestamp, readBody(firstPart.body))
                            builder.addFormDataPart("signKey", signKey)
                        } else {
                            val authKey = MD5.md5("${timestamp}SIGN_SALT_PLACEHOLDER")
                            builder.addFormDataPart("authKey", authKey)
                        }
                        // setType(FORM) is needed because MultipartBody.Builder otherwise builds a
                        // multipart/mixed body.
                        multipartBody = builder
                                .addFormDataPart("timeStamp", "$timestamp")
                                .addFormDataPart("source", "4")
                                .addFormDataPart("version", appVersion)
                                .addFormDataPart("os_brand", Build.BRAND)
                                .addFormDataPart("os_model", Build.MODEL)
                                .addFormDataPart("os_release", "android ${Build.VERSION.RELEASE}")
                                .addFormDataPart("login_uid", "${AccountUtils.getLocalLoginId()}")
                                .setType(MultipartBody.FORM)
                                .build()
                    }
                }
                // When the first part has no headers, multipartBody is still the original body, so
                // nothing is added.
                req = req.newBuilder().post(multipartBody).build()
            }
        }
        return chain.proceed(req)
    }

    /**
     * Example: timestamp 5000 and uid "42" hash the text "500042" followed by the fixed trailing
     * string.
     */
    private fun buildSignKey(timestamp: Int, uid: String): String {
        return MD5.md5("$timestamp${uid}SIGN_SALT_PLACEHOLDER")
    }

    /**
     * Uses the same concatenation as buildSignKey; only the field name it is sent under differs.
     */
    private fun buildSafeKey(timestamp: Int, sid: String): String {
        return MD5.md5("$timestamp${sid}SIGN_SALT_PLACEHOLDER")
    }

    /**
     * 读取请求体
     */
    private fun readBody(body: RequestBody?) =
            buildString {
                // A null body yields an empty string, so the key hashes just the timestamp and the
                // trailing string.
                if (body == null) {
                    return@buildString
                }
                try {
                    val buffer = Buffer()
                    body.writeTo(buffer)
                    append(buffer.readUtf8())
                } catch (e: IOException) {
                    // On an IOException this literal text becomes the value that gets hashed.
                    append("did not work")
                }
            }

}
