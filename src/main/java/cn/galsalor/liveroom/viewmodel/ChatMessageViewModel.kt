/*
 * Connects a live room's chat traffic to the chat screen. roomMessageListener, which initInfo
 * registers on the room controller, turns incoming acks, text, custom and emotion messages into
 * SessionTextMessage rows, OptionMessage events, ack sequences or cached image files, all exposed
 * as LiveData. Outgoing sends build their JSON body here. They pass it, with a fresh local
 * sequence number and the current network time, to small action objects that RoomBasicCompat runs.
 * An image send parks its row in sentMessageMap under that sequence number, so the matching ack
 * can trigger the follow-up text message. The actions read the room ids stored by initInfo, and
 * those ids stay 0 until it runs.
 */
package cn.galsalor.liveroom.viewmodel

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.chat.message.ChatMessage
import app.chat.message.OptionMessage
import app.chat.message.OptionMessageContent
import app.chat.message.SessionNotifyMessage
import app.chat.message.SessionTextMessage
import cn.galsalor.common.util.FileUtil
import cn.galsalor.common.util.JsonHelper
import cn.galsalor.common.util.NetworkTime
import cn.galsalor.common.util.StringUtil
import cn.galsalor.component.basic.BaseViewModel
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.R
import cn.galsalor.liveroom.chat.MessageTextContent
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.SequenceNumberMaker
import cn.galsalor.protocol.ProtocolUtils
import cn.galsalor.protocol.liveroom.RoomCustomMessage
import cn.galsalor.protocol.liveroom.RoomEmotionMessage
import cn.galsalor.protocol.liveroom.RoomMessageReceiveAck
import cn.galsalor.protocol.liveroom.RoomTextMessage
import cn.galsalor.utils.FileUtils
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the room identifiers used to address outgoing messages and exposes chat events as
 * LiveData. Values are posted to the main thread, so the listener and actions can run on any thread.
 */
class ChatMessageViewModel(application: Application) : BaseViewModel(application) {
    /**
     * All four are set by initInfo and are 0 until then. roomId, schoolId and courseId address
     * every outgoing room message. senderId is the sender on image rows and on text rows sent
     * outside live lessons.
     */
    var senderId: Long = 0
    var roomId: Long = 0
    var courseId: Long = 0
    var schoolId: Long = 0

    /**
     * InitNoTalkMessageAction reads this to decide on the muted notice. initInfo and
     * updateNoTalkState set it; postTeacherTalkTip does not.
     */
    var isNoTalk = false

    /**
     * Receives an empty string after every received text message, so the value carries no content,
     * only the event.
     */
    var clearInputLiveData = MutableLiveData<String>()

    /**
     * Each value holds only the new rows (one received, sent or notice message) and never the full
     * history.
     */
    var messageListLiveData: MutableLiveData<List<ChatMessage>> =
        MutableLiveData()

    //选项信息，业务定制消息（type=100/101）
    val customMessageLiveData = MutableLiveData<OptionMessage>()
    /**
     * Sent as sendName in every outgoing message JSON. It starts empty, and nothing in this class
     * assigns it.
     */
    var lastMessage = ""
    /**
     * Receives the chatSequence of each ack with command 67503216, one value per ack, in order.
     */
    var ackSequenceLiveData: MutableLiveData<Long> = MutableLiveData()

    /**
     * Holds image rows keyed by the local sequence number they were sent with.
     * SendImageMessageAction adds entries, and the ack handler reads them.
     */
    var sentMessageMap = HashMap<Long, SessionTextMessage>()
    /**
     * Assigned from the Application in init, before any method can use it to load string
     * resources.
     */
    lateinit var context: Context

    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        context = getApplication()
    }

    /**
     * initInfo registers this on the controller through InitInfoAction, and nothing in this class
     * unregisters it.
     */
    val roomMessageListener: LiveRoomController.OnChatReceiver =
        object : LiveRoomController.OnChatReceiver {
            override fun onMessageAck(sourceId: Long, acks: MutableList<RoomMessageReceiveAck>) {
                // One batch can mix commands, and acks with any other chatCommand are ignored.
                for (ack in acks) {
                    when (ack.chatCommand) {
                        67503216 -> {
                            postEach(ackSequenceLiveData, ack.chatSequence)
                            // The entry is looked up by the ack's sequence but removed by the
                            // stored row's messageSequenceId, so it only leaves the map when those
                            // two values are equal.
                            sentMessageMap[ack.chatSequence]?.let {
                                sentMessageMap.remove(it.messageSequenceId)
                            }
                        }
                        //图片消息应答后，再发送该消息对应的文本消息
                        67503217 -> {
                            // This is the row SendImageMessageAction stored for this sequence. The
                            // follow-up text reuses its timestamp, text and sequence id, and this
                            // branch does not remove the entry. An ack with no stored row sends
                            // nothing.
                            val chatMessage: SessionTextMessage? = sentMessageMap[ack.chatSequence]
                            RoomBasicCompat.runOnUi { controller ->
                                chatMessage?.let {
                                    controller.sendTextMessage(
                                        RoomTextMessage(
                                            roomId,
                                            schoolId,
                                            courseId,
                                            controller.groupId.toByte(),
                                            it.timestamp,
                                            "",
                                            it.textMessage ?: "",
                                            it.messageSequenceId,
                                            byteArrayOf(0)
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }

            override fun onCustomMessage(sourceId: Long, body: RoomCustomMessage) {
                for (data in body.data) {
                    val byteBuffer = ByteBuffer.wrap(data)
                    byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
                    val messageType = byteBuffer.int
                    // Every entry starts with a little-endian int type, as buildCustomMessageBytes
                    // writes it. Only 100 and 101, the types RevokeMessageAction and
                    // ShieldMessageAction send, are parsed, and any other entry is skipped.
                    if (messageType == 100 || messageType == 101) {
                        val string = ProtocolUtils.readString(byteBuffer)
                        val content = JsonHelper.jsonToObject(string, OptionMessageContent::class.java)
                        postEach(customMessageLiveData, OptionMessage(messageType, content, sourceId))
                    }
                }
            }

            override fun onTextMessage(sourceId: Long, body: RoomTextMessage) {
                // The row's local id is the current time in milliseconds plus a local unique
                // number, e.g. 1000 + 7 = 1007. Two messages arriving in the same millisecond
                // therefore still differ as long as the maker's numbers differ.
                var sequenceId = System.currentTimeMillis()
                val receiveId = SequenceNumberMaker.getInstance().makelocalUniqueMsgId()
                sequenceId += receiveId
                val msg = body.message
                var messageType = 0
                // A body that is not a JSON object throws JSONException and keeps type 0, and a
                // JSON object without a type also yields 0.
                try {
                    messageType = JSONObject(msg).optInt("type", 0)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // The fourth argument 1 marks a received row, while locally sent rows use 0. The
                // last argument is the parsed type: 0 for text and 1 for an image key, as
                // buildMessageJson writes them.
                val chatMessage = SessionTextMessage(
                    body.groupId.toInt(),
                    sourceId,
                    body.message,
                    1,
                    "",
                    false,
                    sequenceId,
                    body.time,
                    messageType
                )
                // Each post carries only the new message, so observers must append it. Each
                // value is set on the main thread separately, so none is dropped.
                postEach(messageListLiveData, listOf(chatMessage))
                clearInputLiveData.postValue("")
            }

            override fun onEmotionMessage(sourceId: Long, body: RoomEmotionMessage) {
                // Uses the same cache dir + /RoomImage/ + name + .jpg path that
                // SendImageMessageAction copies to, so sent and received images are found by name
                // in one place.
                val imageDir = FileUtils.getExternalCacheDir()?.absolutePath + "/RoomImage"
                val imagePath = imageDir + "/" + body.fileName + ".jpg"
                // The file name comes from the remote message, so the resolved path must stay
                // below RoomImage. For example, fileName ../x gives RoomImage/../x.jpg, which
                // resolves beside RoomImage, fails the check, and the image is dropped without
                // notice.
                if (isInsideFolder(imageDir, imagePath)) {
                    FileUtil.writeFile(imagePath, body.data)
                }
            }
        }

    /**
     * Sets the value on the main thread in its own message. Unlike postValue, values posted before
     * the main thread runs are not merged, so observers see every one of them in order.
     */
    private fun <T> postEach(liveData: MutableLiveData<T>, value: T) {
        mainHandler.post { liveData.value = value }
    }

    /**
     * Returns true only when path resolves strictly below base. The base itself, a sibling such as
     * RoomImage2, or any IOException while resolving gives false.
     */
    private fun isInsideFolder(base: String, path: String): Boolean {
        return try {
            val baseDir = File(base).canonicalFile
            val target = File(path).canonicalFile
            target.path.startsWith(baseDir.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    companion object {

        /**
         * Builds the payload that RevokeMessageAction and ShieldMessageAction wrap in a
         * RoomCustomMessage, in the layout onCustomMessage reads back.
         */
        @JvmStatic
        fun buildCustomMessageBytes(
            vm: ChatMessageViewModel,
            msg: String,
            messageType: Int
        ): ByteArray {
            // The layout is a little-endian int type, then the string bytes, then one zero byte.
            // For example, a string of 10 bytes gives 4 + 10 + 1 = 15 bytes.
            val totalLength = 4 + ProtocolUtils.getStringByteLength(msg) + 1
            val byteBuffer = ByteBuffer.allocate(totalLength)
            byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
            byteBuffer.putInt(messageType)
            byteBuffer.put(ProtocolUtils.toByteArray(msg))
            byteBuffer.put(0.toByte())
            return byteBuffer.array()
        }
    }

    /**
     * Returns the outgoing chat body, e.g. {"msgID":"…","type":0,"content":"hi","sendName":""}, or
     * an empty string on JSONException, which makes sendTextMessage and sendImageMessage send
     * nothing.
     */
    fun buildMessageJson(
        msgId: String,
        type: Int,
        content: String,
        sendName: String
    ): String {
        var jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            jsonObject.put("msgID", msgId)
            jsonObject.put("type", type)
            jsonObject.put("content", content)
            jsonObject.put("sendName", sendName)
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

        return jsonObject.toString()
    }

    /**
     * Returns the identifying JSON for a revoke or shield request, or an empty string on
     * JSONException.
     */
    fun buildRevokeJson(
        msgId: String,
        sender: Long,
        receiveTime: Int,
        originalMsg: String
    ): String {
        var jsonObject: JSONObject
        try {
            jsonObject = JSONObject()
            if (!StringUtil.isEmpty(msgId)) {
                jsonObject.put("msgID", msgId)
            } else {
                jsonObject.put("sender", sender)
                jsonObject.put("receiveTime", receiveTime)
                jsonObject.put("originalMsg", originalMsg)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            return ""
        }

        return jsonObject.toString()
    }

    /**
     * 聊天所在的教室: 发送者, 课程(roomId), 课节(courseId), 学校; 开始接收教室的聊天消息
     */
    fun initInfo(isNoTalk: Boolean, senderId: Long, roomId: Long, courseId: Long, schoolId: Long) {
        this.isNoTalk = isNoTalk
        this.senderId = senderId
        this.roomId = roomId
        this.courseId = courseId
        this.schoolId = schoolId
        // Registers roomMessageListener. initNoTalkMessage should run after this, because it reads
        // the isNoTalk stored above.
        RoomBasicCompat.withLiveRoomController(InitInfoAction(this))
    }

    /**
     * 进入教室时已被禁言的提示
     */
    fun initNoTalkMessage() {
        RoomBasicCompat.withLiveRoomController(InitNoTalkMessageAction(this))
    }

    /**
     * 发送文字消息: 内容为 JSON(msgID, type 0, content, sendName), sendName 为 lastMessage(本人在教室中的名字)
     */
    fun sendTextMessage(content: String, isFiltered: Boolean) {
        // The body is type 0 with a random UUID as msgID. The network time goes into the action's
        // second parameter, and a fresh local sequence number goes into its fourth.
        val json = buildMessageJson(UUID.randomUUID().toString(), 0, content, lastMessage)
        if (json.isEmpty()) return
        RoomBasicCompat.withRoomBasicCompat(
            SendTextMessageAction(this, NetworkTime.getInstance().intCurrentNetworkTime, json, nextSequence())
        )
    }

    /**
     * 发送图片消息: 图片以文件名(不含扩展名)为 key 先以表情消息发出, 应答后再发内容为该 key 的文字消息(type 1)
     */
    fun sendImageMessage(imagePath: String) {
        // nameWithoutExtension drops only the last extension: /a/b/photo.v2.jpg gives photo.v2.
        // That name becomes both the JSON content and the emotion message's fileName.
        val imageName = File(imagePath).nameWithoutExtension
        val json = buildMessageJson(UUID.randomUUID().toString(), 1, imageName, lastMessage)
        if (json.isEmpty()) return
        RoomBasicCompat.withRoomBasicCompat(
            SendImageMessageAction(this, imageName, imagePath, json, nextSequence(), NetworkTime.getInstance().intCurrentNetworkTime)
        )
    }

    /**
     * 撤回本人的消息(自定义消息 type 100)
     */
    fun revokeMessage(message: ChatMessage) {
        // Any row that is not a SessionTextMessage, such as a SessionNotifyMessage notice, is
        // ignored.
        val textMessage = message as? SessionTextMessage ?: return
        RoomBasicCompat.withLiveRoomController(
            RevokeMessageAction(NetworkTime.getInstance().intCurrentNetworkTime, operateJson(textMessage), nextSequence(), this)
        )
    }

    /**
     * 删除(屏蔽)他人的消息(自定义消息 type 101)
     */
    fun shieldMessage(message: ChatMessage) {
        // Works like revokeMessage, except that the action writes custom type 101.
        val textMessage = message as? SessionTextMessage ?: return
        RoomBasicCompat.withLiveRoomController(
            ShieldMessageAction(NetworkTime.getInstance().intCurrentNetworkTime, operateJson(textMessage), nextSequence(), this)
        )
    }

    /**
     * 被操作消息的标识: 有 msgID 时只用 msgID, 否则用发送者, 时间与原文
     */
    private fun operateJson(message: SessionTextMessage): String {
        // A null parse result counts as having no msgID.
        val content = JsonHelper.jsonToObject(message.textMessage, MessageTextContent::class.java)
        return buildRevokeJson(content?.msgId ?: "", message.senderId, message.timestamp, message.textMessage ?: "")
    }

    /**
     * 本端发出消息的序号(应答按它找回消息)
     */
    private fun nextSequence(): Long = SequenceNumberMaker.getInstance().makelocalUniqueMsgId().toLong()

    /**
     * 老师禁言或解除禁言状态，发送对应提示语
     */
    fun updateNoTalkState(content: String, noTalk: Boolean) {
        // Unlike postTeacherTalkTip, this also changes isNoTalk.
        isNoTalk = noTalk
        val timeStamp = NetworkTime.getInstance().currentNetworkTime / 1000
        val notifyMsg = SessionNotifyMessage(timeStamp, content)
        // This uses postValue rather than postEach, so if another postValue to this LiveData lands
        // before the main thread runs, only the later list reaches observers.
        messageListLiveData.postValue(listOf(notifyMsg))
    }

    /**
     * 发送老师禁言或允许发言的提示语
     */
    fun postTeacherTalkTip(noTalk: Boolean) {
        // Only posts the notice and leaves isNoTalk unchanged. As in updateNoTalkState, the notice
        // time is the network time divided by 1000.
        val string = when (noTalk) {
            true -> {
                context.getString(R.string.classroom_two_teacher_no_talk)
            }
            else -> {
                context.getString(R.string.classroom_two_teacher_can_talk)
            }
        }
        val timeStamp = NetworkTime.getInstance().currentNetworkTime / 1000
        val notifyMsg = SessionNotifyMessage(timeStamp, string)
        messageListLiveData.postValue(listOf(notifyMsg))
    }
}
