/*
 * Hosts one live classroom session on Android, from the launch extras through entering the room to
 * tearing everything down when the user leaves. onCreate reads the extras and creates a room
 * controller. A task posted to the room view later calls enterRoom, and the server's reply in
 * onEnterRoom leads to initView, which measures the layout into screenSize and builds the board,
 * tool, document, video and menu controllers from it. Controller callbacks arrive off the main
 * thread, are moved onto it, and are sent by palette key or path to whichever controller owns that
 * key. Local tool actions are packed into byte buffers and sent back through
 * RoomBasicCompat.withController. Leaving always goes through quitClassRoom, and onDestroy stops
 * media and detaches listeners before calling super.
 */
package cn.galsalor.liveroom

import android.content.Context
import android.text.TextUtils
import app.blackboard.overlay.ViewRemover
import app.blackboard.overlay.WhiteboardImageCallback
import app.classroom.document.audio.HomeworkPhotoEditView
import cn.galsalor.liveroom.document.DocumentCoderView
import cn.galsalor.liveroom.document.DocumentExcelView
import cn.galsalor.liveroom.document.DocumentPDFWebView
import cn.galsalor.liveroom.document.DocumentPPTView
import cn.galsalor.liveroom.document.DocumentWebApp
import cn.galsalor.liveroom.entity.CloudImageInfo
import cn.galsalor.loader.ClassInMedialLoader
import app.classroom.data.ShareWidgetGlobalData
import cn.galsalor.liveroom.entity.molepalettes.WidgetStudentAnswer
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.LiveRoomController
import cn.galsalor.common.util.AudioMngHelper
import cn.galsalor.entity.CallbackResult
import cn.galsalor.http.RemoteRepositoryManager
import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.controllers.DeskScreenSharedController
import cn.galsalor.liveroom.controllers.SkinController
import cn.galsalor.liveroom.controllers.RightMenuController
import cn.galsalor.liveroom.controllers.ClassToolController
import cn.galsalor.liveroom.controllers.GameOfGoController
import cn.galsalor.liveroom.controllers.StateViewController
import cn.galsalor.liveroom.controllers.WebCamController
import com.galsalor.audiotoolkit.EeoAudioManager
import cn.galsalor.liveroom.windows.ClassRoomRosterWindow
import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.WaterMarkLayer
import cn.galsalor.liveroom.windows.ClassRoomCommonHintWindow
import app.blackboard.overlay.BlackboardController
import app.blackboard.overlay.MicVolumeRunnable
import app.blackboard.overlay.VideoController
import app.blackboard.overlay.ControllerManager
import app.blackboard.overlay.ControllerBase
import app.blackboard.overlay.DocumentManager
import app.classroom.callbacks.ClassRoomSkin
import app.room.dialog.PenColorPopup
import cn.galsalor.liveroom.controllers.ScreenShareController
import cn.galsalor.liveroom.entity.molepalettes.QuestionInfo
import cn.galsalor.liveroom.interfaces.DragStateListener
import cn.galsalor.liveroom.interfaces.OnMessageDragListener
import cn.galsalor.liveroom.widget.GestureViewController
import cn.galsalor.liveroom.widget.TabPager
import cn.galsalor.liveroom.windows.ClassRoomCloudWindow
import cn.galsalor.liveroom.windows.ClassRoomShareEdbWindow
import cn.galsalor.liveroom.windows.ClassRoomSaveEdbWindow
import app.blackboard.overlay.SmallBlackBoardPresenter
import app.blackboard.overlay.QuestionViewManager
import app.blackboard.overlay.SmallBlackboardController
import app.classroom.callbacks.SaveEdbCallback
import app.classroom.callbacks.UploadEdbCallback
import app.classroom.data.AwardLists
import app.classroom.data.EdbInfo
import app.classroom.data.GameOfGoBlackboard
import app.classroom.data.EdbOwner
import app.classroom.data.EeoEdb
import app.classroom.data.ResponderGlobalData
import app.classroom.data.ResponderStudentAnswer
import app.classroom.data.SelectorToolGlobalData
import app.classroom.data.SelectorToolStudentAnswer
import app.classroom.data.SmallBlackboard
import app.classroom.ui.model.TextSmallQuestion
import app.classroom.data.TeachingAidkitClock
import app.classroom.data.TeachingAidkitDice
import app.classroom.ui.model.GameSmallQuestion
import cn.galsalor.common.util.EOCommon
import cn.galsalor.common.util.StringUtil
import cn.galsalor.liveroom.interfaces.IDrawingPenSizeColorListener
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.liveroom.Palette
import android.graphics.Color
import jp.wasabeef.blurry.Blurry
import java.nio.ByteBuffer
import java.nio.ByteOrder
import cn.galsalor.common.util.ScreenUtil
import cn.galsalor.common.util.NetworkTime
import com.bilibili.boxing.model.config.BoxingConfig
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.protocol.liveroom.EnterRoomNotify
import cn.galsalor.protocol.liveroom.ExitRoomNotify
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.MultiUpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.UpdateRoomDefaultSettingsNotify
import cn.galsalor.protocol.liveroom.UpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.RoomBasicInfo
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.component.basic.support.Utils
import app.classroom.callbacks.LiveRoomInitTask
import app.classroom.callbacks.ServerDisconnectQuitTask
import app.classroom.callbacks.GuideDismissClickListener
import app.blackboard.overlay.AwardAnimator
import app.blackboard.overlay.ExtendPromptView
import app.blackboard.overlay.TeachingTimeController
import cn.galsalor.liveroom.controllers.TeachingLotteryController
import android.widget.FrameLayout
import android.widget.ImageView
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.protocol.liveroom.Awards
import app.classroom.data.TeachingLottery
import app.classroom.data.TeachingTimeUpData
import cn.galsalor.common.util.JsonHelper
import cn.galsalor.liveroom.controllers.NewFeatureController
import cn.galsalor.liveroom.entity.RoomNewFeaturePromptInfo
import cn.galsalor.utils.AppUtils
import com.alibaba.android.arouter.facade.annotation.Route
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import android.view.WindowManager
import app.classroom.data.ScreenShare
import app.screenrecord.shared.ServiceConnectionImpl
import app.screenrecord.shared.SharedListenerImpl
import cn.galsalor.liveroom.controllers.ScreenSharedListener
import cn.galsalor.liveroom.event.LossFrameEvent
import cn.galsalor.liveroom.widget.shared.BaseSharedViewListener
import cn.galsalor.liveroom.widget.shared.SharedView
import com.galsalor.screenrecoder.ScreenRecoderManager
import com.galsalor.screenrecoder.widget.OrientationManager
import cn.galsalor.common.wrapper.EOPref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 教室
 *
 * 由 ClassRoomLaunch 经 /room/classroom 打开(extras: classroomType, sid, courseId, cid, clusterId,
 * clusterType, alias); 进入教室后按服务器回复的成员布置教室, 跟随成员进出, 退出时发出退出教室广播
 */
@Route(path = "/room/classroom")
class ClassRoomActivity : BaseActivity(), LiveRoomController.OnLiveRoomStateListener,
    LiveRoomController.OnMoleReceiver, LiveRoomController.OnLaserPenReceiver,
    StateViewController.ClassRoomExtendListener, OnMessageDragListener, ClassToolController.ClassToolListener,
    ClassRoomChatFragment.RoomChatListener {

    /**
     * 教室类型
     */
    enum class Type {
        /**
         * Besides naming the four room types, these constants are matched by name: initAttr turns
         * the "classroomType" extra into a constant with Type.valueOf, and initView passes
         * classroomType.ordinal to VideoController. Renaming a constant breaks existing launch
         * extras, and reordering the constants changes the number the video controller receives.
         */
        NORMAL, PREPARATION, STUDY, LESSONRECORD
    }

    /**
     * Static entry points, mostly thin wrappers that take the activity as an argument so Java
     * callers can use them. defaultScale lives here, so it is shared by every instance in the
     * process and is not reset when a new room opens.
     */
    companion object {
        /** 退出教室广播(ClassRoomProxyActivity 接收) */
        const val ACTION_EXIT_ROOM = "classin-sdk-action-exit-room"
        /**
         * Carries the Int reason given to sendExitRoomBroadcast; a receiver of ACTION_EXIT_ROOM
         * reads this extra to learn why the room closed.
         */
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
            // LocalBroadcastManager delivers only inside this app process, so only receivers
            // registered through the same manager see the exit event, and a system-wide receiver
            // does not.
            val intent = Intent(ACTION_EXIT_ROOM)
            intent.putExtra(EXTRA_EXIT_REASON, reason)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }

        /**
         * 通知是否属于当前教室
         */
        @JvmStatic
        fun checkRoomAccess(activity: ClassRoomActivity, sid: Long, courseId: Long, cid: Long): Boolean {
            // All three ids must match. A notice with the same school and course but a different
            // class id returns false, and before initAttr runs every id is still 0, so only a
            // notice whose ids are all 0 would match.
            return activity.schoolId == sid && activity.courseId == courseId && activity.classId == cid
        }

        /**
         * Forwards to the instance method, so the microphone is stopped before the quit runnable
         * is posted, exactly as it is on the back key.
         */
        @JvmStatic
        fun quitClassRoom(activity: ClassRoomActivity, reason: Byte) {
            activity.quitClassRoom(reason)
        }

        /**
         * Clears the in-room and has-quit flags and the watermark so the same activity can run
         * another enter flow.
         */
        @JvmStatic
        fun refreshRoom(activity: ClassRoomActivity) {
            activity.refreshRoom()
        }

        /**
         * 右侧菜单所在的层(花名册、设置、画笔窗口以它为锚点)
         */
        @JvmStatic
        fun getMenuFrameLayout(activity: ClassRoomActivity): View = activity.requireViewById(R.id.class_in_room_menu_rl)

        /**
         * Java-facing forwarder; the instance method updates the menu button, the setting window
         * and the video controller's equipment state in one step.
         */
        @JvmStatic
        fun handleMicOpen(activity: ClassRoomActivity, open: Boolean) {
            activity.handleMicOpen(open)
        }

        /**
         * 分享课堂(会议添加成员): "classin" 选群/联系人发邀请, "sms" 短信, "wxsession" 微信好友
         */
        @JvmStatic
        fun shareToPlatform(activity: ClassRoomActivity, type: String) {
            // Any type other than the three handled below falls through the when and does nothing
            // beyond this log line.
            activity.logger.info("shareToPlatform $type")
            when (type) {
                "classin" -> {
                    // 已在教室的成员不可再选
                    val members = activity.roomBasicCompat?.liveRoomController?.roomMembers ?: emptyList()
                    // The window gets the current room members, so it can exclude people already
                    // in the room, and stageHeight, which is screenSize[4] and therefore still 0
                    // if initView has not measured the layout.
                    val window = cn.galsalor.liveroom.windows.ClassRoomSelectClusterWindow(activity, members, activity.stageHeight)
                    window.listener = app.classroom.callbacks.ShareClusterSelectListener(activity)
                    // The window is positioned against the right-menu layer, shifted 65dp and 13dp
                    // in the negative direction on the two axes.
                    window.showAligned(getMenuFrameLayout(activity), 4, 4, -ScreenUtil.dip2Px(65), -ScreenUtil.dip2Px(13))
                }
                "sms" -> cn.galsalor.control.meetingController(ShareToSmsAction(activity))
                "wxsession" -> cn.galsalor.control.schoolController(ShareToWeChatSessionAction(activity))
            }
        }
    }

    /****教室类型*/
    var classroomType = Type.NORMAL
    /**
     * These ids stay 0 until initAttr copies them from the intent; checkRoomAccess, enterRoom and
     * the class-info lookup all depend on them.
     */
    var schoolId = 0L
    var courseId = 0L
    var classId = 0L
    var clusterId = 0L
    /**
     * Read from the "clusterType" extra as a Short with a default of 0.
     */
    var clusterType: Short = 0
    var alias = ""

    /**
     * Evaluated once when the activity object is constructed, so a login change during the session
     * is not seen here.
     */
    val loginId = AccountUtils.getCurrentLoginId()

    /****当前用户在教室中的身份*/
    var roomIdentity = RoomIdentity.INVALID

    /**
     * Stays null until initCreate runs, so the methods reached before that point go through ?. and
     * quietly do nothing.
     */
    var roomBasicCompat: RoomBasicCompat? = null

    /**
     * Computed on every access from roomBasicCompat, never cached; it is null whenever
     * roomBasicCompat is null.
     */
    val roomBasicInfo: RoomBasicInfo?
        get() = roomBasicCompat?.getRoomBasicInfo()

    val classEntity: ClassEntity?
        get() = roomBasicCompat?.getClassEntity()

    /****已进入教室*/
    var inRoom = false

    /****已发送退出教室*/
    var hasQuitRoom = false

    /**
     * Set from the saved settings in enterRoom, changed by handleMicOpen, and cleared by
     * quitClassRoom after recording stops. reportDeviceAutoCheckInfo reports it as 1 or 0.
     */
    @JvmField
    var micOn = false

    /****退出时直接退出(断线、被移出、课节取消): 不进入课后评价*/
    @JvmField
    var audioRouteChanged = false

    /****默认自动上台*/
    var isPermitted = false

    /**
     * Null when the launch intent carries no "edbFilePath" extra.
     */
    var edbFilePath: String? = null

    /**
     * Looked up with findViewById in onCreate, so these are null if the layout lacks the id; their
     * users reach them with ?.
     */
    var classInRoom: RelativeLayout? = null
    var classInRoomStateRl: RelativeLayout? = null
    var waterMarkLayer: WaterMarkLayer? = null

    /****大黑板*/
    var blackBoardController: BlackboardController? = null

    /****小黑板(画板): 老师分发, 学生作答, 老师收回*/
    var smallBlackboardController: SmallBlackboardController? = null
    /** 围棋小黑板 */
    var gameOfGoController: GameOfGoController? = null
    /** 文本小黑板 */
    var smallBlackBoardPresenter: SmallBlackBoardPresenter? = null
    /** 黑板上的提问卡片(老师回答时放上) */
    var questionController: QuestionViewManager? = null

    /****大黑板的画笔、形状、文字与颜色窗口*/
    private var classBoardWindow: PenColorPopup? = null

    /****当前用户是否有画板权限(切换分组时直接置 false)*/
    @JvmField
    var currentUserDoYouHavePermission = false

    /****老师授权画板后为 true(可拖动), 切换分组时置 false*/
    var dragBlocked = false

    /****关闭扬声器前的音量(0~100), 打开时恢复*/
    var currentVolume = 0
    /**
     * Created on the first call to getAudioMngHelper and reused afterwards.
     */
    private val audioHelper by lazy { AudioMngHelper(this) }

    /****教室皮肤*/
    var skinController: SkinController? = null

    /****右侧菜单*/
    var rightMenuController: RightMenuController? = null

    /****聊天/提问面板及其 tab(右侧菜单创建)*/
    var chatPanel: LinearLayout? = null
    /**
     * Assigned from outside this class; nothing here writes it.
     */
    var tabPager: TabPager? = null

    /****未读聊天消息数; 打开聊天面板时光标归零*/
    var counter = 0
    /**
     * Kept beside counter; nothing shown in this class reads or changes it.
     */
    var cursorX = 0

    /****当前用户在教室中的角色(1: 可管理花名册、查看举手)*/
    var memberRole = 0

    /****黑板缩放(有黑板时)*/
    var gestureViewController: GestureViewController? = null

    /****直播控制器: 教室没有直播(广播)模式, 始终为 null*/
    var broadcastController: ControllerBase? = null

    /****学校 id(花名册、云盘、聊天按 roomId 取学校)*/
    val roomId: Long
        get() = schoolId

    /****教室内容宽度, 黑板区高度*/
    val contentWidth: Int
        get() = screenSize[0]
    /**
     * Reads screenSize[4] on every access. It is 0 until initView has measured the layout, and
     * after updateLayoutSizes it reflects the new board height.
     */
    val stageHeight: Int
        get() = screenSize[4]


    /****接收屏幕共享(多屏共享的分块画面)*/
    var screenShareController: ScreenShareController? = null

    /****共享本机屏幕*/
    var deskScreenSharedController: DeskScreenSharedController? = null

    /****教具: 骰子, 计时器, 答题器, 抢答器, 奖励榜*/
    var classToolController: ClassToolController? = null

    /****随机选人*/
    var teachingLotteryController: TeachingLotteryController? = null

    /****教学计时器*/
    var teachingTimeController: TeachingTimeController? = null

    /****奖励动画*/
    var awardAnimator: AwardAnimator? = null

    /****延长上课时间提示*/
    var extendPromptView: ExtendPromptView? = null

    /****首次进入教室的引导*/
    lateinit var guideFrameLayout: FrameLayout

    /****引导中的工具菜单图标: 保存, 摄像头, 共享, 云盘(GuideHint 按身份显示)*/
    lateinit var menuSaveIV: ImageView
    /**
     * These lateinit views are assigned in onCreate; reading any of them earlier, or after the
     * opt-out early return, throws UninitializedPropertyAccessException.
     */
    lateinit var menuCameraIv: ImageView
    lateinit var menuShareIV: ImageView
    lateinit var menuCloudIv: ImageView

    /****教室尺寸: 宽, 高, 标题栏高, 座位栏高, 其下的黑板区高*/
    var screenSize = IntArray(5)

    /****花名册*/
    var rosterWindow: ClassRoomRosterWindow? = null

    /****设置窗口*/
    var settingWindow: ClassRoomSettingWindow? = null

    /****标题栏: 上课时间, 在线人数, 延课*/
    var stateViewController: StateViewController? = null

    /****全屏(隐藏视频区)*/
    @JvmField
    var isFullScreen = false

    /****视频区: 本人与台上成员的摄像头、麦克风*/
    @JvmField
    var videoController: VideoController? = null

    /****教学摄像头窗口*/
    var webCamController: WebCamController? = null

    /****设置窗口的开关的处理*/
    val settingListener = ClassRoomSettingListener(this)

    /****课件: 云盘或教室中打开的文档窗口*/
    var coursewareController: DocumentManager? = null

    /****自由窗口(EDV)*/
    var viewRemover: ViewRemover? = null

    /****云盘窗口*/
    var cloudWindow: ClassRoomCloudWindow? = null

    /****云盘窗口的入口(空: 课程资源)*/
    var cloudDiskName = ""

    /****云盘窗口中打开文件*/
    val cloudOperatorListener = ClassRoomCloudOperatorListener()

    /****文档区与黑板区(画板以下)*/
    lateinit var classInRoomDocumentRl: FrameLayout
    /**
     * Also serves as the post target for picture opening and cloud-window closing, so those
     * actions run on the main thread after the current message.
     */
    lateinit var classInRoomDrawingAreaRl: FrameLayout

    /****设置窗口中隐藏了摄像头区域*/
    @JvmField
    var camRegionHidden = false

    /****提问页建立前收到的问题(建立后再转给提问页)*/
    val pendingQuestions = ArrayList<QuestionInfo>()

    /****当前用户被禁言(个人禁言或全员禁言): 聊天、提问页据此禁用输入*/
    val isTalk: Boolean
        get() {
            // With no controller yet, the user is treated as not muted.
            val controller = roomBasicCompat?.liveRoomController ?: return false
            // Two independent causes: the member's own ban flag, or the BANNED bit in the
            // room-wide setting mask. For example, a member whose isBanned is false is still muted
            // when globalUserSetting has the BANNED bit set.
            return controller.getRoomMember(loginId)?.isBanned == true ||
                controller.globalUserSetting and MemberSettingsType.BANNED.value != 0L
        }

    /**
     * Order matters: extras first, then the layout, then the view lookups, and only then the room
     * controller, because the posted init task and initView rely on those views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before any view is inflated, so a quit request that reaches a room which has not
        // opened yet ends it without a layout or controller ever being created.
        if (intent?.action == ACTION_OPT_OUT_ROOM) {
            // 教室未打开时收到退出: 不再打开
            finish()
            return
        }
        // Must run before initCreate, which passes classroomType into RoomBasicCompat.
        initAttr()
        setContentView(R.layout.activity_class_room)
        classInRoom = findViewById(R.id.class_in_room)
        classInRoomStateRl = findViewById(R.id.class_in_room_state_rl)
        waterMarkLayer = findViewById(R.id.water_mark_layer)
        // Unlike findViewById above, requireViewById throws if the id is missing, so these
        // lateinit fields are never left unassigned once onCreate gets past this point.
        classInRoomDocumentRl = requireViewById(R.id.class_in_room_document_rl)
        classInRoomDrawingAreaRl = requireViewById(R.id.class_in_room_drawing_area_rl)
        guideFrameLayout = requireViewById(R.id.class_in_room_guide_fl)
        menuSaveIV = requireViewById(R.id.class_in_room_guide_save_iv)
        menuCameraIv = requireViewById(R.id.class_in_room_guide_camera_iv)
        menuShareIV = requireViewById(R.id.class_in_room_guide_share_iv)
        menuCloudIv = requireViewById(R.id.class_in_room_guide_cloud_iv)
        // 座位播放时发现的丢帧(onLossFrame)
        EventBus.getDefault().register(this)
        // Runs last because it posts LiveRoomInitTask onto classInRoom, which must already be
        // found.
        initCreate()
    }

    /**
     * A singleTop-style redelivery of the opt-out intent to a room that is already open quits it
     * with reason 1, the same reason the back key uses.
     */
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
        // An activity's intent is non-null here, so the extras are read directly.
        val extras = intent
        // A missing extra falls back to NORMAL, but a string that is not one of the four constant
        // names makes Type.valueOf throw during onCreate.
        val type = extras.getStringExtra("classroomType") ?: Type.NORMAL.name
        logger.info(ClassRoomActivityInitAttrClassroomTypeLambda(type))
        classroomType = Type.valueOf(type)
        // Missing numeric extras become 0, which checkRoomAccess then compares against.
        schoolId = extras.getLongExtra("sid", 0L)
        courseId = extras.getLongExtra("courseId", 0L)
        classId = extras.getLongExtra("cid", 0L)
        clusterId = extras.getLongExtra("clusterId", 0L)
        clusterType = extras.getShortExtra("clusterType", 0)
        alias = extras.getStringExtra("alias") ?: ""
        // Left null when the extra is absent; the class does not supply a default path.
        edbFilePath = extras.getStringExtra("edbFilePath")
        logger.info(ClassRoomActivityInitAttrEdbFilePathLambda(this))
    }

    /**
     * 创建教室控制器, 接收教室状态, 然后进入教室
     */
    private fun initCreate() {
        // Each activity gets its own controller instance from the factory; it is held only through
        // roomBasicCompat.
        val controller = ControlFactory.newLiveRoomInstance()
        val compat = RoomBasicCompat(controller, classroomType)
        roomBasicCompat = compat
        // A static field on the hint window, so the most recently created room's lifecycle scope
        // replaces any earlier one.
        ClassRoomCommonHintWindow.scope = lifecycleScope
        // Binds the compat to this activity's lifecycle, so it can follow the activity's lifecycle
        // events.
        RoomBasicCompat.attach(lifecycle, compat)
        ClassRoomActivityInitCreateLambda(controller)
        // Registers this activity's listener interfaces on the controller; palettes, footpaths and
        // member notices arrive through them.
        ClassRoomActivityInitLiveRoomListenerLambda(this)(controller)
        // Posting defers the init task to the room view's message queue, so it runs after onCreate
        // returns. initView reads view widths and heights, which are only non-zero once layout has
        // run.
        classInRoom?.post(LiveRoomInitTask(this))
    }

    /**
     * 进入教室前重置教室状态
     */
    fun refreshRoom() {
        // Lets the same activity run a fresh enter flow; inRoom becomes true again only in
        // onEnterRoom after class info loads.
        inRoom = false
        hasQuitRoom = false
        waterMarkLayer?.clearWatermark()
    }

    /**
     * 进入教室; 结果由 onEnterRoom 返回
     */
    fun enterRoom(isFirst: Boolean) {
        // With no controller the call returns silently, and onEnterRoom is never called.
        logger.info("enterRoom isFirst = $isFirst cid = $classId")
        val controller = roomBasicCompat?.liveRoomController ?: return
        // 带着签到页与设置保存的摄像头(位 0)、麦克风(位 1)进入; 未保存时为默认(均打开)
        val settings = EOPref.getClassRoomSettings(ClassRoomSettingWindow.CameraSettings::class.java)
            ?: ClassRoomSettingWindow.CameraSettings()
        // Bit 0 is the camera and bit 1 the microphone. Camera on and mic on gives 1 + 2 = 3;
        // camera on and mic off gives 1; both off gives 0.
        val equipments = (if (settings.cameraOpen) 1L else 0L) + (if (settings.micOpen) 2L else 0L)
        // micOn follows the saved setting before the server replies, so quitClassRoom can stop
        // recording even if entering fails.
        micOn = settings.micOpen
        // The suspend call runs in lifecycleScope and is cancelled if the activity is destroyed
        // first; the result is reported through onEnterRoom, not returned here.
        lifecycleScope.launch {
            controller.enterRoom(schoolId, courseId, classId, alias, equipments)
        }
    }

    /**
     * 按进入教室的回复布置教室(当前用户的身份)
     */
    fun initView() {
        // Needs the controller for both the member lookup and the members listener at the end.
        val controller = roomBasicCompat?.liveRoomController ?: return
        val member = controller.getRoomMember(loginId)
        // If the server reply does not list the current user, roomIdentity and memberRole keep
        // their earlier values, INVALID and 0 the first time, and every controller below is built
        // with them.
        if (member != null) {
            logger.info(ClassRoomActivityInitViewCurrentUserLambda(member))
            roomIdentity = RoomIdentity.valueOf(member.identity.toByte())
            memberRole = member.role
            logger.info(ClassRoomActivityInitViewIdentityLambda(this))
        }
        // Every block below is guarded by a null check, so calling initView again keeps the
        // existing controllers and refreshes only the identity fields and the member listener.
        if (skinController == null) {
            skinController = SkinController(this, schoolId, classId, findViewById(R.id.class_in_room_content),
                findViewById(R.id.class_in_room_title_bar), findViewById(R.id.class_in_room_out_background),
                findViewById(R.id.class_in_room_seat_view), findViewById(R.id.class_in_room_background_layer),
                Utils.dp2px(this, 24f)).also {
                it.sendEduListener = ClassRoomActivitySkinListener(this)
                it.loadSkinInfo(lifecycleScope)
            }
        }
        // The countdown starts only when class info exists; classEntity comes from
        // roomBasicCompat.
        if (stateViewController == null) {
            stateViewController = StateViewController().also {
                it.bindView(this, lifecycleScope, findViewById(R.id.class_in_room_title_bar), roomIdentity, schoolId)
                classEntity?.let { entity ->
                    it.setTitleText(entity.className)
                    // startTime is narrowed to Int here, while viewRemover below uses it as a
                    // Long.
                    it.startCountdown(entity.startTime.toInt(), entity.prelectTimeLength)
                }
            }
        }
        // screenSize is measured only inside this block, so it is filled once on the first
        // initView. It must come before the blackboard and document blocks, which all receive it.
        if (classToolController == null) {
            val titleBar = requireViewById<View>(R.id.class_in_room_title_bar)
            val seatView = requireViewById<View>(R.id.class_in_room_seat_view)
            val room = requireViewById<View>(R.id.class_in_room)
            // The fifth value is the board area. For a room 1280x800 with a 60px title bar and a
            // 160px seat bar it is 800 - 60 - 160 = 580, giving {1280, 800, 60, 160, 580}.
            screenSize = intArrayOf(room.width, room.height, titleBar.height, seatView.height,
                room.height - titleBar.height - seatView.height)
            classToolController = ClassToolController(this, findViewById(R.id.class_in_room_tool_container),
                findViewById(R.id.class_in_room_tool_layer), screenSize, roomIdentity.value, loginId)
            classToolController?.toolListener = this
        }
        // The blackboard and the three small-board presenters are created together, so all four
        // exist or none do.
        if (blackBoardController == null) {
            // 大黑板: 座位栏以下的黑板区, 一页高为黑板区高
            blackBoardController = BlackboardController().also {
                // The last argument, null, is passed as is; only the room size and identity
                // configure the board here.
                it.init(this, findViewById(R.id.class_in_room_black_board_fl), screenSize, roomIdentity.value, null)
            }
            // The small board, the go board and the text board all get the same container, so each
            // must manage only its own child views inside it.
            smallBlackboardController = SmallBlackboardController().also {
                it.context = this
                it.container = findViewById(R.id.class_in_room_small_board_fl)
                it.designWidth = screenSize[0]
                it.designHeight = screenSize[4]
                it.layoutSizes = screenSize
                it.localUserId = loginId
                it.footPathsByUser = HashMap()
                it.hasEnterComplete = true
            }
            // The go board is sized to the full width and the board-area height, screenSize[4].
            gameOfGoController = GameOfGoController().also {
                it.context = this
                it.container = findViewById(R.id.class_in_room_small_board_fl)
                it.canvasWidth = screenSize[0]
                it.canvasHeight = screenSize[4]
                it.localUserId = loginId
                it.identity = roomIdentity
            }
            // The text board also receives the board-area height as screenHeight.
            smallBlackBoardPresenter = SmallBlackBoardPresenter().also {
                it.context = this
                it.container = findViewById(R.id.class_in_room_small_board_fl)
                it.screenWidth = screenSize[0]
                it.screenHeight = screenSize[4]
                it.currentUserId = loginId
            }
            // 提问卡片: 位置按 1280x720 换算到整个教室; 老师与助教可拖动、删除
            questionController = QuestionViewManager().also {
                it.context = this
                it.container = findViewById(R.id.class_in_room_question_fl)
                it.dimensions = screenSize
                it.questionViews = HashMap()
                // Only lecturers and assistants may move or delete question cards; every other
                // identity, including INVALID, gets false.
                it.hasPermission = roomIdentity == RoomIdentity.LECTURER || roomIdentity == RoomIdentity.ASSISTANT
            }
        }
        // The document manager receives the same screenSize array. updateLayoutSizes later writes
        // into that array in place rather than replacing it.
        if (coursewareController == null) {
            // 文档区: 标题栏与座位栏以下, 按 1280x720 的设计尺寸换算
            coursewareController = DocumentManager().also {
                it.initialize(this, lifecycleScope, classInRoomDocumentRl, screenSize, classId, courseId, schoolId,
                    roomIdentity.value, AccountUtils.getCurrentNickName(), isFullScreen)
                // Registered with the shared ControllerManager; the video controller and screen
                // share controller below are registered the same way.
                ControllerManager.getInstance().registerController(it)
            }
            // The remover works in the document layer with a grid equal to the full room width and
            // height.
            viewRemover = ViewRemover(this, classInRoomDocumentRl).also {
                it.gridSize = intArrayOf(screenSize[0], screenSize[1])
                // The scales map the 1280x720 design grid to the real room. A 1920x1080 room gives
                // 1920/1280 = 1.5 and 1080/720 = 1.5.
                it.touchStartX = screenSize[0] / 1280f
                it.touchStartY = screenSize[1] / 720f
                classEntity?.let { entity ->
                    it.startTime = entity.startTime
                    it.duration = entity.prelectTimeLength.toLong()
                    // The end is computed as start plus the lesson length, in whatever unit both
                    // fields share.
                    it.endTime = entity.startTime + it.duration
                }
            }
        }
        // The teaching-camera controller is created before the seat controller, so it already
        // exists when the seats are set up.
        if (webCamController == null) {
            // 教学摄像头窗口(第二路音视频, 画板消息 TeachingAidkitTeachingCamera2 打开): 先于座位登记, 座位取它显示音量
            webCamController = WebCamController().also {
                it.context = this
                it.container = findViewById(R.id.class_in_room_video_fl)
                it.audioManager = EeoAudioManager.getInstance(applicationContext)
                it.viewWidth = screenSize[0]
                // Its height is the room height minus the title bar, for example 800 - 60 = 740,
                // so it covers both the seat bar and the board area.
                it.viewHeight = screenSize[1] - screenSize[2]
                ControllerManager.getInstance().registerController(it)
            }
        }
        // classroomType.ordinal is passed as a number, so the order of the Type constants matters
        // to VideoController.
        if (videoController == null) {
            // 座位: 进入教室回复中的成员上座位
            videoController = VideoController(this, findViewById(R.id.class_in_room_video_fl), screenSize, roomIdentity,
                classroomType.ordinal).also {
                // The desk-share controller is created and registered inside the seat block, so
                // the two always exist together.
                ControllerManager.getInstance().registerController(it)
                // 座位拖动时按名字取桌面共享控制器(是否独占); 共享面板放在桌面共享层
                deskScreenSharedController = DeskScreenSharedController().also { desk ->
                    desk.context = this
                    desk.container = findViewById(R.id.class_in_room_desk_share_fl)
                    ControllerManager.getInstance().registerController(desk)
                }
                // Applies the current full-screen flag right away, so seats built after the camera
                // area was hidden start hidden.
                it.refreshRoomState(isFullScreen)
            }
        }
        // The screen-share controller is initialised with its own container cast to FrameLayout; a
        // different container type would fail that cast.
        if (screenShareController == null) {
            // 多屏共享: 设置窗口按名字取它(是否正在共享)
            screenShareController = ScreenShareController().also {
                it.context = this
                it.container = findViewById(R.id.class_in_room_screen_share_fl)
                // It receives the room size and the identity that were current on the first
                // initView.
                it.init(it.container as FrameLayout, screenSize, roomIdentity)
                ControllerManager.getInstance().registerController(it)
            }
        }
        // The right menu is built once, with the identity and role known at that moment.
        if (rightMenuController == null) {
            // 右侧菜单: 设置、聊天、花名册、画笔、举手; 位于标题栏与座位栏之下
            val isOwner = roomBasicCompat?.isOwner ?: false
            rightMenuController = RightMenuController(roomIdentity, memberRole, isFullScreen).also {
                it.listener = ClassRoomActivityRightMenuListener(this)
                // The last argument is room height minus board height, which is the title bar plus
                // the seat bar: 800 - 580 = 220 in the example above. The `!!` requires
                // roomBasicCompat, which initCreate has set by now.
                it.initView(this, requireViewById(R.id.class_in_room_menu_rl), roomBasicCompat!!, isOwner,
                    screenSize[1] - screenSize[4])
                // Visibility of the hand-raise and roster entries comes from the current skin, and
                // is then posted to the views.
                it.handVisible = ClassRoomSkin.skin.upHandWindow.isVisible
                it.rosterEnabled = ClassRoomSkin.skin.boardToolbar.student.isRosterVisible
                it.postHandVisibility()
                it.postRosterVisibility()
            }
        }
        // Room tools are created once, keyed on the lottery controller.
        if (teachingLotteryController == null) {
            initRoomTools()
        }
        // 音频成员与在线人数: 现在的成员, 之后随成员变化(第二个客户端进出)更新
        val holder = RosterHolder(this)
        controller.setOnRoomMembersUpdateListener(holder)
        // The current members are pushed right away, since the listener reports only later
        // changes.
        MembersUpdateAction(holder, controller.roomMembers)(controller)
    }

    /**
     * 随机选人、教学计时器、奖励动画、延课提示与首次进入的引导; 教具位置按 1280x720 换算到黑板区
     */
    private fun initRoomTools() {
        // Lecturers and assistants count as teachers here; this decides both the lottery
        // permissions and the timer title.
        val isTeacher = roomIdentity == RoomIdentity.LECTURER || roomIdentity == RoomIdentity.ASSISTANT
        val toolContainer = requireViewById<FrameLayout>(R.id.class_in_room_tool_container)
        // Falls back to the full room height when the board height was measured as 0, for example
        // when initView ran before layout.
        val boardHeight = if (screenSize[4] > 0) screenSize[4] else screenSize[1]
        teachingLotteryController = TeachingLotteryController().also {
            it.context = this
            it.container = toolContainer
            // With a 1280-wide room and a 580 board, scaleX = 1.0 and scaleY = 580/720 ≈ 0.806.
            // The lottery and the timer share these scales.
            it.scaleX = screenSize[0] / 1280f
            it.scaleY = boardHeight / 720f
            it.roomWidth = screenSize[0]
            it.roomHeight = boardHeight
            it.isTeacher = isTeacher
            it.hasPermissions = isTeacher
        }
        teachingTimeController = TeachingTimeController().also {
            it.context = this
            it.container = toolContainer
            it.scaleX = screenSize[0] / 1280f
            it.scaleY = boardHeight / 720f
            it.screenWidth = screenSize[0]
            it.screenHeight = boardHeight
            it.roomIdentity = roomIdentity
            it.showTitle = isTeacher
        }
        awardAnimator = AwardAnimator().also {
            it.context = this
            it.container = requireViewById(R.id.class_in_room_award_layer)
            // Density converts dp values in the award animations to pixels.
            it.density = resources.displayMetrics.density
            it.penViews = HashMap()
            it.awardViews = HashMap()
            it.reduceViews = HashMap()
            // Null when there is no controller; the animator then has no award configuration.
            it.awardConfig = roomBasicCompat?.liveRoomController?.defaultAwardConfig
        }
        extendPromptView = ExtendPromptView().also {
            it.context = this
            it.container = classInRoomStateRl
            it.extendListener = this
        }
        // Both the extend prompt and the title bar report extend requests back to this activity.
        stateViewController?.extendListener = this
        // 首次进入教室时显示引导, 点击关闭后不再显示
        guideFrameLayout.setOnClickListener(GuideDismissClickListener(this))
        // Visibility is decided only from the first-entry preference; the click listener takes
        // care of hiding it.
        guideFrameLayout.visibility = if (EOPref.isFirstEnterRoom()) View.VISIBLE else View.GONE
        if (guideFrameLayout.visibility == View.VISIBLE) {
            // The guide hint runs only when the guide is actually shown.
            RoomBasicCompat.withController(GuideHint(this))
        }
    }

    /**
     * 引导中的保存图标: 老师、助教可见; 其他人只在会议版可见
     */
    fun updateMenuSaveVisibility(member: RoomMemberEntity?) {
        // Lecturers and assistants always see the save icon; everyone else, including a null
        // member, sees it only when the app runs as the meeting variant.
        menuSaveIV.visibility = if (member != null && (member.identity == RoomIdentity.ASSISTANT.value.toInt()
                    || member.identity == RoomIdentity.LECTURER.value.toInt())) View.VISIBLE
        else if (AppUtils.isMeeting()) View.VISIBLE else View.GONE
    }

    override fun onPalettes(sourceId: Long, palettes: List<Palette>) {
        // Palettes arrive on the controller's thread; every view change below happens in
        // handlePalettes on the main thread.
        runOnUiThread { handlePalettes(sourceId, palettes) }
    }

    /**
     * 他人发来的画板数据: 按名字交给大黑板、小黑板、教具与文档窗口; 数据为空表示关闭
     */
    fun handlePalettes(sourceId: Long, palettes: List<Palette>) {
        // Each palette in the batch is handled independently; an unknown color matches no branch
        // and is skipped.
        palettes.forEach { palette ->
            logger.info(ClassRoomActivityHandlePalettesForEachPaletteLambda(palette, sourceId))
            val color = palette.color
            val data = palette.data
            val tools = classToolController
            // The when takes the first branch that matches, so an exact key listed above a prefix
            // branch wins over that prefix. New keys must be placed with this order in mind.
            when {
                // An empty payload is ignored for the board owner, info and question keys, while
                // for other keys an empty payload means close.
                color == EOCommon.MolePaletteColor.MOLE_EDB_OWNER -> if (data.isNotEmpty()) {
                    blackBoardController?.setBoardState(EdbOwner().also { it.decode(data) }.mode)
                }
                color == EOCommon.MolePaletteColor.MOLE_EDB_INFO -> if (data.isNotEmpty()) {
                    val edbInfo = EdbInfo().also { it.decode(data) }
                    logger.info(ClassRoomActivityHandlePalettesEdbInfoLambda(edbInfo))
                    // The remote command key joins the file key and the sender id with a dash, so
                    // the same file sent by two members gets two different keys.
                    blackBoardController?.onRemoteCommand("${edbInfo.fileKey}-$sourceId", edbInfo.fileUrl)
                }
                color == EOCommon.MolePaletteColor.MOLE_TAB_BLACKBOARD_DRAW_EVENT -> smallBlackboardController?.let {
                    // The second argument, true, is passed on every remote state change.
                    if (data.isEmpty()) it.reset() else it.onStateChanged(SmallBlackboard().also { b -> b.parse(data) }, true)
                }
                color == EOCommon.MolePaletteColor.MOLE_TAB_BLACKBOARD_QUESTION -> if (data.isNotEmpty()) {
                    smallBlackboardController?.applyEeoEdb(EeoEdb().also { it.decode(ByteBuffer.wrap(data)) })
                }
                // 围棋: 状态(空数据为关闭)与题目
                color == EOCommon.MolePaletteColor.MOLE_TAB_GO_BAEACKBOARD_EVENT -> gameOfGoController?.let {
                    // The stamp decides the flag: stamp 1 gives true and any other value gives
                    // false.
                    if (data.isEmpty()) it.clearBoard() else it.updateState(GameOfGoBlackboard().also { g -> g.decode(data) }, palette.stamp == 1.toShort())
                }
                // 文本小黑板: 状态(空数据为关闭)、原题, 及各作答者的内容 "standalonepbbt"+uid
                color == EOCommon.MolePaletteColor.MOLE_TAB_BLEACKBOARD_TEXT_EVENT -> smallBlackBoardPresenter?.let {
                    if (data.isEmpty()) it.release() else it.applyBoardState(SmallBlackboard().also { b -> b.parse(data) },
                        roomIdentity == RoomIdentity.LECTURER || roomIdentity == RoomIdentity.ASSISTANT)
                }
                color == EOCommon.MolePaletteColor.MOLE_TAB_TEXT_QUESTION -> if (data.isNotEmpty()) {
                    val question = TextSmallQuestion.parse(ByteBuffer.wrap(data))
                    logger.info(ClassRoomActivityHandlePalettesTextQuestionLambda(question))
                    smallBlackBoardPresenter?.updateQuestion(question)
                }
                // The uid is the key minus the prefix. A suffix that is not a number makes
                // toLongOrNull return null, and the palette is dropped.
                color.startsWith(EOCommon.MolePaletteColor.MOLE_STANDALONEPBBT) -> color
                    .removePrefix(EOCommon.MolePaletteColor.MOLE_STANDALONEPBBT).toLongOrNull()?.let { uid ->
                        smallBlackBoardPresenter?.addPaletteData(uid, String(data))
                    }
                color == EOCommon.MolePaletteColor.MOLE_TAB_GO_BAEACKBOARD_QUESTION -> if (data.isNotEmpty()) {
                    val question = GameSmallQuestion.parse(ByteBuffer.wrap(data))
                    logger.info(ClassRoomActivityHandlePalettesGameQuestionLambda(question))
                    gameOfGoController?.setQuestion(question)
                }
                color == EOCommon.MolePaletteColor.MOLE_TEACHING_DICE ->
                    if (data.isEmpty()) tools?.hideDice() else tools?.showDice(TeachingAidkitDice().also { it.parse(data) })
                color == EOCommon.MolePaletteColor.MOLE_TEACHING_CLOCK ->
                    if (data.isEmpty()) tools?.hideTimer() else tools?.showClock(TeachingAidkitClock().also { it.parse(data) })
                color == EOCommon.MolePaletteColor.MOLE_AWARD_LIST ->
                    if (data.isEmpty()) tools?.hideLeaderView() else tools?.showLeaderboard(AwardLists().also { it.decode(data) })
                color.startsWith(EOCommon.MolePaletteColor.MOLE_SELECTORTOOL_EVENT) -> tools?.handleSelectorPalette(palette)
                color.startsWith(EOCommon.MolePaletteColor.MOLE_RESPONDERTOOL_EVENT) -> tools?.handleResponderPalette(palette)
                color == EOCommon.MolePaletteColor.MOLE_TAB_TEACHING_AIDKIT_LOTTERY -> teachingLotteryController?.let {
                    if (data.isEmpty()) it.removeLotteryView() else it.addTeachingLotteryView(TeachingLottery().also { l -> l.parse(data) })
                }
                color == EOCommon.MolePaletteColor.MOLE_TAB_TEACHING_TIME -> teachingTimeController?.let {
                    if (data.isEmpty()) it.removeTimeView() else it.updateTeachingTime(TeachingTimeUpData().also { t -> t.parse(data) })
                }
                // At least four bytes are needed before Awards.fromBuffer is called; a shorter
                // payload is ignored.
                color == EOCommon.MolePaletteColor.MOLE_AWARD_CHANGING -> if (data.size >= Integer.BYTES) {
                    onAward(palette.boundUid, Awards.fromBuffer(data))
                }
                // 举手: 老师的右侧菜单提示举手人数, 举手人的座位显示举手
                color == EOCommon.MolePaletteColor.MOLE_HANDS_UP -> {
                    // The same hand-raise palette goes both to the menu counter and to the seat of
                    // the member who raised the hand.
                    rightMenuController?.updateHandRaise(palette)
                    videoController?.onHandUp(palette)
                }
                color.startsWith(EOCommon.MolePaletteColor.MOLE_QUESTION_INFO_EVENT) -> onQuestionPalette(palette)
                color.startsWith(EOCommon.MolePaletteColor.MOLE_SHARING_WIDGET_EVENT) -> onSharingWidgetPalette(palette)
                color == EOCommon.MolePaletteColor.MOLE_SCREEN_SHARING -> handleScreenSharePalette(sourceId, palette)
            }
        }
    }

    /**
     * 文档窗口的画板数据: "shareWidget"+文件 id 为文档的状态(空数据为关闭), "shareWidgetglobalData" 为全屏/最小化
     */
    private fun onSharingWidgetPalette(palette: Palette) {
        // Without a document manager every sharing-widget palette is dropped.
        val documents = coursewareController ?: return
        // The exact global key is checked before the per-file branches; it carries the full-screen
        // and minimized flags for all documents.
        if (palette.color == "shareWidgetglobalData") {
            val global = ShareWidgetGlobalData().also { it.parse(palette.data) }
            documents.setFullScreen(global.fullScreen)
            documents.setMinimized(global.isMinimize)
        } else if (palette.data.isEmpty()) {
            // The document id is the key minus the prefix; true is passed along with the close.
            documents.closeDocument(palette.color.removePrefix(EOCommon.MolePaletteColor.MOLE_SHARING_WIDGET_EVENT), true)
        } else {
            documents.addDocument(WidgetStudentAnswer().also { it.fromBytes(palette.data) })
        }
    }

    /**
     * 奖励: 数据为成员的奖励总数; 比原来多为奖励, 少为扣除; 播放动画, 奖励榜随之更新
     */
    private fun onAward(uid: Long, awards: Awards) {
        // Awards for a uid that is not a room member are ignored, and the stored count is left
        // unchanged.
        val controller = roomBasicCompat?.liveRoomController ?: return
        val member = controller.getRoomMember(uid) ?: return
        awards.member = member
        // The new total is compared with the stored one. Stored 3 and new 5 means added (1); new 2
        // means deducted (0); equal counts also count as added.
        awards.isAdd = if (awards.times >= member.awardNum) 1 else 0
        member.awardNum = awards.times
        awardAnimator?.showAward(awards.isAdd == 1)
        // The leaderboard is refreshed from the controller's award members after the member's
        // count has been updated.
        classToolController?.refreshLeaderboard(controller.awardRoomMembers)
    }

    /** 学生提交答题器答案: standaloneSelectorTool<uid> */
    override fun onCommitAnswer(myAnswerInfo: SelectorToolStudentAnswer) {
        // 与 ClassToolController 读学生答案的顺序相同; 新协议带名字
        val buffer = ByteBuffer.allocate(myAnswerInfo.byteLength())
        // The buffer uses ByteBuffer's default big-endian order. The layout is userId (8), answer
        // count (4), answer bytes, committed flag, two Int times, then the name on the new
        // protocol. The buffer is sized by byteLength(), so the two must agree.
        buffer.putLong(myAnswerInfo.userId).putInt(myAnswerInfo.selectAnswer.size).put(myAnswerInfo.selectAnswer)
            .put(myAnswerInfo.commited).putInt(myAnswerInfo.recvQTime).putInt(myAnswerInfo.lastComTime)
        if (myAnswerInfo.isNewProtocol) {
            val name = StringUtil.getStringToBytes(myAnswerInfo.userName)
            buffer.putInt(name.size).put(name)
        }
        // The stamp tells the receiver which layout follows: 1 means the name is appended, 0 means
        // it is not.
        val stamp: Short = if (myAnswerInfo.isNewProtocol) 1 else 0
        RoomBasicCompat.withController(CommitAnswerPalette(listOf(
            Palette(EOCommon.MolePaletteColor.MOLE_SELECTORTOOL_EVENT + myAnswerInfo.userId, 0L, stamp, buffer.array()))))
    }

    /** 关闭骰子、计时器、答题器、抢答器或奖励榜: 发送该教具的空数据 */
    override fun onCloseDiceOrClock(curState: String) {
        // curState is used directly as the palette key, and a zero-length payload is the close
        // signal that handlePalettes also treats as hide.
        RoomBasicCompat.withController(CloseDiceOrClockPalette(listOf(Palette(curState, 0L, 0, ByteArray(0)))))
    }

    /** 移动骰子(及掷出的点数) */
    override fun onDiceOperate(data: TeachingAidkitDice) {
        // 16 bytes: version (1) + target number (1) + 2 zero bytes + three little-endian Ints
        // (12). The byte order is switched only after the single bytes, so only the Ints are
        // affected.
        val buffer = ByteBuffer.allocate(16)
        buffer.put(data.version).put(data.targetNumber).put(ByteArray(2)).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(data.posX).putInt(data.posY).putInt(data.posZ)
        RoomBasicCompat.withController(TeachingAidOperatePalette(listOf(
            Palette(EOCommon.MolePaletteColor.MOLE_TEACHING_DICE, 0L, 0, buffer.array()))))
    }

    /** 移动计时器 */
    override fun onClockOperate(data: TeachingAidkitClock) {
        // 32 bytes: version (1) + 3 padding + posX (4) + posY (4) + zero Int (4) + targetTime Long
        // (8) + flags (4) + trailing zero Int (4), all multi-byte fields little-endian.
        val buffer = ByteBuffer.allocate(32)
        buffer.put(data.version).put(ByteArray(3)).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(data.posX).putInt(data.posY).putInt(0).putLong(data.targetTime).putInt(data.flags).putInt(0)
        RoomBasicCompat.withController(TeachingAidOperatePalette(listOf(
            Palette(EOCommon.MolePaletteColor.MOLE_TEACHING_CLOCK, 0L, 0, buffer.array()))))
    }

    /** 答题器的全局数据由老师端发出: 此端不编码 */
    override fun onGlobleDataOperate(selectorState: SelectorToolGlobalData) {
        logger.info("onGlobleDataOperate $selectorState")
    }

    /** 学生抢答: standaloneResponderTool<uid> */
    override fun onCommitGrape(responderAnswer: ResponderStudentAnswer) {
        // 16 bytes in default big-endian order: userId then cost, both Longs. Unlike the dice and
        // clock, there is no version byte.
        val buffer = ByteBuffer.allocate(16).putLong(responderAnswer.userId).putLong(responderAnswer.cost)
        RoomBasicCompat.withController(CommitGrapePalette(listOf(
            Palette(EOCommon.MolePaletteColor.MOLE_RESPONDERTOOL_EVENT + responderAnswer.userId, 0L, 0, buffer.array()))))
    }

    /** 抢答器的全局数据由老师端发出: 此端不编码 */
    override fun onGlobleResponderOperate(responder: ResponderGlobalData) {
        logger.info("onGlobleResponderOperate $responder")
    }

    /** 移动或滚动奖励榜 */
    override fun onLeadOperate(awardList: AwardLists) {
        // 24 bytes: version (1) + 3 padding + x, y, z Ints (12) + offsetY as a little-endian
        // Double (8).
        val buffer = ByteBuffer.allocate(24)
        buffer.put(awardList.version).put(ByteArray(3)).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(awardList.x).putInt(awardList.y).putInt(awardList.z).putDouble(awardList.offsetY)
        RoomBasicCompat.withController(TeachingAidOperatePalette(listOf(
            Palette(EOCommon.MolePaletteColor.MOLE_AWARD_LIST, 0L, 0, buffer.array()))))
    }

    override fun onGlobalPalettes(sourceId: Long, palettes: List<GlobalMolePalette>) {
        // Global palettes are handled one by one on the main thread.
        runOnUiThread { palettes.forEach { onGlobalMolePaletteReceived(it) } }
    }

    /**
     * 全局画板数据: 新功能提示("NewFeaturePrompt." + 后缀, 数据为长度与 JSON); 本端版本低于该功能所需的
     * Android 版本时, 向服务器查询升级信息并提示升级
     */
    fun onGlobalMolePaletteReceived(palette: GlobalMolePalette) {
        logger.info(GlobalMolePaletteReceivedLog(palette))
        // Keys without the prefix, and payloads shorter than the four-byte length field, are
        // skipped.
        if (!palette.color.startsWith("NewFeaturePrompt.") || palette.data.size < Integer.BYTES) {
            return
        }
        val buffer = ByteBuffer.wrap(palette.data)
        // The declared length is clamped to what remains. With a 10-byte payload declaring 100,
        // only the 6 remaining bytes are read; a negative length reads 0.
        val text = StringUtil.readString(buffer, buffer.int.coerceIn(0, buffer.remaining()))
        val info = JsonHelper.jsonToObject(text, RoomNewFeaturePromptInfo::class.java) ?: return
        val functionName = info.functionName ?: return
        NewFeatureController.putNewFeature(functionName, info)
        // Only the first entry whose clientType is one of the two Android types is used; with
        // none, nothing more happens.
        val item = info.list?.firstOrNull { it.clientType == "Android" || it.clientType == "Android_PAD" } ?: return
        logger.info(FeaturePromptInfoLog(item, this, functionName))
        val current = AppUtils.getVersionName(this)
        // A missing versionNum becomes the empty string before the comparison.
        val target = item.versionNum ?: ""
        // 较新的版本: 二者中较大的是 target 且不与 current 相等
        if (AppUtils.compareVersion(current, target) == target && AppUtils.compareVersion(target, current) != current) {
            logger.info(FeaturePromptUpgradeLog(item, this, functionName))
            // The upgrade action gets the matching entry, this activity and the function name; the
            // prompt is stored in NewFeatureController whether or not an upgrade is offered.
            ControlFactory.getBasicController().let(FeaturePromptUpgradeAction(item, this, functionName))
        } else {
            logger.info(FeaturePromptNoUpgradeLog(item, this, functionName))
        }
    }

    override fun showExtendPrompt(endTime: Long) {
        // Only forwards to the prompt view, which exists after initRoomTools.
        extendPromptView?.show(endTime)
    }

    override fun hideExtendPrompt() {
        extendPromptView?.hide()
    }

    /**
     * 延长上课时间(秒): 课节的结束时间随之延后
     */
    override fun extendClassRoomTime(endTime: Long) {
        // Without class info nothing is sent.
        val entity = classEntity ?: return
        // The JSON is built by string concatenation. A lesson length of 2700 extended by 600 sends
        // classTimeLength 3300.
        val resultInfo = "[{\"classId\":$classId,\"classTimeLength\":${entity.prelectTimeLength + endTime}}]"
        ControlFactory.getSchoolController(ClassRoomActivityExtendClassTimeLambda(this, resultInfo))
    }

    override fun onEnterRoom(code: Int, roomInfo: RoomBasicInfo?) {
        // Any non-zero code or a missing room info counts as failure.
        if (code != 0 || roomInfo == null) {
            runOnUiThread {
                logger.error("#quitClassRoom#进入教室失败 code = $code")
                // The finish check keeps an activity that is already closing from showing the
                // error and quitting a second time.
                if (!isFinished()) {
                    showFinishMessage(getString(R.string.net_work_error))
                    // Reason 6 marks a failed entry, while user-initiated exits use 1.
                    quitClassRoom(6)
                }
            }
            return
        }
        logger.info(EnterLiveRoomSettingLog(roomInfo))
        // The school controller loads the class entity; the room is laid out only after it
        // arrives.
        ControlFactory.getSchoolController { school ->
            school.classInfo(schoolId, courseId, classId) { entity ->
                if (entity == null) {
                    logger.error("classInfo == null cid = $classId")
                    // With no class entity inRoom stays false and the room is not laid out,
                    // although the server entry succeeded.
                    return@classInfo
                }
                // Set before the runnable, so code reached from initView already sees the room as
                // entered.
                inRoom = true
                // 回调已在主线程: 保存教室信息, 布置教室, 画板权限, 水印, 上台提示, 扬声器
                RoomEnterRunnable(entity, this, roomInfo).run()
                logger.info(EnterLiveRoomCompleteLog(100))
            }
        }
    }

    fun getAudioMngHelper(): AudioMngHelper = audioHelper

    /**
     * 隐藏/显示摄像头区域(设置窗口的开关)
     */
    fun setCamRegionHidden(hidden: Boolean) {
        // Both flags are set together; updateLayoutSizes reads isFullScreen to hide the seats.
        camRegionHidden = hidden
        isFullScreen = hidden
        lifecycleScope.launch {
            // The video rect is recomputed in a coroutine tied to the activity's lifecycle.
            VideoRectCoroutine(this@ClassRoomActivity, hidden).execute()
        }
    }

    /**
     * 摄像头区域显示/隐藏后: 座位栏随之显示/隐藏, 黑板区高度(screenSize[4])重新计算
     */
    fun updateLayoutSizes() {
        // Without the seat view nothing changes, including screenSize[4].
        val seatView = findViewById<View>(R.id.class_in_room_seat_view) ?: return
        seatView.visibility = if (isFullScreen) View.GONE else View.VISIBLE
        // Writes into the shared array in place. With height 800, title 60 and seat 160, full
        // screen gives 740 and normal gives 580.
        screenSize[4] = screenSize[1] - screenSize[2] - if (isFullScreen) 0 else screenSize[3]
    }

    /**
     * 黑板区大小变化后重新布置其中的内容
     */
    fun updateDocumentLayout() {
        // Requests a new layout pass of the content view, so children pick up the new board size.
        findViewById<View>(R.id.class_in_room_content)?.requestLayout()
    }

    /**
     * 云盘中打开文件: 关闭云盘窗口, 按文件类型打开文档窗口(任务见 *Task)
     */
    fun closeCloudDiskWindow() = CloseCloudWindowTask(cloudOperatorListener).run()

    /**
     * Runs the same close task as closeCloudDiskWindow.
     */
    fun closeIndicatorAndDismissCloudDiskWindow() = CloseCloudWindowTask(cloudOperatorListener).run()

    /**
     * Each of these wrappers builds a task with cloudOperatorListener and runs it right away on
     * the calling thread; the listener methods below call them from a view post, so they run on
     * the main thread.
     */
    fun closeAllWindowAndShowDocument(fileId: String, fileName: String, pdfUrl: String) =
        CloseWindowAndShowDocumentTask(cloudOperatorListener, fileId, fileName, pdfUrl).run()

    fun addAudioFile(fileId: String, fileName: String, path: String, duration: String, resolution: String) =
        AddAudioTask(cloudOperatorListener, fileId, fileName, path, duration, resolution).run()

    fun addVideoDocument(fileId: String, fileName: String, path: String, duration: String, resolution: String, thumbnail: String) =
        AddVideoTask(cloudOperatorListener, fileId, fileName, path, duration, resolution, thumbnail).run()

    fun addPptDocument(fileId: String, fileName: String, width: Int, height: Int, pageNumber: Int, fileUrl: String,
                       version: DocumentPPTView.PptVersion) =
        AddPptDocumentTask(cloudOperatorListener, fileId, fileName, width, height, pageNumber, fileUrl, version).run()

    fun openEdbFile(edbInfoJson: String) = OpenEdbFileTask(cloudOperatorListener, edbInfoJson).run()

    fun notifyEdbFile(fileId: String, fileUrl: String) = CloseWindowAndNotifyTask(cloudOperatorListener, fileId, fileUrl).run()

    fun updateSkinImage(fileUrl: String) = UpdateSkinImageTask(cloudOperatorListener, fileUrl).run()

    fun addEdvWindow(fileId: String, fileName: String, fileContent: String) =
        AddEdvWindowTask(cloudOperatorListener, fileId, fileName, fileContent).run()

    fun notifyAnswerFile(fileId: String, fileName: String, fileContent: String) =
        AddStudentAnswerTask(cloudOperatorListener, fileId, fileName, fileContent).run()

    /**
     * 打开/关闭麦克风(已有录音权限): 设置窗口的开关随之更新, 设备状态发给教室
     */
    fun handleMicOpen(open: Boolean) {
        // Updates every place that shows the mic state together: the field, the menu button, the
        // setting switch and the equipment state.
        micOn = open
        rightMenuController?.micButtonView?.isSelected = open
        settingWindow?.setMicOpen(open)
        // Keeps the current camera flag and changes only the microphone.
        videoController?.let { it.setEquipments(it.cameraEnabled, open) }
    }

    /**
     * 打开/关闭摄像头(已有相机权限): 设置窗口的开关随之更新, 本人画面开始/停止预览
     */
    fun handleCameraOpen(open: Boolean) {
        // Only the switch and the local preview change; nothing here sends a device state.
        settingWindow?.setCameraOpen(open)
        videoController?.let {
            // The boolean given to showCameraPreview here is true, whereas restartCamera passes
            // false.
            if (open) it.showCameraPreview(true) else it.hideCameraPreview()
        }
    }

    /**
     * 点了右侧菜单的一项: 收起花名册、设置窗口与聊天面板(所点的一项随后按其选中状态打开)
     */
    fun onRightMenuClicked() {
        // Each window is dismissed only if it is showing; the chat panel is simply set to GONE.
        rosterWindow?.takeIf { it.isShowing }?.dismiss()
        settingWindow?.takeIf { it.isShowing }?.dismiss()
        chatPanel?.visibility = View.GONE
    }

    /**
     * 收起右侧菜单打开的窗口(画笔颜色窗口由调用方处理)
     */
    fun hideAllPopups() {
        // Closes the right-menu windows, the tool menu and the cloud window, but leaves the pen
        // colour window open.
        onRightMenuClicked()
        rightMenuController?.toolMenuWindow?.takeIf { it.isShowing }?.dismiss()
        cloudWindow?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * 老师在右侧菜单开/关自己的摄像头(摄像头区域隐藏时): 发出本人画面的上/下台, 按钮随之选中
     */
    fun setTeacherUpAndDown(operation: OperationType, updateButton: Boolean) {
        // Every operation except CANCEL counts as going on stage.
        val onStage = operation != OperationType.CANCEL
        // The last byte is 1 on stage and 0 off; the middle byte is always 0.
        videoController?.sendWebCamStateAll(loginId, onStage, 0.toByte(), if (onStage) 1.toByte() else 0.toByte())
        // The static enabled flag on RoomBasicCompat follows the stage state.
        RoomBasicCompat.enabled = onStage
        if (updateButton) {
            // The menu button is updated only when the caller asks for it.
            rightMenuController?.setCameraSelected(onStage)
        }
    }

    /**
     * 右侧菜单的屏幕共享: 共享面板已打开时结束共享, 否则开始(先要悬浮窗权限, 上课时先独占教室)
     */
    fun screenShared() {
        // Without a desk-share controller the button does nothing.
        val controller = deskScreenSharedController ?: return
        logger.info("screenShared opened = ${controller.sharedView != null}")
        // The toggle is told whether the panel already exists: true ends sharing, false starts it.
        ScreenShareToggle(controller, this)(controller.sharedView != null)
    }

    /**
     * 打开共享面板: 连接录屏服务, 面板上开始/结束录制; 录到的画面与声音经 ScreenSharedListener 发到教室.
     * 独占教室的回复在收包线程上到来, 面板在主线程打开
     */
    fun initScreenShare(): Unit = runOnUiThread {
        // Runs on the main thread because the monopoly reply comes on the receive thread; missing
        // controller or container ends it quietly.
        val controller = deskScreenSharedController ?: return@runOnUiThread
        val container = controller.container ?: return@runOnUiThread
        // Old panel views are removed first, so only one shared view exists in the container.
        container.removeAllViews()
        val view = layoutInflater.inflate(R.layout.class_room_desk_shared, container, false) as SharedView
        container.addView(view)
        container.visibility = View.VISIBLE
        controller.sharedView = view
        // 不在课上时已申请独占教室, 结束共享时取消
        controller.monopolizing = !isInClass()
        view.setSharedListener(SharedListenerImpl(view))
        view.setSharedListener(ScreenSharedListener(controller, ClassRoomActivityInitScreenShareListener(this)))
        view.mScreenRecoderManager = ScreenRecoderManager
        // The recorder manager is a singleton; it is bound to this activity and this view.
        ScreenRecoderManager.init(this, ServiceConnectionImpl(view))
        ScreenRecoderManager.setIScreenRecoder(BaseSharedViewListener(view))
        OrientationManager.regiseterReceiver(applicationContext)
        // The view is registered for configuration changes through OrientationManager.
        OrientationManager.addConfigurationListener(view)
        // 共享期间本窗口可被录制, 摄像头区域开关不可用
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // The camera-rect switch in the setting window is disabled while sharing.
        settingWindow?.setCameraRectEnabled(false)
    }

    /**
     * The superclass sees every result first; only request code 1024 is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 悬浮窗权限(OverlayPermissionActivity 返回 status): 得到后开始屏幕共享
        if (requestCode == 1024 && data?.getBooleanExtra("status", false) == true) {
            screenShared()
        }
    }

    /**
     * 屏幕共享的画板数据: "ss" 为成员共享本机屏幕(开始/尺寸变化/结束)
     */
    fun handleScreenSharePalette(sourceId: Long, palette: Palette) {
        // The share state is decoded from the palette payload and the seat is looked up by the uid
        // inside it, not by sourceId.
        val share = ScreenShare().apply { decode(palette.data) }
        logger.info("screen shared by $sourceId: $share")
        videoController?.updateScreenShare(share.uid, share)
    }

    /**
     * 聊天消息拖到黑板: 教室里没有放置拖放层(DragLayer), 这里不做任何事
     */
    override fun onDrag(e: MotionEvent, data: String, dragStateListener: DragStateListener) {
    }

    /**
     * 本人摄像头可用/停用(让另一台设备下线后, 由 KickOutOtherDeviceListener 调用)
     */
    fun setCameraEnabled(enabled: Boolean) {
        // May be called from any thread; the work is moved onto the main thread.
        runOnUiThread { handleCameraOpen(enabled) }
    }

    /**
     * 设置当前用户的画板权限: 有权限时大黑板可绘制
     */
    fun setCurrentUserDoYouHavePermission(permission: Boolean) {
        // Logs the new permission before anything changes.
        logger.info(PermissionLogMessage(permission))
        currentUserDoYouHavePermission = permission
        // The permission value is handed directly to setDisableTouchDraw.
        blackBoardController?.drawingView?.setDisableTouchDraw(permission)
        // 授权时给大黑板画笔: 画笔窗口保存的粗细、形状与颜色
        if (permission) blackBoardController?.let { getClassBoardWindow(); it.startPenOperation() }
    }

    /**
     * 上报设备自检信息(infoSource: 2 切换摄像头, 4 进入教室, 5 扬声器开关): 摄像头、麦克风、扬声器的状态
     */
    fun reportDeviceAutoCheckInfo(infoSource: Int, callback: ((CallbackResult<String>) -> Unit)?) {
        // Also logs micOn, which is reported as the microphone state.
        logger.info("reportDeviceAutoCheckInfo infoSource = $infoSource cid = $classId micOn = $micOn")
        val seats = videoController
        val camera = if (seats?.cameraEnabled == true) 1 else 0
        // Reports "back" only when cameraQuality equals CAMERA_FACING_BACK; any other value, or no
        // video controller, reports "front".
        val cameraName = if (seats?.cameraQuality == Camera.CameraInfo.CAMERA_FACING_BACK) "back" else "front"
        // The speaker counts as off only when liveAudioEnabled is explicitly false; with no video
        // controller it reports 1, while the camera reports 0.
        val speaker = if (seats?.liveAudioEnabled == false) 0 else 1
        lifecycleScope.launch {
            val result = RemoteRepositoryManager.instance.clientRepository().uploadDeviceInfo(loginId, infoSource,
                classId, camera, cameraName, if (micOn) 1 else 0, "", speaker, "")
            // The callback is optional and gets the repository result on the coroutine's
            // dispatcher.
            callback?.invoke(result)
        }
    }

    override fun onMemberEnter(notify: EnterRoomNotify) {
        // Member entry and exit are handled inside the compat's controller access, not here.
        RoomBasicCompat.withController(MemberEnterLambda(this, notify))
    }

    override fun onMemberExit(notify: ExitRoomNotify) {
        RoomBasicCompat.withController(MemberExitCallback(this, notify))
    }

    override fun onRoomDisconnected() {
        // A lost connection runs the quit task on the main thread.
        runOnUiThread(ServerDisconnectQuitTask(this))
    }

    /**
     * 老师修改了一个成员的设置: 座位与本人状态随之变化, 花名册刷新; 分组中时主教室老师的上下台交给分组老师画面
     */
    override fun onMemberSettings(sourceId: Long, notify: UpdateRoomMemberSettingsNotify) {
        // The per-member changes are applied first; the on-stage check below is independent of
        // them.
        RoomBasicCompat.withController(MemberSettingsCallback(this, notify, sourceId))
        RoomBasicCompat.withController { controller ->
            if (notify.flags and MemberSettingsType.ONSTAGE.value != 0L && notify.groupId.toInt() != controller.groupId
                && controller.getTeacher()?.memberUid == notify.targetUid) {
                // The action runs only when the ONSTAGE bit is set, the notice comes from another
                // group, and the target is the teacher. It goes on stage for any operation except
                // CANCEL.
                GroupTeacherMediaAction(this, notify.targetUid, notify.operation != OperationType.CANCEL)()
            }
        }
        // The roster refresh is queued on the main thread after the settings.
        runOnUiThread { rosterWindow?.refresh() }
    }

    override fun onMultiMemberSettings(sourceId: Long, notify: MultiUpdateRoomMemberSettingsNotify) {
        RoomBasicCompat.withController(MultiMemberSettingsCallback(this, notify, sourceId))
        runOnUiThread { rosterWindow?.refresh() }
    }

    override fun onDefaultMemberSettings(sourceId: Long, notify: UpdateRoomDefaultSettingsNotify) {
        // Default settings are applied on the main thread through RoomBasicCompat.runOnUi.
        RoomBasicCompat.runOnUi(DefaultMemberSettingsAction(this, notify, sourceId))
    }

    /**
     * 备课室/自习室: 教室控制器不向服务器发送(见 RoomBasicCompat.withLiveRoomController)
     */
    fun isInClass(): Boolean = classroomType == Type.STUDY || classroomType == Type.PREPARATION

    /**
     * 按麦克风音量更新右侧菜单的麦克风图标
     */
    fun applyMenuScale(volume: Float) {
        // The icon is updated on the main thread only when the menu exists.
        rightMenuController?.let { runOnUiThread(MicVolumeRunnable(it, volume)) }
    }

    /**
     * 自动上台的标志位是否开启
     */
    fun resolveAutoOnStageValue(flags: Long): Boolean {
        // Tests the ONSTAGE bit; any other bits in flags are ignored.
        return flags and MemberSettingsType.ONSTAGE.value != 0L
    }

    /**
     * 退出教室(QuitClassRoomRunnable: 关闭窗口, 退出一次, 课后评价或发出退出教室广播)
     */
    fun quitClassRoom(reason: Byte) {
        // Every exit path goes through here, which keeps recording and quit handling in one place.
        logger.info("#quitClassRoom# reason = $reason")
        // 退出时先停止录音: 麦克风关闭后界面才关闭(QuitClassRoomRunnable)
        if (micOn) {
            // Recording is stopped before the quit runnable is posted, and micOn is cleared so a
            // second call does not stop it again.
            videoController?.stopVoiceRecord()
            micOn = false
        }
        // The runnable runs on the main thread.
        runOnUiThread(QuitClassRoomRunnable(this, reason))
    }

    /**
     * 提问的画板数据(questionInfo<id>, 他人发来, 主线程): 交给提问页; 提问页还没建立时先存下, 建立后取走.
     * 没有内容的为删除: 问题 id 取自画板的 key. 黑板上: 有宽高的显示或移动提问卡片, 删除的关闭卡片
     */
    fun onQuestionPalette(palette: Palette) {
        // The id comes from the payload if present, and otherwise from the key minus the prefix;
        // an empty payload therefore still has an id for closing.
        val question = QuestionInfo().apply {
            decode(palette.data)
            if (questionId == null) questionId = palette.color.removePrefix(EOCommon.MolePaletteColor.MOLE_QUESTION_INFO_EVENT)
        }
        // An empty payload closes the card, and anything else shows or moves it.
        if (palette.data.isEmpty()) questionController?.closeQuestion(question.questionId) else questionController?.showQuestion(question)
        // The question is posted only if something is subscribed to QuestionInfo; otherwise it is
        // kept in pendingQuestions, which this class fills but does not clear.
        if (EventBus.getDefault().hasSubscriberForEvent(QuestionInfo::class.java)) {
            EventBus.getDefault().post(question)
        } else {
            pendingQuestions.add(question)
        }
    }

    /**
     * 丢帧: 请求发送者重传(屏幕共享的丢帧由共享部分处理)
     */
    @Subscribe
    fun onLossFrame(event: LossFrameEvent) {
        // Events whose type matches none of the four branches are ignored.
        when (event.event) {
            // Each loss kind gets its own action, which carries the lost entry.
            LossFrameEvent.Event.LOSS_AUDIO_FRAME -> RoomBasicCompat.withController(LossAudioFrameAction(event.entry))
            LossFrameEvent.Event.LOSS_VIDEO_FRAME -> RoomBasicCompat.withController(LossVideoFrameAction(event.entry))
            // 屏幕共享画面或声音丢帧: 请求共享者重传
            LossFrameEvent.Event.LOSS_SHARE_VIDEO_FRAME -> RoomBasicCompat.withController(LossShareVideoFrameAction(event.entry))
            LossFrameEvent.Event.LOSS_SHARE_AUDIO_FRAME -> RoomBasicCompat.withController(LossShareAudioFrameAction(event.entry))
            else -> {}
        }
    }

    /**
     * 选择一张图片(请求码由调用方区分用途, 结果回到 onActivityResult)
     */
    fun openImagePicker(requestCode: Int) {
        // Single-image mode with GIFs allowed; the request code comes back unchanged in
        // onActivityResult.
        openGallery(BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needGif(), requestCode)
    }

    /**
     * 选完图片或分享回到教室后: 收起软键盘
     */
    override fun openPictureAfter() {
        // Hides the soft keyboard when returning from the picker or a share.
        hideInput()
    }

    /**
     * 屏蔽了敏感词的聊天消息: 原文交给 SDK 接入方(ClassRoomProxyActivity 转给 OnShieldKeyWordListener)
     */
    override fun sendChatMessageContent(teacherName: String?) {
        // A null text is sent as an empty string; windowType is always 0 and the timestamp is
        // network time, not device time.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("classin-sdk-action-key-word")
            .putExtra("original", teacherName ?: "")
            .putExtra("userId", loginId)
            .putExtra("windowType", 0)
            .putExtra("courseId", courseId)
            .putExtra("lessonId", classId)
            .putExtra("timestamp", NetworkTime.getInstance().currentNetworkTime))
    }

    /**
     * 收到新的聊天消息: 未读数加一
     */
    override fun sendMessageCount() {
        // Increments the unread count and nothing else.
        counter++
    }

    /**
     * 返回键离开教室: 与退出按钮一样退出教室(通知服务器, 发出退出教室广播)
     */
    override fun onBackPressed() {
        // super is not called, so the back key never finishes the activity directly; the quit flow
        // decides when to close.
        quitClassRoom(1)
    }

    /**
     * Teardown happens before super.onDestroy, while the controllers and views can still be
     * reached.
     */
    override fun onDestroy() {
        logger.info(OnDestroyLog)
        // Pairs with the register call in onCreate, so no loss-frame events reach this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
        // 离开教室: 麦克风与摄像头停止, 座位不再接收媒体
        videoController?.let {
            it.stopVoiceRecord()
            // The mic hardware is released and the local camera stopped, then the video controller
            // is detached from media.
            it.audioManager?.releaseMicphoneHardware()
            it.getStageView(it.selfUid)?.stopCamera()
            roomBasicCompat?.liveRoomController?.removeOnMediaReceiver(it)
        }
        // Clearing these listeners keeps late controller callbacks from reaching this destroyed
        // activity.
        roomBasicCompat?.liveRoomController?.setOnLiveRoomStateListener(null)
        roomBasicCompat?.liveRoomController?.setOnRoomMembersUpdateListener(null)
        // 设置窗口的耳机广播随教室注销(退出时已注销的窗口为 null)
        settingWindow?.let { it.context.unregisterReceiver(it.receiver) }
        // The share delegate is released if it exists.
        screenShareController?.delegate?.release()
        super.onDestroy()
    }

    /**
     * 保存大黑板到云盘的窗口(没有大黑板时为 null); backgroundColor 为保存窗口中选的背景色, 上传结果交给 listener
     */
    @JvmOverloads
    fun getClassRoomShareEdbWindow(
        backgroundColor: Int = Color.parseColor(ClassRoomSkin.INSTANCE.backgroundColor),
        listener: ClassRoomShareEdbWindow.OnUploadEdbListener? = UploadEdbCallback(this)
    ): ClassRoomShareEdbWindow? {
        // Returns null without a blackboard drawing view, so callers must handle null.
        val drawing = blackBoardController?.drawingView ?: return null
        // The window is given the full room size and the drawing view's full width and summed
        // height, so it covers every page of the board.
        return ClassRoomShareEdbWindow(this, lifecycleScope, drawing, screenSize[0], screenSize[1],
            drawing.drawingViewWidth, drawing.drawingViewSumHeight, classEntity?.className ?: "",
            ClassRoomActivityGetClassRoomShareEdbWindowLambda).also {
            // The listener and colour are set after construction; the defaults come from the
            // current skin and UploadEdbCallback.
            it.uploadListener = listener
            it.backgroundColor = backgroundColor
        }
    }

    /**
     * 大黑板的画笔窗口: 笔的粗细、形状与颜色, 文字的字号与颜色; 选择后交给大黑板
     * (大黑板未开放绘制时只记下选择, 不打开绘制)
     */
    fun getClassBoardWindow(): PenColorPopup {
        // Created once and cached, so later calls return the same window and keep the earlier
        // selection.
        return classBoardWindow ?: PenColorPopup(this, ScreenUtil.dip2Px(167), ViewGroup.LayoutParams.WRAP_CONTENT,
            classId.toString()).also { window ->
            classBoardWindow = window
            window.listener = object : IDrawingPenSizeColorListener {
                override fun onPenColorChange(color: Int, isPen: Boolean) {
                    val board = blackBoardController ?: return
                    board.penColorIndex = color
                    // Each callback first stores the choice on the board; a pen or eraser
                    // operation starts only when the drawing view's disableTouchDraw is true.
                    if (!board.drawingView.disableTouchDraw) return
                    if (isPen) board.startPenOperation() else board.startEraserOperation()
                }

                override fun onPenSizeChange(size: Int, roundRadii: Float) {
                    val board = blackBoardController ?: return
                    // The size index is stored on the board and a pen operation follows when the
                    // check above passes.
                    board.penSizeIndex = size
                    if (!board.drawingView.disableTouchDraw) return
                    board.startPenOperation()
                }

                override fun onTextSizeChange(size: Int) {
                    val board = blackBoardController ?: return
                    board.eraserWidth = size
                    if (!board.drawingView.disableTouchDraw) return
                    board.startEraserOperation()
                }

                override fun onPenShapeChange(shape: Short) {
                    val board = blackBoardController ?: return
                    // The shape is stored as penType.
                    board.penType = shape
                    if (!board.drawingView.disableTouchDraw) return
                    board.startPenOperation()
                }
            }
            // Runs only on first creation, after the listener is attached.
            window.restoreSelection()
        }
    }

    /**
     * 保存板书窗口: 教室虚化, 窗口居中; 关闭时恢复(SaveEdbCallback)
     */
    fun openSaveEdbWindow() {
        val board = blackBoardController ?: return
        val room = classInRoom ?: return
        // The room is blurred with radius 10 and sampling 8 before the window opens;
        // SaveEdbCallback handles the close.
        Blurry.with(this).radius(10).sampling(8).onto(room)
        // The window width is two thirds of the room width, for example 1920 * 2 / 3 = 1280.
        ClassRoomSaveEdbWindow(this, lifecycleScope, board, board.drawingView, board.drawingView.drawingViewWidth,
            board.drawingView.drawingViewSumHeight, classEntity?.className ?: "", screenSize[0] * 2 / 3,
            ViewGroup.LayoutParams.WRAP_CONTENT).also {
            it.listener = SaveEdbCallback(this)
            it.showAlignedClipped(room, 0, 0, 0, 0, true)
        }
    }

    /**
     * 从分享(微信)返回后重新打开本人的摄像头预览(摄像头开着时)
     */
    fun restartCamera() {
        // The preview restarts only if the camera was enabled.
        videoController?.let { if (it.cameraEnabled) it.showCameraPreview(false) }
    }

    override fun onFootPaths(sourceId: Long, footPaths: List<FootPath>) {
        // Footpaths are moved to the main thread like palettes.
        runOnUiThread { handleMoleFootPaths(sourceId, footPaths) }
    }

    /**
     * 他人发来的画板轨迹点: 大黑板(bb)与小黑板(WhiteBoard-TabBlackboard<作答者>)
     */
    fun handleMoleFootPaths(sourceId: Long, footPaths: List<FootPath>) {
        // Each path is matched in order: the exact big-board key first, then the two prefixes, and
        // any remaining path goes to the documents.
        footPaths.forEach { path ->
            logger.info(ClassRoomActivityHandleMoleFootPathsLambda(path))
            when {
                path.path == EOCommon.MolePaletteColor.MOLE_BLACK_BOARD -> blackBoardController?.drawingView?.let {
                    // The history flag goes with the points, and the load-complete step runs only
                    // for history data.
                    it.handleFootPrint(path.footPrints, path.isHistoryData)
                    if (path.isHistoryData) it.loadHistoryDataComplete()
                }
                path.path.startsWith(EOCommon.MolePaletteColor.MOLE_TAB_BALCK_BOARD_EVENT) -> smallBlackboardController?.let {
                    // If the suffix is not a number the sender id is used as the answerer.
                    val uid = path.path.removePrefix(EOCommon.MolePaletteColor.MOLE_TAB_BALCK_BOARD_EVENT).toLongOrNull() ?: sourceId
                    it.addFootPaths(uid, ArrayList(path.footPrints))
                    // 小黑板上显示的作答者: 自己作答时为自己, 否则为老师展示的人
                    val shown = if (it.presenting) it.presentingUserId else it.presentingUser?.userId
                    // Points are stored for every answerer but drawn only if a board view exists
                    // and the answerer is the current page or the one being shown.
                    if (it.blackboardView != null && (it.currentPageId == uid || shown == uid)) {
                        it.drawFootPaths(path.footPrints, false)
                    }
                }
                // 围棋: 某棋手的棋盘状态 "fstandalonepbbs"+uid, 末尾带一个 0 字节
                path.path.startsWith(EOCommon.MolePaletteColor.MOLE_TAB_FOOTPATH_GO_BAEACKBOARD_EVENT) -> gameOfGoController?.let {
                    val uid = path.path.removePrefix(EOCommon.MolePaletteColor.MOLE_TAB_FOOTPATH_GO_BAEACKBOARD_EVENT).toLongOrNull() ?: sourceId
                    // Only the last footprint is used, as text with trailing NUL characters
                    // removed.
                    path.footPrints.lastOrNull()?.let { print -> it.addFootPath(uid, String(print.data).trimEnd('\u0000')) }
                }
                // 其余为文档窗口上的轨迹(键为文档 id)
                else -> coursewareController?.dispatchFootPrint(path.path, ArrayList(path.footPrints))
            }
        }
    }

    fun onSaveEdbSuccess() {
        // Shows a success toast and nothing else.
        ToastUtils.show(getString(R.string.upload_success))
    }

    fun showSaveErrorToast() {
        // Shows a failure toast.
        ToastUtils.show(getString(R.string.upload_failed))
    }

    /**
     * 云盘窗口中打开文档/文件相关操作使用
     */
    inner class ClassRoomCloudOperatorListener : ClassRoomCloudWindow.ClassRoomCloudOperatorListener {
        /** 打开文件的任务(*Task)经此取教室 */
        val activity: ClassRoomActivity get() = this@ClassRoomActivity

        override fun onOpenDoc(fileId: String, fileName: String, pdfUrl: String) {
            logger.info("open pdf $fileId $fileName $pdfUrl")
            // Each handler posts to a layout view, so the task runs on the main thread after the
            // current message.
            classInRoomDocumentRl.post {
                closeAllWindowAndShowDocument(fileId, fileName, pdfUrl)
            }
        }

        override fun onOpenAudioFile(
            fileId: String,
            fileName: String,
            path: String,
            duration: String,
            dataInfoResolution: String
        ) {
            logger.info("open audio $fileId $fileName $path $duration $dataInfoResolution")
            classInRoomDocumentRl.post {
                addAudioFile(fileId, fileName, path, duration, dataInfoResolution)
            }
        }

        override fun onOpenPicture(fileId: String, url: String) {
            logger.info("open pic $fileId $url")
            // Pictures go to the drawing area and are shown on the blackboard, not in a document
            // window.
            classInRoomDrawingAreaRl.post {
                closeCloudDiskWindow()
                blackBoardController?.let {
                    // Null drawing views are skipped.
                    val drawingView = it.drawingView.drawingView
                    drawingView?.showPicture(url, true)
                }
            }
        }

        override fun onCloseCloudWindow() {
            logger.info("onCloseCloudWindow")
            classInRoomDrawingAreaRl.post {
                closeCloudDiskWindow()
            }
        }

        override fun onH5OpenPdf(fileId: String, fileName: String, pdfUrl: String) {
            logger.info("open h5pdf $fileId $fileName $pdfUrl")
            classInRoomDocumentRl.post {
                closeIndicatorAndDismissCloudDiskWindow()
                coursewareController?.let {
                    // An already-open id only restores the minimized windows; no second view is
                    // created.
                    if (it.getDocumentMap()[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        val webView = DocumentPDFWebView(it.context).also { view ->
                            view.setListener(it)
                            view.documentType = DocumentPDFWebView.VIEW_TYPE
                            view.setFileId(fileId)
                            view.setFileUrl(pdfUrl)
                        }
                        // The view is registered in the map before it is laid out, so a repeat
                        // open finds it.
                        it.getDocumentMap()[fileId] = webView
                        webView.tag = fileId
                        val x = it.nextDocumentX()
                        val y = it.nextDocumentY()
                        // With scaleX 1.5 and scaleY 1.5, the default window is 900 by 636 pixels.
                        val w = (600 * it.scaleX).toInt()//默认宽度
                        val h = (424 * it.scaleY).toInt()//默认高度
                        webView.serverOWidth = 600//课件宽度
                        webView.serverOHeight = 424//课件高度
                        // The title bar height is taken off the height; with a title bar height of
                        // 24 the ratio is 600/400 = 1.5.
                        webView.aspectRatio = 600f / (424 - it.titleBarHeight)//课件宽高比例
                        webView.adjustViewSize(it.scaleX, it.scaleY)
                        it.openNativeDocument(webView, fileId, fileName, x, y, w, h)
                        it.container.addView(webView)

                        //设置文档最小宽度和高度
                        webView.setDocumentViewMinimumWidth(w)
                        webView.setDocumentViewMinimumHeight(h)
                        // The height sent is the default height h plus half of scoreOffset().
                        it.sendDocumentBounds(webView, x, y, w, (h + it.scoreOffset() / 2).toInt())
                    }
                }
            }
        }

        override fun onH5OpenPpt(
            fileId: String,
            fileName: String,
            width: Int,
            height: Int,
            pageNumber: Int,
            fileUrl: String,
            version: DocumentPPTView.PptVersion
        ) {
            logger.info("open  h5 ppt $fileId $fileName $width $height $pageNumber $fileUrl")
            classInRoomDocumentRl.post {
                addPptDocument(fileId, fileName, width, height, pageNumber, fileUrl, version)
            }
        }

        override fun onH5OpenVideo(
            fileId: String,
            fileName: String,
            serverDataPathDataFileInfoPath: String,
            duration: String,
            dataFileInfoResolution: String,
            thumbnail: String
        ) {
            logger.info("open video $fileId $fileName $serverDataPathDataFileInfoPath $duration $dataFileInfoResolution")
            classInRoomDocumentRl.post {
                addVideoDocument(
                    fileId,
                    fileName,
                    serverDataPathDataFileInfoPath,
                    duration,
                    dataFileInfoResolution,
                    thumbnail
                )
            }
        }

        override fun onOpenImage(imageData: String) {
            logger.info("open image local")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {
                    val info = JsonHelper.jsonToObject(imageData, CloudImageInfo::class.java)
                    // An open image is raised by one z level above the current maximum, then its
                    // bounds are sent again.
                    if (it.containsDocument(info.fileId)) {
                        //已打开的图片置于最上层
                        val imageView = it.getDocumentMap()[info.fileId] as HomeworkPhotoEditView
                        imageView.z = (++it.maxZIndex).toFloat()
                        it.refreshDocumentBounds(imageView)
                        it.restoreFromMinimize()
                    } else {
                        // A new image is downloaded first and added by the callback; zeros are
                        // passed for the size.
                        ClassInMedialLoader.instance
                            .downloadImage(it.context, info.viewSrc, 0, 0, WhiteboardImageCallback(it, info))
                    }
                }
            }
        }

        override fun onOpenExcel(fileId: String, fileName: String, fileUrl: String) {
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {
                    // An open sheet only restores the minimized windows.
                    if (it.getDocumentMap()[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        //创建EXCEL视图
                        val newView = DocumentExcelView(it.context).apply {
                            // The view is registered in the map inside apply, before it is sized.
                            it.getDocumentMap()[fileId] = this
                        }
                        val x = it.nextDocumentX()
                        val y = it.nextDocumentY()
                        val w = (600F * it.scaleX).toInt()//默认宽度
                        val h = (360F * it.scaleY).toInt()//默认高度
                        newView.serverOWidth = 600//课件宽度
                        newView.serverOHeight = 360//课件高度
                        newView.aspectRatio = 600f / 360f//课件宽高比例
                        newView.applyScaledSize(it.scaleX, it.scaleY)
                        // The sheet window uses document type 17 with a 600 by 360 design size.
                        newView.documentType = 17
                        it.openNativeDocument(newView, fileId, fileName, x, y, w, h)
                        it.container.addView(newView)
                        // The URL is set after the view is added, then the bounds are sent.
                        newView.fileUrl = fileUrl
                        it.refreshDocumentBounds(newView)
                    }
                }
            }
        }

        override fun onOpenThirdPartyFile(
            fileId: String,
            fileName: String,
            path: String,
            fileSrc: String,
            resolution: String
        ) {
            logger.info("open third $fileId $fileName")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {

                    it.logger.debug("add WEB APP........$resolution")

                    // An open web app only restores the minimized windows.
                    if (it.getDocumentMap()[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        //创建WebApp视图

                        val newView = DocumentWebApp(it.context).apply {
                            setLoginId(it.loginId)
                            setNickName(it.nickName)
                            setWebAppListener(it)
                            webAppUrl = path
                            setFileUrl(fileSrc)
                            // The type is 6 and the side is marked as initiator; the map entry is
                            // added inside apply.
                            initiativeSide = true
                            this.resolution=resolution
                            documentType = 6
                            it.getDocumentMap()[fileId] = this
                        }

                        val x = it.nextDocumentX()
                        val y = it.nextDocumentY()

                        // The size starts at 0 and is set by one of the three branches below.
                        var w = 0
                        var h = 0
                        try{

                            if(resolution!=null && resolution!=""){
                                // Entries are separated by commas and the width and height by x, ×
                                // or *. For "800x600,400x300" the first entry sets the size and
                                // the second the minimum size.
                                val s=resolution.split(",")
                                for (i in s.indices) {
                                    //解析分辨率resolution
                                    val parts=s[i].split("x|×|\\*".toRegex())
                                    //宽高
                                    if(i==0){
                                        // With scaleX 1.5, 800 becomes 1200 pixels; the server
                                        // size keeps 800 by 600.
                                        w = (parts[0].toInt() * it.scaleX).toInt()//宽度
                                        h = (parts[1].toInt() * it.scaleY).toInt()//高度
                                        // A later entry beyond index 1 is ignored. The minimum
                                        // height adds 25dp on top of the scaled height.
                                        newView.serverOWidth = parts[0].toInt()//课件宽度
                                        newView.serverOHeight = parts[1].toInt()//课件高度
                                    }
                                    //设置webview最小视图大小
                                    else if(i==1){
                                        //设置webView最小宽度
                                        newView.setDocumentViewMinimumWidth((parts[0].toInt() * it.scaleX).toInt())
                                        //设置webView最小高度
                                        newView.setDocumentViewMinimumHeight((parts[1].toInt() * it.scaleY).toInt() + ScreenUtil.dip2Px(25))
                                    }
                                }
                            }else{//分辨率为空时采用默认值
                                w = (600F * it.scaleX).toInt()//默认宽度
                                h = (400F * it.scaleY).toInt()//默认高度
                                newView.serverOWidth = 600//课件宽度
                                newView.serverOHeight = 400//课件高度
                            }
                        }catch (e :Exception){//解析失败采用默认值
                            // Any parse failure, such as a missing height or a non-number, resets
                            // to 600 by 400.
                            w = (600F * it.scaleX).toInt()//默认宽度
                            h = (400F * it.scaleY).toInt()//默认高度
                            newView.serverOWidth = 600//课件宽度
                            newView.serverOHeight = 400//课件高度
                        }


                        // The window opens only after the size is final.
                        it.openNativeDocument(newView, fileId, fileName, x, y, w, h)

                        it.container.addView(newView)
                        it.refreshDocumentBounds(newView)
                    }
                }
            }
        }

        override fun onOpenText(fileId: String, fileName: String, fileUrl: String) {
            logger.info("open text $fileId $fileName $fileUrl")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                coursewareController?.let {
                    // An open text file only restores the minimized windows.
                    if (it.getDocumentMap()[fileId] != null) {
                        it.restoreFromMinimize()
                    } else {
                        //创建文本视图
                        val newView = DocumentCoderView(it.context, it.scope).apply {
                            listener = it
                            this.fileUrl = fileUrl
                            // Content is requested as soon as the URL is set, before the other
                            // fields are filled in.
                            requestContent(fileUrl)
                            this.openModeSelf = true
                            this.setTitle(fileName)
                            this.fileID = fileId
                            this.loginId = it.loginId
                            this.identity = it.identity.toInt()
                            this.nickName = it.nickName
                            this.documentType = 5
                            it.getDocumentMap()[fileId] = this
                        }
                        val x = it.nextDocumentX()
                        val y = it.nextDocumentY()
                        val w = (600F * it.scaleX).toInt()//默认宽度
                        val h = (424F * it.scaleY).toInt()//默认高度
                        newView.serverOWidth = 600//课件宽度
                        newView.serverOHeight = 424//课件高度
                        newView.aspectRatio = 600f / (424 - it.titleBarHeight)//课件宽高比例
                        newView.adjustViewSize(it.scaleX, it.scaleY)
                        it.openNativeDocument(newView, fileId, fileName, x, y, w, h)
                        it.container.addView(newView)
                        // The height sent is 449 design units scaled, while the view itself uses
                        // 424 units.
                        it.sendDocumentBounds(
                            newView,
                            x,
                            y,
                            w,
                            (449F * it.scaleY).toInt()
                        )
                    }
                }
            }
        }

        /**
         * The JSON form opens the file through OpenEdbFileTask.
         */
        override fun onOpenEdb(edbInfoJson: String) {
            logger.info("open edb $edbInfoJson")
            classInRoomDocumentRl.post {
                openEdbFile(edbInfoJson)
            }
        }

        /**
         * The id and URL form closes the cloud window first, then notifies.
         */
        override fun onOpenEdb(fileId: String, fileUrl: String) {
            logger.info("open edb $fileId")
            classInRoomDocumentRl.post {
                closeCloudDiskWindow()
                notifyEdbFile(fileId, fileUrl)
            }
        }

        /**
         * The URL is used to update the skin image.
         */
        override fun onOpenEdt(fileUrl: String) {
            logger.info("open edt $fileUrl")
            classInRoomDocumentRl.post {
                updateSkinImage(fileUrl)
            }
        }

        /**
         * The window is added on the document layer through AddEdvWindowTask.
         */
        override fun onOpenEdv(fileId: String, fileName: String, fileContent: String) {
            classInRoomDocumentRl.post {
                addEdvWindow(fileId, fileName, fileContent)
            }
        }

        /**
         * The content is handed to the student-answer task.
         */
        override fun onOpenEdu(fileId: String, fileName: String, fileContent: String) {
            logger.info("open edu $fileId $fileName")
            classInRoomDocumentRl.post {
                notifyAnswerFile(fileId, fileName, fileContent)
            }
        }

        /**
         * 发送edb信息
         *
         * @param fileId   文件ID
         * @param fileName 文件名
         * @param fileUrl  文件地址
         */
        fun sendEdbInfo(fileId: String, fileName: String, fileUrl: String) {
            logger.info("send edb info $fileId $fileName $fileUrl")
            // An empty URL is replaced by "None", so the payload always has a non-empty second
            // string.
            var md5 = fileUrl
            if (TextUtils.isEmpty(md5)) {
                md5 = "None"
            }
            val palettes = mutableListOf<Palette>()
            // The size is the three UTF-16BE string lengths plus 20 bytes for five Ints. For
            // example, 4 + 8 + 2 string bytes gives 34.
            val byteBuffer = ByteBuffer.allocate(
                StringUtil.getStringToByteLength(
                    fileId,
                    "UTF-16BE"
                ) + 5 * 4 + StringUtil.getStringToByteLength(
                    md5,
                    "UTF-16BE"
                ) + StringUtil.getStringToByteLength(
                    fileName,
                    "UTF-16BE"
                )
            )
            // Two Ints with value 1 are written first, then the three strings, each prefixed by
            // its length, in big-endian order.
            byteBuffer.putInt(1)
            byteBuffer.putInt(1)
            val fileIDArray: ByteArray = StringUtil.getStringToBytes(fileId, "UTF-16BE")
            val fileUrlArray: ByteArray = StringUtil.getStringToBytes(md5, "UTF-16BE")
            val fileNameArray: ByteArray = StringUtil.getStringToBytes(fileName, "UTF-16BE")
            byteBuffer.putInt(fileIDArray.size)
            byteBuffer.put(fileIDArray)
            byteBuffer.putInt(fileUrlArray.size)
            byteBuffer.put(fileUrlArray)
            byteBuffer.putInt(fileNameArray.size)
            byteBuffer.put(fileNameArray)
            // The palette key is "EdbInfo" with stamp 0, the same key the big board reads back.
            palettes.add(Palette("EdbInfo", 0L, 0, byteBuffer.array()))
            RoomBasicCompat.withController(
                SendPaletteAction(
                    palettes
                )
            )
        }
    }

    /**
     * Wraps a send as a function of the controller, so RoomBasicCompat decides when and whether it
     * runs.
     */
    private class SendPaletteAction(private val palettes: List<Palette>) : (LiveRoomController) -> Unit {
        override fun invoke(liveRoomController: LiveRoomController) {
            // The list is sent as it is, with 0 as the second argument.
            liveRoomController.sendPalette(palettes, 0)
        }
    }

    /**
     * 窗口相关监听器
     */
    inner class UploadEdbClickListener : View.OnClickListener {
        /**
         * If there is no blackboard the window is null and nothing is shown.
         */
        override fun onClick(view: View?) {
            getClassRoomShareEdbWindow(
                listener = object :
                    ClassRoomShareEdbWindow.OnUploadEdbListener {
                    override fun onUploadSuccess() {
                        // A successful upload shows a toast and then quits with reason 1; a
                        // failure only shows a toast.
                        onSaveEdbSuccess()
                        quitClassRoom(1)
                    }

                    override fun onUploadError() {
                        showSaveErrorToast()
                    }
                })?.apply {
                // The window is centered on the state layer, moved 5dp and one twentieth of the
                // screen width.
                showAtLocation(classInRoomStateRl, Gravity.CENTER, ScreenUtil.dip2Px(5), ScreenUtil.getScreenWidth() / 20)
            }

        }
    }

    /**
     * 教室成员变化: 在主线程更新音频成员与在线人数
     */
    class RosterHolder(val activity: ClassRoomActivity) : LiveRoomController.OnRoomMembersUpdateListener {
        /**
         * Updates are moved to the main thread.
         */
        override fun onMembersUpdate(members: List<RoomMemberEntity>) {
            RoomBasicCompat.runOnUi(MembersUpdateAction(this, members))
        }
    }

    inner class ToggleClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Quits with reason 1, like the back key.
            quitClassRoom(1)
        }
    }

    /**
     * Produces the log text only when it is called.
     */
    private object RoomExitLogger : () -> String {
        override fun invoke(): String {
            return "checkRoomExit 应用退到后台,教室退出"
        }

    }

    private class SettingFlagUpdater(
        private val activity: ClassRoomActivity,
        private val ref: Ref.LongRef
    ) : (LiveRoomController) -> Unit {
        /**
         * The flags are read from the ref when this runs, so changes made before then are sent.
         */
        override fun invoke(liveRoomController: LiveRoomController) {
            liveRoomController.settingsRoomFlag(ref.element, OperationType.COVER) {
                // After the server applies the flags, isPermitted is recomputed from the ONSTAGE
                // bit of the same value.
                activity.isPermitted = activity.resolveAutoOnStageValue(ref.element)
            }
        }
    }

    private class AlreadySetValueLogger(
        private val activity: ClassRoomActivity,
        private val value: Long
    ) : () -> String {
        /**
         * Logs the value that was already present and the current isPermitted.
         */
        override fun invoke(): String {
            return "checkAutoStageInitValAndSet -> already set value: $value , defaultAutoOnStageValue: ${activity.isPermitted}"
        }

    }

    private class DefaultValueLogger(
        private val activity: ClassRoomActivity,
        private val ref: Ref.LongRef
    ) : () -> String {
        /**
         * Logs the value that is about to be set and the current isPermitted.
         */
        override fun invoke(): String {
            return "checkAutoStageInitValAndSet -> haven't set default value and set value: ${ref.element}, defaultAutoOnStageValue: ${activity.isPermitted}"
        }

    }
}
