/*
 * Shows a pre-class check screen where the user previews the camera, tests the microphone level
 * and the speaker, then enters a classroom by tapping or after an eight-second countdown. Camera,
 * mirror, facing, microphone, speaker and earphone choices live in one CameraSettings object. It
 * is loaded lazily from EOPref and written back after each change. Every toggle goes through
 * classRoomSettingListener, which asks for permissions before calling openCamera or openMic. One
 * receiver tracks headset and Bluetooth audio routes between onResume and onPause; another closes
 * the screen on home, recents, lock or screen-off from onCreate to onDestroy. A single Handler
 * drives both the countdown and the sound-test icon animation, and finish and onStop clear it.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Camera
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.classroom.callbacks.ClassRoomUtils
import app.live.view.LiveVideoView

import cn.galsalor.common.util.StringUtil
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.schoolController
import cn.galsalor.livemedia.CameraQuality
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.utils.RoomConstant
import cn.galsalor.liveroom.widget.SwitchView
import cn.galsalor.liveroom.widget.VolumeProgressBar
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.preference.AppPreference
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

import com.afollestad.assent.Permission
import com.alibaba.android.arouter.facade.annotation.Route
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.galsalor.audiotoolkit.EeoAudioManager
import com.galsalor.audiotoolkit.IAudioRecordDelegate

@Route(path = "/room/checkin")
class CheckInActivity : BaseActivity() {
    /**
     * Cid last stored under FIRST_ENTER_OMO, or -1 when none. Lazy means it is read once on first
     * access, so a putLong later in this screen does not change the value firstEnterOMO sees until
     * the activity is recreated.
     */
    private val firstEnterOmoCid by lazy { AppPreference.getPreference().getLong("FIRST_ENTER_OMO", -1) }

    companion object {
        /**
         * Notified by enterClassRoom just before the classroom is launched; living in the
         * companion, it keeps its value across activity instances.
         */
        var enterClsRoomListener: IEnterClsRoomCallback? = null
    }

    /**
     * These identifiers are copied from the launching intent in onCreate, each defaulting to 0
     * (alias to null) when the extra is absent, and are passed unchanged to
     * ClassRoomLaunch.launchClassRoom.
     */
    var sid = 0L
    var courseId = 0L
    var cid = 0L
    var clusterId = 0L
    var alias: String? = null
    var clusterType:Short = 0

    /**
     * Read from the roomIdentity extra; identities 3 and 4 skip the auto-enter countdown and the
     * OMO tips in refreshTips.
     */
    private var roomIdentity = 0.toByte()

    /**
     * Kept in step with mSettingState.frontFacing by initView and the facing labels;
     * onCameraDirection compares against it to decide whether the camera must be reopened.
     */
    var cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT

    /**
     * Created by the first openCamera(true) and reused afterwards; it stays null if the camera is
     * never opened, so every use goes through a safe call.
     */
    var liveView: LiveVideoView? = null
    /**
     * Set by enterClassRoom so that onDestroy does not release the audio hardware.
     */
    var enterInRoom = false

    /**
     * Assigned in onCreate right after super.onCreate; checkAudioMode and openMic read it, so they
     * must not run earlier or the lateinit access throws.
     */
    lateinit var audioManager: EeoAudioManager

    /**
     * 用于记录设置镜像 前后摄像头等
     */
    private val mSettingState: ClassRoomSettingWindow.CameraSettings by lazy{
        // Falls back to a fresh CameraSettings when nothing has been stored yet.
        EOPref.getClassRoomSettings(ClassRoomSettingWindow.CameraSettings::class.java)
            ?: ClassRoomSettingWindow.CameraSettings()

    }

    /**
     * Route flags refreshed from AudioManager by several methods and by the route receiver; they
     * decide whether earphoneOn or speakerOn is the active output setting.
     */
    private var hasBluetooth = false

    private var hasHeadset = false

    private var classroomType: String? = null

    /**
     * Saves the camera flag first, then posts the view updates through the camera group's message
     * queue. The mirror row appears only when the camera is on and the front-facing label is
     * selected.
     */
    fun setOpenCamera(open: Boolean) {
        logger.info("设备变更 setOpenCamera = $open")
        mSettingState.cameraOpen = open
        EOPref.setClassRoomSettings(mSettingState)
        findViewById<RelativeLayout>(R.id.camera_group)!!.post {
            findViewById<SwitchView>(R.id.camera_toggle)!!.setOpened(open)
            findViewById<RelativeLayout>(R.id.camera_side_group)!!.visibility =
                if (open) VISIBLE else GONE

            findViewById<RelativeLayout>(R.id.mirror_group)!!.visibility =
                if (open && findViewById<TextView>(R.id.tv_camera_front)!!.isSelected) VISIBLE else GONE
        }
    }

    /**
     * The switch update is posted, but micOpen is saved immediately, so the stored setting is
     * current before the switch redraws.
     */
    fun setMicphone(open: Boolean) {
        logger.info("设备变更 setOpenCamera = $open")
        findViewById<RelativeLayout>(R.id.mirror_group)!!.post {
            findViewById<SwitchView>(R.id.mic_toggle)!!.setOpened(open)
        }

        mSettingState.micOpen = open
        EOPref.setClassRoomSettings(mSettingState)
    }

    /** 两次点击进入教室之间的最小间隔 单位，毫秒 */
    val TIME_INTERVAL = 1000L
    // 记录上次点击时间戳
    private var mLastClickTime: Long = 0

    /**
     * Guards testSound against overlapping runs; cleared by stopTestAnimal or by the player's
     * completion and error listeners.
     */
    private var isTestingSound = false
    /**
     * Each test releases the previous player before creating a new one, so at most one is held
     * here.
     */
    private var mMediaPlayer: MediaPlayer? = null
    /**
     * Clearing the handler after super.finish stops a pending countdown tick from calling
     * enterClassRoom again on a finishing activity.
     */
    override fun finish() {
        super.finish()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ClassRoomLaunch.release()
    }

    /**
     * Refreshes both route flags, then returns the stored switch state for the current route. That
     * is earphoneOn when a wired headset or Bluetooth A2DP is active, otherwise speakerOn.
     * saveSpeakerOrEarphoneState writes by the same rule.
     */
    private fun getSpeakerOrEarphoneState() : Boolean{
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        hasBluetooth = audioManager.isBluetoothA2dpOn
        hasHeadset = audioManager.isWiredHeadsetOn
        return if (hasHeadset or hasBluetooth) mSettingState.earphoneOn else mSettingState.speakerOn
    }

    /**
     * 测试声音
     */
    private fun testSound() {

        // A tap while a test is running is ignored.
        if (isTestingSound) {
            return
        }

        isTestingSound = true

        // Sound plays only when the active output switch is on; otherwise only the icon animation
        // runs.
        if (getSpeakerOrEarphoneState()) {

            mMediaPlayer?.release()
            mMediaPlayer = MediaPlayer()
            // The raw resource descriptor is closed once setDataSource has been given its offset
            // and length.
            val afd = resources.openRawResourceFd(R.raw.test_sound)

            mMediaPlayer?.apply {
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                afd.close()
                isLooping = false
                // Completion and error both clear the busy flag, stop the animation and release
                // the player. Returning true from the error listener marks the error as handled,
                // so no completion callback follows it.
                setOnCompletionListener {
                    isTestingSound = false
                    stopTestAnimal()
                    it.release()
                }
                setOnErrorListener { mp, what, extra ->
                    isTestingSound = false
                    stopTestAnimal()

                    mp.release()

                    true
                }
                // Playback and the animation start only after asynchronous preparation succeeds.
                setOnPreparedListener {
                    it?.start()
                    startTestAnimal()
                }
                prepareAsync()
            }
        } else {
            startTestAnimal()
        }
    }




    /**
     * Shared by the sound-test animation and the entry countdown; finish and onStop remove
     * everything queued on it.
     */
    private var mHandler = Handler()

    /**
     * 测试声音时轮播音量图标
     */
    private val runnable = object : Runnable {
        // Frame counter running from 1 to 6. Levels 1 and 4 show volume_1, 2 and 5 show volume_2,
        // and 3 and 6 show volume_3, giving two 1-2-3 sweeps.
        var volumeLevel = 1
        // Each run draws one frame, advances the counter and reposts itself 100 ms later. After
        // frame 6 the counter is 7, stopTestAnimal removes that repost and the counter resets. One
        // test therefore animates six frames, at 100 ms through 600 ms.
        override fun run() {
            val volumeBg = when (volumeLevel) {
                2 -> R.drawable.room_vector_volume_2
                3 -> R.drawable.room_vector_volume_3
                5 -> R.drawable.room_vector_volume_2
                6 -> R.drawable.room_vector_volume_3
                else -> R.drawable.room_vector_volume_1
            }

            val volume= resources.getDrawable(volumeBg)
            findViewById<TextView>(R.id.tv_sound)!!.background = volume
            volumeLevel++
            mHandler.postDelayed(this, 100)

            if (volumeLevel > 6) {
                stopTestAnimal()
                volumeLevel = 1
            }
        }
    }

    /**
     * The first frame is drawn 100 ms after this call.
     */
    private fun startTestAnimal() {
        isTestingSound = true
        mHandler.postDelayed(runnable, 100)
    }


    /**
     * Clears the busy flag and removes the pending frame, leaving the icon on whichever frame was
     * drawn last.
     */
    fun stopTestAnimal() {
        isTestingSound = false
        mHandler.removeCallbacks(runnable)
    }


    /**
     * 显示扬声器或者耳机标识
     */
    private fun showSoundOutputMode() {

        val soundView = findViewById<TextView>(R.id.speaker_type_tv)!!

        // Bluetooth wins over a wired headset when both flags are set; the speaker label shows
        // only when neither is set.
        val modeString = if (hasBluetooth) {
            getString(R.string.bluetooth)
        } else if (hasHeadset) {
            getString(R.string.headset)
        } else {
            getString(R.string.speakers)
        }

        soundView.text = modeString

    }

    /**
     * 监听扬声器和耳机变化
     */
    private val receiver = object : BroadcastReceiver() {
        // Updates only the flag for the route that changed and refreshes the label. Then, for any
        // action received, it re-reads both routes and sets the speaker switch from the stored
        // state of the active route. Example: plugging in a headset with earphoneOn true and
        // speakerOn false turns the switch on.
        override fun onReceive(context: Context?, intent: Intent?) {
            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED == intent?.action) {
                // States other than connected and disconnected leave the Bluetooth flag unchanged.
                when (intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1)) {
                    BluetoothProfile.STATE_CONNECTED -> {
                        hasBluetooth = true
                        showSoundOutputMode()
                    }
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        hasBluetooth = false
                        showSoundOutputMode()
                    }
                }
            } else if (Intent.ACTION_HEADSET_PLUG == intent?.action) {
                // State 1 counts as plugged; any other value, including the default 0 for a
                // missing extra, counts as unplugged.
                if (intent.getIntExtra("state", 0) == 1) {
                    hasHeadset = true
                    showSoundOutputMode()
                } else {
                    hasHeadset = false
                    showSoundOutputMode()
                }
            }
            val savedState = getSpeakerOrEarphoneState()
            findViewById<SwitchView>(R.id.speaker_toggle)!!.setOpened(savedState)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so this receiver listens only while the
        // activity is resumed.
        unregisterReceiver(receiver)
    }

    private fun registerReceiver() {

        // Routes and the label are refreshed before listening, since changes made while the screen
        // was paused were not received.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        hasBluetooth = audioManager.isBluetoothA2dpOn
        hasHeadset = audioManager.isWiredHeadsetOn

        showSoundOutputMode()

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG)
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
        registerReceiver(receiver, intentFilter)
    }

    override fun onResume() {
        super.onResume()

        registerReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Cancels both the countdown and the sound animation. Coming back does not restart the
        // countdown, because only initView posts it.
        mHandler.removeCallbacksAndMessages(null)

        stopTestAnimal()
    }

    //当用户按Home键时做处理
    private val sysReceiver = object : BroadcastReceiver() {
        // Finishes the screen without entering the classroom when system dialogs close for the
        // home key, recent apps or lock, or when the screen turns off; any other reason is
        // ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                    val reason = intent.getStringExtra("reason")
                    if (reason == "homekey" ||
                        reason == "recentapps" ||
                        reason == "lock"
                    ) {
                        finish()
                    }
                }

                Intent.ACTION_SCREEN_OFF -> {
                    finish()
                }
            }
        }
    }

    /**
     * Registered before the window is configured and unregistered only in onDestroy, so it spans
     * the whole life of the activity.
     */
    private fun subscribeObserver(){
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_HEADSET_PLUG)
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        registerReceiver(sysReceiver, filter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {


        subscribeObserver()

        // requestWindowFeature must run before any content is set; it and the full-screen,
        // immersive and keep-screen-on flags are applied before super.onCreate.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setScreenOrientation(true)
        super.onCreate(savedInstanceState)

        // Must come before checkAudioMode, which reads this lateinit field.
        audioManager = EeoAudioManager.getInstance(applicationContext)

        // Extras are read before initView because its class lookup uses sid, courseId and cid, and
        // its countdown check uses roomIdentity.
        intent.apply {
            clusterId = getLongExtra("clusterId",0)
            cid = getLongExtra("cid",0)
            courseId = getLongExtra("courseId",0)
            sid = getLongExtra("sid", 0)
            alias =  getStringExtra("alias")
            clusterType = getShortExtra("clusterType",(0).toShort())
            classroomType =  getStringExtra("classroomType")
            roomIdentity = getByteExtra("roomIdentity", 0)
        }
        setContentView(R.layout.activity_checkin)

        checkAudioMode()

        initView()

        // 检查权限
        if (!(isAllGranted(Permission.RECORD_AUDIO) && isAllGranted(Permission.CAMERA))) {

            // Shown when either the camera or the record-audio permission is missing. Tapping
            // outside does not dismiss it, and it is bound to this activity's lifecycle.
            val appName = AppUtils.getAppName(this)
            MaterialDialog(this).show {
                title(
                    text = if (isSdk2) {
                        this@CheckInActivity.getString(
                            R.string.room_check_permissions_title_sdk,
                            appName
                        )
                    } else {
                        getString(R.string.room_check_permissions_title)
                    }
                )
                message(R.string.room_check_permissions_content)
                positiveButton(R.string.open_notify_allow) {
                    // Both permissions are requested together, and each device opens only if its
                    // own permission was granted. A partial grant therefore opens one device and
                    // closes the other.
                    this@CheckInActivity.askForPermissions(
                        Permission.CAMERA,
                        Permission.RECORD_AUDIO
                    ) {
                        if (it.isAllGranted(Permission.CAMERA)) {
                            classRoomSettingListener.onCameraOpen(true)
                        } else {
                            classRoomSettingListener.onCameraOpen(false)
                        }

                        // The mic opens only when audio was granted and either this is not a first
                        // OMO entry for this cid or a headset or Bluetooth route exists. While
                        // classEntity is still null, firstEnterOMO returns false, so that part of
                        // the condition passes.
                        if (it.isAllGranted(Permission.RECORD_AUDIO) && (!firstEnterOMO() || hasBluetooth || hasHeadset)) {
                            classRoomSettingListener.onMicOpen(true)
                        } else {
                            classRoomSettingListener.onMicOpen(false)
                        }
                    }
                }
                // Refusing closes both devices through the listener, and the openCamera and
                // openMic paths it uses also save the off state.
                negativeButton(R.string.open_notify_prohibit) {
                    classRoomSettingListener.onCameraOpen(false)
                    classRoomSettingListener.onMicOpen(false)
                }
                lifecycleOwner(this@CheckInActivity)
                cancelOnTouchOutside(false)
            }
        } else {
            // With both permissions already granted, the stored camera and mic choices are applied
            // directly.
            classRoomSettingListener.onCameraOpen(mSettingState.cameraOpen)
            classRoomSettingListener.onMicOpen(mSettingState.micOpen)
        }
        // Runs after either branch. initView has already set cameraFacing from frontFacing, so the
        // direction call finds no difference and reopens nothing.
        classRoomSettingListener.onCameraMirror(mSettingState.mirrorOn)
        classRoomSettingListener.onCameraDirection(mSettingState.frontFacing)
    }

    private fun initView() {
        // Restores every control from mSettingState before any listener is attached.
        findViewById<SwitchView>(R.id.camera_toggle)!!.isEnabled = mSettingState.cameraEnabled
        findViewById<SwitchView>(R.id.camera_toggle)!!.setOpened(mSettingState.cameraOpen)
        findViewById<LinearLayout>(R.id.camera_side_toggle)!!.isEnabled =
            mSettingState.directionEnabled//方向是否可用

        // The mirror row is shown only for the front camera, so it is hidden when the back camera
        // is stored.
        if (mSettingState.frontFacing) {
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT
            findViewById<TextView>(R.id.tv_camera_front)!!.isSelected = true
            findViewById<TextView>(R.id.tv_camera_back)!!.isSelected = false
            findViewById<RelativeLayout>(R.id.mirror_group)!!.visibility = VISIBLE
        }else{
            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK
            findViewById<TextView>(R.id.tv_camera_front)!!.isSelected = false
            findViewById<TextView>(R.id.tv_camera_back)!!.isSelected = true
            findViewById<RelativeLayout>(R.id.mirror_group)!!.visibility = GONE
        }

        findViewById<RelativeLayout>(R.id.camera_side_group)!!.visibility =
            if (mSettingState.cameraOpen) VISIBLE else GONE

        findViewById<SwitchView>(R.id.mirror_toggle)!!.setOpened(mSettingState.mirrorOn)
        findViewById<SwitchView>(R.id.mic_toggle)!!.setOpened(mSettingState.micOpen)

        // Route flags are read here because the class-info callback below sets the OMO defaults
        // from them.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        hasBluetooth = audioManager.isBluetoothA2dpOn
        hasHeadset = audioManager.isWiredHeadsetOn
        schoolController {
            // Stores classEntity, which enterOMO, firstEnterOMO and refreshTips depend on; until
            // this runs they report false and no tips are shown.
            classInfo(sid, courseId, cid){ classEntity ->
                this@CheckInActivity.classEntity = classEntity
               if(enterOMO()) {
                    // On the first OMO entry for this cid, mic and output are forced by route.
                    // With no headset or Bluetooth, mic and speaker go off; otherwise mic and
                    // earphone go on. The cid is then stored so later entries skip this.
                    // firstEnterOmoCid keeps its cached value, so refreshTips below still sees a
                    // first entry.
                    if (firstEnterOMO()) {
                        if (!hasHeadset && !hasBluetooth) {
                            mSettingState.micOpen = false
                            mSettingState.speakerOn = false
                        } else {
                            mSettingState.micOpen = true
                            mSettingState.earphoneOn = true
                        }
                        AppPreference.getPreference().putLong("FIRST_ENTER_OMO",cid)
                    }
                   // Saved after the defaults above so that later screens start from them.
                   findViewById<SwitchView>(R.id.mic_toggle)!!.setOpened(mSettingState.micOpen)
                   findViewById<SwitchView>(R.id.speaker_toggle)!!.setOpened(getSpeakerOrEarphoneState())
                   EOPref.setClassRoomSettings(mSettingState)
                   refreshTips()
               }else{
                   // Non-OMO classes only sync the switches with the stored settings; nothing is
                   // forced or saved.
                   findViewById<SwitchView>(R.id.mic_toggle)!!.setOpened(mSettingState.micOpen)
                   findViewById<SwitchView>(R.id.speaker_toggle)!!.setOpened(getSpeakerOrEarphoneState())
               }
            }
        }

        findViewById<SwitchView>(R.id.camera_toggle)!!
            .setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                override fun toggleToOff(v: SwitchView) {
                    classRoomSettingListener.onCameraOpen(false)
                }

                override fun toggleToOn(v: SwitchView) {
                    classRoomSettingListener.onCameraOpen(true)
                }
            })

        // A facing label saves the choice, switches the camera, and shows the mirror row only for
        // the front side.
        findViewById<TextView>(R.id.tv_camera_front)!!.setOnClickListener {
            mSettingState.frontFacing = true
            EOPref.setClassRoomSettings(mSettingState)
            classRoomSettingListener.onCameraDirection(true)
            findViewById<RelativeLayout>(R.id.mirror_group)!!.visibility = VISIBLE
            findViewById<TextView>(R.id.tv_camera_front)!!.isSelected = true
            findViewById<TextView>(R.id.tv_camera_back)!!.isSelected = false
        }

        findViewById<TextView>(R.id.tv_camera_back)!!.setOnClickListener {
            mSettingState.frontFacing = false
            EOPref.setClassRoomSettings(mSettingState)
            classRoomSettingListener.onCameraDirection(false)
            findViewById<RelativeLayout>(R.id.mirror_group)!!.visibility = GONE
            findViewById<TextView>(R.id.tv_camera_front)!!.isSelected = false
            findViewById<TextView>(R.id.tv_camera_back)!!.isSelected = true
        }
        findViewById<SwitchView>(R.id.mirror_toggle)!!
            .setOnStateChangedListener(object :
                SwitchView.OnStateChangedListener {
                // Each state sets the switch explicitly, saves mirrorOn and applies it to the
                // preview.
                override fun toggleToOff(v: SwitchView) {

                    // 关闭镜像
                    findViewById<SwitchView>(R.id.mirror_toggle)!!.setOpened(false)

                    mSettingState.mirrorOn = false
                    EOPref.setClassRoomSettings(mSettingState)
                    classRoomSettingListener.onCameraMirror(false)
                }

                override fun toggleToOn(v: SwitchView) {
                    // 打开镜像
                    findViewById<SwitchView>(R.id.mirror_toggle)!!.setOpened(true)

                    mSettingState.mirrorOn = true
                    EOPref.setClassRoomSettings(mSettingState)
                    classRoomSettingListener.onCameraMirror(true)
                }
            })

        findViewById<SwitchView>(R.id.mic_toggle)!!.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOff(v: SwitchView) {
                classRoomSettingListener.onMicOpen(false)
            }

            override fun toggleToOn(v: SwitchView) {
                classRoomSettingListener.onMicOpen(true)
            }
        })

        // onSpeakerOpen mutes or unmutes and saves to earphoneOn or speakerOn depending on the
        // current route.
        findViewById<SwitchView>(R.id.speaker_toggle)!!.setOnStateChangedListener(object :
            SwitchView.OnStateChangedListener {
            override fun toggleToOff(switchView: SwitchView?) {

                classRoomSettingListener.onSpeakerOpen(false)
                findViewById<SwitchView>(R.id.speaker_toggle)!!.setOpened(false)
            }

            override fun toggleToOn(switchView: SwitchView?) {
                classRoomSettingListener.onSpeakerOpen(true)
                findViewById<SwitchView>(R.id.speaker_toggle)!!.setOpened(true)
            }
        })

        // A tap counts only if more than TIME_INTERVAL ms have passed since the last accepted tap.
        // A tap 800 ms after it is ignored and does not reset the timer.
        findViewById<TextView>(R.id.tv_enterin_room)!!.setOnClickListener {
            // 两次点击按钮之间的点击间隔不能少于1000毫秒
            if (System.currentTimeMillis() - mLastClickTime > TIME_INTERVAL) {
                mLastClickTime = System.currentTimeMillis()
                enterClassRoom()
            }
        }

        findViewById<LinearLayout>(R.id.ll_test_sound)!!.setOnClickListener {

            testSound()
        }


        // 身份为 3、4 时不倒计时自动进入教室
        if (roomIdentity.toInt() != 3 && roomIdentity.toInt() != 4){
            // The first countdown tick comes 100 ms after initView; users with identity 3 or 4
            // must tap to enter.
            mHandler.postDelayed(countRunnable, 100)
        }
    }

    /**
     * Opening unmutes and starts recording with audioRecordDelegate, which feeds the level bar,
     * and a toast is shown if recording cannot start. Closing zeroes the bar before muting and
     * stopping. In both cases setMicphone then saves and shows the requested state, whether or not
     * recording started.
     */
    fun openMic(open: Boolean) {
        logger.info("onMicOpen [ $open] ")
        if (open) {
            audioManager.unMute()
            val ret = audioManager.startVoiceRecord(audioRecordDelegate)
            if (!ret) {
                ToastUtils.show(getString(R.string.permission_hint_audio_title))
            }
        } else {
            findViewById<VolumeProgressBar>(R.id.pb_volume)!!.setVolume(0F)
            audioManager.mute()
            audioManager.stopVoiceRecord()
        }
        setMicphone(open)
    }

    /**
     * Saves the requested state first, so the stored flag changes even if the preview cannot
     * start.
     */
    fun openCamera(open: Boolean) {
        setOpenCamera(open)
        if (open) {
            // The preview view is built once, sized to ll_live's width and height at the moment of
            // the first open, with its sound indicators hidden.
            if (liveView == null) {
                val w = findViewById<FrameLayout>(R.id.ll_live)!!.width
                val h = findViewById<FrameLayout>(R.id.ll_live)!!.height
                liveView = LiveVideoView(
                        this,
                        w,
                        h,
                        0L,
                        true,
                        1f
                )
                liveView?.soundMarkView?.visibility = INVISIBLE
                liveView?.soundBasicView?.visibility = INVISIBLE
                findViewById<FrameLayout>(R.id.ll_live)!!.addView(liveView)
            }
            // Each open stops and restarts the camera so the current mirror and facing take
            // effect, then asks the recorder to open the same facing.
            liveView?.let {
                it.visibility = VISIBLE
                it.stopCamera()
                // 设置镜像
                it.setMirror(mSettingState.mirrorOn)
                it.setCameraEnabled(
                        open,
                        5
                )
                it.startCamera(
                        this,
                        cameraFacing,
                        it.width,
                        it.height,
                        CameraQuality.HIGH_DEFINITION,
                        null
                )
                it.liveRecorder.openCamera(cameraFacing)
            }
        } else {
            // Closing hides and stops the preview but keeps liveView for reuse;
            // onCameraOpen(false) also releases the recorder's camera afterwards.
            liveView?.let {
                // 前置摄像注视需要关闭
                it.visibility = INVISIBLE
                it.stopCamera()
                it.setCameraEnabled(
                        false,
                        6
                )
            }
        }
    }

    private fun checkAudioMode(){
        // Each flag stored for the current login gives mode 1 when true and 0 when false or
        // absent.
        val mod1 = AppPreference.getPreference(AccountUtils.getCurrentLoginId()).getBoolean(RoomConstant.SharedPreferencesTag.microphoneModeTag,false)
        audioManager.setMicphoneMode(if(mod1) 1 else 0)

        val mod2 = AppPreference.getPreference(AccountUtils.getCurrentLoginId()).getBoolean(RoomConstant.SharedPreferencesTag.speakerModeTag,false)
        audioManager.setSpeakerMode(if(mod2) 1 else 0)
    }

    /**
     * Single path for device changes from the toggles and from the permission flow in onCreate;
     * the end and exit callbacks only log or do nothing.
     */
    private val classRoomSettingListener = object : ClassRoomSettingWindow.SettingListener {
        override fun onEndClassRoom() {

        }

        override fun onExit(quitRoom: Boolean) {
            logger.debug { "#quitClassRoom#设置窗口点击退出" }

        }

        // Opening first checks camera permission. If it is missing, a dialog asks for it; on
        // refusal or denial, a settings prompt may be shown and the camera is saved as off.
        // Closing stops the preview and then releases the recorder's camera.
        override fun onCameraOpen(open: Boolean) {
            if (open) {
                if (!isAllGranted(Permission.CAMERA)) {

                    val appName = AppUtils.getAppName(this@CheckInActivity)
                    MaterialDialog(this@CheckInActivity).show {
                        title(
                            text = if (isSdk2) {
                                this@CheckInActivity.getString(R.string.room_check_permissions_title_sdk, appName)
                            } else {
                                getString(R.string.room_check_permissions_title)
                            }
                        )
                        message(R.string.room_check_permissions_content)
                        positiveButton(R.string.open_notify_allow) {
                            this@CheckInActivity.askForPermissions(Permission.CAMERA) {
                                if (it.isAllGranted(Permission.CAMERA)) {
                                    openCamera(true)
                                } else {
                                    showSettingDialog(
                                        listOf(Permission.CAMERA),
                                        getString(R.string.permission_hint_camera_title),
                                        if (isSdk2)
                                            getString(R.string.permission_hint_camera_msg_sdk, AppUtils.getAppName(this@CheckInActivity))
                                        else
                                            getString(R.string.permission_hint_camera_msg)
                                    )
                                    setOpenCamera(false)
                                }
                            }
                        }
                        negativeButton(R.string.open_notify_prohibit) {
                            setOpenCamera(false)
                        }
                        lifecycleOwner(this@CheckInActivity)
                        cancelOnTouchOutside(false)
                    }
                } else {
                    openCamera(true)
                }
            } else {
                openCamera(false)

                // 关闭摄像头 释放资源
                liveView?.liveRecorder?.releaseCamera()
            }
        }

        override fun onCameraDirection(front: Boolean) {
            // Acts only when the requested side differs from cameraFacing, so repeating the same
            // side does nothing. The recorder reopens on the new side, and its mirroring follows
            // the side: on for front, off for back.
            if (front != (if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) true else false)) {
                cameraFacing = if (front) Camera.CameraInfo.CAMERA_FACING_FRONT
                else
                    Camera.CameraInfo.CAMERA_FACING_BACK
                liveView?.let {
                    it.liveRecorder?.openCamera(cameraFacing)
                }
                liveView?.let {
                    it.liveRecorder?.setEnableMirror(front)
                }

            }

        }

        // Affects only an existing preview; openCamera reapplies the stored mirrorOn whenever it
        // starts the camera.
        override fun onCameraMirror(enable: Boolean) {
            liveView?.let {
                it.setMirror(enable)
            }
        }

        // Same flow as onCameraOpen, for RECORD_AUDIO. A grant leads to openMic(true); refusal or
        // denial saves the mic as off through setMicphone.
        override fun onMicOpen(open: Boolean) {
            if (open) {
                if (!isAllGranted(Permission.RECORD_AUDIO)) {
                    val appName = AppUtils.getAppName(this@CheckInActivity)
                    MaterialDialog(this@CheckInActivity).show {
                        title(
                            text = if (isSdk2) {
                                this@CheckInActivity.getString(
                                    R.string.room_check_permissions_title_sdk,
                                    appName
                                )
                            } else {
                                getString(R.string.room_check_permissions_title)
                            }
                        )
                        message(R.string.room_check_permissions_content)
                        positiveButton(R.string.open_notify_allow) {
                            this@CheckInActivity.askForPermissions(Permission.RECORD_AUDIO) {
                                if (it.isAllGranted(Permission.RECORD_AUDIO)) {
                                    openMic(true)
                                } else {
                                    showSettingDialog(
                                        listOf(Permission.RECORD_AUDIO),
                                        getString(R.string.permission_hint_audio_title),
                                        if (isSdk2)
                                            getString(
                                                R.string.permission_hint_audio_msg_sdk,
                                                appName
                                            )
                                        else
                                            getString(R.string.permission_hint_audio_msg)
                                    )
                                    setMicphone(false)
                                }
                            }
                        }
                        negativeButton(R.string.open_notify_prohibit) {
                            setMicphone(false)
                        }
                        lifecycleOwner(this@CheckInActivity)
                        cancelOnTouchOutside(false)
                    }
                } else {
                    openMic(true)
                }
            } else {
                openMic(false)
            }
        }

        // Mutes or unmutes through the EeoAudioManager instance, then saves the state to the field
        // for the current route.
        override fun onSpeakerOpen(open: Boolean) {
            logger.info("onSpeakerOpen [ $open] ")
            if (open) {
                EeoAudioManager.getInstance(this@CheckInActivity).unMute()
            } else {
                EeoAudioManager.getInstance(this@CheckInActivity).mute()
            }

            saveSpeakerOrEarphoneState(open)
        }
    }

    /**
     * 保存扬声器和耳机状态
     */
    fun saveSpeakerOrEarphoneState(state: Boolean)
    {
        // Re-reads the routes so the state lands in earphoneOn when a headset or Bluetooth is
        // active and in speakerOn otherwise; the two fields are stored independently.
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        hasBluetooth = audioManager.isBluetoothA2dpOn
        hasHeadset = audioManager.isWiredHeadsetOn
        if (hasHeadset or hasBluetooth){
            mSettingState.earphoneOn = state
        }else {
            mSettingState.speakerOn = state
        }
        EOPref.setClassRoomSettings(mSettingState)
    }

    /**
     * 课节信息，用于判断是否是OMO教室
     */
    var classEntity: ClassEntity? = null


    private val audioRecordDelegate = object : IAudioRecordDelegate {
        // Receives levels while openMic(true) is recording and shows them on pb_volume.
        override fun setMicphoneVolume(vol: Float) {
            findViewById<VolumeProgressBar>(R.id.pb_volume)!!.setVolume(vol)
        }

        override fun sendData(bs: ByteArray): Boolean {
            return true
        }
    }

    /**
     * 进入教室用户能够倒计时8秒进入教室
     */
    private var countRunnable = object: Runnable{

        // Counts 8 down to 1 on the button label, one step per second. With the first tick at 100
        // ms, the label reads (8) at 0.1 s through (1) at 7.1 s, and the room is entered at 8.1 s.
        // The post-decrement shows the value before lowering it.
        var remainingSeconds = 8
        override fun run() {

            if (remainingSeconds == 0){

                remainingSeconds = 8
                enterClassRoom()
            }else{
                val count = "${getString(R.string.enter_class_room)} (${remainingSeconds--})"
                findViewById<TextView>(R.id.tv_enterin_room)!!.text = count
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Sets enterInRoom before finishing so onDestroy skips releasing audio hardware. It stops
     * local recording and playback, notifies enterClsRoomListener, launches the room with the
     * stored identifiers, then closes this screen.
     */
    private fun enterClassRoom()
    {
        logger.info { "enterClassRoom->sid = $sid courseId = $courseId cid = $cid clusterId = $clusterId clusterType = $clusterType" }
        enterInRoom = true
        audioManager.unMute()
        audioManager.stopVoiceRecord()
        audioManager.stopVoicePlay()
        enterClsRoomListener?.enterClsRoomSuccess()
        ClassRoomLaunch.launchClassRoom(this,sid,courseId,cid,clusterId,clusterType,alias?:"")
        finish()
    }

    /**
     * False until classEntity is loaded; after that, whatever ClassRoomUtils.isNotTeachMode
     * reports for the class.
     */
    private fun enterOMO() : Boolean{
        return classEntity?.run { ClassRoomUtils.isNotTeachMode(this) } ?: false
    }


    /**
     * Also requires the stored FIRST_ENTER_OMO cid to differ from this cid. For example, stored -1
     * with cid 42 gives true; stored 42 with cid 42 gives false.
     */
    private fun firstEnterOMO() : Boolean{
        return classEntity?.run { ClassRoomUtils.isNotTeachMode(this) && firstEnterOmoCid != cid} ?: false
    }

    /**
     * Acts only for OMO classes and identities other than 3 and 4. A first entry with no route
     * shows the first-OMO tip; with a route it shows the headset tip, or the headset-mic-closed
     * tip if the mic is off. Later entries with no route choose by speaker and mic: both on gives
     * the plain OMO tip, both off the first-OMO tip, and one off the matching closed tip. With a
     * route, later entries use the same headset tips as a first entry.
     */
    private fun refreshTips(){
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        hasBluetooth = audioManager.isBluetoothA2dpOn
        hasHeadset = audioManager.isWiredHeadsetOn
        if (enterOMO() &&
                (roomIdentity.toInt() != 3 && roomIdentity.toInt() != 4 )){
            val tips = findViewById<TextView>(R.id.tv_tip)!!
            val tipsShows : String
            if(firstEnterOMO()){
                tipsShows = if (!hasHeadset && !hasBluetooth)
                    // Three-part strings give the middle part a colour different from the two
                    // outer parts; two-part strings use one colour for both parts.
                    StringUtil.getColorStrings(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_first_omo), getString(R.string.room_check_in_tips_omo_tip2), "#F5F5F5","#F34336","#F5F5F5")
                else {
                    if (mSettingState.micOpen)
                        StringUtil.getColorString(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_omo_headset), "#F5F5F5","#F5F5F5")
                    else
                        StringUtil.getColorStrings(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_omo_headset_mic_close), getString(R.string.room_check_in_tips_omo_tip2), "#F5F5F5","#F34336","#F5F5F5")
                }
            }else {
                tipsShows = if (!hasHeadset && !hasBluetooth){
                    if (mSettingState.speakerOn && mSettingState.micOpen)
                        StringUtil.getColorString(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_omo), "#F5F5F5","#F5F5F5")
                    else if (!mSettingState.speakerOn && !mSettingState.micOpen)
                        StringUtil.getColorStrings(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_first_omo), getString(R.string.room_check_in_tips_omo_tip2), "#F5F5F5","#F34336","#F5F5F5")
                    else if (!mSettingState.speakerOn)
                        StringUtil.getColorStrings(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_first_omo_speaker_close), getString(R.string.room_check_in_tips_omo_tip2), "#F5F5F5","#F34336","#F5F5F5")
                    else
                        StringUtil.getColorStrings(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_first_omo_mic_close), getString(R.string.room_check_in_tips_omo_tip2), "#F5F5F5","#F34336","#F5F5F5")
                }  else {
                    if (mSettingState.micOpen)
                        StringUtil.getColorString(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_omo_headset), "#F5F5F5","#F5F5F5")
                    else
                        StringUtil.getColorStrings(getString(R.string.room_check_in_tips_omo_tip1), getString(R.string.room_check_in_tips_omo_headset_mic_close), getString(R.string.room_check_in_tips_omo_tip2), "#F5F5F5","#F34336","#F5F5F5")
                }
            }
            // The built string is parsed with Html.fromHtml before display.
            tips.text = Html.fromHtml(tipsShows)
        }
    }

    /**
     * If the user leaves without entering, recording and playback stop and the microphone and
     * speaker hardware are released; after enterClassRoom they are left untouched. sysReceiver is
     * unregistered here to match its registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(sysReceiver)
        if(!enterInRoom){
            audioManager.stopVoicePlay()
            logger.debug {"stopVoicePlay->" }
            audioManager.stopVoiceRecord()
            logger.debug {"stopVoiceRecord->" }
            audioManager.releaseMicphoneHardware()
            logger.debug { "releaseMicphoneHardware->" }
            audioManager.releaseSpeakerHardware()
            logger.debug { "releaseMicphoneHardware->" }
        }
    }

    /**
     * Its single method is called by enterClassRoom through enterClsRoomListener before the
     * classroom is launched.
     */
    interface IEnterClsRoomCallback{
        fun enterClsRoomSuccess()
    }
}
