/*
 * Runs a live classroom session over the BASIC and ROOM channels. enterRoom chains four
 * request/reply steps (media server lookup, ROOM connect, enter, enter complete), each awaited
 * through request with a timeout. It stores the school, course and class ids that every later send
 * and every incoming-message filter depends on, so those methods only make sense after it has run.
 * onChannelRead keeps the shared members list in step with notifications and forwards palette,
 * chat, media and screen-share data to the registered listeners. quitRoom, onChannelInactive and
 * onRelease each undo part of that state: the room flag, the members or the listeners.
 */
package cn.galsalor.control

import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.medusa.Medusa
import cn.galsalor.medusa.ReceivedObserver
import cn.galsalor.medusa.StateObserver
import cn.galsalor.medusa.protocol.ReceivedBody
import cn.galsalor.medusa.protocol.ReceivedPack
import cn.galsalor.medusa.protocol.SendBody
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.basic.ClientType
import cn.galsalor.protocol.basic.SocketType
import cn.galsalor.protocol.liveroom.ConnectMediaServerReceived
import cn.galsalor.protocol.liveroom.ConnectMediaServerSend
import cn.galsalor.protocol.liveroom.EnterRoomCompleteReceivedBody
import cn.galsalor.protocol.liveroom.EnterRoomCompleteSendBody
import cn.galsalor.protocol.liveroom.EnterRoomNotify
import cn.galsalor.protocol.liveroom.EnterRoomReceived
import cn.galsalor.protocol.liveroom.EnterRoomSend
import cn.galsalor.protocol.liveroom.ExitRoomNotify
import cn.galsalor.protocol.liveroom.MultiScreenControlSignalReceived
import cn.galsalor.protocol.liveroom.MultiScreenDataAckNotify
import cn.galsalor.protocol.liveroom.MultiScreenDataRequestSend
import cn.galsalor.protocol.liveroom.MultiScreenDataTransReceived
import cn.galsalor.protocol.liveroom.MultiScreenDescControl
import cn.galsalor.protocol.liveroom.MultiScreenDescControlSend
import cn.galsalor.protocol.liveroom.MultiScreenDescNotify
import cn.galsalor.protocol.liveroom.ExitRoomSendBody
import cn.galsalor.protocol.liveroom.LiveAudioData
import cn.galsalor.protocol.liveroom.LiveAudioReceived
import cn.galsalor.protocol.liveroom.LiveVideoReceived
import cn.galsalor.protocol.liveroom.UpdateMemberEquipmentsNotify
import cn.galsalor.protocol.liveroom.LiveVideoData
import cn.galsalor.protocol.liveroom.MediaConnectInfo
import cn.galsalor.protocol.liveroom.FootPath
import cn.galsalor.protocol.school.CloseRoomReceived
import cn.galsalor.protocol.school.CloseRoomSend
import cn.galsalor.protocol.liveroom.MoleFootPath
import cn.galsalor.protocol.liveroom.MoleFootPathReceived
import cn.galsalor.protocol.liveroom.MolePaletteReceived
import cn.galsalor.protocol.liveroom.AntMoveSendBody
import cn.galsalor.protocol.liveroom.MoleFootPathSend
import cn.galsalor.protocol.liveroom.MolePalette
import cn.galsalor.protocol.liveroom.MolePaletteSend
import cn.galsalor.protocol.liveroom.MolePaletteColor
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.protocol.liveroom.GlobalMolePaletteReceived
import cn.galsalor.protocol.liveroom.GlobalMolePaletteSend
import cn.galsalor.entity.QuestionInfo
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.Palette
import cn.galsalor.protocol.liveroom.SettingRoomFlagsReceived
import cn.galsalor.protocol.liveroom.ApplyRoomMonopolizeReceived
import cn.galsalor.protocol.liveroom.ApplyRoomMonopolizeSend
import cn.galsalor.protocol.liveroom.LiveAudioSend
import cn.galsalor.protocol.liveroom.LiveVideoSend
import cn.galsalor.protocol.liveroom.MemberEquipment
import cn.galsalor.protocol.liveroom.RetransmitData
import cn.galsalor.protocol.liveroom.RetransmitSend
import cn.galsalor.protocol.liveroom.UpdateMemberEquipmentsReceived
import cn.galsalor.protocol.liveroom.UpdateMemberEquipmentsSend
import cn.galsalor.protocol.liveroom.UpdateMemberSettingsReceived
import cn.galsalor.protocol.liveroom.UpdateMemberSettingsSend
import cn.galsalor.protocol.liveroom.UpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.MultiUpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.UpdateRoomDefaultSettingsNotify
import cn.galsalor.protocol.school.UpdateStudentAutoSettingsReceived
import cn.galsalor.protocol.school.UpdateStudentAutoSettingsSend
import cn.galsalor.entity.AutoGetSetting
import java.util.concurrent.atomic.AtomicInteger
import cn.galsalor.protocol.liveroom.SettingRoomFlagsSend
import cn.galsalor.protocol.liveroom.MultiScreenControlData
import cn.galsalor.protocol.liveroom.MultiScreenControlSignal
import cn.galsalor.protocol.liveroom.MultiScreenDescData
import cn.galsalor.protocol.liveroom.MultiScreenTransData
import cn.galsalor.protocol.liveroom.RoomBasicInfo
import cn.galsalor.protocol.liveroom.RoomCustomMessage
import cn.galsalor.protocol.liveroom.RoomCustomMessageReceived
import cn.galsalor.protocol.liveroom.RoomCustomMessageSend
import cn.galsalor.protocol.liveroom.RoomEmotionMessage
import cn.galsalor.protocol.liveroom.RoomEmotionMessageReceived
import cn.galsalor.protocol.liveroom.RoomEmotionMessageSend
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.RoomMediaServerInfoReceived
import cn.galsalor.protocol.liveroom.RoomMediaServerInfoSend
import cn.galsalor.protocol.liveroom.RoomMemberInfo
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.protocol.liveroom.RoomMessageReceiveAck
import cn.galsalor.protocol.liveroom.RoomMessageReceiveAckNotify
import cn.galsalor.protocol.liveroom.RoomTextMessage
import cn.galsalor.protocol.liveroom.RoomTextMessageReceived
import cn.galsalor.protocol.liveroom.RoomTextMessageSend
import cn.galsalor.utils.AppUtils
import cn.galsalor.entity.SkinAwardAnimationConfig
import cn.galsalor.entity.SkinInfo
import cn.galsalor.entity.SkinLiteInfo
import cn.galsalor.http.RemoteRepositoryManager
import cn.galsalor.http.repository.Callback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 教室控制器(进出教室部分): 查询媒体服务器 -> 连接 ROOM 通道 -> 进入教室 -> 进入完成;
 * 维护成员列表, 分发成员进出与聊天消息, 退出教室
 */
class LiveRoomController : BaseController(), ReceivedObserver, StateObserver {

    companion object {
        /** 查询教室媒体服务器(BASIC) */
        const val CMD_MEDIA_SERVER = 0x0406_0081
        /** 连接媒体服务器(ROOM) */
        const val CMD_CONNECT_MEDIA_SERVER = 0x0406_0082
        /** 进入教室 */
        const val CMD_ENTER_ROOM = 0x0406_0090
        /** 成员进入通知 */
        const val CMD_ENTER_ROOM_NOTIFY = 0x0406_0092
        /** 退出教室; 其他成员收到退出通知 */
        const val CMD_EXIT_ROOM = 0x0406_0094
        /**
         * Incoming notifications are told apart in onChannelRead by the type of the received body,
         * not by comparing against these command values.
         */
        const val CMD_EXIT_ROOM_NOTIFY = 0x0406_0095
        /** 进入完成 */
        const val CMD_ENTER_ROOM_COMPLETE = 0x0406_00a0
        /** 画板数据(发送与转发同一命令) */
        const val CMD_MOLE_PALETTE = 0x0406_00d4
        /** 文档/小黑板的蚁洞消息(发送与转发同一命令) */
        const val CMD_ANT_MOVE = 0x0406_00d0
        /** 画板轨迹点(发送与转发同一命令) */
        const val CMD_MOLE_FOOTPATH = 0x0406_00d3
        /** 全局画板数据(发送与转发同一命令) */
        const val CMD_GLOBAL_MOLE_PALETTE = 0x0406_00a4
        /** 结束直播(BASIC) */
        const val CMD_CLOSE_ROOM = 0x0404_0042
        /** 设置教室标志位 */
        const val CMD_SETTING_ROOM_FLAGS = 0x0406_0118
        /** 直播音频 / 视频 */
        const val CMD_LIVE_AUDIO = 0x0406_00b3
        /**
         * sendVideoFrame sends every fragment of one frame under this command, for both live and
         * screen-share video.
         */
        const val CMD_LIVE_VIDEO = 0x0406_00c2
        /** 重传请求: 直播音频, 第二路音频, 共享音频 */
        const val CMD_RETRANSMIT_LIVE_AUDIO = 0x0406_0453
        /**
         * Used by sendLiveAudioSecondRetransmit and sendShareAudioRetransmit, which differ from
         * the live-audio retransmit only in this command value.
         */
        const val CMD_RETRANSMIT_LIVE_AUDIO_SECOND = 0x0406_0455
        const val CMD_RETRANSMIT_SHARE_AUDIO = 0x0406_0456
        /** 重传请求: 直播视频 */
        const val CMD_RETRANSMIT_LIVE_VIDEO = 0x0406_0457
        /** 重传请求: 屏幕共享视频 */
        const val CMD_RETRANSMIT_SHARE_VIDEO = 0x0406_0458
        /** 屏幕共享的音视频走直播音视频命令的这个通道 */
        const val SHARE_CHANNEL_ID: Byte = 2
        /** 修改成员设备 / 成员设置 */
        const val CMD_UPDATE_MEMBER_EQUIPMENTS = 0x0405_0022
        /**
         * Sent by modifyMemberSettings, which the authorize and stage toggles both go through.
         */
        const val CMD_UPDATE_MEMBER_SETTINGS = 0x0405_0024
        /** 成员设备变化通知 */
        const val CMD_MEMBER_EQUIPMENTS_NOTIFY = 0x0405_0020
        /** 把成员移出教室一段时间(教师) */
        const val CMD_KICK_OUT_ROOM_MEMBER = 0x0406_00b2
        /** 修改某些身份的全体成员的设置, 修改教室默认设置(全员) */
        const val CMD_MULTI_MEMBER_SETTINGS = 0x0406_0452
        const val CMD_UPDATE_DEFAULT_SETTINGS = 0x0406_00c6
        /** 成员设置变化的通知: 单个成员, 多个成员, 教室默认设置 */
        const val CMD_MEMBER_SETTINGS_NOTIFY = 0x0405_0c33
        const val CMD_MULTI_MEMBER_SETTINGS_NOTIFY = 0x0406_00a5
        const val CMD_DEFAULT_SETTINGS_NOTIFY = 0x0405_0c31
        /** 学生进入教室时是否自动获得某项设置(上台) */
        const val CMD_STUDENT_AUTO_SETTINGS = 0x0404_0072
        /** 视频分包大小与首包帧率 */
        const val VIDEO_BODY_MAX_SIZE = 1024
        /**
         * Only the first fragment of a frame carries this value; every later fragment of the same
         * frame sends 0 in that field.
         */
        const val VIDEO_FPS: Byte = 15
        /** 申请/取消独占教室 */
        const val CMD_APPLY_MONOPOLIZE = 0x0406_00d1
        /** 消息回执通知 */
        const val CMD_MESSAGE_ACK = 0x0406_0401
        /** 文字 / 表情 / 自定义消息 */
        const val CMD_TEXT_MESSAGE = 0x0406_0470
        /**
         * Used by sendEmotionMessage and sendCustomMessage; like text messages, these are sent
         * without waiting for a reply.
         */
        const val CMD_EMOTION_MESSAGE = 0x0406_0471
        const val CMD_CUSTOM_MESSAGE = 0x0406_0472
        /** 屏幕共享: 请求描述表(回复 0x040600C4) / 请求缺失的数据包(回复 0x040600D6 与数据包 0x040600C3) */
        const val CMD_MULTI_SCREEN_DESC = 0x0406_00c4
        /**
         * Sent with the sharer's uid in the header uid slot instead of the login uid, see
         * sendMultiShareRequest.
         */
        const val CMD_MULTI_SCREEN_DATA_REQUEST = 0x0406_00d6

        /** 进入教室失败(超时或无回包)时的结果码 */
        const val CODE_NO_REPLY = -1
    }

    /**
     * 教室状态
     */
    interface OnLiveRoomStateListener {
        /** 进入教室结束: code 为 0 时成功 */
        fun onEnterRoom(code: Int, roomInfo: RoomBasicInfo?)

        /**
         * Called from onChannelRead after the entering member has been stored and onMembersUpdate
         * has fired, so getRoomMember already finds them.
         */
        fun onMemberEnter(notify: EnterRoomNotify)

        /**
         * Called after the member has been removed from the list, so getRoomMember no longer finds
         * the leaving uid here.
         */
        fun onMemberExit(notify: ExitRoomNotify)

        /** 教室通道断开 */
        fun onRoomDisconnected()

        /** 一个成员的设置变了(禁言、禁止聊天、授权、上下台、移出): 成员已更新 */
        fun onMemberSettings(sourceId: Long, notify: UpdateRoomMemberSettingsNotify)

        /** 多个成员的设置变了: 成员已更新 */
        fun onMultiMemberSettings(sourceId: Long, notify: MultiUpdateRoomMemberSettingsNotify)

        /** 教室默认设置(全员)变了: 成员已更新 */
        fun onDefaultMemberSettings(sourceId: Long, notify: UpdateRoomDefaultSettingsNotify)
    }

    /** 画板消息(由教室的画板部分接收) */
    interface OnMoleReceiver {
        /** 其他成员发来的画板数据(当前分组) */
        fun onPalettes(sourceId: Long, palettes: List<Palette>)

        /** 其他成员发来的画板轨迹点(当前分组) */
        fun onFootPaths(sourceId: Long, footPaths: List<FootPath>)

        /** 他人发来的全局画板数据(当前教室) */
        fun onGlobalPalettes(sourceId: Long, palettes: List<GlobalMolePalette>) {}
    }

    /** 激光笔消息(由教室的激光笔部分接收) */
    interface OnLaserPenReceiver

    /**
     * There is a single chat receiver, and onChannelRead forwards chat bodies to it without
     * checking the class id.
     */
    interface OnChatReceiver {
        /**
         * The acks arrive as a fresh mutable copy made in onChannelRead, so the receiver may
         * change the list.
         */
        fun onMessageAck(sourceId: Long, acks: MutableList<RoomMessageReceiveAck>)

        fun onTextMessage(sourceId: Long, body: RoomTextMessage)

        fun onEmotionMessage(sourceId: Long, body: RoomEmotionMessage)

        fun onCustomMessage(sourceId: Long, body: RoomCustomMessage)
    }

    /**
     * All methods default to doing nothing, so a receiver overrides only the streams it plays.
     * Channel 0 routes to the live methods, SHARE_CHANNEL_ID to the share methods, and any other
     * channel to the second methods.
     */
    interface OnMediaReceiver {
        /**
         * seq is the packet header sequence, which the sender fills with its per-channel audio
         * block counter; pass missing values to the matching retransmit method.
         */
        fun onLiveAudio(sourceId: Long, seq: Int, data: LiveAudioData) {}

        fun onLiveAudioSecond(sourceId: Long, seq: Int, data: LiveAudioData) {}

        fun onShareAudio(sourceId: Long, seq: Int, data: LiveAudioData) {}

        /**
         * Video callbacks get no header sequence; the frame sequence and fragment index travel
         * inside data.
         */
        fun onLiveVideo(sourceId: Long, data: LiveVideoData) {}

        fun onLiveVideoSecond(sourceId: Long, data: LiveVideoData) {}

        fun onShareVideo(sourceId: Long, data: LiveVideoData) {}
    }

    /**
     * Every registered receiver gets each screen-share body; onChannelRead applies no class or
     * group filter to these.
     */
    interface OnMultiShareReceiver {
        fun onMultiShareControlSignal(sourceId: Long, data: MultiScreenControlSignal)

        fun onMultiShareDescTrans(sourceId: Long, data: MultiScreenDescData)

        fun onMultiShareDataTrans(sourceId: Long, data: MultiScreenTransData)

        fun onMultiShareDataAck(sourceId: Long, data: MultiScreenControlData)
    }

    /** 教室成员列表变化(进入教室的回复, 成员进入/退出) */
    interface OnRoomMembersUpdateListener {
        /**
         * members is a copy taken through roomMembers, so changing it does not touch the
         * controller's list.
         */
        fun onMembersUpdate(members: List<RoomMemberEntity>)
    }

    /**
     * Holds at most one listener; each setter replaces the last one, and onRelease sets it back to
     * null.
     */
    private var stateListener: OnLiveRoomStateListener? = null
    private var membersUpdateListener: OnRoomMembersUpdateListener? = null
    private var moleReceiver: OnMoleReceiver? = null
    private var laserPenReceiver: OnLaserPenReceiver? = null
    private var chatReceiver: OnChatReceiver? = null
    /**
     * Several media receivers may be registered at once. A copy-on-write list lets onChannelRead
     * iterate while other threads add or remove receivers.
     */
    private val mediaReceivers = CopyOnWriteArrayList<OnMediaReceiver>()
    private val multiShareReceivers = CopyOnWriteArrayList<OnMultiShareReceiver>()

    @Volatile
    var courseId: Long = 0
        private set

    @Volatile
    var schoolId: Long = 0
        private set

    @Volatile
    var classId: Long = 0
        private set

    /** 当前所在分组, 0 为主教室 */
    @Volatile
    var groupId: Int = 0
        private set

    /**
     * Taken from the enter reply, and later replaced by a default-settings notify only when that
     * notify's group equals groupId.
     */
    var globalUserSetting: Long = 0
        private set

    @Volatile
    var isInRoom: Boolean = false
        private set

    /** 当前教室所在的 ROOM 通道(进入教室时连接); 其他已关闭的通道不影响本教室 */
    @Volatile
    private var roomConnection: Medusa.Connection? = null

    /** 教室成员: 进入教室的回复与进入/退出通知维护 */
    private val members = CopyOnWriteArrayList<RoomMemberEntity>()

    // 调用方既用 roomMembers 也用 getRoomMembers(): 属性的 getter 换个 JVM 名
    @get:JvmName("roomMembersValue")
    val roomMembers: List<RoomMemberEntity> get() = members.toList()

    /** 奖励榜成员: 学生, 按奖励数从多到少(同数保持进入顺序) */
    val awardRoomMembers: List<RoomMemberEntity>
        get() = members.filter { it.identity == RoomIdentity.STUDENT.value.toInt() }.sortedByDescending { it.awardNum }

    /**
     * True while groupId is 0, the main classroom.
     */
    val isMainRoom: Boolean get() = groupId == 0

    /** 分组教学中: 有成员在分组里 */
    val isGroupingStatus: Boolean get() = members.any { it.groupId != 0 }

    /**
     * Guards init so that repeated calls register the observer only once; onRelease resets it.
     */
    private var initialized = false

    /**
     * 教室打开时调用: 开始接收通道消息
     */
    fun init() {
        // A second call returns here, so this controller is never added twice as an observer.
        if (initialized) return
        initialized = true
        // From here on, onChannelRead and onChannelInactive receive channel events.
        addObserver(this)
    }

    /**
     * Lets the controller lifecycle and an explicit init call share the same single registration.
     */
    override fun onInit() {
        init()
    }

    /**
     * Passing null stops the state callbacks.
     */
    fun setOnLiveRoomStateListener(listener: OnLiveRoomStateListener?) {
        stateListener = listener
    }

    fun setOnRoomMembersUpdateListener(listener: OnRoomMembersUpdateListener?) {
        membersUpdateListener = listener
    }

    fun setOnMoleReceiver(receiver: OnMoleReceiver?) {
        moleReceiver = receiver
    }

    fun setOnLaserPenReceiver(receiver: OnLaserPenReceiver?) {
        laserPenReceiver = receiver
    }

    fun setOnChatReceiver(receiver: OnChatReceiver?) {
        chatReceiver = receiver
    }

    /**
     * The same receiver is stored only once, so it is not called twice per packet.
     */
    fun setOnMediaReceiver(receiver: OnMediaReceiver) {
        if (!mediaReceivers.contains(receiver)) mediaReceivers.add(receiver)
    }

    fun removeOnMediaReceiver(receiver: OnMediaReceiver) {
        mediaReceivers.remove(receiver)
    }

    /**
     * The first match is enough because enter notifications remove any entry with the same uid
     * before adding one.
     */
    fun getRoomMember(uid: Long): RoomMemberEntity? = members.firstOrNull { it.memberUid == uid }

    /**
     * Returns a snapshot copy, the same as the roomMembers property.
     */
    fun getRoomMembers(): List<RoomMemberEntity> = roomMembers

    /**
     * Returns the first lecturer in any group; use the overload with a group id to pick one group.
     */
    fun getTeacher(): RoomMemberEntity? = members.firstOrNull { it.identity == RoomIdentity.LECTURER.value.toInt() }

    /** 分组中的老师 */
    fun getTeacher(groupId: Int): RoomMemberEntity? =
        members.firstOrNull { it.identity == RoomIdentity.LECTURER.value.toInt() && it.groupId == groupId }

    /**
     * Returns the first assistant in any group, whatever the member's groupId.
     */
    fun getAssistant(): RoomMemberEntity? = members.firstOrNull { it.identity == RoomIdentity.ASSISTANT.value.toInt() }

    /** 分组中的助教 */
    fun getAssistant(groupId: Int): RoomMemberEntity? =
        members.firstOrNull { it.identity == RoomIdentity.ASSISTANT.value.toInt() && it.groupId == groupId }

    /**
     * Does not call onMembersUpdate, so listeners keep showing the old list until the next update.
     */
    fun clearRoomMemberInfo() {
        members.clear()
    }

    /**
     * 进入教室: 查询媒体服务器, 连接并登记, 进入教室, 进入完成; 结果回调 OnLiveRoomStateListener.onEnterRoom
     */
    suspend fun enterRoom(sid: Long, courseId: Long, cid: Long, alias: String, equipments: Long): Int {
        // The ids are stored before the network steps because toEntity and the later requests read
        // them. They stay set even when entering fails.
        this.schoolId = sid
        this.courseId = courseId
        this.classId = cid
        // The same uid goes in the header of every step of the enter sequence.
        val uid = ControlFactory.getAccountController().getCurrentLoginId()
        val code = enter(uid, sid, courseId, cid, alias, equipments)
        // On success enter has already called onEnterRoom(0, info); only the failure path reports
        // here, with a null room info.
        if (code != 0) {
            logWarn("进入教室失败 code:$code")
            // Failure leaves isInRoom false, even if the ROOM channel was opened partway through.
            isInRoom = false
            stateListener?.onEnterRoom(code, null)
        }
        return code
    }

    /**
     * Returns 0 on success. Otherwise it returns the first non-zero server result code, or
     * CODE_NO_REPLY when a connection is missing, a step times out or a reply has an unexpected
     * type.
     */
    private suspend fun enter(uid: Long, sid: Long, courseId: Long, cid: Long, alias: String, equipments: Long): Int {
        // Without a BASIC connection the media server cannot be looked up, so nothing is sent.
        val basic = Medusa.connection(Medusa.ChannelTag.BASIC) ?: return CODE_NO_REPLY
        // request returns null on timeout, and the safe cast turns a reply of another type into
        // null too; both end as CODE_NO_REPLY.
        val server = request(basic, uid, CMD_MEDIA_SERVER,
            RoomMediaServerInfoSend(courseId, sid, cid, 0, IntArray(0))) as? RoomMediaServerInfoReceived
            ?: return CODE_NO_REPLY
        // Example: a reply with resultCode 5 returns 5. resultCode 0 with no server info, or with
        // an empty port list, returns CODE_NO_REPLY.
        val info = server.mediaServerInfo
        if (server.resultCode != 0 || info == null || info.serverIpInfo.clientPorts.isEmpty()) {
            return if (server.resultCode != 0) server.resultCode else CODE_NO_REPLY
        }
        // serverIP arrives as an integer and is turned into a host string for connect.
        val host = ProtocolUtils.int2Ip(info.serverIpInfo.serverIP)
        // The transport follows the stored preference and is reused below to tell the server the
        // socket type.
        val type = if (EOPref.useUdpProtocol()) Medusa.ConnectType.UDP else Medusa.ConnectType.TCP
        // Picks one advertised port at random and masks it to the low 16 bits, so a negative
        // element such as -1 becomes 65535.
        val port = info.serverIpInfo.clientPorts.random().toInt() and 0xFFFF
        // Cleared before connecting, so that an old channel closing during the reconnect finds a
        // null roomConnection and onChannelInactive reports no disconnect.
        roomConnection = null
        // Any connect failure is reported as CODE_NO_REPLY; the server gives no code for it.
        if (!connect(type, host, port, Medusa.ChannelTag.ROOM)) return CODE_NO_REPLY
        val room = Medusa.connection(Medusa.ChannelTag.ROOM) ?: return CODE_NO_REPLY
        // Kept so that onChannelInactive can tell whether this room's own connection died, and so
        // updateNetReport can name its host and port.
        roomConnection = room
        val clientFlag = AppUtils.getClientFlag(basicController.application)
        // The OS flag is the top byte of the client type value, taken with a shift of 24 bits.
        val osFlag = ClientType.ANDROID_MOBILE.value.ushr(24).toByte()
        // Tells the media server which transport was chosen above.
        val socketType = if (type == Medusa.ConnectType.UDP) SocketType.UDP else SocketType.TCP
        val connected = request(room, uid, CMD_CONNECT_MEDIA_SERVER, ConnectMediaServerSend(
            MediaConnectInfo(cid, courseId, sid, ClientType.ANDROID_MOBILE, osFlag, socketType, clientFlag)
        )) as? ConnectMediaServerReceived ?: return CODE_NO_REPLY
        // A refused registration stops the sequence before the enter request is sent.
        if (connected.resultCode != 0) return connected.resultCode
        val entered = request(room, uid, CMD_ENTER_ROOM, EnterRoomSend(
            courseId, sid, cid, ClientType.ANDROID_MOBILE.value, osFlag, clientFlag, equipments, alias
        )) as? EnterRoomReceived ?: return CODE_NO_REPLY
        // A successful enter reply must carry the room info; without it the result is
        // CODE_NO_REPLY.
        val roomInfo = entered.roomInfo
        if (entered.resultCode != 0 || roomInfo == null) {
            return if (entered.resultCode != 0) entered.resultCode else CODE_NO_REPLY
        }
        // Starts from the room's global settings; default-settings notifies may replace it later.
        globalUserSetting = roomInfo.globalUserSettings
        // Replaces the whole list. Listeners see the members before enter complete is
        // acknowledged, while isInRoom is still false.
        members.clear()
        members.addAll(roomInfo.members.map { toEntity(it) })
        membersUpdateListener?.onMembersUpdate(roomMembers)
        // Enter complete is the last step; a timeout here still fails the whole enter, even though
        // the member list is already filled.
        val complete = request(room, uid, CMD_ENTER_ROOM_COMPLETE,
            EnterRoomCompleteSendBody(courseId, sid, cid)) as? EnterRoomCompleteReceivedBody
            ?: return CODE_NO_REPLY
        if (complete.resultCode != 0) return complete.resultCode
        // Set only after every step has succeeded.
        isInRoom = true
        logInfo("进入教室 cid:$cid 成员 ${members.size}")
        // The success callback gets the same room info whose members were stored above.
        stateListener?.onEnterRoom(0, roomInfo)
        return 0
    }

    /**
     * 发送文字消息(回执通过 OnChatReceiver.onMessageAck 返回)
     */
    fun sendTextMessage(message: RoomTextMessage) {
        // Sent without waiting for a reply. When no ROOM connection exists, nothing is sent and
        // the caller is not told.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_TEXT_MESSAGE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            RoomTextMessageSend(message)
        )
    }

    /**
     * 发送表情(图片)消息(回执通过 OnChatReceiver.onMessageAck 返回)
     */
    fun sendEmotionMessage(message: RoomEmotionMessage) {
        // Same as text messages, with the emotion body; acks come back through onMessageAck.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_EMOTION_MESSAGE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            RoomEmotionMessageSend(message)
        )
    }

    /**
     * 发送自定义消息(撤回、删除等)
     */
    fun sendCustomMessage(message: RoomCustomMessage) {
        // Sent without waiting for a reply; a missing ROOM connection drops it silently.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_CUSTOM_MESSAGE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            RoomCustomMessageSend(message)
        )
    }

    /**
     * 发送画板数据(当前分组)
     */
    fun sendPalette(palettes: List<Palette>, feedback: Byte = 0) {
        // Stamped with the stored course, school, class and current group, with the group narrowed
        // to a byte.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_MOLE_PALETTE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            MolePaletteSend(MolePalette(courseId, schoolId, classId, groupId.toByte(), palettes), feedback)
        )
    }

    /**
     * 发送蚁洞消息(当前分组): cave 为消息的去处(如 "cave"+文档 id), action 为内容
     */
    fun sendAntMove(cave: String, action: String) {
        // Also carries the current group, so only members of the same group are meant to get it.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_ANT_MOVE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            AntMoveSendBody(courseId, schoolId, classId, groupId.toByte(), cave, action)
        )
    }

    /**
     * 发送全局画板数据(不分组)
     */
    @JvmOverloads
    fun sendGlobalPalette(palettes: List<GlobalMolePalette>, feedback: Byte = 0) {
        // No group here. The body takes schoolId before courseId, the opposite order to the
        // palette bodies.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_GLOBAL_MOLE_PALETTE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            GlobalMolePaletteSend(schoolId, courseId, classId, feedback, palettes)
        )
    }

    /**
     * 查询功能说明(新功能提示), 在主线程回调
     */
    fun getFunctionDescription(scope: CoroutineScope, functionName: String, callback: Callback<String>) {
        // Launched on the main dispatcher, so the callback runs on the main thread with whatever
        // the repository returns.
        scope.launch(Dispatchers.Main) {
            callback(RemoteRepositoryManager.instance.liveRoomRepository().getMethodDescription(functionName))
        }
    }

    /**
     * 查询求助问题(反馈窗口), 在主线程回调
     */
    fun getQuestionInfo(scope: CoroutineScope, sid: Long, questionId: Int, cid: Long, uid: Long, callback: Callback<QuestionInfo>) {
        // The Int question id is widened to Long, and uid is passed before cid, unlike this
        // method's parameter order.
        scope.launch(Dispatchers.Main) {
            callback(RemoteRepositoryManager.instance.liveRoomRepository().getHelpFeedbackInfo(sid, uid, cid, questionId.toLong()))
        }
    }

    /**
     * 回答求助问题(反馈窗口), 在主线程回调
     */
    fun answerQuestion(scope: CoroutineScope, sid: Long, questionId: Long, answer: String, cid: Long,
                       studentUid: Long?, teacherUid: Long?, callback: Callback<QuestionInfo>) {
        // The student and teacher uids may be null and are handed to the repository unchanged.
        scope.launch(Dispatchers.Main) {
            callback(RemoteRepositoryManager.instance.liveRoomRepository()
                .submitAnswerFeedback(sid, cid, answer, questionId, studentUid, teacherUid))
        }
    }

    /**
     * 举手/放下(右侧菜单的举手按钮): 举手画板数据, boundUid 为本人, 首字节 1 举手 0 放下
     */
    fun raiseHand(isHand: Boolean) {
        // The palette is bound to the logged-in uid so receivers know whose hand changed.
        val uid = ControlFactory.getAccountController().getCurrentLoginId()
        // One hands-up palette whose single data byte is 1 for raised and 0 for lowered, sent
        // through sendPalette with the current group.
        sendPalette(listOf(Palette(MolePaletteColor.MOLE_HANDS_UP, uid, 0, byteArrayOf(if (isHand) 1 else 0))))
    }

    /**
     * 发送画板轨迹点(当前分组)
     */
    fun sendFootpath(footpaths: List<FootPath>, feedback: Byte = 0) {
        // Same addressing as sendPalette: course, school, class and current group.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_MOLE_FOOTPATH,
            ControlFactory.getAccountController().getCurrentLoginId(),
            MoleFootPathSend(MoleFootPath(courseId, schoolId, classId, groupId.toByte(), footpaths), feedback)
        )
    }

    /**
     * 结束直播(教师); 回复交给 callback(失败时为 null)
     */
    fun closeLiveRoom(reason: String, callback: (CloseRoomReceived?) -> Unit) {
        // Goes over BASIC, not ROOM. If BASIC is missing, nothing is sent and the callback never
        // runs.
        Medusa.connection(Medusa.ChannelTag.BASIC)?.send(
            CMD_CLOSE_ROOM,
            ControlFactory.getAccountController().getCurrentLoginId(),
            CloseRoomSend(schoolId, courseId, classId, reason)
        ) {
            // A reply of any other type reaches the callback as null.
            callback(it as? CloseRoomReceived)
        }
    }

    /**
     * 设置教室标志位(当前分组); 设置成功后回调
     */
    fun settingsRoomFlag(flags: Long, operation: OperationType, callback: () -> Unit) {
        // The flags apply to a list holding only the current group.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_SETTING_ROOM_FLAGS,
            ControlFactory.getAccountController().getCurrentLoginId(),
            SettingRoomFlagsSend(courseId, schoolId, classId, flags, operation, listOf(groupId.toByte()))
        ) {
            // The callback runs only when rspCode is 0; a failure or another reply type gives no
            // callback at all.
            if ((it as? SettingRoomFlagsReceived)?.rspCode == 0) callback()
        }
    }

    /**
     * 申请或取消独占教室(当前分组); 回复交给 callback(失败时为 null)
     */
    fun applyForMonopolize(
        claimMode: Byte,
        items: List<ApplyRoomMonopolizeSend.ApplyMonopolizeItemSend>,
        callback: (ApplyRoomMonopolizeReceived?) -> Unit
    ) {
        // Addressed to the current group; claimMode and items are passed through as given.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_APPLY_MONOPOLIZE,
            ControlFactory.getAccountController().getCurrentLoginId(),
            ApplyRoomMonopolizeSend(courseId, schoolId, classId, groupId.toByte(), claimMode, items)
        ) {
            // Any reply that is not ApplyRoomMonopolizeReceived reaches the callback as null.
            callback(it as? ApplyRoomMonopolizeReceived)
        }
    }

    /** 本端视频帧序号 */
    private val videoSequence = AtomicInteger()

    /** 本端音频块序号(每个通道一路), 作包头序号发出 */
    private val audioSequences = Array(3) { AtomicInteger() }

    /**
     * 发送一段直播音频(当前分组); 包头序号为该通道的音频块序号, 接收端据此请求重传
     */
    fun sendLiveAudioData(data: ByteArray, channelId: Byte, type: Byte) {
        // The counters are only read when a ROOM connection exists, so no sequence is used up
        // without one. The share channel uses counter 2; any other channel uses its low bit, so
        // channel 0 -> 0, 1 -> 1 and 3 -> 1.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_LIVE_AUDIO,
            ControlFactory.getAccountController().getCurrentLoginId(),
            LiveAudioSend(LiveAudioData(classId, groupId.toByte(), channelId, type, data)),
            null,
            audioSequences[if (channelId == SHARE_CHANNEL_ID) 2 else channelId.toInt() and 1].incrementAndGet()
        )
    }

    /**
     * 发送一帧直播视频: 按 VIDEO_BODY_MAX_SIZE 分包, 同一帧共用一个序号
     */
    fun sendLiveVideoData(frame: ByteArray, channelId: Byte, type: Byte) {
        // Live video shares one frame counter across its channels.
        sendVideoFrame(frame, channelId, type, videoSequence)
    }

    /** 屏幕共享视频帧序号 */
    private val shareVideoSequence = AtomicInteger()

    /**
     * 发送一帧屏幕共享视频(直播视频命令, 共享通道, 自己的帧序号)
     */
    fun sendShareVideoData(frame: ByteArray) {
        // Screen share always uses type 1 and keeps its own frame counter, apart from live video.
        sendVideoFrame(frame, SHARE_CHANNEL_ID, 1, shareVideoSequence)
    }

    /**
     * 发送一段屏幕共享音频(直播音频命令, 共享通道)
     */
    fun sendShareAudioData(data: ByteArray) {
        // Audio on the share channel uses audio counter 2.
        sendLiveAudioData(data, SHARE_CHANNEL_ID, 1)
    }

    /**
     * Splits a frame into fragments of at most VIDEO_BODY_MAX_SIZE bytes, all sent under one frame
     * sequence.
     */
    private fun sendVideoFrame(frame: ByteArray, channelId: Byte, type: Byte, sequences: AtomicInteger) {
        // Without a ROOM connection the frame is dropped and its counter is left unchanged.
        val room = Medusa.connection(Medusa.ChannelTag.ROOM) ?: return
        val uid = ControlFactory.getAccountController().getCurrentLoginId()
        // One value per frame, so the receiver can group the fragments that share it.
        val sequence = sequences.incrementAndGet()
        // Ceiling division with at least one fragment: 2500 bytes gives (2500 + 1023) / 1024 = 3
        // fragments of 1024, 1024 and 452 bytes. An empty frame still goes out as one empty
        // fragment.
        val count = maxOf(1, (frame.size + VIDEO_BODY_MAX_SIZE - 1) / VIDEO_BODY_MAX_SIZE)
        for (index in 0 until count) {
            // The end index is clamped to the frame size, so only the last fragment can be
            // shorter.
            val body = frame.copyOfRange(index * VIDEO_BODY_MAX_SIZE, minOf(frame.size, (index + 1) * VIDEO_BODY_MAX_SIZE))
            // 首包带 fps, bodySize 把它算在内
            val bodySize = if (index == 0) body.size + 1 else body.size
            // Every fragment repeats the total frame size, sequence, fragment count and maximum
            // size, and adds its own index. The first fragment of a 2500-byte frame reports
            // bodySize 1025 and fps 15.
            room.send(CMD_LIVE_VIDEO, uid, LiveVideoSend(LiveVideoData(classId, groupId.toByte(), channelId, type,
                frame.size, sequence, count.toShort(), index.toShort(), VIDEO_BODY_MAX_SIZE.toShort(),
                bodySize.toShort(), if (index == 0) VIDEO_FPS else 0, body)))
        }
    }

    /**
     * Asks the member sourceUid to resend the given live audio block sequences.
     */
    fun sendLiveAudioRetransmit(sourceUid: Long, sequences: IntArray) =
        sendRetransmit(CMD_RETRANSMIT_LIVE_AUDIO, sourceUid, sequences)

    /**
     * Second audio channel; same body as the live audio request.
     */
    fun sendLiveAudioSecondRetransmit(sourceUid: Long, sequences: IntArray) =
        sendRetransmit(CMD_RETRANSMIT_LIVE_AUDIO_SECOND, sourceUid, sequences)

    /**
     * Share audio channel retransmit.
     */
    fun sendShareAudioRetransmit(sourceUid: Long, sequences: IntArray) =
        sendRetransmit(CMD_RETRANSMIT_SHARE_AUDIO, sourceUid, sequences)

    /**
     * Screen-share video retransmit.
     */
    fun sendShareVideoRetransmit(sourceUid: Long, sequences: IntArray) =
        sendRetransmit(CMD_RETRANSMIT_SHARE_VIDEO, sourceUid, sequences)

    /**
     * Live video retransmit.
     */
    fun sendLiveVideoRetransmit(sourceUid: Long, sequences: IntArray) =
        sendRetransmit(CMD_RETRANSMIT_LIVE_VIDEO, sourceUid, sequences)

    /**
     * Only the command differs between retransmit kinds. The body carries the class, the source
     * uid and the sequence numbers. A missing ROOM connection drops it silently.
     */
    private fun sendRetransmit(command: Int, sourceUid: Long, sequences: IntArray) {
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            command,
            ControlFactory.getAccountController().getCurrentLoginId(),
            RetransmitSend(RetransmitData(classId, sourceUid, sequences))
        )
    }

    /**
     * 修改成员设置(上台、授权、禁言等标志位); 回复交给 callback
     */
    fun modifyMemberSettings(
        targetUid: Long,
        flags: Long,
        operation: OperationType,
        callback: (UpdateMemberSettingsReceived?) -> Unit
    ) {
        // Targets one member of the current class; a reply of another type reaches the callback as
        // null.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_UPDATE_MEMBER_SETTINGS,
            ControlFactory.getAccountController().getCurrentLoginId(),
            UpdateMemberSettingsSend(courseId, schoolId, classId, targetUid, flags, operation)
        ) {
            callback(it as? UpdateMemberSettingsReceived)
        }
    }

    /**
     * 切换成员的白板授权(已授权则取消, 未授权则授权); 回调设置是否成功
     */
    fun updateRoomMemberAuthorized(member: RoomMemberEntity, callback: (Boolean) -> Unit) {
        // The toggle reads the local member's flag, so a stale local entry can send the opposite
        // of what the screen showed.
        val operation = if (member.isAuthBoard) OperationType.CANCEL else OperationType.SETTING
        // Reports true only for a reply with resultCode 0; a null reply gives false.
        modifyMemberSettings(member.memberUid, MemberSettingsType.AUTHBOARD.value, operation) {
            callback(it?.resultCode == 0)
        }
    }

    /**
     * 切换成员上下台(已在台上则下台, 否则上台); 回调设置是否成功
     */
    fun updateRoomMemberOnStage(member: RoomMemberEntity, callback: (Boolean) -> Unit) {
        // Same toggle rule as authorization, based on the member's on-stage flag.
        val operation = if (member.isOnStage) OperationType.CANCEL else OperationType.SETTING
        modifyMemberSettings(member.memberUid, MemberSettingsType.ONSTAGE.value, operation) {
            callback(it?.resultCode == 0)
        }
    }

    /**
     * 学生进入本课节时是否自动获得 flag 所指的设置(如上台); 回复交给 callback
     */
    fun modifyStudentEnterClassroomAutoGetSetting(
        flag: Long,
        setting: AutoGetSetting,
        callback: (UpdateStudentAutoSettingsReceived) -> Unit
    ) {
        // Goes over BASIC. The callback runs only for a reply of the expected type; otherwise it
        // is never called.
        Medusa.connection(Medusa.ChannelTag.BASIC)?.send(
            CMD_STUDENT_AUTO_SETTINGS,
            ControlFactory.getAccountController().getCurrentLoginId(),
            UpdateStudentAutoSettingsSend(schoolId, courseId, classId, flag, setting.value)
        ) {
            (it as? UpdateStudentAutoSettingsReceived)?.let(callback)
        }
    }

    /**
     * 修改成员设备(摄像头、麦克风); 回复交给 callback
     */
    fun modifyMemberEquipments(
        targetUid: Long,
        operation: OperationType,
        equipments: Long,
        callback: (UpdateMemberEquipmentsReceived?) -> Unit
    ) {
        // Targets one member's devices; a reply of another type reaches the callback as null.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_UPDATE_MEMBER_EQUIPMENTS,
            ControlFactory.getAccountController().getCurrentLoginId(),
            UpdateMemberEquipmentsSend(MemberEquipment(courseId, schoolId, classId, targetUid, operation, equipments))
        ) {
            // The reply is handed over unchanged; the members list changes only when the equipment
            // notify arrives.
            callback(it as? UpdateMemberEquipmentsReceived)
        }
    }

    /** 默认奖励动画配置: 皮肤未带奖励配置时使用, 未取得时为 null */
    var defaultAwardConfig: SkinAwardAnimationConfig? = null

    /**
     * 教室默认皮肤 id(学校 sid, 课节 cid), 在主线程回调; 失败或 skinId 为 0 时使用本地默认皮肤
     */
    fun getDefaultSkin(scope: CoroutineScope, sid: Long, cid: Long, callback: Callback<SkinLiteInfo>) {
        // The repository result is handed to the callback on the main thread; falling back to the
        // local skin is left to the caller.
        scope.launch(Dispatchers.Main) {
            callback(RemoteRepositoryManager.instance.liveRoomRepository().getDefaultSkin(sid, cid))
        }
    }

    /**
     * 按皮肤 id 取得教室皮肤, 在主线程回调
     */
    fun getSkinInfo(scope: CoroutineScope, sid: Long, skinId: Int, callback: Callback<SkinInfo>) {
        // Looks the skin up by school and skin id; the callback runs on the main thread.
        scope.launch(Dispatchers.Main) {
            callback(RemoteRepositoryManager.instance.liveRoomRepository().getClassroomSkin(sid, skinId))
        }
    }

    /**
     * 本地默认皮肤(各项取默认值)
     */
    fun getLocalDefaultSkin(callback: (SkinInfo) -> Unit) {
        // Runs the callback at once on the caller's thread with a skin built from its default
        // values.
        callback(SkinInfo())
    }

    /**
     * 上报网络状况(退出教室时): 两个通道是否可用, 所在课节与媒体服务器
     */
    fun updateNetReport() {
        // Read once, so the host and port below come from one connection even if it is replaced
        // meanwhile.
        val room = roomConnection
        // A JSON object built by hand from two booleans, for example {"room":true,"basic":false}.
        val network = "{\"room\":${Medusa.isActive(Medusa.ChannelTag.ROOM)},\"basic\":${Medusa.isActive(Medusa.ChannelTag.BASIC)}}"
        // Empty when enterRoom never stored a room connection.
        val mediaServer = room?.let { "${it.host}:${it.port}" } ?: ""
        val uid = ControlFactory.getAccountController().getCurrentLoginId()
        // Taken before the upload starts, so a later class change does not alter this report.
        val cid = classId
        logInfo("net report $network media:$mediaServer")
        // The upload runs asynchronously; this method returns before the result is logged.
        launch {
            val result = RemoteRepositoryManager.instance.clientRepository().uploadNetworkInfo(uid, network, cid, mediaServer)
            logInfo("net report result:${result.result} ${result.msg}")
        }
    }

    /**
     * 退出教室: 通知服务器并断开 ROOM 通道
     */
    fun quitRoom(reason: Byte) {
        // Taken before closing so the exit notice and the close reach the same connection.
        val room = Medusa.connection(Medusa.ChannelTag.ROOM)
        logInfo("退出教室 reason:$reason")
        // Cleared before closing, so the inactive event caused by close does not report
        // onRoomDisconnected.
        isInRoom = false
        // The exit notice goes out before close so the server can tell the other members.
        room?.send(CMD_EXIT_ROOM, ControlFactory.getAccountController().getCurrentLoginId(),
            ExitRoomSendBody(courseId, schoolId, classId, reason))
        room?.close()
        // Members are dropped without calling onMembersUpdate.
        members.clear()
    }

    /**
     * The same receiver is stored only once.
     */
    fun addMultiShareReceiver(receiver: OnMultiShareReceiver) {
        if (!multiShareReceivers.contains(receiver)) multiShareReceivers.add(receiver)
    }

    /**
     * Removing a receiver that was never added changes nothing.
     */
    fun removeMultiShareReceiver(receiver: OnMultiShareReceiver) {
        multiShareReceivers.remove(receiver)
    }

    /**
     * 请求共享屏幕的描述表
     */
    fun sendMultiShareDesControl(sources: List<MultiScreenDescControl>) {
        // Asks for the description tables of the given shared screens in the current class.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(
            CMD_MULTI_SCREEN_DESC,
            ControlFactory.getAccountController().getCurrentLoginId(),
            MultiScreenDescControlSend(classId, sources)
        )
    }

    /**
     * 向共享者 sourceUid 请求缺失的数据包(包体不带共享者, 由包头的源标明)
     */
    fun sendMultiShareRequest(sourceUid: Long, data: MultiScreenControlData) {
        // The header uid is sourceUid, which names the sharer; the login uid is not sent.
        Medusa.connection(Medusa.ChannelTag.ROOM)?.send(CMD_MULTI_SCREEN_DATA_REQUEST, sourceUid, MultiScreenDataRequestSend(data))
    }

    /**
     * Only ROOM packets are handled. The sender uid comes from the header and is passed to every
     * callback.
     */
    override fun onChannelRead(tag: Medusa.ChannelTag, msg: ReceivedPack) {
        if (tag != Medusa.ChannelTag.ROOM) return
        val source = msg.header.source
        when (val body = msg.body) {
            is EnterRoomNotify -> {
                // Notifies for another class are ignored, so a notify that arrives late from a
                // previous room does not touch this list.
                if (body.cid != classId) return
                // Removing before adding keeps one entry per uid; a member who enters again moves
                // to the end of the list.
                members.removeAll { it.memberUid == body.memberInfo.uid }
                members.add(toEntity(body.memberInfo))
                // The member list listener runs before the state listener, so state handlers can
                // read the updated list.
                membersUpdateListener?.onMembersUpdate(roomMembers)
                stateListener?.onMemberEnter(body)
            }
            is ExitRoomNotify -> {
                // Only the class id is checked; a leave in another group of this class still
                // removes the member.
                if (body.exitRoomInfo.cid != classId) return
                members.removeAll { it.memberUid == body.exitRoomInfo.uid }
                membersUpdateListener?.onMembersUpdate(roomMembers)
                stateListener?.onMemberExit(body)
            }
            is UpdateRoomMemberSettingsNotify -> {
                if (body.cid != classId) return
                // An unknown target uid changes nothing, yet both listeners are still called.
                getRoomMember(body.targetUid)?.let {
                    it.flags = body.memberSettings.flags
                    it.stageTime = body.memberSettings.stageTime
                    it.allowEnterTime = body.memberSettings.allowEnterTime
                }
                membersUpdateListener?.onMembersUpdate(roomMembers)
                stateListener?.onMemberSettings(source, body)
            }
            is MultiUpdateRoomMemberSettingsNotify -> {
                if (body.cid != classId) return
                // Only flags change here; stage time and allowed-enter time stay as they were.
                body.affectedUsers.forEach { setting ->
                    getRoomMember(setting.uid)?.flags = setting.memberSettings.flags
                }
                membersUpdateListener?.onMembersUpdate(roomMembers)
                stateListener?.onMultiMemberSettings(source, body)
            }
            is UpdateRoomDefaultSettingsNotify -> {
                if (body.cid != classId) return
                // The global setting follows only a notify for the current group. The per-member
                // flags below apply whatever the group.
                if (body.groupId.toInt() == groupId) globalUserSetting = body.globalUserSettings
                body.memberSettings.forEach { setting ->
                    getRoomMember(setting.uid)?.flags = setting.memberSettings.flags
                }
                membersUpdateListener?.onMembersUpdate(roomMembers)
                stateListener?.onDefaultMemberSettings(source, body)
            }
            is MolePaletteReceived -> if (body.mole.cid == classId && body.mole.groupId.toInt() == groupId) {
                // Palettes reach the mole receiver only when both class and group match the
                // current ones.
                moleReceiver?.onPalettes(source, body.mole.palettes)
            }
            is MoleFootPathReceived -> if (body.moleFootPath.cid == classId && body.moleFootPath.groupId.toInt() == groupId) {
                // Footpaths need the same class and group match as palettes.
                moleReceiver?.onFootPaths(source, body.moleFootPath.footpaths)
            }
            is GlobalMolePaletteReceived -> if (body.classId == classId) moleReceiver?.onGlobalPalettes(source, body.palttes)
            is LiveAudioReceived -> {
                // Example: channel 1 or 3 goes to onLiveAudioSecond, channel 2 to onShareAudio,
                // channel 0 to onLiveAudio.
                if (body.data.cid != classId) return
                // 通道 0 为直播音频, 1 为第二路, 2 为屏幕共享; 包头序号为音频块序号
                if (body.data.channelId.toInt() == 0) mediaReceivers.forEach { it.onLiveAudio(source, msg.header.sequence, body.data) }
                else if (body.data.channelId == SHARE_CHANNEL_ID) mediaReceivers.forEach { it.onShareAudio(source, msg.header.sequence, body.data) }
                else mediaReceivers.forEach { it.onLiveAudioSecond(source, msg.header.sequence, body.data) }
            }
            is LiveVideoReceived -> {
                if (body.data.cid != classId) return
                // Video follows the same channel routing as audio, without the header sequence.
                if (body.data.channelId.toInt() == 0) mediaReceivers.forEach { it.onLiveVideo(source, body.data) }
                else if (body.data.channelId == SHARE_CHANNEL_ID) mediaReceivers.forEach { it.onShareVideo(source, body.data) }
                else mediaReceivers.forEach { it.onLiveVideoSecond(source, body.data) }
            }
            is UpdateMemberEquipmentsNotify -> {
                // A notify for an unknown member returns early, so no member list update is sent.
                if (body.equipment.cid != classId) return
                val member = getRoomMember(body.equipment.targetUid) ?: return
                member.equipments = body.equipment.equipments
                // Equipment changes notify only the member list listener, not the state listener.
                membersUpdateListener?.onMembersUpdate(roomMembers)
            }
            is RoomTextMessageReceived -> chatReceiver?.onTextMessage(source, body.msg)
            is RoomEmotionMessageReceived -> chatReceiver?.onEmotionMessage(source, body.msg)
            is RoomCustomMessageReceived -> chatReceiver?.onCustomMessage(source, body.msg)
            is RoomMessageReceiveAckNotify -> chatReceiver?.onMessageAck(source, body.acks.toMutableList())
            is MultiScreenControlSignalReceived -> multiShareReceivers.forEach { it.onMultiShareControlSignal(source, body.signal) }
            is MultiScreenDescNotify -> multiShareReceivers.forEach { it.onMultiShareDescTrans(source, body.data) }
            is MultiScreenDataTransReceived -> multiShareReceivers.forEach { it.onMultiShareDataTrans(source, body.data) }
            is MultiScreenDataAckNotify -> multiShareReceivers.forEach { it.onMultiShareDataAck(source, body.data) }
        }
    }

    /**
     * Nothing happens on activation; the enter sequence drives its own connection state.
     */
    override fun onChannelActive(tag: Medusa.ChannelTag) {
    }

    override fun onChannelInactive(tag: Medusa.ChannelTag) {
        // 只有当前教室的通道关闭才算断开: 旧教室的通道此后才关闭时, 当前通道仍然可用
        if (tag == Medusa.ChannelTag.ROOM && isInRoom && roomConnection?.isActive == false) {
            // Cleared before the callback so a listener that checks isInRoom already sees false.
            isInRoom = false
            stateListener?.onRoomDisconnected()
        }
    }

    /**
     * The row id is 0 and the school, course and class come from the stored fields, so enterRoom
     * must set them first. One string field is always left empty.
     */
    private fun toEntity(info: RoomMemberInfo) = RoomMemberEntity(
        0, schoolId, courseId, classId, info.uid,
        info.online.state, info.identity.value.toInt(), info.groupId.toInt(), info.role.toInt(),
        info.invisible.toInt(), info.plannedGroupId.toInt(), info.plannedRole.toInt(), info.plannedInvisible.toInt(),
        info.equipments, info.alias, "", info.nickname, info.mobile, info.clientType.value, info.clientOsFlag,
        info.userSettings.flags, info.userSettings.stageTime, info.userSettings.allowEnterTime
    )

    /**
     * Sends one request and waits up to timeoutMillis for the first reply. It returns null on
     * timeout.
     */
    private suspend fun request(connection: Medusa.Connection, uid: Long, command: Int, body: SendBody): ReceivedBody? {
        // One deferred per request, so replies to different steps cannot get mixed up.
        val deferred = CompletableDeferred<ReceivedBody>()
        // complete returns false after the first value, so later replies are ignored, as are
        // replies that arrive after the timeout.
        connection.send(command, uid, body) { deferred.complete(it) }
        // withTimeoutOrNull cancels only the wait; the reply callback stays with the connection.
        return withTimeoutOrNull(timeoutMillis) { deferred.await() }
    }

    /**
     * Unregisters from the channels and drops every listener. The ROOM connection, isInRoom and
     * the member list are left as they are.
     */
    override fun onRelease() {
        removeObserver(this)
        // Lets a later init register the observer again.
        initialized = false
        stateListener = null
        membersUpdateListener = null
        chatReceiver = null
        moleReceiver = null
        laserPenReceiver = null
        mediaReceivers.clear()
        multiShareReceivers.clear()
        // The base class release runs last, after this controller has stopped receiving events.
        super.onRelease()
    }
}
