/*
 * Runs a classroom chat panel: a message list, an input bar that opens a dialog, image picking and
 * sending, sensitive-word masking, translation of single messages, and mute handling. The host
 * activity must implement RoomChatListener, and the fragment's arguments give the ids and role
 * that are handed to ChatMessageViewModel in onCreate. LiveData streams from the view model feed
 * appendMessages, markMessageSent, notifyMessageCount and handleMessageUpdate, which edit the
 * adapter's message list in place. Sticky EventBus events change the fields talkMode, sendEnabled
 * and minTimeSpan, which updateInputState, disableInput and setupCountDown then read. Views are
 * bound in onCreateView, then the adapter and subscriptions are set up in onViewCreated.
 */
package cn.galsalor.liveroom

import app.classroom.callbacks.ClassRoomSkin
import app.live.view.CountDownTextFormatter
import app.chat.message.ChatMessage
import app.chat.message.OptionMessage
import app.chat.message.SessionNotifyMessage
import app.chat.message.SessionTextMessage
import app.event.GlobalSettingEvent
import app.event.MemberSettingEvent
import app.classroom.ui.model.PositionState
import app.classroom.ui.MessageTouchListener

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.galsalor.common.util.NetworkTime
import cn.galsalor.common.util.StringUtil
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.ControlFactory
import cn.galsalor.control.SchoolController
import cn.galsalor.liveroom.adapter.ClassRoomChatAdapter
import cn.galsalor.liveroom.base.BaseFragment
import cn.galsalor.liveroom.entity.KeysBean
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.event.MessageEvent
import cn.galsalor.liveroom.interfaces.OnMessageDragListener
import cn.galsalor.liveroom.interfaces.PopWindowTextValue
import cn.galsalor.liveroom.utils.RoomImageCompressUtil
import cn.galsalor.liveroom.viewmodel.ChatMessageViewModel
import cn.galsalor.liveroom.widget.CountDownButton
import cn.galsalor.liveroom.windows.ClassRoomDialogWindow
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.security.Security
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import cn.galsalor.utils.FileUtils
import cn.galsalor.common.util.MD5
import cn.galsalor.utils.NetUtils

import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.entity.impl.ImageMedia
import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException

import lib.image.compress.CompressManager
import lib.image.compress.OnCompressChangeListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ClassRoomChatFragment : BaseFragment(), PopWindowTextValue, View.OnClickListener,
    ClassRoomChatAdapter.TranslateCallBackListener, ClassRoomChatAdapter.OnMessageActionListener {

    /**
     * Chat list, bound in bindViews; onViewCreated gives it its layout manager and adapter.
     */
    private lateinit var rosterView: RecyclerView
    /**
     * Created in onViewCreated; its messages list is changed directly by this class, and the
     * adapter adds time items of its own.
     */
    private lateinit var adapter: ClassRoomChatAdapter<ChatMessage>
    private lateinit var selectPhotoView: ImageView
    private lateinit var chatInput: TextView
    /**
     * True while the current user is muted. It starts from the "istalk" argument, is changed by
     * the global and member setting events, and is passed to updateInputState.
     */
    private var talkMode = false
    /**
     * Set in onAttach to the host activity; the !! reads in setupCountDown and updateInputState
     * expect it to be set.
     */
    private var context: Context? = null
    private lateinit var bottomLayout: LinearLayout
    private var countDownButton: CountDownButton? = null
    /**
     * The one open input dialog. It is replaced on re-edit or click, and set to null when text
     * comes back through sendTextValue or the dialog is closed by disableInput.
     */
    private var dialogWindow: ClassRoomDialogWindow? = null
    private lateinit var fragmentView: View

    private var lessonId = 0L
    private var courseId = 0L
    private var schoolId = 0L
    private var loginId = 0L
    /**
     * Read from "byteRole". Role 1 gets the mute text and the send cooldown, roles 3 and 4 skip
     * both, and any other role has its bottom input bar hidden.
     */
    private var role: Byte = 0
    /**
     * Filled by loadClassInfo; the value 4 keeps the photo button hidden, both there and in the
     * PositionState handler.
     */
    private var classType = 0
    /**
     * Cooldown length in seconds applied after each send; 0 or less means setupCountDown shows no
     * countdown.
     */
    private var minTimeSpan = 0

    private var listener: RoomChatListener? = null
    private lateinit var viewModel: ChatMessageViewModel
    var dragListener: OnMessageDragListener? = null
    private val logger = LoggerFactory.getLogger(ClassRoomChatFragment::class.java)
    /**
     * Last `selected` flag from a PositionState with positionX 1; it decides whether the photo
     * button comes back after a cooldown.
     */
    private var sendEnabled = true
    /**
     * Shared with the adapter through its constructor.
     */
    private var roomMembers: MutableList<RoomMemberEntity> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is obtained before the arguments are read, because initInfo below needs
        // it.
        viewModel = obtainViewModel(ChatMessageViewModel::class.java)
        // Without arguments the ids stay 0 and the view model is never initialized.
        arguments?.let {
            talkMode = it.getBoolean("istalk")
            lessonId = it.getLong("lessonId")
            courseId = it.getLong("courseId")
            schoolId = it.getLong("schoolId")
            loginId = it.getLong("loginId")
            role = it.getByte("byteRole")
            viewModel.let { vm ->
                vm.initInfo(talkMode, loginId, courseId, lessonId, schoolId)
                // When the room controller already knows the logged-in member, its titleName
                // becomes the view model's lastMessage; otherwise lastMessage is left as it was.
                val roomMember = RoomBasicCompat.getRoomBasicCompat()?.liveRoomController?.getRoomMember(loginId)
                if (roomMember != null) {
                    vm.lastMessage = roomMember.titleName
                }
                // Runs after initInfo, so the view model already has the talk mode and ids.
                vm.initNoTalkMessage()
            }
        }
    }

    override fun onDeleteMessage(message: ChatMessage) {
        // Deleting a message from the list menu only shields it through the view model; the list
        // itself is not edited here.
        viewModel.shieldMessage(message)
    }

    /**
     * EventBus 接受消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(event: MessageEvent?) {
        throw NullPointerException()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The skin's cooldown comes before register(), so a sticky PositionState with positionX 0
        // delivered during registration replaces it.
        minTimeSpan = ClassRoomSkin.skin.chatWindow.minTimeSpan
        EventBus.getDefault().register(this)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rosterView.layoutManager = layoutManager
        // The adapter gets the same roomMembers list instance that this fragment holds.
        adapter = ClassRoomChatAdapter(activity, rosterView, roomMembers, null)
        rosterView.adapter = adapter
        adapter.apply {
            translateListener = this@ClassRoomChatFragment
            actionListener = this@ClassRoomChatFragment
        }
        rosterView.addOnItemTouchListener(object : MessageTouchListener(rosterView) {

        })
        // Every emitted batch is appended after the existing items; the list is never replaced.
        viewModel.messageListLiveData.observe(viewLifecycleOwner) { messages ->
            appendMessages(messages)
        }
        // The acknowledged value is compared with the sendTime of the user's own messages.
        viewModel.ackSequenceLiveData.observe(viewLifecycleOwner) { aLong -> markMessageSent(aLong) }
        viewModel.clearInputLiveData.observe(viewLifecycleOwner) { s -> notifyMessageCount(s) }
        viewModel.customMessageLiveData.observe(viewLifecycleOwner) { messages ->
            handleMessageUpdate(messages)
        }
        // Sets the first input state from the talkMode read out of the arguments.
        updateInputState(talkMode)
    }


    override fun onWithdrawMessage(message: ChatMessage) {
        viewModel.revokeMessage(message)
    }

    /**
     * Reopens the input dialog filled with a withdrawn message's text so the user can edit and
     * resend it.
     */
    override fun onWithdrawReEdit(message: ChatMessage?) {
        if (message == null)
            return
        // An open dialog is cleared and dismissed first, so only one dialog is shown at a time.
        if (dialogWindow != null) {
            dialogWindow!!.clearInput()
            dialogWindow!!.dismiss()
            dialogWindow = null
        }
        // The cast expects a SessionTextMessage; mode 1 is the same mode that onClick uses to open
        // the dialog.
        dialogWindow = ClassRoomDialogWindow.newInstance((message as SessionTextMessage).parseTextContent().content, 1, talkMode)
        dialogWindow!!.show(parentFragmentManager, "dialogChatwindow")
        dialogWindow!!.textValueListener = this
    }

    /**
     * Each text or notify message is preceded by a time item; the timestamps are in seconds, so 90
     * becomes 90000 ms for addTimeItem. Other message types are added with no time item.
     */
    private fun appendMessages(messages: List<ChatMessage>) {
        //显示聊天消息
        val chatAdapter = adapter
        for (message in messages) {
            if (message is SessionTextMessage) {
                chatAdapter.addTimeItem(message.timestamp * 1000L)
            } else if (message is SessionNotifyMessage) {
                chatAdapter.addTimeItem(message.timestamp * 1000L)
            }
            chatAdapter.messages.add(message)
        }
        chatAdapter.notifyDataSetChanged()
        // After a full refresh the list jumps to the newest item.
        chatAdapter.recyclerView.scrollToPosition(chatAdapter.messages.size - 1)
    }


    /**
     * Marks the user's own messages whose sendTime equals the acknowledged value as sent (status
     * 1) and refreshes each matching row. A non-null value is expected.
     */
    private fun markMessageSent(aLong: Long?) {
        logger.debug("========aLong=========$aLong")
        // 本地消息的发送状态：发送中==>已发送
        val chatAdapter = adapter
        val sendTime: Long = aLong!!
        for (i in 0 until chatAdapter.messages.size) {
            val message = chatAdapter.messages[i] as ChatMessage
            if (message.isSelf && message.sendTime == sendTime) {
                (message as SessionTextMessage).status = 1
                chatAdapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Type 101 replaces a deleted text message with a notice about who deleted it, and type 100
     * replaces a withdrawn one with a withdraw notice. Other types and a null message are ignored.
     */
    private fun handleMessageUpdate(message: OptionMessage?) {
        val chatAdapter = adapter
        if (message != null) {
            when (message.type) {
                101 -> {
                    //消息删除
                    val msgId = message.content
                    val sender = message.sourceId
                    if (chatAdapter.messages != null && chatAdapter.messages.size > 0) {
                        val messageIterator = chatAdapter.messages.listIterator()
                        while (messageIterator.hasNext()) {
                            val item = messageIterator.next() as ChatMessage
                            if (item is SessionTextMessage) {
                                val itemContent = msgId
                                if (itemContent != null) {
                                    val content = item.parseTextContent()
                                    // Because && binds tighter than ||, an item matches when the
                                    // ids are non-empty and equal, or else when the sender, the
                                    // receive time and a non-empty original text all match.
                                    if (!StringUtil.isEmpty(itemContent.msgId) && itemContent.msgId == content.msgId
                                        || itemContent.sender == item.senderId
                                        && itemContent.receiveTime == item.timestamp
                                        && !StringUtil.isEmpty(itemContent.originalMsg)
                                        && itemContent.originalMsg == item.textMessage
                                    ) {
                                        // 删除提示随操作者身份而定
                                        val compat = RoomBasicCompat.getRoomBasicCompat()
                                        if (compat != null) {
                                            // If the room, or the member for the source id, cannot
                                            // be found, the matched message is left unchanged.
                                            val person = compat.liveRoomController.getRoomMember(sender!!)
                                            if (person != null) {
                                                var content0 = ""
                                                if (person.identity == 3) {
                                                    content0 = chatAdapter.context.getString(
                                                        R.string.message_notify_delete_teacher,
                                                        if (item.isSelf) chatAdapter.context.getString(R.string.message_notify_delete_your) else item.parseTextContent().sendName
                                                    )
                                                } else if (person.identity == 4) {
                                                    content0 = chatAdapter.context.getString(
                                                        R.string.message_notify_delete_assist,
                                                        if (item.isSelf) chatAdapter.context.getString(R.string.message_notify_delete_your) else item.parseTextContent().sendName
                                                    )
                                                } else if (person.role == 1) {
                                                    content0 = chatAdapter.context.getString(
                                                        R.string.message_notify_delete_group,
                                                        if (item.isSelf) chatAdapter.context.getString(R.string.message_notify_delete_your) else item.parseTextContent().sendName
                                                    )
                                                }
                                                // The notice is stamped with the current network
                                                // time converted from ms to seconds, e.g. 125000
                                                // becomes 125.
                                                val sessionNotifyMessage = SessionNotifyMessage(
                                                    NetworkTime.getInstance().currentNetworkTime / 1000L,
                                                    content0
                                                )
                                                // ListIterator.set swaps the item in place, so
                                                // positions are kept and the loop goes on; every
                                                // matching item is replaced.
                                                messageIterator.set(sessionNotifyMessage)
                                                chatAdapter.notifyDataSetChanged()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                100 -> {
                    //消息撤回
                    val msgId = message.content
                    if (chatAdapter.messages != null && chatAdapter.messages.size > 0) {
                        val messageIterator = chatAdapter.messages.listIterator()
                        while (messageIterator.hasNext()) {
                            val item = messageIterator.next() as ChatMessage
                            if (item is SessionTextMessage) {
                                val itemContent = msgId
                                if (itemContent != null) {
                                    val content = item.parseTextContent()
                                    if (!StringUtil.isEmpty(itemContent.msgId) && itemContent.msgId == content.msgId
                                        || itemContent.sender == item.senderId
                                        && itemContent.receiveTime == item.timestamp
                                        && !StringUtil.isEmpty(itemContent.originalMsg)
                                        && itemContent.originalMsg == item.textMessage
                                    ) {
                                        // Withdraw notices skip the member lookup and are built
                                        // from the sender name in the message's parsed content.
                                        val sessionNotifyMessage = SessionNotifyMessage(
                                            NetworkTime.getInstance().currentNetworkTime / 1000L,
                                            content.sendName + " " + chatAdapter.context.getString(R.string.message_notify_withdraw)
                                        )
                                        messageIterator.set(sessionNotifyMessage)
                                        chatAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 发送消息
     */
    fun sendMessage(
        content: String,
        isGirl: Boolean,
        teacherName: String?
    ) {
        logger.debug("发送前")
        // isGirl here is the flag from filterAndSend, true when masking changed the text.
        viewModel.sendTextMessage(content, isGirl)
        // The listener is told only when interaction is supported and the text was masked;
        // teacherName then carries the unmasked original text.
        if (BaseFragment.isInteractionSupport() && isGirl) {
            listener?.sendChatMessageContent(teacherName)
        }
        System.currentTimeMillis()
        // Every send starts the cooldown for the current minTimeSpan.
        setupCountDown(countDownButton, selectPhotoView, minTimeSpan)
        logger.debug("发送后")
    }

    /**
     * Called from onCreateView. The required views throw if they are missing, while the countdown
     * button may be absent, in which case setupCountDown returns early.
     */
    fun bindViews(view: View) {
        rosterView = view.requireViewById(R.id.roster_lv)
        selectPhotoView = view.requireViewById(R.id.iv_select_photo)
        chatInput = view.requireViewById(R.id.et_chat_input)
        bottomLayout = view.requireViewById(R.id.bottom_layout)
        countDownButton = view.findViewById(R.id.count_down_button)
        chatInput.setOnClickListener(this)
        selectPhotoView.setOnClickListener(this)
        // Runs onRoomReady with the room compat object so the class type can be loaded.
        RoomBasicCompat.runWithRoomBasicCompat { roomBasicCompat: RoomBasicCompat -> onRoomReady(roomBasicCompat) }
    }

    private fun loadClassInfo(controller: SchoolController): Unit? {
        // The callback runs once class info is fetched; a null entity leaves classType and the
        // photo button as they were.
        controller.classInfo(schoolId, courseId, lessonId) { entity ->
            if (entity != null) {
                classType = entity.type
                if (classType == 4) {
                    selectPhotoView.visibility = View.GONE
                } else {
                    selectPhotoView.visibility = View.VISIBLE
                }
            }
        }
        return null
    }

    private fun onRoomReady(roomBasicCompat: RoomBasicCompat) {
        // Only non-live lessons ask for class info, so in live lessons classType stays 0 unless
        // set elsewhere.
        if (!roomBasicCompat.isLiveLesson()) {
            ControlFactory.getSchoolController { controller ->
                loadClassInfo(controller)
            }
        }
    }

    /**
     * 检测敏感词汇后发送聊天消息
     */
    fun checkSensitiveText(content: String) {
        // A one-element array lets the background filter write the masked text where the UI-thread
        // step can read it.
        val result = arrayOf(content)
        // Reading the asset and the regex work run off the main thread, and the send goes back to
        // the UI thread.
        AppUtils.async {
            val jsonData = filterSensitiveWords(result, content)
            AppUtils.runOnUi { filterAndSend(jsonData, result, content) }
        }
    }

    private fun filterAndSend(
        jsonData: String,
        result: Array<String>,
        content: String
    ) {
        val inputContent: String
        var isFilter = false
        var sendContent = content
        // With no keyword data or no interaction support, the text in result[0] is sent unflagged
        // with an empty original. Otherwise isFilter is true only if masking changed it: "abc"
        // masked to "a*c" sends "a*c" with isFilter true and the original "abc".
        if (TextUtils.isEmpty(jsonData) || !BaseFragment.isInteractionSupport()) {
            inputContent = result[0]
            sendContent = ""
        } else {
            inputContent = result[0]
            isFilter = result[0] != content
        }
        sendMessage(inputContent, isFilter, sendContent)
    }

    /**
     * Masks sensitive text in result[0] using the patterns in the "sdk_fltkeys.json" asset and
     * returns that file's raw JSON. The result is an empty string when the file is missing or
     * reading fails.
     */
    private fun filterSensitiveWords(
        result: Array<String>,
        content: String
    ): String {
        var jsonData = ""
        try {
            // Needs the fragment to be attached, since activity is unwrapped with !!.
            val assets = activity!!.assets
            // Lists the asset root so a missing file is found before open would throw.
            val list = assets.list("")
            var isExist = false
            for (file in list.orEmpty()) {
                if ("sdk_fltkeys.json" == file) {
                    isExist = true
                    break
                }
            }
            logger.info("check sensitiveWord isExist : $isExist")
            if (isExist) {
                val input = activity!!.assets.open("sdk_fltkeys.json")
                // available() is used as the full file size, and the whole file is read in one
                // call.
                val bytes = ByteArray(input.available())
                input.read(bytes)
                input.close()
                jsonData = String(bytes)
                logger.info("check sensitiveWord gson before jsonData : $jsonData")
                val keysBean = Gson().fromJson(jsonData, KeysBean::class.java)
                logger.info("check sensitiveWord gson after keysBean : $keysBean")
                if (keysBean != null) {
                    val regularList: MutableList<String> = ArrayList()
                    // 获取word中的匹配项
                    if (keysBean.word != null && keysBean.word.size > 0) {
                        // Entries from word and regular are handled the same way: both are
                        // compiled as case-insensitive regular expressions.
                        regularList.addAll(keysBean.word)
                    }
                    // 获取regular中的匹配项
                    if (keysBean.regular != null && keysBean.regular.size > 0) {
                        regularList.addAll(keysBean.regular)
                    }
                    logger.info("check sensitiveWord gson jsonData : $jsonData")
                    for (regular in regularList) {
                        try {
                            // An entry that is not a valid pattern is caught below and skipped,
                            // and the rest are still applied.
                            val p = Pattern.compile(regular, Pattern.CASE_INSENSITIVE)
                            val message = p.matcher(result[0])
                            // The matcher scans the text as it was before this pattern's
                            // replacements. Each found text is swapped, at every literal
                            // occurrence, for asterisks of the same length, so "Bad" under pattern
                            // "bad" becomes "***".
                            while (message.find()) {
                                val regex = StringBuilder()
                                for (i in 0 until message.group(0).length) {
                                    regex.append("*")
                                }
                                result[0] = result[0].replace(message.group(0), regex.toString())
                            }
                        } catch (pse: PatternSyntaxException) {
                            pse.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        logger.info("check sensitiveWord finalJsonData : $jsonData")
        return jsonData
    }

    /**
     * 消息发送刷新计数
     */
    private fun notifyMessageCount(cleared: String?) {
        // The emitted string is not used; each emission only asks the host to refresh its message
        // count.
        listener?.sendMessageCount()
    }

    /**
     * Callback from the input dialog: type 0 mirrors the typed text into the input bar, and type 1
     * sends it.
     */
    override fun sendTextValue(type: Int, value: String) {
        // The dialog reference is dropped on every callback, so the next click creates a new
        // dialog.
        dialogWindow = null
        if (type == 0) {
            // Roles 3 and 4, and anyone not muted, see their text; a muted user sees the no-talk
            // text instead.
            chatInput.text =
                if (role.toInt() == 3
                    || role.toInt() == 4
                    || !talkMode
                ) {
                    value
                } else {
                    getString(R.string.no_talk)
                }
        } else if (type == 1) {
            // 发送
            chatInput.text = ""
            // The text goes through sensitive-word masking before it is sent.
            checkSensitiveText(value)
        }
        baseActivity?.hideInput()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.et_chat_input -> {
                val inputContent = chatInput.text.toString()
                // The dialog opens with the current input text and a false mute flag, unlike
                // re-edit, which passes talkMode.
                dialogWindow = ClassRoomDialogWindow.newInstance(inputContent, 1, false)
                dialogWindow!!.show(parentFragmentManager, "dialogChatwindow")
                // 设置实时监听文字的类
                dialogWindow!!.textValueListener = this
            }
            R.id.iv_select_photo -> {
                // During a role-1 cooldown the countdown text is shown as a toast instead of
                // opening the picker.
                if (role.toInt() == 1 && countDownButton?.visibility == View.VISIBLE) {
                    ToastUtils.show(countDownButton!!.text.toString())
                    return
                }
                val config =
                    BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMaxCount(10)
                        .needCamera(R.drawable.head_camera_icon).setOrientation(-1).needGif()
                openGalleryActivity(this, config, 1024)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated; sticky events are delivered again on the
        // next register.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(statusEvent: PositionState) {
        // positionX 0 carries a new cooldown in positionY seconds, and 1 carries whether sending
        // is enabled in selected. Any other value is ignored.
        when (statusEvent.positionX) {
            0 -> minTimeSpan = statusEvent.positionY
            1 -> {
                sendEnabled = statusEvent.selected
                if (classType == 4) {
                    selectPhotoView.visibility = View.GONE
                } else {
                    if (role.toInt() == 3
                        || role.toInt() == 4
                    ) {
                        selectPhotoView.visibility = View.VISIBLE
                    } else {
                        // Other roles see the photo button only while sending is enabled; roles 3
                        // and 4 always see it unless classType is 4.
                        selectPhotoView.visibility = if (statusEvent.selected) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * 全局是否禁言处理
     *
     * @param message
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(message: GlobalSettingEvent?) {
        if (message != null) {
            // The event is handled only once the room compat object is available.
            RoomBasicCompat.runWithRoomBasicCompat { roomBasicCompat -> onGlobalSetting(message, roomBasicCompat) }
        }
    }

    private fun onGlobalSetting(message: GlobalSettingEvent, roomBasicCompat: RoomBasicCompat) {
        RoomBasicCompat.withLiveRoomController { liveRoomController ->
            if (message.groupId == liveRoomController.groupId) {
                // The mute tip is posted for every member, whatever their role.
                viewModel.postTeacherTalkTip(message.operationType == OperationType.SETTING)
                val currentLoginId = AccountUtils.getCurrentLoginId()
                val current = roomBasicCompat.liveRoomController.getRoomMember(currentLoginId)
                // 非教师身份
                if (current != null && current.role != 1 && current.identity != 3 && current.identity != 4) {
                    // SETTING mutes; any other operation type unmutes.
                    talkMode = message.operationType == OperationType.SETTING
                    if (talkMode) {
                        // Closes the dialog and locks the input before updateInputState applies
                        // the role rules.
                        disableInput()
                    }
                    updateInputState(talkMode)
                } else {
                    // 老师、老辅无全群禁言
                    talkMode = false
                    updateInputState(false)
                }
            }
        }
    }

    /**
     * 个人禁言及解除禁言处理
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN, priority = 100)
    fun onEvent(event: MemberSettingEvent?) {
        if (event != null) {
            RoomBasicCompat.runWithRoomBasicCompat { roomBasicCompat: RoomBasicCompat ->
                onMemberSetting(
                    event,
                    roomBasicCompat
                )
            }
        }
    }

    private fun onMemberSetting(event: MemberSettingEvent, roomBasicCompat: RoomBasicCompat) {
        RoomBasicCompat.withLiveRoomController { liveRoomController ->
            val operator = liveRoomController.getRoomMember(event.targetId)
            val target = liveRoomController.getRoomMember(event.sourceId)
            if (operator != null && target != null) {
                var content = ""
                // The result depends on whether the current user is the target of the change, the
                // source, or neither.
                if (event.operationType === OperationType.CANCEL) {
                    // 个人解除禁言
                    if (loginId != event.targetId) {
                        // 当前登录人员为操作人
                        content = if (loginId == event.sourceId) {
                            getString(R.string.classroom_teacher_tip_can_talk, operator.titleName)
                        } else {
                            getString(
                                R.string.classroom_other_student_tip_can_talk,
                                operator.titleName,
                                target.titleName
                            )
                        }
                    } else {
                        // An unmute for yourself gives a tip only if you were muted; the state is
                        // cleared either way.
                        content = if (talkMode) getString(
                            R.string.classroom_student_tip_can_talk,
                            target.titleName
                        ) else ""
                        talkMode = false
                    }
                } else if (event.operationType === OperationType.SETTING) {
                    // 个人禁言
                    if (loginId != event.targetId) {
                        // 当前登录人员为操作人
                        content = if (loginId == event.sourceId) {
                            getString(R.string.classroom_teacher_tip_no_talk, operator.titleName)
                        } else {
                            getString(
                                R.string.classroom_other_student_tip_no_talk,
                                operator.titleName,
                                target.titleName
                            )
                        }
                    } else {
                        // A mute for yourself locks the input at once and builds the self tip.
                        talkMode = true
                        disableInput()
                        content = getString(R.string.classroom_student_tip_no_talk, target.titleName)
                    }
                }
                // The input state is applied again even when the event was about someone else.
                updateInputState(talkMode)
                // Only events flagged to generate a message reach the chat, and content may be
                // empty here.
                if (event.isGenerateMessage) {
                    viewModel.updateNoTalkState(content, talkMode)
                }
            } else {
                // If either member lookup fails, talkMode and the input are left unchanged.
                logger.info("========获取教室内个人成员信息出错==========")
            }
        }
    }

    /**
     * Only roles other than 3 and 4 get a countdown: seconds above 0 shows the button for
     * seconds*1000 ms (5 gives 5000) and brings the photo button back at the end if sending is
     * enabled. Roles 3 and 4 just have the button hidden.
     */
    fun setupCountDown(button: CountDownButton?, photoView: ImageView?, seconds: Int) {
        if (button == null) {
            return
        }
        var photoVisibility = View.VISIBLE
        if (role.toInt() != 3 && role.toInt() != 4) {
            if (seconds > 0) {
                button.setStartColor(ContextCompat.getColor(context!!, R.color.music_size_color))
                button.visibility = View.VISIBLE
                button.setLength(seconds * 1000L)
                button.setTextFormatter(CountDownTextFormatter(getString(R.string.class_room_session_count_down)))
                photoView?.visibility = View.GONE
                button.setOnCountDownEndListener(object : CountDownButton.CountDownEndListener {
                    override fun onCountDownEnd() {
                        button.visibility = View.GONE
                        if (photoView != null && sendEnabled) {
                            photoView.visibility = View.VISIBLE
                        }
                    }
                })
                button.startCountDown()
            } else {
                button.visibility = View.GONE
                photoView!!.visibility = View.VISIBLE
            }
            if (!sendEnabled) {
                photoVisibility = View.GONE
            }
        } else {
            button.visibility = View.GONE
        }
        // This final assignment overrides the earlier visibility changes: it is VISIBLE for roles
        // 3 and 4, and for other roles GONE only when sendEnabled is false.
        photoView!!.visibility = photoVisibility
    }

    /**
     * Role 1 gets the no-talk text and locked controls when muted, or an empty input when not.
     * Roles 3 and 4 are never locked, and any other role has the input bar hidden.
     */
    fun updateInputState(noTalk: Boolean) {
        when (role.toInt()) {
            1 -> {
                if (noTalk) {
                    chatInput.text = context!!.getString(R.string.no_talk)
                    chatInput.isClickable = false
                    selectPhotoView.isClickable = false
                    // Returns early so the lines below don't make the controls clickable again.
                    return
                } else {
                    chatInput.text = ""
                }
            }
            3,
            4 -> {
            }
            else -> {
                bottomLayout.visibility = View.GONE
                return
            }
        }
        // 恢复发言功能
        chatInput.isClickable = true
        chatInput.setOnClickListener(this)
        selectPhotoView.setOnClickListener(this)
        selectPhotoView.isClickable = true
    }

    fun disableInput() {
        // The open dialog is cleared and closed so text typed before the mute can't be sent.
        if (dialogWindow != null) {
            dialogWindow!!.clearInput()
            dialogWindow!!.dismiss()
            dialogWindow = null
        }
        chatInput.text = getString(R.string.no_talk)
        chatInput.isClickable = false
        selectPhotoView.isClickable = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Only a successful result is read; the first picked item is used and anything that is
            // not an image is ignored.
            val result = Boxing.getResult(data)
            if (requestCode == 1024) {
                // 获取文件路径封装成ImageItem，用于上传图片
                val baseMedia = result!![0]
                if (baseMedia !is ImageMedia) return
                val imageItem = baseMedia
                val imageCompressUtil = RoomImageCompressUtil(File(imageItem.path), 1920, 885)
                // Compresses into the external cache directory, naming the file from the media id
                // plus the current ms.
                CompressManager.asynCompress(
                    true,
                    50,
                    FileUtils.getExternalCacheDir().toString(),
                    imageItem.id + System.currentTimeMillis(),
                    imageCompressUtil.bitmap, object : OnCompressChangeListener {
                        override fun onCompressStart() {}
                        override fun onCompressChange(compressPath: String) {}
                        override fun onCompressFinish(compressPath: String) {
                            // The image is sent only if the host activity is still alive when
                            // compression ends.
                            if (!isActivityGone(this@ClassRoomChatFragment)) {
                                //图片发送
                                viewModel.sendImageMessage(compressPath)
                            }
                        }

                        override fun onCompressError(position: Int, compressPath: String) {}
                    })
                System.currentTimeMillis()
                // The cooldown starts as soon as compression is started, not when the image has
                // been sent.
                setupCountDown(countDownButton, selectPhotoView, minTimeSpan)
                if (listener != null) {
                    listener!!.openPictureAfter()
                }
            }
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Kept so the view helpers can use the host as their context.
        context = getActivity()

        // The host activity must implement RoomChatListener; any other host fails at attach time.
        if (activity !is RoomChatListener) {
            throw IllegalArgumentException("activity must implements RoomChatListener")
        }

        listener = activity
        RoomBasicCompat.withLiveRoomController { liveRoomController -> liveRoomController.roomMembers }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Views are bound here so they exist before onViewCreated wires the adapter and observers.
        fragmentView = inflater.inflate(R.layout.classroom_chat_fragment, container, false)
        bindViews(fragmentView)
        return fragmentView
    }


    /**
     * Callbacks to the host: after an image is picked, when a masked message was sent (with its
     * original text), and after the input was cleared.
     */
    interface RoomChatListener {
        fun openPictureAfter()

        fun sendChatMessageContent(teacherName: String?)

        fun sendMessageCount()
    }

    override fun sendTextValue(info: String, isGirl: Boolean) {}
    override fun translateChatContent(id: Long, source: String) {
        var content = ""
        try {
            // Round-trips the text through UTF-8 bytes; the signature below uses this copy.
            content = String(source.toByteArray(), Charset.forName("utf-8"))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        // Maps the app's language preference to a target code; any unlisted preference falls back
        // to "zh".
        var to = "ru"
        to = if (EOPref.getKeySetLanguage() == "zh-hant") {
            "cht"
        } else if (EOPref.getKeySetLanguage() == "en") {
            "en"
        } else if (EOPref.getKeySetLanguage() == "es") {
            "spa"
        } else if (EOPref.getKeySetLanguage() == "ja") {
            "jp"
        } else if (EOPref.getKeySetLanguage() == "ko") {
            "kor"
        } else if (EOPref.getKeySetLanguage() == "vi") {
            "vie"
        } else if (EOPref.getKeySetLanguage() == "ar") {
            "ara"
        } else if (EOPref.getKeySetLanguage() == "in") {
            "id"
        } else if (EOPref.getKeySetLanguage() == "hu") {
            "hu"
        } else if (EOPref.getKeySetLanguage() == "fr") {
            "fra"
        } else if (EOPref.getKeySetLanguage() == "ru") {
            "ru"
        } else {
            "zh"
        }

        // 加密组合
        val sb = StringBuilder()
            .append(Security.getInstance().translateAppId).append(content)
        // The current ms time is the salt, and the signature is the MD5 of app id + content + salt
        // + app key, in that order.
        val salt = System.currentTimeMillis().toString()
        sb.append(salt).append(Security.getInstance().translateAppKey)
        val sign = MD5.md5(sb.toString())
        NetUtils.translate(source, "auto", to, salt, sign) { _, result ->
            if (activity == null || !isAdded) return@translate
            if (result == null || result.results == null || result.results.size <= 0) {
                ToastUtils.show(getString(R.string.operation_failed))
                return@translate
            }
            // The results are joined after a tag prefix with newlines between them: two results
            // "A" and "B" give tag + "A\nB".
            var content = getString(R.string.translate_content_tag)
            val size = result.results.size
            if (size != 0) {
                for (i in 0 until size) {
                    content = content + result.results[i].dst
                    if (i != size - 1) {
                        content += "\n"
                    }
                }
            }
            val finalContent: String = content
            // The list update is posted to the UI thread.
            RoomBasicCompat.runOnUi(Runnable { updateTranslated(id, finalContent) })
        }
    }

    /**
     * Every text message whose sendTime equals the id gets the translation, is marked translated
     * and is redrawn.
     */
    private fun updateTranslated(id: Long, content: String) {
        val chatAdapter = adapter
        for (i in 0 until chatAdapter.messages.size) {
            if (chatAdapter.messages[i] is SessionTextMessage) {
                val entity = chatAdapter.messages[i] as SessionTextMessage
                if (id == entity.sendTime) {
                    entity.translateContent = content
                    entity.translated = true
                    chatAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    override fun updateChatSource(id: Long) {}

    companion object {

        /**
         * Counts a fragment with no base activity as gone, as well as one whose activity is
         * destroyed or finishing.
         */
        @JvmStatic
        fun isActivityGone(fragment: ClassRoomChatFragment): Boolean =
            fragment.baseActivity?.run { isDestroyed || isFinishing } ?: true
    }
}
