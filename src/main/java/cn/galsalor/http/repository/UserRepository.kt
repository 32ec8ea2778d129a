/*
 * Exposes UserApi's account, verification, QR-login, profile and avatar endpoints, mostly as pairs
 * of overloads that share a name. The suspend form hands the api call's return value to BaseRepo's
 * awaitResult and returns the resulting CallbackResult. The other form takes a CoroutineScope and
 * a callback and hands the same value to request. Each method first writes a log line through the
 * inherited logger, then calls the same-named api method. The avatar uploads are the only methods
 * that do work of their own, turning a file path into a multipart body. The class declares no
 * state beyond the api reference, so its calls need no particular order.
 */
package cn.galsalor.http.repository

import cn.galsalor.entity.CallbackResult
import cn.galsalor.entity.UserAvatar
import cn.galsalor.entity.UserQrCodeIn
import cn.galsalor.entity.UserQrInfo
import cn.galsalor.entity.UserRegistered
import cn.galsalor.http.api.UserApi
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.PictureUtils
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Every method is a thin pass-through to api, so changing a request's shape means changing UserApi
 * and then editing both overloads of the pair in step.
 */
class UserRepository(private val api: UserApi) : BaseRepo() {

    /**
     * The suspend form returns the CallbackResult straight to the calling coroutine; the telephone
     * appears in the log line.
     */
    suspend fun checkPhoneValid(telephone: String): CallbackResult<String> {
        logger.info("检测手机合法性 telephone:$telephone")
        return awaitResult(api.checkPhoneValid(telephone))
    }

    /**
     * The callback form returns nothing itself; the result is delivered to callback by request
     * using the given scope.
     */
    fun checkPhoneValid(
        scope: CoroutineScope,
        telephone: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("检测手机合法性 telephone:$telephone")
        request(scope, api.checkPhoneValid(telephone), callback)
    }

    /**
     * This has the same shape as checkPhoneValid, but forwards the telephone to the api's
     * checkPhoneRegistered instead.
     */
    suspend fun checkPhoneRegistered(telephone: String): CallbackResult<String> {
        logger.info("检测手机号是否注册 telephone:$telephone")
        return awaitResult(api.checkPhoneRegistered(telephone))
    }

    fun checkPhoneRegistered(
        scope: CoroutineScope,
        telephone: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("检测手机号是否注册 telephone:$telephone")
        request(scope, api.checkPhoneRegistered(telephone), callback)
    }

    /**
     * The code is sent together with the telephone it belongs to, and both values appear in the
     * log line.
     */
    suspend fun verifyCode(telephone: String, code: String): CallbackResult<String> {
        logger.info("校验验证码 telephone:$telephone code:$code")
        return awaitResult(api.verifyCode(telephone, code))
    }

    /**
     * The callback form passes the same two values to the api in the same order as the suspend
     * form.
     */
    fun verifyCode(
        scope: CoroutineScope,
        telephone: String,
        code: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("校验验证码 telephone:$telephone code:$code")
        request(scope, api.verifyCode(telephone, code), callback)
    }

    /**
     * Voice and text code sending differ only in which api method they call; each takes just the
     * telephone.
     */
    suspend fun sendVoiceVerifyCode(telephone: String): CallbackResult<String> {
        logger.info("发送语音验证码 telephone:$telephone")
        return awaitResult(api.sendVoiceVerifyCode(telephone))
    }

    fun sendVoiceVerifyCode(
        scope: CoroutineScope,
        telephone: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("发送语音验证码 telephone:$telephone")
        request(scope, api.sendVoiceVerifyCode(telephone), callback)
    }

    suspend fun sendVerifyCode(telephone: String): CallbackResult<String> {
        logger.info("发送验证码 telephone:$telephone")
        return awaitResult(api.sendVerifyCode(telephone))
    }

    fun sendVerifyCode(
        scope: CoroutineScope,
        telephone: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("发送验证码 telephone:$telephone")
        request(scope, api.sendVerifyCode(telephone), callback)
    }

    /**
     * The password is passed to the api but kept out of the log line, which carries only telephone
     * and code.
     */
    suspend fun register(telephone: String, code: String, password: String): CallbackResult<String> {
        logger.info("注册 telephone:$telephone code:$code")
        return awaitResult(api.register(telephone, code, password))
    }

    /**
     * The callback form of register likewise leaves the password out of its log line.
     */
    fun register(
        scope: CoroutineScope,
        telephone: String,
        code: String,
        password: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("注册 telephone:$telephone code:$code")
        request(scope, api.register(telephone, code, password), callback)
    }

    /**
     * Both password values are forwarded as given, and neither is logged.
     */
    suspend fun resetPassword(
        telephone: String,
        code: String,
        password: String,
        confirmPassword: String
    ): CallbackResult<String> {
        logger.info("重置密码 telephone:$telephone code:$code")
        return awaitResult(api.resetPassword(telephone, code, password, confirmPassword))
    }

    /**
     * The callback form forwards the same four values in the same order as the suspend form.
     */
    fun resetPassword(
        scope: CoroutineScope,
        telephone: String,
        code: String,
        password: String,
        confirmPassword: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("重置密码 telephone:$telephone code:$code")
        request(scope, api.resetPassword(telephone, code, password, confirmPassword), callback)
    }

    /**
     * uid defaults to AccountUtils.getCurrentLoginId(), evaluated on each call that omits it.
     * Because callback follows uid, a caller skipping uid must pass callback as a trailing lambda
     * or by name. The api receives uid before sourceHash, the reverse of this parameter order, and
     * this lookup has only a callback form.
     */
    fun getUserQrInfoBySourceHash(
        scope: CoroutineScope,
        sourceHash: String,
        uid: Long = AccountUtils.getCurrentLoginId(),
        callback: (CallbackResult<UserQrInfo>) -> Unit
    ) {
        logger.info("根据用户二维码口令获取用户信息 sourceHash:$sourceHash")
        request(scope, api.getUserQrInfoBySourceHash(uid, sourceHash), callback)
    }


    /**
     * Fetching and resetting the personal QR code exist only in callback form; both take an
     * explicit uid and deliver a UserQrCodeIn.
     */
    fun getUserPersonalQrCode(
        scope: CoroutineScope,
        uid: Long,
        callback: (CallbackResult<UserQrCodeIn>) -> Unit
    ) {
        logger.info("获取用户个人二维码/口令 uid:$uid")
        request(scope, api.getUserPersonalQrCode(uid), callback)
    }

    /**
     * Reset shares the fetch's signature and result type, differing only in the api method called.
     */
    fun resetUserPersonalQrCode(
        scope: CoroutineScope,
        uid: Long,
        callback: (CallbackResult<UserQrCodeIn>) -> Unit
    ) {
        logger.info("重置用户个人二维码/口令 uid:$uid")
        request(scope, api.resetUserPersonalQrCode(uid), callback)
    }

    /**
     * scanQrCode, confirmQrLogin and cancelQrLogin take the same uid, cipherTimeStamp and
     * loginQRCodeUUID and differ only in the api method called. Their results are typed
     * CallbackResult<Any>, so callers receive no typed payload.
     */
    suspend fun scanQrCode(
        uid: Long,
        cipherTimeStamp: Int,
        loginQRCodeUUID: String
    ): CallbackResult<Any> {
        logger.info("扫描二维码 uid: $uid cipherTimeStamp:$cipherTimeStamp loginQRCodeUUID:$loginQRCodeUUID")
        return awaitResult(api.scanQrCode(uid, cipherTimeStamp, loginQRCodeUUID))
    }

    fun scanQrCode(
        scope: CoroutineScope,
        uid: Long,
        cipherTimeStamp: Int,
        loginQRCodeUUID: String,
        callback: (CallbackResult<Any>) -> Unit
    ) {
        logger.info("扫描二维码 uid: $uid cipherTimeStamp:$cipherTimeStamp loginQRCodeUUID:$loginQRCodeUUID")
        request(scope, api.scanQrCode(uid, cipherTimeStamp, loginQRCodeUUID), callback)
    }

    /**
     * Confirm and cancel log all three values, so a scan, confirm or cancel for one
     * loginQRCodeUUID can be matched up in the logs.
     */
    suspend fun confirmQrLogin(
        uid: Long,
        cipherTimeStamp: Int,
        loginQRCodeUUID: String
    ): CallbackResult<Any> {
        logger.info("确认二维码登录 uid: $uid cipherTimeStamp:$cipherTimeStamp loginQRCodeUUID:$loginQRCodeUUID")
        return awaitResult(api.confirmQrLogin(uid, cipherTimeStamp, loginQRCodeUUID))
    }

    fun confirmQrLogin(
        scope: CoroutineScope,
        uid: Long,
        cipherTimeStamp: Int,
        loginQRCodeUUID: String,
        callback: (CallbackResult<Any>) -> Unit
    ) {
        logger.info("确认二维码登录 uid: $uid cipherTimeStamp:$cipherTimeStamp loginQRCodeUUID:$loginQRCodeUUID")
        request(scope, api.confirmQrLogin(uid, cipherTimeStamp, loginQRCodeUUID), callback)
    }

    suspend fun cancelQrLogin(
        uid: Long,
        cipherTimeStamp: Int,
        loginQRCodeUUID: String
    ): CallbackResult<Any> {
        logger.info("取消二维码登录 uid: $uid cipherTimeStamp:$cipherTimeStamp loginQRCodeUUID:$loginQRCodeUUID")
        return awaitResult(api.cancelQrLogin(uid, cipherTimeStamp, loginQRCodeUUID))
    }

    fun cancelQrLogin(
        scope: CoroutineScope,
        uid: Long,
        cipherTimeStamp: Int,
        loginQRCodeUUID: String,
        callback: (CallbackResult<Any>) -> Unit
    ) {
        logger.info("取消二维码登录 uid: $uid cipherTimeStamp:$cipherTimeStamp loginQRCodeUUID:$loginQRCodeUUID")
        request(scope, api.cancelQrLogin(uid, cipherTimeStamp, loginQRCodeUUID), callback)
    }

    /**
     * All seven profile fields are forwarded positionally in declared order, with gender and
     * status as raw Ints and birthday as an unparsed String.
     */
    suspend fun updateUserBasicInfo(
        uid: Long,
        nickName: String,
        gender: Int,
        birthday: String,
        location: String,
        sign: String,
        status: Int
    ): CallbackResult<String> {
        logger.info("更新用户基本信息 $uid | $nickName | $gender | $birthday | $location | $sign |$status")
        return awaitResult(
            api.updateUserBasicInfo(
                uid,
                nickName,
                gender,
                birthday,
                location,
                sign,
                status
            )
        )
    }

    /**
     * The callback form sends the same seven fields in the same order, so the two overloads must
     * change together.
     */
    fun updateUserBasicInfo(
        scope: CoroutineScope,
        uid: Long,
        nickName: String,
        gender: Int,
        birthday: String,
        location: String,
        sign: String,
        status: Int,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("更新用户基本信息 $uid | $nickName | $gender | $birthday | $location | $sign | $status")
        request(
            scope,
            api.updateUserBasicInfo(uid, nickName, gender, birthday, location, sign, status),
            callback
        )
    }

    /**
     * Only uid is logged, although all seven values, including ip and port, are forwarded to the
     * api; the result type is Any.
     */
    suspend fun reportUserBehavior(
        uid: Long,
        ip: String,
        port: Int,
        pageId: String,
        moduleId: String,
        eventType: String,
        languageType: String
    ): CallbackResult<Any> {
        logger.info("用户行为埋点 uid:$uid")
        return awaitResult(
            api.reportUserBehavior(
                uid,
                ip,
                port,
                pageId,
                moduleId,
                eventType,
                languageType
            )
        )
    }

    /**
     * The callback form forwards the same values in the same order and logs only uid as well.
     */
    fun reportUserBehavior(
        scope: CoroutineScope,
        uid: Long,
        ip: String,
        port: Int,
        pageId: String,
        moduleId: String,
        eventType: String,
        languageType: String,
        callback: (CallbackResult<Any>) -> Unit
    ) {
        logger.info("用户行为埋点 uid:$uid")
        request(
            scope,
            api.reportUserBehavior(uid, ip, port, pageId, moduleId, eventType, languageType),
            callback
        )
    }

    /**
     * The old and new passwords, a telephone and a verification code all go to the api in one
     * call; only uid is logged.
     */
    suspend fun changePassword(
        uid: Long,
        oldPwd: String,
        newPwd: String,
        telephone: String,
        verificationCode: String
    ): CallbackResult<String> {
        logger.info("修改密码 uid:$uid")
        return awaitResult(
            api.changePassword(
                uid,
                oldPwd,
                newPwd,
                telephone,
                verificationCode
            )
        )
    }

    fun changePassword(
        scope: CoroutineScope,
        uid: Long,
        oldPwd: String,
        newPwd: String,
        telephone: String,
        verificationCode: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("修改密码 uid:$uid")
        request(
            scope,
            api.changePassword(uid, oldPwd, newPwd, telephone, verificationCode),
            callback
        )
    }

    /**
     * Unlike verifyCode, this check also sends the uid, and its log line carries none of the
     * values.
     */
    suspend fun verifyRegisterCode(
        uid: Long,
        telephone: String,
        code: String
    ): CallbackResult<String> {
        logger.info("校验API注册用户验证码")
        return awaitResult(api.verifyRegisterCode(uid, telephone, code))
    }

    fun verifyRegisterCode(
        scope: CoroutineScope,
        uid: Long,
        telephone: String,
        code: String,
        callback: (CallbackResult<String>) -> Unit
    ) {
        logger.info("校验API注册用户验证码")
        request(scope, api.verifyRegisterCode(uid, telephone, code), callback)
    }

    /**
     * imgUrl is used as a local file path, not fetched. File(imgUrl) names the file to upload, and
     * its last path segment becomes the uploaded file name.
     */
    suspend fun uploadUserAvatar(uid: Long, imgUrl: String): CallbackResult<UserAvatar> {
        logger.info("更新用户头像 uid:$uid ")
        val file = File(imgUrl)
        // If PictureUtils.getMimeType returns null, the type falls back to image/jpeg. If the
        // chosen string cannot be parsed, toMediaTypeOrNull yields null and the body has no
        // content type. asRequestBody reads the file only when the body is written, so a missing
        // file fails at send time, not here.
        val fileBody =
            file.asRequestBody((PictureUtils.getMimeType(imgUrl) ?: "image/jpeg").toMediaTypeOrNull())
        // The part name also carries the file name of the multipart upload
        return awaitResult(api.uploadUserAvatar(uid, hashMapOf("Filedata\"; filename=\"${file.name}" to fileBody)))
    }

    /**
     * This builds the same file body and part key as the suspend form, so the two must be edited
     * together.
     */
    fun uploadUserAvatar(
        scope: CoroutineScope,
        uid: Long,
        imgUrl: String,
        callback: (CallbackResult<UserAvatar>) -> Unit
    ) {
        logger.info("更新用户头像 uid:$uid ")
        val file = File(imgUrl)
        val fileBody =
            file.asRequestBody((PictureUtils.getMimeType(imgUrl) ?: "image/jpeg").toMediaTypeOrNull())
        // For imgUrl /data/x/avatar.png, the single map entry's key becomes Filedata";
        // filename="avatar.png and its value is the file body.
        request(scope, api.uploadUserAvatar(uid, hashMapOf("Filedata\"; filename=\"${file.name}" to fileBody)), callback)
    }

    /**
     * Only a suspend form exists. The telephones list is forwarded as one argument and is not
     * logged, and the result is a list of UserRegistered.
     */
    suspend fun getUserRegisterInfoByPhones(
        uid: Long,
        telephones: List<String>
    ): CallbackResult<List<UserRegistered>> {
        logger.info("根据手机号获取用户注册信息")
        return awaitResult(api.getUserRegisterInfoByPhones(uid, telephones))
    }

    /**
     * Deletion takes only the uid, and the log line records which account was targeted.
     */
    suspend fun deleteAccount(uid: Long): CallbackResult<String> {
        logger.info("删除账号 uid:$uid")
        return awaitResult(api.deleteAccount(uid))
    }

    /**
     * The callback form of deleteAccount makes the same single-argument api call.
     */
    fun deleteAccount(scope: CoroutineScope, uid: Long, callback: (CallbackResult<String>) -> Unit) {
        logger.info("删除账号 uid:$uid")
        request(scope, api.deleteAccount(uid), callback)
    }


}
