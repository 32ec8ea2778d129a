/*
 * Serves as the single app-wide entry point that prepares the classroom SDK, opens a classroom and
 * relays classroom events back to the host app. `init` must run first, in the main process: it
 * builds a `MedusaConfig` from the chosen `DeployEnv`, starts xlog and routes `LoggerFactory`
 * through it, and registers image loaders. After that, `openClassRoom` launches
 * `ClassRoomProxyActivity`, using `isStart` so that only one classroom is opened at a time. The
 * internal `onEnterFailed` and `onExit` callbacks reset that flag and forward events to the host's
 * listeners. The feature setters write both `config` and the stored preferences, so they work
 * before or after `init`.
 */
package cn.galsalor.classinsdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.text.TextUtils

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.classinsdk.support.BoxingGlideLoader
import cn.galsalor.classinsdk.support.BoxingUCrop
import cn.galsalor.classinsdk.support.CrashHandler
import cn.galsalor.classinsdk.support.DeployEnv
import cn.galsalor.classinsdk.support.GlideClassInMedialLoader
import cn.galsalor.classinsdk.support.ScreenOrientation
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.component.basic.glide.EEOImageUrl
import cn.galsalor.component.basic.glide.OkHttpUrlLoader
import cn.galsalor.config.DeployType
import cn.galsalor.config.MedusaConfig
import cn.galsalor.control.ControlFactory
import cn.galsalor.liveroom.LiveRoomConfig
import cn.galsalor.loader.ClassInMedialLoader
import cn.galsalor.logger.ILogger
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.medusa.Medusa
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.NetUtils
import cn.galsalor.utils.toJson

import com.alibaba.android.arouter.launcher.ARouter
import com.bilibili.boxing.BoxingCrop
import com.bilibili.boxing.BoxingMediaLoader
import com.bumptech.glide.Registry
import com.sylavia.lily.LilyHost
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

import ezy.sdk3rd.social.PlatformConfig

import java.io.InputStream

object ClassInSdkManager {

    private val logger = LoggerFactory.getLogger(ClassInSdkManager::class.java)

    init {
        // Runs once, when the object is first accessed, so this flag is set before any method body
        // runs, including `init`.
        Medusa.setProtocolFlag(83, 68, 75)
    }

    /**
     * Holds the feature toggles. `init` copies their current values into the preferences, so
     * setters called before `init` still take effect.
     */
    private val config = ClassInSdkConfig()

    /**
     * Fixed to false, so xlog opens at INFO level, console logging stays off and
     * `LiveRoomConfig.isDebug` is false.
     */
    private val debug = false

    /**
     * True from an accepted `openClassRoom` until `onEnterFailed` or `onExit`. `onEnterSuccess`
     * leaves it set, so the room still counts as open.
     */
    internal var isStart = false

    /**
     * Volatile so that a thread calling `openClassRoom` sees the value written by `init` on
     * another thread.
     */
    @Volatile
    private var initialized = false

    interface OnPreviewListener {
        fun onPreview(context: Context, images: List<String>, position: Int)
    }

    interface OnShieldKeyWordListener{
        fun onShieldKeyWord(userId:Long,lessonId:Long,courseId:Long,windowContent:String,	timestamp:Long,original:String)
    }

    interface OnEnterRoomStateListener {

        fun onEnterSuccess()

        fun onEnterFailed(error: String)

        fun onExitRoom(reason: Int, msg: String)
    }

    private var previewListener: OnPreviewListener? = null

    private var shieldKeyWordListener : OnShieldKeyWordListener? = null

    /**
     * Replaced on every accepted `openClassRoom`, with null if the caller passed none.
     */
    internal var onEnterRoomStateListener: OnEnterRoomStateListener? = null

    @JvmStatic
    fun closeClassRoom(context: Context) {
        logger.info("closeClassRoom")
        // A local broadcast reaches only receivers in this app process that are registered for
        // this action string.
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("classin-sdk-action-close-room"))
    }

    @JvmStatic
    fun getDeployEnv(): DeployEnv {
        return config.deployEnv
    }


    @JvmStatic
    fun init(application: Application, wxAppId: String, deployEnv: DeployEnv = DeployEnv.DEVELOPMENT) {

        // This check runs before the process check, so an empty id throws in every process.
        if (TextUtils.isEmpty(wxAppId)) {
            throw Exception("微信 appId 不能为空")
        }

        // Only the first call in the main process initializes the SDK
        if (!AppUtils.isMainProcess(application)) {
            return
        }

        if (initialized) {
            return
        }

        config.deployEnv = deployEnv

        val envStr = when (deployEnv) {
            DeployEnv.DEVELOPMENT -> "开发环境"
            DeployEnv.TESTING -> "测试环境"
            DeployEnv.PRODUCTION -> "生产环境"
        }

        logger.info("初始化 ClassInSdk with $envStr | sdk version:4.0.0")

        // Set before the remaining setup, so if a later step throws, any further `init` call
        // returns early without retrying.
        initialized = true

        EOContextHolder.Ext.init(application)

        EOContextHolder.Ext.setDebug( this.debug )

        // A non-null `LilyHost.baseUrl()` overrides the per-environment API domain.
        val apiDomain = LilyHost.baseUrl() ?: when (deployEnv) {
            DeployEnv.DEVELOPMENT -> "https://api-dev.example/"
            DeployEnv.TESTING -> "https://api-test.example/"
            DeployEnv.PRODUCTION -> "https://api.example/"
        }

        // 启动参数 lily.host(LilyHost,默认 127.0.0.1)给出负载均衡服务器与 API 的主机
        val domains = LilyHost.host()?.let { arrayOf(it) } ?: when (deployEnv) {
            // A `LilyHost.host()` override gives a one-element array. Otherwise TESTING yields
            // four entries and PRODUCTION six, mixing host names and addresses.
            DeployEnv.DEVELOPMENT -> arrayOf("lb-dev.example")
            DeployEnv.TESTING -> arrayOf("lb-test.example", "203.0.113.1", "lb1-test.example", "203.0.113.2")
            DeployEnv.PRODUCTION -> arrayOf("lb.example", "203.0.113.3", "lb1.example", "203.0.113.4", "203.0.113.5", "lb2.example")
        }

        // Both values fit in a Short, whose maximum is 32767: 10037 and 443 stay in range.
        val ports = shortArrayOf(10037, 443)

        val apiVersion = "3.0.8.0"

        val medusaVersion = "CPaas/$apiVersion"

        // Only DEVELOPMENT maps to DEV; TESTING and PRODUCTION both map to ONLINE.
        val deployType = if (deployEnv == DeployEnv.DEVELOPMENT) DeployType.DEV else DeployType.ONLINE

        val medusaConfig = MedusaConfig(
            apiVersion,
            domains,
            ports,
            apiDomain,
            medusaVersion,
            deployType,
            debug
        )

        LiveRoomConfig.init(application)
        LiveRoomConfig.isDebug = this.debug
        LiveRoomConfig.userAgent = medusaVersion

        PlatformConfig.useWeixin(wxAppId)

        ARouter.init(application)

        CrashHandler.init(application)

        // `c++_shared` is loaded first so that its symbols exist when `marsxlog` loads.
        System.loadLibrary("c++_shared")
        System.loadLibrary("marsxlog")

        // Logs and the xlog cache both live under the app's external cache directory.
        val logPath = application.externalCacheDir!!.absolutePath + "/logs/"
        val cachePath = application.externalCacheDir!!.absolutePath + "/xlogs/"

        // Asynchronous appender with the "classin_sdk" file prefix. Because `debug` is false, the
        // level is `LEVEL_INFO`.
        Xlog.appenderOpen(if (debug) Xlog.LEVEL_DEBUG else Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cachePath, logPath, "classin_sdk", 10,
            "9cdf63154118c6b90a5b32c8fa228c25f43f50597d8180a8ba8938e7561e0b86adcbee886cb278dd4ec897f5a76c98b808cee997a404ace59614f791873d2485")
        Xlog.setConsoleLogOpen(debug)

        // Installed after the appender is opened, so `Log` calls reach the open xlog files.
        Log.setLogImp(Xlog())

        // From here on, `LoggerFactory` loggers write through xlog at the matching level.
        LoggerFactory.injectDelegate(object : ILogger {

            override fun debug(tag: String, msg: String) {
                Log.d(tag, msg)
            }

            override fun error(tag: String, msg: String) {
                Log.e(tag, msg)
            }

            override fun info(tag: String, msg: String) {
                Log.i(tag, msg)
            }

            override fun warn(tag: String, msg: String) {
                Log.w(tag, msg)
            }
        })

        ControlFactory.init(application,medusaConfig)

        // Applies toggles that may have been set before `init`, matching what the individual
        // setters write later.
        EOPref.setSoftEncode(this.config.enableSoftDecoder)
        EOPref.setUdpProtocol(this.config.enableUdp)
        AppUtils.preference.putBoolean("OPEN_EVALUATE_PERMISSIONS", this.config.enableEvalPage)

        BoxingMediaLoader.getInstance().init(BoxingGlideLoader())
        BoxingCrop.getInstance().init(BoxingUCrop())
        ClassInMedialLoader.instance.init(GlideClassInMedialLoader())
    }


    @JvmStatic
    fun openClassRoom(activity: Activity, account: String, schoolId: Long, courseId: Long, lessonId: Long, alias: String, onEnterRoomStateListener: OnEnterRoomStateListener? = null) {
        // Devices below API 23 are rejected before any state changes.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            throw Exception("仅支持Android 6.0及以上系统版本")
        }
        if (!initialized) {
            throw Exception("请先再Application中调用init方法初始化")
        }
        logger.info("openClassRoom [${!isStart}] $account $schoolId $courseId $lessonId $alias")
        // While a classroom is open, a repeat call is only logged: the new listener and parameters
        // are ignored.
        if (!isStart) {
            isStart = true
            this.onEnterRoomStateListener = onEnterRoomStateListener
            ClassRoomProxyActivity.start(activity, account, schoolId, courseId, lessonId, alias)
        }
    }

    /**
     * Portrait by default. It changes only through `setDefaultScreenOrientation`, which maps the
     * SDK enum to `ActivityInfo` constants.
     */
    internal var screenOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    @JvmStatic
    fun registerGlideComponents(registry: Registry) {
        // Swaps Glide's loader for `EEOImageUrl` so those images are fetched through the client
        // from `NetUtils`. The host must call this from its own Glide registration.
        registry.replace(
            EEOImageUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(NetUtils.getHttpClient())
        )
    }

    @JvmStatic
    fun setDefaultScreenOrientation(orientation: ScreenOrientation) {
        this.screenOrientation = when (orientation) {
            ScreenOrientation.PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenOrientation.LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    @JvmStatic
    fun setEnableEvalPage(enable: Boolean) {
        this.config.enableEvalPage = enable
        // Same preference key that `init` writes, so the latest call wins whether it comes before
        // or after `init`.
        AppUtils.preference.putBoolean("OPEN_EVALUATE_PERMISSIONS", enable)
    }

    @JvmStatic
    fun setEnableSoftDecoder(enable: Boolean) {
        this.config.enableSoftDecoder = enable
        // The soft-decoder toggle is stored through `EOPref.setSoftEncode`, as in `init`.
        EOPref.setSoftEncode(enable)
    }

    @JvmStatic
    fun setEnableUdp(enable: Boolean) {
        this.config.enableUdp = enable
        // Updates the UDP preference immediately, along with the in-memory config.
        EOPref.setUdpProtocol(enable)
    }

    @JvmStatic
    fun setOnPreviewListener(onPreviewListener: OnPreviewListener?) {
        previewListener = onPreviewListener
    }

    internal fun onEnterFailed(error: String) {
        // The flag is reset before the listener runs, so the listener may call `openClassRoom`
        // again right away.
        isStart = false
        onEnterRoomStateListener?.onEnterFailed(error)
    }

    internal fun onExit(reason: Int, msg: String) {
        logger.info("退出教室 reason:$reason msg:$msg")
        // Same ordering as `onEnterFailed`: the flag is cleared first, then the host is told the
        // room closed.
        isStart = false
        onEnterRoomStateListener?.onExitRoom(reason, msg)
    }

    internal fun onPreview(context: Context, images: List<String>, position: Int) {
        logger.info("预览图片 ${images.toJson()} position:$position")
        previewListener?.onPreview(context, images, position)
    }

    internal fun onShieldKeyWord(userId:Long,lessonId:Long,courseId:Long,windowContent:String,	timestamp:Long,original:String) {
        // Does nothing when no listener has been set.
        shieldKeyWordListener?.onShieldKeyWord(userId, lessonId, courseId, windowContent, timestamp, original)
    }

    /**
     * Each call replaces the previous listener; unlike the other setters, it takes a non-null
     * argument.
     */
    fun setOnShieldKeyWordListener(onShieldKeyWordListener: OnShieldKeyWordListener){
        shieldKeyWordListener = onShieldKeyWordListener

    }
}
