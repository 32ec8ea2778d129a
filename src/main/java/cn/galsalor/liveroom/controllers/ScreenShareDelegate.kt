/*
 * Reassembles a remote participant's shared screen from block and packet messages, and asks the
 * sender for whatever is missing. Controller callbacks filter by screen id and post descriptions
 * and packets to one handler thread. There, initViewParams builds descriptionList, a table of
 * blocks with empty packet slots, and doWithPacketData fills the slots and moves each finished
 * block into completedBlocks. A timer shared by every delegate through the companion sends ticks
 * at a fixed period; each tick either asks for the description again or runs loopCheckData, which
 * hands finished blocks to the view and requests the packets still empty. Register with
 * requestScreenShareDataDescription, and undo it with cancelScreenShareTimer,
 * removeMultiShareReceiver and release.
 */
package cn.galsalor.liveroom.controllers

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.blackboard.overlay.ScreenShareTimerTask
import app.classroom.ui.model.PacketDescription
import app.classroom.ui.model.ScreenShareBlock
import app.classroom.ui.model.ScreenShareHelper
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.EOUtils
import cn.galsalor.liveroom.widget.ScreenShareNotifyView
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.MultiScreenBlockData
import cn.galsalor.protocol.liveroom.MultiScreenControlData
import cn.galsalor.protocol.liveroom.MultiScreenControlSignal
import cn.galsalor.protocol.liveroom.MultiScreenDescControl
import cn.galsalor.protocol.liveroom.MultiScreenDescData
import cn.galsalor.protocol.liveroom.MultiScreenTransData
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Acts as its own coroutine scope, controller receiver and timer listener, so one instance takes
 * network callbacks, timer ticks and UI launches; tag names both its logger and its handler
 * thread.
 */
class ScreenShareDelegate(private val viewSetting: ScreenShareViewSetting, private val tag: String) :
    CoroutineScope,
    LiveRoomController.OnMultiShareReceiver,
    ScreenShareTimerListener {

    private val logger = LoggerFactory.getLogger("ScreenShareDelegate - $tag")

    /**
     * Posts at most one pending tick: if the previous tick is still queued because the handler
     * thread is busy, this one is dropped rather than stacking up behind it.
     */
    override fun runAtFixedRate() {
        if (!handler.hasMessages(TIMER_MSG_WHAT)) {
            handler.sendEmptyMessage(TIMER_MSG_WHAT)
        }
    }

    // 推流数据描述表
    private val descriptionList = ConcurrentHashMap<Short, ScreenShareBlock>()

    // 解包后的最终数据
    val completedBlocks = ConcurrentHashMap<Short, ScreenShareHelper>()

    /**
     * Source id used as the target of data requests in loopCheckData and passed in each
     * description request; nothing in this class assigns it.
     */
    var remoteSourceId: Long = 0

    // 当前本地的 推流版本号
    var localScreenVersion = -1

    // 当前本地的 推流id
    var localScreenId: Int = 0

    // 当前推流的分包总数
    private var totalBlockNumber: Short = 0

    // 推流描述表
    var descriptionData: MultiScreenDescData? = null

    /**
     * Gets the finished block map on each loopCheckData and has its blockMap cleared and redrawn
     * on reset; while null, nothing is drawn.
     */
    var screenShareView: ScreenShareNotifyView? = null

    /**
     * The timer and receivers live in the companion, so every delegate in the process shares them
     * and one timer serves all registered delegates.
     */
    companion object {
        private const val MULTI_SHARE_DESC = 0
        private const val RESET_MULTI_SHARE_STATE = 2
        private const val MULTI_SHARE_DATA = 3
        private const val RESET_MULTI_SHARE_DATA = 4
        private const val MULTI_SHARE_TIMER = 5

        /**
         * Timer ticks reuse the MULTI_SHARE_TIMER code, which is the value runAtFixedRate checks
         * for a pending tick.
         */
        private const val TIMER_MSG_WHAT = MULTI_SHARE_TIMER

        // 定时器执行间隔（毫秒）
        private const val TIMER_DELAYED_TIME = 300L

        // 初始状态
        private const val INITIAL_VALUE = -1

        // 定时器
        private var screenShareTimer: Timer? = null

        // 当前定时器接收监听列表
        @JvmField
        val receivers: MutableSet<ScreenShareTimerListener> = mutableSetOf()
    }

    /**
     * Removes this delegate from the shared listeners and stops the timer only when none remain,
     * so other delegates keep their ticks; a second call removes nothing and cancels only if the
     * set is empty.
     */
    fun cancelScreenShareTimer() {
        logger.info(" cancelScreenShareTimer ->")
        receivers.remove(this@ScreenShareDelegate)
        if (receivers.size == 0) {
            screenShareTimer?.cancel()
            screenShareTimer = null
        }
    }

    /**
     * Ends the handler thread once the messages already queued have run, and cancels the scope.
     * Call it when the owner is released; the delegate takes no work after it.
     */
    fun release() {
        handler.looper.quitSafely()
        // Cancelling the scope also drops a canvas init that is still waiting to run on Main.
        coroutineScope.cancel()
    }

    /**
     * 请求 推流描述表数据
     */
    fun requestScreenShareDataDescription() {
        logger.info(" requestScreenShareDataDescription -> ")

        // The controller starts delivering descriptions and packets to this delegate before the
        // timer is scheduled.
        RoomBasicCompat.withController {
            it.addMultiShareReceiver(this@ScreenShareDelegate)
        }
        // The count is checked before this delegate is added, so only the first delegate to
        // register creates the timer; its task is scheduled with no delay and a 300 ms period.
        if (receivers.size == 0) {
            screenShareTimer = Timer()
            screenShareTimer!!.schedule(ScreenShareTimerTask(), 0, TIMER_DELAYED_TIME)
        }
        receivers.add(this@ScreenShareDelegate)
    }

    // 用于Handler 子线程工作
    private val handler: Handler

    /**
     * Every message kind runs on this one thread in post order, so descriptions, packets, resets
     * and ticks that come through the handler never overlap.
     */
    init {
        val handlerThread = HandlerThread("ScreenShareDelegate - $tag")
        handlerThread.start()
        handler = Handler(handlerThread.looper) { msg ->
            when (msg.what) {
                // msg.obj is type-checked, so a message carrying any other payload is ignored.
                MULTI_SHARE_DESC -> {
                    val screenShareData = msg.obj
                    if (screenShareData is MultiScreenDescData) {
                        initViewParams(screenShareData)
                    }
                }
                // Marks the version unknown so the next tick requests a description, and any
                // description with a version above -1 is then handled as new.
                RESET_MULTI_SHARE_STATE -> {
                    localScreenVersion = INITIAL_VALUE
                }
                MULTI_SHARE_DATA -> {
                    val transData = msg.obj
                    if (transData is MultiScreenTransData) {
                        doWithPacketData(transData)
                    }
                }

                // 重置推流数据
                RESET_MULTI_SHARE_DATA -> {
                    // Clears finished blocks, the block table and the view's copy, then redraws
                    // from this non-UI thread through postInvalidate.
                    completedBlocks.clear()
                    descriptionList.clear()
                    screenShareView?.let {
                        it.blockMap.clear()
                        it.postInvalidate()
                    }
                }
                MULTI_SHARE_TIMER -> {
                    logger.info {
                        "run ->" +
                                "LocalScreenVersion=$localScreenVersion | " +
                                "descriptionList.size = ${descriptionList.size} | " +
                                "totalBlockNumber = $totalBlockNumber"
                    }
                    // Requests the description while the version is unknown or the table holds
                    // fewer blocks than were announced; with totalBlockNumber 12 and only 10
                    // entries, each tick asks again instead of requesting packets.
                    if (localScreenVersion == INITIAL_VALUE || descriptionList.size == 0 || descriptionList.size < totalBlockNumber) {
                        requestMultiShareDesc()
                    } else {
                        loopCheckData()
                    }
                }
            }
            true
        }
    }

    /**
     * 重置推流数据
     */
    fun resetScreenShare() {
        // Pending packets and ticks are dropped first, so nothing queued before the reset is
        // applied after the tables are cleared.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessage(RESET_MULTI_SHARE_DATA)
    }

    /**
     * Coroutines launched by this delegate run in its private scope on Dispatchers.Default unless
     * a dispatcher is given, as the Main launch in initViewParams does.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    /**
     * 遍历 描述表list 里面的数据，如果数据为空就保存下来。（以便于进行下一步的数据请求）
     */
    fun loopCheckData() {
        logger.info {
            "loopCheckData -> LocalScreenVersion=$localScreenVersion | descriptionList=${descriptionList.size} "
        }

        // The view gets the finished blocks on every tick, even when no request follows.
        screenShareView?.setBlockValue(completedBlocks)
        val dataIds = arrayListOf<MultiScreenBlockData>()
        for ((blockNumber, screenShareBlock) in descriptionList) {
            try {
                if (!screenShareBlock.isComplete()) {
                    val packets = arrayListOf<Byte>()
                    // A slot counts as missing while its data is null; for a block of 4 packets
                    // with slots 1 and 3 empty, packets becomes [1, 3]. Indexes are narrowed to
                    // Byte.
                    for (packetNumber in 0 until screenShareBlock.totalPacketNumber) {
                        if (screenShareBlock.list[packetNumber].data == null) {
                            packets.add(packetNumber.toByte())
                        }
                    }
                    // Only blocks with at least one null slot are added, so a block that reports
                    // incomplete but has no null slot produces no entry.
                    if (packets.isNotEmpty()) {
                        val blockOffset = screenShareBlock.blockOffset
                        val blockVersion = screenShareBlock.blockVersion
                        val totalPacketNumber = screenShareBlock.totalPacketNumber

                        val packetOffset = packets.toByteArray()
                        dataIds.add(
                            MultiScreenBlockData(
                                blockOffset,
                                blockVersion,
                                totalPacketNumber,
                                packetOffset
                            )
                        )
                    }
                }
            } catch (e: IndexOutOfBoundsException) {
                // A block whose list is shorter than totalPacketNumber is skipped, and the scan
                // goes on with the next block.
                e.printStackTrace()
                logger.info { "loopCheckData -> IndexOutOfBoundsException" }
            }
        }

        /**
         * 发送请求
         * 被请求的 Id （指的是  本地Id ）
         */
        if (dataIds.size > 0) {
            // All missing packets of all blocks go out in one request addressed to remoteSourceId,
            // using cid, group and screen version from the stored description and the local screen
            // id.
            descriptionData!!.let {
                val screenControl = MultiScreenControlData(
                    cid = it.cid,
                    groupId = it.groupId,
                    screenId = localScreenId,
                    screenVersion = it.screenVersion,
                    blocks = dataIds
                )
                RoomBasicCompat.withController {
                    it.sendMultiShareRequest(remoteSourceId, screenControl)
                }
            }
        }
    }


    /**
     * 添加 远端 推流桌面数据 接收监听器
     */
    fun addMultiShareReceiver() {
        RoomBasicCompat.withController {
            it.addMultiShareReceiver(this)
        }
    }

    /**
     * 移除 远端 推流桌面数据 接收监听器
     */
    fun removeMultiShareReceiver() {
        RoomBasicCompat.withController {
            it.removeMultiShareReceiver(this)
        }
    }

    /**
     * 请求 推流桌面 描述表（指的是  本地Id ）
     */
    fun requestMultiShareDesc() {
        logger.info { "requestMultiShareDesc -> $localScreenVersion | ${descriptionList.size}" }
        // Asks for the description of the local screen id with option 1; the group id comes from
        // the controller and is narrowed to Byte.
        RoomBasicCompat.withController {
            val multiScreenDescControl = mutableListOf<MultiScreenDescControl>()
            multiScreenDescControl.add(
                MultiScreenDescControl(
                    remoteSourceId,
                    groupId = it.groupId.toByte(),
                    screenId = localScreenId,
                    option = 1
                )
            )
            it.sendMultiShareDesControl(multiScreenDescControl)
        }
    }

    /**
     * 初始化，判断该信号包是否是 自己想要的桌面，并做相应的初始化和请求。
     */
    private fun initViewParams(data: MultiScreenDescData) {
        logger.info(
            "initViewParams-> " +
                    "remoteVersion= ${data.screenVersion} | " +
                    "localVersion= $localScreenVersion " +
                    "| totalBlock = ${data.totalBlockNumber} | " +
                    "blockNumber = ${data.blocks?.size} | " +
                    "descriptionList.size = ${descriptionList.size}"
        )

        // Three cases by screen version: a newer one rebuilds the table, an equal one refreshes
        // the listed blocks, and an older one asks again.
        if (data.screenVersion > localScreenVersion) {
            logger.info(
                "initViewParams->  blockWidth = ${data.screenInfo.blockWidth} "
            )
            // A zero block width is not accepted: nothing is stored and the description is
            // requested again.
            if (data.screenInfo.blockWidth == 0.toShort()) {
                requestMultiShareDesc()
            } else {

                descriptionData = data

                localScreenVersion = data.screenVersion
                // The canvas is set up on the main thread while this handler thread goes on
                // building the table.
                launch(Dispatchers.Main) {
                    // 初始化 画布
                    viewSetting.initScreenShareParameter(false)
                }
                // Messages still queued for the old version, such as packets and ticks, are
                // dropped before the table is rebuilt.
                handler.removeCallbacksAndMessages(null)
                // 初始化 描述表
                descriptionList.clear()
                logger.info(
                    "initScreenShareBlockList -> blocks?.size= ${data.blocks.size} |  totalBlockNumber= ${data.totalBlockNumber}"
                )
                // Each announced block gets totalPacketNumber empty slots, with packetOffset
                // running from 0 to totalPacketNumber minus 1; a block announcing 3 packets gets
                // slots 0, 1 and 2. A later block with the same offset replaces an earlier one.
                data.blocks.forEach { blocks ->

                    val packetArray = ArrayList<PacketDescription>()

                    for (i in 0 until (blocks.totalPacketNumber)) {
                        val description = PacketDescription().apply {
                            this.blockOffset = blocks.blockOffset
                            this.blockVersion = blocks.blockVersion
                            this.packetOffset = i.toShort()
                            this.totalPacketNumber = blocks.totalPacketNumber
                            this.data = null
                        }
                        packetArray.add(description)
                    }
                    val screenShareDesc = ScreenShareBlock().apply {
                        this.blockOffset = blocks.blockOffset
                        this.totalPacketNumber = blocks.totalPacketNumber
                        this.blockVersion = blocks.blockVersion
                        this.list = packetArray
                    }
                    descriptionList[blocks.blockOffset] = screenShareDesc
                }
                // Stored after the table is built, so the tick's size check compares the table
                // against the announced block count.
                totalBlockNumber = data.totalBlockNumber
            }
        } else if (data.screenVersion == localScreenVersion) {
            logger.info { "updateLocalScreenShareDataDesTransportData -> data.blocks=${data.blocks?.size} | descriptionList=${descriptionList.size} " }

            // For the same screen version only the listed blocks change; blocks that are not
            // listed keep their packets, and totalBlockNumber stays as it was.
            data.blocks?.forEach { blocks ->
                val localData = descriptionList[blocks.blockOffset]
                if (localData != null) {
                    val remoteVersion = blocks.blockVersion
                    val localVersion = localData.blockVersion
                    // An equal or newer block version resets every slot to empty, so its packets
                    // are requested again by the next loopCheckData.
                    if (remoteVersion >= localVersion) {
                        val packetArray = ArrayList<PacketDescription>()
                        for (i in 0 until (blocks.totalPacketNumber)) {
                            val description = PacketDescription().apply {
                                this.blockOffset = blocks.blockOffset
                                this.blockVersion = blocks.blockVersion
                                this.packetOffset = i.toShort()
                                this.totalPacketNumber = blocks.totalPacketNumber
                                this.data = null
                            }
                            packetArray.add(description)
                        }
                        localData.list = packetArray
                    } else {
                        logger.info {
                            "数据块版本过低：remoteBlock =${blocks.blockVersion} | localBlock=${localData.blockVersion} | blockOffset=${blocks.blockOffset}"
                        }
                    }

                    // These fields are overwritten from the remote block, and the joined data is
                    // dropped, only when the remote block version is not lower.
                    if (remoteVersion >= localVersion) {
                        localData.blockOffset = blocks.blockOffset
                        localData.totalPacketNumber = blocks.totalPacketNumber
                        localData.blockData = null
                        localData.blockVersion = blocks.blockVersion
                    }
                } else {
                    // A block not yet in the table is added with empty slots, as in the
                    // new-version case.
                    val packetArray = ArrayList<PacketDescription>()
                    for (i in 0 until (blocks.totalPacketNumber)) {
                        val description = PacketDescription().apply {
                            this.blockOffset = blocks.blockOffset
                            this.blockVersion = blocks.blockVersion
                            this.packetOffset = i.toShort()
                            this.totalPacketNumber = blocks.totalPacketNumber
                            this.data = null
                        }
                        packetArray.add(description)
                    }
                    val screenShareDesc = ScreenShareBlock().apply {
                        this.blockOffset = blocks.blockOffset
                        this.totalPacketNumber = blocks.totalPacketNumber
                        this.blockVersion = blocks.blockVersion
                        this.list = packetArray
                    }
                    descriptionList[blocks.blockOffset] = screenShareDesc
                }
            }
        } else {
            logger.error("initViewParams-> 远端版本低于本地版本，重新请求描述表 remote= ${data.screenVersion} | local= $localScreenVersion")
            // An older remote version leaves local state untouched and asks for the description
            // again.
            requestMultiShareDesc()
        }
    }


    /**
     * 解包收到的 数据包 并存放到 成员变量 completedBlocks
     * 如果 该数据块没有接收完全，则不会存放到 completedBlocks 内。
     */
    fun doWithPacketData(data: MultiScreenTransData) {
        // Packets from any other screen version are dropped, which includes every packet while the
        // version is -1.
        if (data.screenVersion != localScreenVersion) {
            logger.info("doWithPacketData 屏幕版本不一致，不做处理")
            return
        }
        try {
            var blocks = descriptionList[data.blockOffset]
            // A packet may arrive before its block has been described; the block is then built
            // from the packet's own counts so that the packet is kept.
            if (blocks == null) {
                logger.error("描述表中 ${data.blockOffset} 数据为null")
                val packetArray = ArrayList<PacketDescription>()
                for (i in 0 until (data.totalPacketNumber)) {
                    val description = PacketDescription().apply {
                        this.blockOffset = data.blockOffset
                        this.blockVersion = data.blockVersion
                        this.packetOffset = i.toShort()
                        this.totalPacketNumber = data.totalPacketNumber
                        this.data = null
                    }
                    packetArray.add(description)
                }
                blocks = ScreenShareBlock().apply {
                    this.blockOffset = data.blockOffset
                    this.totalPacketNumber = data.totalPacketNumber
                    this.blockVersion = data.blockVersion
                    this.list = packetArray
                }
                descriptionList[data.blockOffset] = blocks
            }

            // Packets carrying an older block version than the table's are ignored.
            if (data.blockVersion >= blocks.blockVersion) {
                val iterator = blocks.list.iterator()
                var description: PacketDescription
                while (iterator.hasNext()) {
                    description = iterator.next()
                    // Only the first slot with a matching offset takes the data; a packet offset
                    // with no slot changes nothing, and a repeated packet overwrites its slot.
                    if (description.packetOffset == data.packetOffset.toShort()) {
                        description.data = data.packetData
                        break
                    }
                }
                val complete = blocks.isComplete()
                // Once complete, the non-empty packets are joined in slot order through
                // EOUtils.sysCopy, and the result replaces any earlier entry for this block offset
                // in completedBlocks.
                if (complete) {
                    fun PacketDescription.isNotNull(): Boolean {
                        return this.data != null && this.data?.isNotEmpty() == true
                    }

                    val array = blocks.list.filter {
                        it.isNotNull()
                    }.map {
                        (it.data)!!
                    }
                    blocks.blockData = EOUtils.sysCopy(array)
                    val screenShareHelper = ScreenShareHelper().apply {
                        blockOffset = data.blockOffset
                        blockData = blocks.blockData
                        screenVersion = data.screenVersion
                        blockVersion = data.blockVersion
                    }
                    completedBlocks[data.blockOffset] = screenShareHelper
                }
            } else {
                logger.error("${blocks.blockOffset}数据版本过低，不做处理 -> new = ${data.blockVersion} | old = ${blocks.blockVersion}")
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            logger.info { "doWithPacketData IndexOutOfBoundsException" }
        }
    }

    override fun onMultiShareControlSignal(sourceId: Long, data: MultiScreenControlSignal) {
        // {"controlOption":0,"screenId":6} 发送重置命令
        logger.info(
            "ScreenShareListener onMultiShareControlSignal-> " +
                    "${data.controlOption} | " +
                    "local = $localScreenId | " +
                    "remote = ${data.screenId}"
        )
        // Only option 0 for this screen id resets the state; other options or screen ids are
        // logged and otherwise ignored.
        if (data.controlOption == 0.toByte() && localScreenId == data.screenId) {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessage(RESET_MULTI_SHARE_STATE)
        }
    }

    /**
     * 请求描述表后 恢复的数据
     */
    override fun onMultiShareDescTrans(sourceId: Long, data: MultiScreenDescData) {
        logger.debug(
            "ScreenShareListener onMultiShareDescTrans->" +
                    "local = $localScreenVersion | remote= ${data.screenVersion}" +
                    "| localId = $localScreenId | remoteId = ${data.screenId}"
        )
        // Descriptions for other screen ids are ignored; matching ones are handled on the handler
        // thread, in order with packets.
        if (localScreenId == data.screenId) {
            val msg = Message()
            msg.obj = data
            msg.what = MULTI_SHARE_DESC
            handler.sendMessage(msg)
        }
    }

    /**
     * 正常推流 接收到的数据
     */
    override fun onMultiShareDataTrans(sourceId: Long, data: MultiScreenTransData) {
        // Packets for other screen ids are dropped here, before they reach the handler thread.
        if (data.screenId != localScreenId) return
        val msg = Message()
        msg.obj = data
        msg.what = MULTI_SHARE_DATA
        handler.sendMessage(msg)
    }

    /**
     * 请求 描述表 或者 请求数据 后的 回调
     */
    override fun onMultiShareDataAck(sourceId: Long, data: MultiScreenControlData) {
        // Acknowledgements are only logged; state changes only through descriptions, packets,
        // control signals and resets.
        logger.debug("ScreenShareListener onMultiShareDataAck->")
    }
}
