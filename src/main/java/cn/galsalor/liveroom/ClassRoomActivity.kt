package cn.galsalor.liveroom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.WaterMarkLayer
import cn.galsalor.protocol.liveroom.EnterRoomNotify
import cn.galsalor.protocol.liveroom.ExitRoomNotify
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.RoomBasicInfo
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.utils.AccountUtils
import app.classroom.callbacks.LiveRoomInitTask
import app.classroom.callbacks.ServerDisconnectQuitTask
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * 教室
 *
 * 由 ClassRoomLaunch 经 /room/classroom 打开(extras: classroomType, sid, courseId, cid, clusterId,
 * clusterType, alias); 进入教室后按服务器回复的成员布置教室, 跟随成员进出, 退出时发出退出教室广播
 */
@Route(path = "/room/classroom")
class ClassRoomActivity : BaseActivity(), LiveRoomController.OnLiveRoomStateListener,
    LiveRoomController.OnMoleReceiver, LiveRoomController.OnLaserPenReceiver {

    /**
     * 教室类型
     */
    enum class Type {
        NORMAL, PREPARATION, STUDY, LESSONRECORD
    }

    companion object {
        /** 退出教室广播(ClassRoomProxyActivity 接收) */
        const val ACTION_EXIT_ROOM = "classin-sdk-action-exit-room"
        const val EXTRA_EXIT_REASON = "extra-exit-reason"

        /** ClassRoomLaunch.exitClassRoom 发来的退出教室 */
        const val ACTION_OPT_OUT_ROOM = "opt-out-room"

        /** 教室画面当前的缩放(ClassRoomScaleListener 写入, 拖动时按它换算位移) */
        @JvmField
        var defaultScale = 1f

        /**
         * 发送退出教室广播
         */
        @JvmStatic
        fun sendExitRoomBroadcast(context: Context, reason: Int) {
            val intent = Intent(ACTION_EXIT_ROOM)
            intent.putExtra(EXTRA_EXIT_REASON, reason)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * 通知是否属于当前教室
         */
        @JvmStatic
        fun checkRoomAccess(activity: ClassRoomActivity, sid: Long, courseId: Long, cid: Long): Boolean {
            return activity.schoolId == sid && activity.courseId == courseId && activity.classId == cid
        }

        @JvmStatic
        fun quitClassRoom(activity: ClassRoomActivity, reason: Byte) {
            activity.quitClassRoom(reason)
        }

        @JvmStatic
        fun refreshRoom(activity: ClassRoomActivity) {
            activity.refreshRoom()
        }
    }

    /****教室类型*/
    var classroomType = Type.NORMAL
    var schoolId = 0L
    var courseId = 0L
    var classId = 0L
    var clusterId = 0L
    var clusterType: Short = 0
    var alias = ""

    val loginId = AccountUtils.getCurrentLoginId()

    /****当前用户在教室中的身份*/
    var roomIdentity = RoomIdentity.INVALID

    var roomBasicCompat: RoomBasicCompat? = null

    val roomBasicInfo: RoomBasicInfo?
        get() = roomBasicCompat?.getRoomBasicInfo()

    val classEntity: ClassEntity?
        get() = roomBasicCompat?.getClassEntity()

    /****已进入教室*/
    var inRoom = false

    /****已发送退出教室*/
    var hasQuitRoom = false

    @JvmField
    var micOn = false

    @JvmField
    var audioRouteChanged = false

    /****默认自动上台*/
    var isPermitted = false

    var edbFilePath: String? = null

    var classInRoom: RelativeLayout? = null
    var classInRoomStateRl: RelativeLayout? = null
    var waterMarkLayer: WaterMarkLayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent?.action == ACTION_OPT_OUT_ROOM) {
            // 教室未打开时收到退出: 不再打开
            finish()
            return
        }
        initAttr()
        setContentView(R.layout.activity_class_room)
        classInRoom = findViewById(R.id.class_in_room)
        classInRoomStateRl = findViewById(R.id.class_in_room_state_rl)
        waterMarkLayer = findViewById(R.id.water_mark_layer)
        initCreate()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.action == ACTION_OPT_OUT_ROOM) {
            logger.info("#quitClassRoom#opt-out-room")
            quitClassRoom(1)
        }
    }

    /**
     * 读取 ClassRoomLaunch 传来的教室参数
     */
    private fun initAttr() {
        val extras = intent
        val type = extras.getStringExtra("classroomType") ?: Type.NORMAL.name
        logger.info(ClassRoomActivityInitAttrLambda1(type))
        classroomType = Type.valueOf(type)
        schoolId = extras.getLongExtra("sid", 0L)
        courseId = extras.getLongExtra("courseId", 0L)
        classId = extras.getLongExtra("cid", 0L)
        clusterId = extras.getLongExtra("clusterId", 0L)
        clusterType = extras.getShortExtra("clusterType", 0)
        alias = extras.getStringExtra("alias") ?: ""
        edbFilePath = extras.getStringExtra("edbFilePath")
        logger.info(ClassRoomActivityInitAttrLambda2(this))
    }

    /**
     * 创建教室控制器, 接收教室状态, 然后进入教室
     */
    private fun initCreate() {
        val controller = ControlFactory.newLiveRoomInstance()
        val compat = RoomBasicCompat(controller, classroomType)
        roomBasicCompat = compat
        RoomBasicCompat.attach(lifecycle, compat)
        ClassRoomActivityInitCreateLambda(controller)
        ClassRoomActivityInitLiveRoomListenerLambda(this)(controller)
        classInRoom?.post(LiveRoomInitTask(this))
    }

    /**
     * 进入教室前重置教室状态
     */
    fun refreshRoom() {
        inRoom = false
        hasQuitRoom = false
        waterMarkLayer?.clearWatermark()
    }

    /**
     * 进入教室; 结果由 onEnterRoom 返回
     */
    fun enterRoom(isFirst: Boolean) {
        logger.info("enterRoom isFirst = $isFirst cid = $classId")
        val controller = roomBasicCompat?.liveRoomController ?: return
        // 摄像头与麦克风不在教室中打开: 不带设备进入
        val equipments = 0L
        lifecycleScope.launch {
            controller.enterRoom(schoolId, courseId, classId, alias, equipments)
        }
    }

    /**
     * 按进入教室的回复布置教室(当前用户的身份)
     */
    fun initView() {
        val controller = roomBasicCompat?.liveRoomController ?: return
        val member = controller.getRoomMember(loginId)
        if (member != null) {
            logger.info(ClassRoomActivityInitViewCurrentUserLambda(member))
            roomIdentity = RoomIdentity.valueOf(member.identity.toByte())
            logger.info(ClassRoomActivityInitViewLambda1(this))
        }
    }

    override fun onEnterRoom(code: Int, roomInfo: RoomBasicInfo?) {
        if (code != 0 || roomInfo == null) {
            runOnUiThread {
                logger.error("#quitClassRoom#进入教室失败 code = $code")
                if (!isFinished()) {
                    showFinishMessage(getString(R.string.net_work_error))
                    quitClassRoom(6)
                }
            }
            return
        }
        logger.info(EnterLiveRoomSettingLog(roomInfo))
        ControlFactory.getSchoolController { school ->
            school.classInfo(schoolId, courseId, classId) { entity ->
                if (entity == null) {
                    logger.error("classInfo == null cid = $classId")
                    return@classInfo
                }
                inRoom = true
                roomBasicCompat?.let {
                    it.roomBasicInfo = roomInfo
                    it.classInfo = entity
                }
                initView()
                logger.info(EnterLiveRoomCompleteLog(100))
            }
        }
    }

    override fun onMemberEnter(notify: EnterRoomNotify) {
        logger.info("on MemberEnter Notify : ${notify.memberInfo}")
    }

    override fun onMemberExit(notify: ExitRoomNotify) {
        logger.info("on MemberExit Notify : ${notify.exitRoomInfo}")
    }

    override fun onRoomDisconnected() {
        runOnUiThread(ServerDisconnectQuitTask(this))
    }

    /**
     * 自动上台的标志位是否开启
     */
    fun resolveAutoOnStageValue(flags: Long): Boolean {
        return flags and MemberSettingsType.ONSTAGE.value != 0L
    }

    /**
     * 退出教室
     */
    fun quitClassRoom(reason: Byte) {
        logger.info("#quitClassRoom# reason = $reason")
        RoomBasicCompat.runOnUi { controller: LiveRoomController ->
            controller.updateNetReport()
            if (!hasQuitRoom) {
                controller.quitRoom(reason)
                hasQuitRoom = true
            }
        }
        sendExitRoomBroadcast(this, reason.toInt())
        // 麦克风关闭后 100ms 结束教室
        if (!micOn) {
            classInRoomStateRl?.postDelayed({
                finish()
            }, 100)
        }
    }

    override fun onDestroy() {
        logger.info(OnDestroyLog)
        roomBasicCompat?.liveRoomController?.setOnLiveRoomStateListener(null)
        super.onDestroy()
    }

    inner class ToggleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // This quits with the same argument, 1, as the successful EDB upload.
            quitClassRoom(1)
        }
    }

    private object RoomExitLogger : () -> String {
        override fun invoke(): String {
            return "checkRoomExit 应用退到后台,教室退出"
        }

    }

    private class SettingFlagUpdater(
        private val activity: ClassRoomActivity,
        private val ref: Ref.LongRef
    ) : (LiveRoomController) -> Unit {
        override fun invoke(liveRoomController: LiveRoomController) {
            // The flag is written with COVER. isPermitted is updated only in the completion
            // callback, so it does not change until the controller has applied the flag.
            liveRoomController.settingsRoomFlag(ref.element, OperationType.COVER) {
                // ref.element is read when the callback runs, so a later change to the shared
                // LongRef is seen here.
                activity.isPermitted = activity.resolveAutoOnStageValue(ref.element)
            }
        }
    }

    private class AlreadySetValueLogger(
        private val activity: ClassRoomActivity,
        private val value: Long
    ) : () -> String {
        override fun invoke(): String {
            // value is captured when the logger is constructed. isPermitted is read only when the
            // message is built.
            return "checkAutoStageInitValAndSet -> already set value: $value , defaultAutoOnStageValue: ${activity.isPermitted}"
        }

    }

    private class DefaultValueLogger(
        private val activity: ClassRoomActivity,
        private val ref: Ref.LongRef
    ) : () -> String {
        override fun invoke(): String {
            // The flag value comes from the shared LongRef when the message is built, not when the
            // logger is created.
            return "checkAutoStageInitValAndSet -> haven't set default value and set value: ${ref.element}, defaultAutoOnStageValue: ${activity.isPermitted}"
        }

    }
}
