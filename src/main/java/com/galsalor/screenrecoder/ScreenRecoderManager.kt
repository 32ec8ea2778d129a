/*
 * Binds to a recording service in the calling app's own package and wraps its AIDL interface in
 * one process-wide singleton. init checks the package whitelist, drops any earlier binding, then
 * binds. When the binder arrives it is stored, a relay callback is registered and a death
 * recipient is linked. start, pause and stop forward to the stored interface and do nothing before
 * a connection exists. unBindService undoes the binding, can first kill the ':ScreenService' child
 * process, and resets the shared state.
 */
package com.galsalor.screenrecoder

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import cn.galsalor.control.ControlFactory
import cn.galsalor.entity.LaunchMode
import cn.galsalor.logger.Logger
import cn.galsalor.logger.LoggerFactory

import com.galsalor.screenrecoder.aidl.AudioRecoderConfig
import com.galsalor.screenrecoder.aidl.AudioRecoderInfo
import com.galsalor.screenrecoder.aidl.ErrorInfo
import com.galsalor.screenrecoder.aidl.IScreenRecoderAPI
import com.galsalor.screenrecoder.aidl.ScreenRecoderConfig
import com.galsalor.screenrecoder.aidl.ScreenRecoderInfo
import com.galsalor.screenrecoder.aidl.ScreenRecoderListener

import unnamed.ScreenServiceError

object ScreenRecoderManager {

    val logger: Logger = LoggerFactory.getLogger(javaClass)
    /**
     * Null until onServiceConnected stores the binder, and cleared again on disconnect, when init
     * rebinds, and in unBindService.
     */
    var mIScreenRecoderAPI: IScreenRecoderAPI? = null
    /**
     * Read on each relayed callback, so it may be set before or after the connection is made.
     */
    var mIScreenRecoderListener: IScreenRecoderListener? = null
    var mServiceConnection: ServiceConnection? = null
    var mContext: Context? = null
    /**
     * Package name of the context given to init; bindService uses it as the intent's target
     * package, so the service must live in that same package.
     */
    var mkey: String? = null
    var isConn = false
    /**
     * Set by the relayed onStartStatus and cleared by onStopStatus, onError and unBindService;
     * start and stop do not change it themselves.
     */
    var isRecoder = false

    /**
     * 包名白名单
     */
    private val allowedPackages = listOf(
        "com.galsalor.castin",
        "com.galsalor.screenrecoder",
        "cn.galsalor.classin",
        "cn.galsalor.meeting",
        "cn.galsalor.room.classin"
    )


    /**
     * 默认视频录制配置
     */
    val defaultScreenRecoderConfig = ScreenRecoderConfig().apply {
        // This is one shared mutable instance, so a caller who edits its fields changes the
        // default for every later use.
        codecType = 2
        width = 480
        height = 640
        dpi = 160
        framebit = 2000000
        framerate = 30
        video_fps = 12
        filePath = ""
    }

    /**
     * As a getter it reads defaultAudioRecoderConfig on each access, so it sees that property even
     * though it is declared below, and both return the same object.
     */
    val audio_config: AudioRecoderConfig get() = defaultAudioRecoderConfig


    /**
     * 默认音频录制配置
     */
    val defaultAudioRecoderConfig = AudioRecoderConfig().apply {
        audioType = 3
        sampleRate = 16000
    }


    /**
     * Does nothing while the interface is null. The stub forwards every service callback to the
     * current app listener and keeps isRecoder in step with start, stop and error events.
     */
    private fun setListener() {
        mIScreenRecoderAPI?.setRecoderListener(object :
            ScreenRecoderListener.Stub() {
            override fun onAudioRecoderInfo(info: AudioRecoderInfo?) {
                mIScreenRecoderListener?.onAudioRecoderInfo(info)
            }

            override fun onError(errorInfo: ErrorInfo) {
                logger.info("onError  code = ${errorInfo.errCode}")
                // The flag is cleared before the app hears of the error, so a listener checking
                // isRecoder sees false.
                isRecoder = false
                mIScreenRecoderListener?.onError(errorInfo)
            }

            override fun onFinishStatus() {
                mIScreenRecoderListener?.onFinishStatus()
            }

            override fun onScreenRecoderInfo(info: ScreenRecoderInfo?) {
                mIScreenRecoderListener?.onScreenRecoderInfo(info)
            }

            override fun onStartStatus() {
                logger.info("onStartStatus")
                isRecoder = true
                mIScreenRecoderListener?.onStartStatus()
            }

            override fun onStopStatus() {
                logger.info("onStopStatus")
                isRecoder = false
                mIScreenRecoderListener?.onStopStatus()
            }

        })
    }

    const val TAG: String = "ScreenRecoderManager"
    const val ACTION_INIT = "com.galsalor.screenrecoder.action.init"
    /**
     * Exact match on the caller's own package name against the list above.
     */
    private fun isPackageAllowed(context: Context): Boolean {
        val packageName = context.packageName
        return allowedPackages.contains(packageName)
    }

    /**
     * Throws unless the package is whitelisted or the launch mode is MODE_SDK, and it does so
     * before touching any state. Calling it again replaces the previous binding.
     */
    fun init(context: Context, serviceConnection: IServiceConnection? = null) {
        if (!isPackageAllowed(context) && ControlFactory.launchMode != LaunchMode.MODE_SDK){
            throw Exception("您的应用没有权限使用ExampleCo的录屏功能，请与管理人员联系!")
        }
        // Unbinds the old connection so repeated init calls do not leave two bindings. Clearing
        // the interface lets the new onServiceConnected pass its null check.
        if (mServiceConnection != null) {
            mContext?.unbindService(mServiceConnection!!)
            mIScreenRecoderAPI = null
        }
        mContext = context
        mkey = context.packageName
        mServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // Ignores a binder while one is already stored, so only the first connection per
                // binding is wrapped.
                if (mIScreenRecoderAPI == null) {
                    mIScreenRecoderAPI = IScreenRecoderAPI.Stub.asInterface(service)
                    isConn = true
                    serviceConnection?.onServiceConnected(name)
                    // Called after the interface is stored, because setListener does nothing while
                    // it is null; the death recipient is then linked to this binder.
                    setListener()
                    //监听死亡
                    service?.linkToDeath(mDeathRecipient, 0);
                }
            }

            // mServiceConnection stays set here, so the binding remains registered and a later
            // onServiceConnected can store a fresh interface.
            override fun onServiceDisconnected(name: ComponentName?) {
                isConn = false
                mIScreenRecoderAPI = null
                serviceConnection?.onServiceDisconnected(name)
            }
        }

        // setProcessName runs after mContext is assigned above, since it reads the activity
        // manager from it.
        bindService()
        setProcessName()
    }


    /**
     * Relies on init having set mkey, mContext and mServiceConnection; BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    private fun bindService() {
        val serviceIntent = Intent()
        serviceIntent.setPackage(mkey)
        serviceIntent.action = ACTION_INIT
        mContext?.bindService(serviceIntent, mServiceConnection!!, Context.BIND_AUTO_CREATE)
    }

    var processName = ""
    /**
     * Finds this process's name by matching its pid among the running app processes.
     * killSubProcess later builds the child process name from it.
     */
    fun setProcessName() {
        val manager = mContext?.getSystemService(Context.ACTIVITY_SERVICE)
                as ActivityManager
        for (processInfo in manager.runningAppProcesses) {
            if (android.os.Process.myPid() == processInfo.pid) {
                processName = processInfo.processName

                logger.info("processName = $processName")

            }
        }
    }

    fun setIScreenRecoder(screenRecoder: IScreenRecoderListener) {
        mIScreenRecoderListener = screenRecoder
    }

    fun pause(status: Boolean) {
        mIScreenRecoderAPI?.pauseRecoder(status)
    }


    /**
     * Both configs must be non-null. When the interface is not connected, the call returns
     * silently without starting anything.
     */
    fun start(videoConfig: ScreenRecoderConfig?, audioConfig: AudioRecoderConfig?) {
        videoConfig?.let {
            audioConfig?.let {
                mIScreenRecoderAPI?.startRecoder(videoConfig, audioConfig)
                return
            }
        }

        // Reached only when either config is null, for example start(defaultScreenRecoderConfig,
        // null).
        throw Throwable("videoConfig and audioConfig can`t be  null")
    }


    fun stop() {
        mIScreenRecoderAPI?.stopRecoder()
    }

    /**
     * The kill happens first, while mContext is still set, because killSubProcess needs it. The
     * state is reset only if a connection exists.
     */
    fun unBindService(isKill: Boolean = false) {
        if (isKill) {
            killSubProcess()
        }
        if (mServiceConnection != null) {
            mContext?.unbindService(mServiceConnection!!)
            mServiceConnection = null
            mIScreenRecoderAPI = null
            mIScreenRecoderListener = null
            mContext = null
            isConn = false
            isRecoder = false
        }
    }


    /**
     * 杀死子进程
     */
    private fun killSubProcess() {
        val am = mContext?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        for (process: ActivityManager.RunningAppProcessInfo in am.runningAppProcesses) {
            // With processName "com.galsalor.castin", this matches and kills
            // "com.galsalor.castin:ScreenService".
            if (process.processName == processName + ":ScreenService") {
                logger.info("KillSubProcess = ${process.processName}")
                android.os.Process.killProcess(process.pid)
            }
        }
    }


    /**
     * Linked in onServiceConnected. When the service process dies, it unlinks itself and reports a
     * ScreenServiceError through the app listener's onError.
     */
    private var mDeathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            mIScreenRecoderAPI?.asBinder()?.unlinkToDeath(this, 0)

            //提示上层 崩掉了。。。。
            mIScreenRecoderListener?.onError(
                ScreenServiceError()
            )
        }
    }


}
