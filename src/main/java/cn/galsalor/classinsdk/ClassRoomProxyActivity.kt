/*
 * Hosts the business steps that follow a classroom launch: it connects the controllers, logs the
 * given account in once the basic check-in is done, checks the lesson and the room verification,
 * and then opens the classroom page. Two state follows, built when the activity object is
 * constructed, drive the flow: one for basic check-in and CDN setup, which also triggers login,
 * and one for login results, which triggers the lesson checks. Each failure ends in the same way:
 * the registered enter-room listener gets a message and the activity finishes. After a successful
 * entry the activity stays alive behind the classroom, turning local broadcasts into
 * ClassInSdkManager callbacks until onDestroy logs out and releases everything.
 */
package cn.galsalor.classinsdk

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.component.basic.support.LoadingDialog
import cn.galsalor.component.basic.support.loading
import cn.galsalor.control.AccountController
import cn.galsalor.control.BasicController
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.accountController
import cn.galsalor.control.basicController
import cn.galsalor.control.schoolControllerSuspend
import cn.galsalor.control.userControllerSuspend
import cn.galsalor.liveroom.ClassRoomLaunch
import cn.galsalor.liveroom.isEnterClassRoom
import cn.galsalor.liveroom.interfaces.IEnterIntoClassRoomListener
import cn.galsalor.liveroom.utils.ResponseCodeUtil
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.EyeOfGod
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import kotlinx.coroutines.launch

/**
 * 负责完成教室启动后面的业务逻辑
 */
class ClassRoomProxyActivity : AppCompatActivity() {


    companion object {
        /**
         * The extra keys written here must match the ones read back in initParams; a missing or
         * misspelled key silently becomes an empty string or 0 there.
         */
        fun start(activity: Activity, account: String, schoolId: Long, courseId: Long, lessonId: Long, alias: String) {
            val intent = Intent(activity, ClassRoomProxyActivity::class.java)
            intent.putExtra("param_account", account)
            intent.putExtra("param_schoolId", schoolId)
            intent.putExtra("param_courseId", courseId)
            intent.putExtra("param_lessonId", lessonId)
            intent.putExtra("param_alias", alias)
            activity.startActivity(intent)
        }
    }

    /**
     * The launch parameters are filled only by initParams on a fresh create; the ids stay 0 until
     * then.
     */
    private lateinit var account: String
    private var schoolId: Long = 0
    private var courseId: Long = 0
    private var lessonId: Long = 0
    private lateinit var alias: String

    private val logger = LoggerFactory.getLogger(ClassRoomProxyActivity::class.java)

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logger.info("屏幕方向 -> ${newConfig.orientation}")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is changed after super.onCreate, so this proxy shows as a translucent screen
        // with no title bar over the caller while the loading dialog runs.
        super.setTheme(android.R.style.Theme_Translucent_NoTitleBar)
        logger.info("create hasState:${(savedInstanceState != null)}")
        // A null bundle means a fresh launch. A non-null one means the system recreated the
        // activity, and onSaveInstanceState always adds an entry, so the bundle cannot be empty.
        // In that case the half-finished flow is not resumed and the activity just finishes.
        when (savedInstanceState) {
            null -> {
                progressDialog.show()
                registerExitReceiver()
                // The parameters must be read before login can run, because login uses the
                // account.
                initParams()
                ControlFactory.connect()
                //此处表示已经认证通过 -> 可以登录
                if (basicController { isCheckIn }) {
                    // If check-in is not finished yet, login is started later by the CHECK_IN_OVER
                    // branch of basicStateFollow instead.
                    login()
                }

                // 重新设置启动方向
                if (ClassInSdkManager.screenOrientation == 0) {
                    // The configured orientation is applied only when it equals 0. Any other value
                    // leaves the activity's existing requested orientation, which the next line
                    // logs.
                    requestedOrientation = ClassInSdkManager.screenOrientation
                }
                logger.info("设置默认屏幕启动方向 $requestedOrientation")
            }
            else -> {
                logger.info("非正常退出重建，结束进度")
                finish()
            }
        }
    }

    private fun initParams() {
        // A null extra becomes an empty string, so the lateinit fields are always set after this
        // call.
        account = intent.getStringExtra("param_account") ?: ""
        schoolId = intent.getLongExtra("param_schoolId", 0)
        courseId = intent.getLongExtra("param_courseId", 0)
        lessonId = intent.getLongExtra("param_lessonId", 0)
        alias = intent.getStringExtra("param_alias") ?: ""

        logger.info("初始化参数")
    }


    private fun login() {
        logger.info("登录")
        accountController {
            login(account, 255.toByte(), "", 1.toByte())
        }
    }

    /**
     * Runs from the LOGIN_SUCCESS state. It starts two independent coroutines in lifecycleScope,
     * so both are cancelled if the activity is destroyed. The user-info request's result is not
     * used here, and the entry decision does not wait for it.
     */
    private fun onLoginSuccess() {
        logger.info("登录成功-> 启动教室")
        //登录成功以后； 查询验证信息；
        //进入教室
        lifecycleScope.launch {
            userControllerSuspend {
                userInfo(AccountUtils.getCurrentLoginId(), true)
            }
        }
        lifecycleScope.launch {
            // The code keeps -1 unless the verify response itself comes back. For example, a
            // response with resultCode 5 but no roomVerifyInfo gives verify == null and code 5,
            // which is then turned into a message.
            var code = -1
            val clazz = schoolControllerSuspend {
                classInfo(schoolId, courseId, lessonId, true)
            }
            val verify = schoolControllerSuspend {
                verifyLiveRoom(
                    courseId,
                    schoolId,
                    lessonId
                ).also {
                    code = it?.resultCode ?: -1
                }?.roomVerifyInfo
            }
            // Class info and verification are fetched one after the other in the same coroutine.
            // If either is missing, entry stops here with a message derived from the verify result
            // code.
            if (clazz == null || verify == null) {
                logger.info("获取课节失败 或 获取验证信息失败 即 课节未开始 课节已结束 等")
                notifyStateListener {
                    onEnterFailed(ResponseCodeUtil.getResponseMessage(code))
                }
                finish()
                return@launch
            }
            if (!isEnterClassRoom(clazz, verify.identity)) {
                // When entry is refused, prelectResult picks the message: 1 means the lesson has
                // not started, 3, 4 or 5 mean it has ended, and any other value gives the
                // unknown-error text.
                when (clazz.prelectResult) {
                    1 -> {
                        notifyStateListener {
                            onEnterFailed(getString(R.string.eeo_sdk_lesson_no_start))
                        }
                    }
                    3, 4, 5 -> {
                        notifyStateListener {
                            onEnterFailed(getString(R.string.eeo_sdk_lesson_end))
                        }
                    }
                    else -> {
                        notifyStateListener {
                            onEnterFailed(getString(R.string.eeo_sdk_lesson_unknown_error))
                        }
                    }
                }
                finish()
                return@launch
            } else {
                // The proxy does not finish on success. It stays under the classroom page so that
                // exitReceiver can still report exit, close and keyword events.
                ClassRoomLaunch.launchInspectionClassroomPage(
                    this@ClassRoomProxyActivity,
                    schoolId,
                    courseId,
                    lessonId,
                    alias = alias,
                    block = object : IEnterIntoClassRoomListener {
                        override fun enterIntoClassRoomError(error: String) {
                            logger.error("进入教室失败：$error")
                            // This error is sent through ClassInSdkManager.onEnterFailed directly,
                            // not through notifyStateListener, so it does not depend on the
                            // listener still being set.
                            ClassInSdkManager.onEnterFailed(error)
                            finish()
                        }

                        override fun enterIntoClassRoomSucceed() {
                            logger.info("进入教室成功")
                            notifyStateListener { onEnterSuccess() }
                        }

                    })
            }
        }
    }

    /**
     * Login states arrive here from the account controller. LOGIN_FAILED carries the uid and
     * result code that showLoginFailure needs, and other states not listed are ignored.
     */
    private val loginStateFollow =
        EyeOfGod.default.follow(AccountController.LoginState::class.java, false) { state ->
            when (state) {
                AccountController.LoginState.LOGIN_OUT -> {
                    onLogout()
                }
                AccountController.LoginState.LOGIN_FAILED -> {
                    showLoginFailure(state.uid, state.code)
                }
                AccountController.LoginState.LOGIN_SUCCESS -> {
                    onLoginSuccess()
                }
                AccountController.LoginState.LOGIN_KICK_OUT -> {
                    onKickedOut()
                }
                else -> {

                }
            }
        }

    private fun onKickedOut() {
        logger.info("cls room proxy 踢出登录")

    }

    private fun onLogout() {
        logger.info("退出登录")

    }

    private fun registerExitReceiver() {
        val filter = IntentFilter().apply {
            addAction("classin-sdk-action-exit-room")
            addAction("classin-sdk-action-close-room")
            addAction("classin-sdk-action-key-word")
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, filter)
    }


    //See [cn.galsalor.control.BasicController.BasicState]
    // ->
    //CHECK_IN_OVER  已经认证通过
    //CATCH_HTTP_PROXY  检测到代理
    //UNSUPPORTED_CLIENT_VERSION UPSUPPORTED_CLIENT_TYPE FORCED_UPGRADE
    private val basicStateFollow = EyeOfGod.default
        .follow(BasicController.BasicState::class.java, false) { state ->
            logger.info("BasicState -> $state")
            // Both CDN_CHECK_OVER and CHECK_IN_OVER refresh the network time offset and, when a
            // CDN snapshot exists, copy its static, dynamic and cloud node settings into
            // EOContextHolder. Because this runs before the when below, the hosts are in place
            // before CHECK_IN_OVER calls login.
            if (state in arrayOf(
                    BasicController.BasicState.CDN_CHECK_OVER,
                    BasicController.BasicState.CHECK_IN_OVER)
            ) {
                //检查HOST成功
                basicController {
                    NetworkTime.getInstance().updateTime(serverTimeInterval)
                    cdnShot?.let {
                        logger.info("初始化CDN HOST -> $it")
                        val static = it.node.static
                        val dynamic = it.node.dynamic
                        EOContextHolder.Ext.setDynamicHost(dynamic.address)
                        EOContextHolder.Ext.setDynamicName(dynamic.name)
                        EOContextHolder.Ext.setStaticHost(static.address)
                        EOContextHolder.Ext.setStaticName(static.name)
                        EOContextHolder.Ext.setCloudName(it.node.getCloudName())
                    }
                }
            }
            // Each client or proxy rejection reports its message and finishes; only CHECK_IN_OVER
            // moves the flow forward.
            when (state) {
                BasicController.BasicState.CATCH_HTTP_PROXY -> {
                    notifyStateListener {
                        onEnterFailed(
                            AppUtils.appContext.getString(R.string.http_proxy_catch)
                        )
                    }
                    finish()
                }
                BasicController.BasicState.FORCED_UPGRADE -> {
                    notifyStateListener {
                        onEnterFailed(
                            AppUtils.appContext.getString(R.string.client_version_too_low)
                        )
                    }
                    finish()
                }
                BasicController.BasicState.UNSUPPORTED_CLIENT_VERSION -> {
                    notifyStateListener {
                        onEnterFailed(AppUtils.appContext.getString(R.string.unsupported_client_version))
                    }
                    finish()
                }
                BasicController.BasicState.UPSUPPORTED_CLIENT_TYPE -> {
                    notifyStateListener {
                        onEnterFailed(
                            AppUtils.appContext.getString(R.string.unsupported_client_type)
                        )
                    }
                    finish()
                }
                BasicController.BasicState.CHECK_IN_OVER -> {
                    login()
                }
                else -> {

                }
            }
        }

    private fun showLoginFailure(uid: Long, code: Int) {
        // The code is logged in hex after a literal 0x0 prefix, so 0x01040001 appears as
        // 0x01040001, while 10 appears as 0x0a.
        logger.info("登录失败 uid:${uid} code:0x0${Integer.toHexString(code)}")
        // Any code not listed here falls back to the generic unknown-login-error text.
        val messageResId = when (code) {
            0x01040001 -> {//客户端版本不支持
                R.string.unsupported_client_version
            }
            33619972 -> {//账号或密码错误
                R.string.password_error
            }
            33619973 -> {//账号被锁定
                R.string.account_lock
            }
            33619970 -> {//账号格式错误
                R.string.account_format_error
            }
            33619971 -> {//账号不存在
                R.string.account_non_existent
            }
            33619969 -> {//未知账号类型
                R.string.unknown_account_type
            }
            33619974 -> {//账号未激活
                R.string.account_inactive
            }
            33619980 -> {//账号未认证
                R.string.account_valid_non_verify
            }
            0x01040005 -> {//连接复用冲突
                R.string.connect_reuse_clash
            }
            10 -> {//重复登录
                R.string.login_repeat
            }
            else -> {
                R.string.unknown_login_error
            }
        }
        notifyStateListener {
            onEnterFailed(AppUtils.appContext.getString(messageResId))
        }
        finish()
    }

    /**
     * Does nothing when no listener is registered. Because onDestroy clears the listener,
     * callbacks that arrive after destruction are dropped here.
     */
    private inline fun notifyStateListener(action: ClassInSdkManager.OnEnterRoomStateListener.() -> Unit) {
        ClassInSdkManager.onEnterRoomStateListener?.run {
            action()
        }
    }

    /**
     * This receiver is registered only on a fresh create, in onCreate, and unregistered in
     * onDestroy.
     */
    private val exitReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "classin-sdk-action-exit-room" -> {
                    val reason = intent.getIntExtra("extra-exit-reason", 0)
                    logger.info("cls room proxy 教室关闭 $reason")
                    // A reason of 101 is folded into 1, so both are reported as a normal exit. A
                    // missing extra reads as 0 and is reported with the unknown-reason text.
                    val out = if (reason == 101)
                        1
                    else
                        reason
                    val msg = when (out) {
                        1 -> "退出教室-> 正常退出"
                        106 -> "退出教室-> 教室关闭"
                        105 -> "退出教室-> 踢出教室"
                        102 -> "退出教室-> 来电话了"
                        103 -> "退出教室-> Home键返回桌面"
                        107 -> "退出教室-> 课节状态变更"
                        104 -> "退出教室-> 锁屏"
                        120 -> "退出教室-> 主动退出"
                        110 -> "退出教室-> 后台通知"
                        108 -> "退出教室-> 退课"
                        109 -> "退出教室-> 已在其他端登录，被踢出"
                        6 -> "退出教室-> 网络异常"
                        else -> "退出教室-> 未知原因"
                    }
                    ClassInSdkManager.onExit(out, msg)
                    finish()
                }
                "classin-sdk-action-key-word" -> {
                    // The "original" extra must be present, because the !! throws inside onReceive
                    // if the sender omitted it.
                    var sourceString:String = intent.getStringExtra("original")!!
                    var parms:Long = intent.getLongExtra("userId",0)
                    val windowType = intent.getIntExtra("windowType",0)
                    val courseId = intent.getLongExtra("courseId",0)
                    val lessonId = intent.getLongExtra("lessonId",0)
                    val date = intent.getLongExtra("timestamp",0)
                    // windowType 0 maps to the chat window label and 1 to the question window
                    // label; any other value passes an empty label. This branch only forwards the
                    // event and keeps the activity open.
                    var shieldType = when(windowType) {
                        0 ->
                            this@ClassRoomProxyActivity.getString(R.string.chat_window)
                        1 ->
                            this@ClassRoomProxyActivity.getString(R.string.question_window)
                        else -> ""
                    }
                    ClassInSdkManager.onShieldKeyWord(parms,lessonId,courseId, shieldType,date,sourceString)
                }
                "classin-sdk-action-close-room" -> {
                    logger.info("关闭教室")
                    // The exit is requested only while the activity is not destroyed, because the
                    // classroom exit is launched with this activity as its context.
                    if (!isDestroyed) {
                        ClassRoomLaunch.exitClassRoom(this@ClassRoomProxyActivity)
                    }
                }
            }
        }
    }

    /**
     * The dialog is created lazily on first use in onCreate. Cancelling it, for example with the
     * back key, finishes the proxy, which aborts the entry flow.
     */
    private val progressDialog: MaterialDialog by lazy {
        MaterialDialog(this, LoadingDialog)
            .apply {
                loading()
                cancelOnTouchOutside(false)
                onCancel {
                    finish()
                }
            }
    }

    /**
     * The loading dialog is dismissed once the proxy is no longer visible, which is the case when
     * the classroom page covers it.
     */
    override fun onStop() {
        super.onStop()
        progressDialog.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        logger.info("save instance state")
        // This marker guarantees a non-null bundle on recreation, which onCreate treats as the
        // signal to finish.
        outState.putBoolean("isRestore", true)
        super.onSaveInstanceState(outState)
    }

    override fun onRestart() {
        super.onRestart()
        logger.info("onRestart")
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.info("destroy")
        // Destroying the proxy always ends the session: it logs out, clears the started flag and
        // cancels both state follows, so no further login or check-in callbacks reach this
        // instance.
        accountController {
            logout()
        }
        ClassInSdkManager.isStart = false
        loginStateFollow.cancel()
        basicStateFollow.cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver)
        // The listener is cleared last, so any notifications sent during the steps above still
        // reach it.
        ClassInSdkManager.onEnterRoomStateListener = null
    }
}
