/*
 * Holds the open classroom's controller, course type and later-set class and room info, and
 * registers one instance in a companion-level store tied to the room's Lifecycle. Callers reach
 * the instance or its controller through the static helpers, which do nothing while nothing is
 * registered, and the controller helpers also skip STUDY and PREPARATION rooms. attach must run
 * before any helper finds a room, and ON_DESTROY of that lifecycle clears the registration.
 */
package cn.galsalor.liveroom.entity

import androidx.core.util.Consumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.ClassRoomActivity.Type
import cn.galsalor.liveroom.ClassRoomActivity.Type.LESSONRECORD
import cn.galsalor.liveroom.ClassRoomActivity.Type.PREPARATION
import cn.galsalor.liveroom.ClassRoomActivity.Type.STUDY
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.RoomBasicInfo
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 *
 * @property[type] 课程类型
 * @property[classInfo] 班级信息
 */
class RoomBasicCompat(val liveRoomController: LiveRoomController,
                      val type: Type) {
    /**
     * Read once at construction, so a later account switch is not reflected in isOwner.
     */
    @JvmField
    val loginId = AccountUtils.getCurrentLoginId()
    /****班级信息*/
    internal lateinit var classInfo: ClassEntity
    /**
     * Set from outside after construction; read it through getRoomBasicInfo, which returns null
     * instead of throwing while unset.
     */
    internal lateinit var roomBasicInfo: RoomBasicInfo

    fun getRoomMember(uid: Long) = liveRoomController.getRoomMember(uid)

    fun isLiveLesson(): Boolean {
        // Includes LESSONRECORD, whereas withLiveRoomController skips only STUDY and PREPARATION,
        // so a LESSONRECORD room counts as live yet still receives controller blocks.
        return this.type == STUDY || this.type == PREPARATION || this.type == LESSONRECORD
    }

    fun getClassEntity(): ClassEntity? {
        return if (this::classInfo.isInitialized) classInfo else null
    }

    fun getClassMaxSetNum(): Int {
        // Only the first settings entry counts: with entries whose maxSetNum are 4 and 6 the
        // result is 4, and unset class info or a null or empty list gives 0.
        return if (this::classInfo.isInitialized && !classInfo.userSettings.isNullOrEmpty()) {
            classInfo.userSettings!![0].maxSetNum
        } else 0
    }

    /**
     * 当前用户是否为本课节的老师(教室的所有者)
     */
    val isOwner: Boolean
        get() = getClassEntity()?.teacherUid == loginId

    fun getRoomBasicInfo(): RoomBasicInfo? {
        return if (this::roomBasicInfo.isInitialized) roomBasicInfo else null
    }

    companion object {

        @JvmStatic
        private val logger = LoggerFactory.getLogger(RoomBasicCompat::class.java)

        @JvmStatic
        var enabled = true

        @JvmStatic
        private var store: RoomBasicCompatStore? = null

        fun getRoomBasicCompat() = store?.roomBasicCompat

        /**
         * 教室打开时登记当前教室, 随教室的 lifecycle 销毁而清除
         */
        @JvmStatic
        fun attach(lifecycle: Lifecycle, compat: RoomBasicCompat) {
            // Replaces any earlier store outright; the previous store keeps observing its own
            // lifecycle, and its later ON_DESTROY leaves this new registration alone.
            store = RoomBasicCompatStore(lifecycle).also { it.roomBasicCompat = compat }
        }

        @JvmStatic
        fun getInstance(): RoomBasicCompat? = store?.roomBasicCompat

        @JvmStatic
        fun withController(block: (LiveRoomController) -> Unit) {
            withLiveRoomController(block)
        }

        /**
         * 在主线程中取得教室控制器
         */
        @JvmStatic
        fun runOnUi(block: (LiveRoomController) -> Unit) {
            // The store is read only when the coroutine runs on the main thread, so a room
            // destroyed in between turns the block into a no-op.
            GlobalScope.launch(Dispatchers.Main) {
                withLiveRoomController(block)
            }
        }

        @JvmStatic
        fun async(runnable: Runnable) {
            // Runs on the shared Default pool without consulting the store, so the runnable
            // executes even after the room is gone.
            GlobalScope.launch(Dispatchers.Default) {
                runnable.run()
            }
        }

        @JvmStatic
        fun runOnUi(runnable: Runnable) {
            GlobalScope.launch(Dispatchers.Main) {
                runnable.run()
            }
        }

        @JvmStatic
        fun runWithRoomBasicCompat(consumer: Consumer<RoomBasicCompat>) {
            store?.roomBasicCompat?.let {
                consumer.accept(it)
            }
        }

        fun withRoomBasicCompat(block: (RoomBasicCompat) -> Unit) {
            store?.roomBasicCompat?.let(block)
        }

        /**
         * 教室已登记时以当前教室执行
         */
        @JvmStatic
        fun whenReady(block: (RoomBasicCompat) -> Unit) = withRoomBasicCompat(block)

        /**
         * 在主线程中取得教室控制器
         */
        @JvmStatic
        fun whenReadyOnUi(block: (LiveRoomController) -> Unit) = runOnUi(block)

        /**
         * 以当前教室执行(调用方随即读取结果, 故当场执行)
         */
        @JvmStatic
        fun runAsync(block: (RoomBasicCompat) -> Unit) = withRoomBasicCompat(block)

        fun withCompat(consumer: Consumer<RoomBasicCompat>) = runWithRoomBasicCompat(consumer)

        fun withCompat(block: (RoomBasicCompat) -> Unit) = withRoomBasicCompat(block)

        fun withLiveRoomController(block:(LiveRoomController) -> Unit) {
            // These three checks only log which link is missing; they do not return, and the safe
            // calls below are what actually skip the block.
            if(store == null){
                logger.info("store == null")
            }

            if(store?.roomBasicCompat == null){
                logger.info("mRoomBasicCompat == null")
            }

            if(store?.roomBasicCompat?.liveRoomController == null){
                logger.info("liveRoomController == null")
            }

            store?.roomBasicCompat?.let { mRoomBasicCompat ->
                mRoomBasicCompat.liveRoomController.let { liveRoomController ->
                    if(mRoomBasicCompat.type == STUDY || mRoomBasicCompat.type == PREPARATION){
                        logger.info("当前为备课室，LiveRoomController不发送信息")
                    } else {
                        block(liveRoomController)
                    }
                }
            }
        }
    }

    private class RoomBasicCompatStore(val lifecycle: Lifecycle) : LifecycleObserver {
        var roomBasicCompat: RoomBasicCompat? = null
        init {
            lifecycle.addObserver(this)
        }
        /**
         * On destroy the store unregisters itself and drops its compat, so every accessor above
         * returns null or does nothing afterwards. A room opened again before the old one is
         * destroyed keeps its own store.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onClear() {
            lifecycle.removeObserver(this)
            roomBasicCompat = null
            // The identity check keeps an older room's destroy from clearing a newer room's
            // registration.
            if (store === this) store = null
        }
    }
}
