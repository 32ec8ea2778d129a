/*
 * Holds one process-wide handle to a per-user ObjectBox store and hands out entity Boxes from it.
 * open closes a store that belongs to another user before it builds a new one under the files
 * directory, and close drops the store; both are synchronized on the instance. Each BoxLocal looks
 * its Box up through instance.boxFor on every get, so a caller holding a BoxLocal sees whichever
 * store is open at that moment. The companion's transaction helpers run a block inside callInTx of
 * the store that owns the given Box. reset and exportTables act on the open store and return
 * without doing anything when there is none.
 */
package cn.galsalor.storage.database

import android.content.Context
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import cn.galsalor.storage.database.entity.contacts.DepartmentEntity
import cn.galsalor.storage.database.entity.contacts.StaffEntity
import cn.galsalor.storage.database.entity.contacts.TeamEntity
import cn.galsalor.storage.database.entity.im.IMConversationEntity
import cn.galsalor.storage.database.entity.im.IMMessageEntity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.storage.database.entity.school.ClassMemberEntity
import cn.galsalor.storage.database.entity.school.ClassVodEntity
import cn.galsalor.storage.database.entity.school.CourseEntity
import cn.galsalor.storage.database.entity.school.SchoolEntity
import cn.galsalor.storage.database.entity.snapshot.ClusterSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.CourseSnapshotV2Entity
import cn.galsalor.storage.database.entity.snapshot.LessonSnapshotV2Entity
import cn.galsalor.storage.database.entity.user.LocalContactEntity
import cn.galsalor.storage.database.entity.user.UserConfigEntity
import cn.galsalor.storage.database.entity.user.UserGeneralEntity
import cn.galsalor.storage.database.entity.user.UserGeneralTaskEntity
import cn.galsalor.storage.database.model.StoreModel
import com.google.gson.Gson
import io.objectbox.Box
import io.objectbox.BoxStore
import java.io.File

/**
 * 本地数据库(ObjectBox): 每个登录用户一个库, 目录为 filesDir/objectbox/<uid>
 *
 * 库未打开时各 Box 为 null, 数据访问对象据此跳过读写
 */
class ObjectBox private constructor() {

    /**
     * Volatile because boxFor, reset and exportTables read it without the lock, and they must see
     * a store that open or close set or cleared on another thread.
     */
    @Volatile
    private var store: BoxStore? = null
    /**
     * uid of the store last opened successfully; open compares it so that it can skip reopening
     * the same user's store.
     */
    private var uid: Long = 0L

    /**
     * 打开指定用户的库; 已打开其他用户的库时先关闭
     */
    @Synchronized
    fun open(context: Context, uid: Long) {
        val current = store
        // Same user with a live store: return at once, so repeated calls to open keep the Boxes
        // already handed out usable.
        if (current != null && !current.isClosed && this.uid == uid) return
        current?.close()
        // Cleared before building, so that if build throws the field is null rather than still
        // pointing at the closed store.
        store = null
        // For example, uid 42 gives filesDir/objectbox/42, so each user's data lives in its own
        // directory.
        val dir = File(context.filesDir, "objectbox/$uid")
        try {
            store = StoreModel.createStoreBuilder().directory(dir).build()
            // Recorded only after build succeeds; after a failure store is null, so the next open
            // retries even for the same uid.
            this.uid = uid
            logger.info("打开数据库 UID:$uid dir:${dir.absolutePath}")
        } catch (e: LinkageError) {
            // ObjectBox 的本地库只有 Linux x86_64 版本; 其他平台上库保持关闭, 各 Box 为 null
            logger.error("数据库本地库不可用, 不打开数据库: ${e.message}")
        }
    }

    /**
     * 关闭当前库
     */
    @Synchronized
    fun close() {
        store?.close()
        store = null
    }

    /**
     * A store that is still referenced but already closed also yields null here rather than an
     * exception.
     */
    private fun <T> boxFor(cls: Class<T>): Box<T>? = store?.takeUnless { it.isClosed }?.boxFor(cls)

    /**
     * 取当前库中某实体的 Box
     */
    class BoxLocal<T>(private val cls: Class<T>) {
        // Looks the Box up on each call instead of caching it, so it follows the store across a
        // user switch.
        fun get(): Box<T>? = instance.boxFor(cls)
    }

    /**
     * 以 Box 为锁执行写操作
     */
    class Locker {
        /**
         * Only serializes blocks that lock the same Box object; it does not open a transaction.
         */
        fun <T, R> runLocked(box: Box<T>, block: () -> R): R = synchronized(box) { block() }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ObjectBox::class.java)

        /**
         * Single shared instance; every BoxLocal and every companion helper goes through it.
         */
        @JvmStatic
        val instance = ObjectBox()

        val locker = Locker()

        /**
         * Each BoxLocal holds only an entity class, so it stays usable across store switches and
         * returns null while no store is open.
         */
        val clusterBox = BoxLocal(ClusterEntity::class.java)
        val clusterMemberBox = BoxLocal(ClusterMemberEntity::class.java)
        val contactRequestBox = BoxLocal(ContactRequestEntity::class.java)
        val classBoxLocal = BoxLocal(ClassEntity::class.java)
        val classMemberBoxLocal = BoxLocal(ClassMemberEntity::class.java)
        val classVodBoxLocal = BoxLocal(ClassVodEntity::class.java)
        val courseBoxLocal = BoxLocal(CourseEntity::class.java)
        val schoolBoxLocal = BoxLocal(SchoolEntity::class.java)
        val teamBox = BoxLocal(TeamEntity::class.java)
        val departmentBox = BoxLocal(DepartmentEntity::class.java)
        val staffBox = BoxLocal(StaffEntity::class.java)
        val messageBox = BoxLocal(IMMessageEntity::class.java)
        val conversationBox = BoxLocal(IMConversationEntity::class.java)
        val clusterSnapshotBox = BoxLocal(ClusterSnapshotV2Entity::class.java)
        val courseSnapshotBox = BoxLocal(CourseSnapshotV2Entity::class.java)
        val lessonSnapshotBox = BoxLocal(LessonSnapshotV2Entity::class.java)
        private val userConfigBox = BoxLocal(UserConfigEntity::class.java)
        private val userGeneralBox = BoxLocal(UserGeneralEntity::class.java)
        private val userTaskBox = BoxLocal(UserGeneralTaskEntity::class.java)
        private val localContactBox = BoxLocal(LocalContactEntity::class.java)

        fun userConfigBox() = userConfigBox
        fun userGeneralBox() = userGeneralBox
        fun userTaskBox() = userTaskBox
        fun localContactBox() = localContactBox

        /**
         * 清空当前库中全部数据(库保持打开)
         */
        @JvmStatic
        fun reset() {
            // Removes every object from every box but keeps the store and its directory open; a
            // missing or closed store is skipped.
            instance.store?.takeUnless { it.isClosed }?.let {
                it.removeAllObjects()
                logger.info("清空数据库")
            }
        }

        /**
         * 逐表导出为 JSON: block(表名, 全部记录的 JSON)
         */
        @JvmStatic
        fun exportTables(block: (String, String) -> Unit) {
            // With no open store this returns without calling block at all.
            val store = instance.store?.takeUnless { it.isClosed } ?: return
            val gson = Gson()
            // Calls block once for each entity class registered in the store, passing the simple
            // class name and a Gson JSON array of all its rows; each table is loaded fully into
            // memory first.
            store.allEntityClasses.forEach { cls ->
                @Suppress("UNCHECKED_CAST")
                block(cls.simpleName, gson.toJson(store.boxFor(cls as Class<Any>).all))
            }
        }

        /** 在 Box 所属库的事务中执行 */
        fun <T, R> useBox(box: Box<T>, action: (Box<T>) -> R): R = box.store.callInTx { action(box) }

        /**
         * runInTx, runInTransaction, inTransaction, runWithBox, callWithBox and runOnBox each run
         * their block in callInTx of the Box's own store, just like useBox. They differ only in
         * whether the block gets the Box as a parameter, as its receiver, or not at all.
         */
        fun <T, R> runInTx(box: Box<T>, update: () -> R): R = box.store.callInTx { update() }

        fun <T, R> runInTransaction(box: Box<T>, block: () -> R): R = box.store.callInTx { block() }

        fun <T, R> inTransaction(box: Box<T>, block: Box<T>.() -> R): R = box.store.callInTx { box.block() }

        fun <T, R> runWithBox(box: Box<T>, block: () -> R): R = box.store.callInTx { block() }

        fun <T, R> callWithBox(box: Box<T>, function: (Box<T>) -> R): R = box.store.callInTx { function(box) }

        fun <T, R> runOnBox(box: Box<T>, block: () -> R): R = box.store.callInTx { block() }
    }
}
