/*
 * Reads and writes user records, user configs and user tasks in three ObjectBox boxes, each
 * reached through a helper that returns null when its box reference is empty. In that case lookups
 * give null and list queries give an empty list. Each save first gives any entity with id 0 the id
 * of a stored row that matches on uid (userId for tasks), so the put replaces that row instead of
 * adding another. User and config saves then report the change through fire. User and task saves
 * hold a lock on this instance.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.event.UserConfigUpdateEvent
import cn.galsalor.event.UserMultiUpdateEvent
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.user.UserConfigEntity
import cn.galsalor.storage.database.entity.user.UserConfigEntity_
import cn.galsalor.storage.database.entity.user.UserGeneralEntity
import cn.galsalor.storage.database.entity.user.UserGeneralEntity_
import cn.galsalor.storage.database.entity.user.UserGeneralTaskEntity
import cn.galsalor.storage.database.entity.user.UserGeneralTaskEntity_

import io.objectbox.Box

class UserDao(private val fire: (Any) -> Unit) {

    /**
     * When userConfigBox().get() is null, function is never run and null comes back; the list
     * readers turn that into emptyList.
     */
    private fun <R> withConfigBox(function: (Box<UserConfigEntity>) -> R): R? {
        return ObjectBox.userConfigBox().get()?.run { ObjectBox.callWithBox(this, function) }
    }

    private fun <R> withGeneralBox(function: (Box<UserGeneralEntity>) -> R): R? {
        return ObjectBox.userGeneralBox().get()?.run { ObjectBox.callWithBox(this, function) }
    }

    private fun <R> withTaskBox(function: (Box<UserGeneralTaskEntity>) -> R): R? {
        return ObjectBox.userTaskBox().get()?.run { ObjectBox.callWithBox(this, function) }
    }

    fun getUserConfig(uid: Long): UserConfigEntity? =
            withConfigBox { box ->
                box.query()
                        .equal(UserConfigEntity_.uid, uid)
                        .build()
                        .findFirst()
            }

    fun getUserByMobile(mobile: String): UserGeneralEntity? =
            withGeneralBox { box ->
                box.query().equal(UserGeneralEntity_.loginMobile, mobile).build()
                        .findFirst()
            }

    // Pending tasks: negative time tag and no request sent yet, first 200 by id
    fun fetchUserListTask(): List<UserGeneralTaskEntity> =
            withTaskBox {
                it.query().less(UserGeneralTaskEntity_.timeTag, 0L).and()
                        .equal(UserGeneralTaskEntity_.request, 0L)
                        .order(UserGeneralTaskEntity_.id)
                        .build()
                        .find(0L, 200L)
            } ?: emptyList()

    fun getUsersByUids(uids: LongArray): List<UserGeneralEntity> =
            withGeneralBox { box ->
                box.query().`in`(UserGeneralEntity_.uid, uids).build().find()
            } ?: emptyList()

    /**
     * getUserById matches on uid, so id here is a uid. When no row matches, block is never called
     * and nothing is saved.
     */
    fun updateUser(id: Long, block: (UserGeneralEntity) -> Unit) {
        getUserById(id)?.let {
            block(it)
            saveUser(it)
        }
    }

    fun saveUserConfig(config: UserConfigEntity) {
        // Example: a config with id 0 and uid 42, whose stored row has id 7, takes id 7 and put
        // replaces that row. With no stored row, id stays 0 and put inserts a new one. The event
        // fires whether or not the box was available.
        if (config.id == 0L) config.id = getUserConfig(config.uid)?.id ?: 0
        withConfigBox { it.put(config) }
        fire(UserConfigUpdateEvent(config))
    }

    fun saveUser(user: UserGeneralEntity) {
        synchronized(this@UserDao) {
            // The lookup uses user.uid. Holding the lock means two saves on this instance cannot
            // both find no row for the same new uid and each insert one.
            if (user.id == 0L) user.id = getUserById(user.uid)?.id ?: 0
            withGeneralBox { box -> ObjectBox.runWithBox(box) { box.put(user) } }
            fire(UserMultiUpdateEvent(listOf(user)))
        }
    }

    fun saveUsers(users: List<UserGeneralEntity>) {
        synchronized(this@UserDao) {
            // One query loads every stored row for the incoming uids. Each zero-id user then takes
            // the id of the stored row with the same uid. Two incoming users that share a uid with
            // no stored row both keep id 0 and become separate rows.
            val dbUsers = getUsersByUids(users.mapTo(mutableListOf()) { it.uid }.toLongArray())
            users.forEach { user ->
                if (user.id == 0L) user.id = dbUsers.find { it.uid == user.uid }?.id ?: 0
            }
            withGeneralBox { box -> ObjectBox.runWithBox(box) { box.put(users) } }
            fire(UserMultiUpdateEvent(users))
        }
    }

    /**
     * Returns null rather than an empty array when the box is unavailable, unlike the list
     * readers.
     */
    fun getAllUid() = withGeneralBox { it.query().build().property(UserGeneralEntity_.uid).findLongs() }

    fun getUserById(id: Long): UserGeneralEntity? =
            withGeneralBox { box ->
                box.query().equal(UserGeneralEntity_.uid, id)
                        .build()
                        .findFirst()
            }

    /**
     * A row matches when condition is a substring of either loginMobile or nickName. The result
     * size has no limit.
     */
    fun searchUser(condition: String): List<UserGeneralEntity> =
            withGeneralBox { box ->
                box
                        .query().contains(UserGeneralEntity_.loginMobile, condition).or().contains(UserGeneralEntity_.nickName, condition)
                        .build().find()
            } ?: emptyList()


    fun getUserTasks(Ids: LongArray): List<UserGeneralTaskEntity> =
            withTaskBox {
                it.query().`in`(UserGeneralTaskEntity_.userId, Ids)
                        .build().find()
            } ?: emptyList()

    /**
     * Works like saveUsers but keys on userId. Every zero-id task takes the id of the first stored
     * task with the same userId, so tasks that share a userId get the same id. No event is fired.
     */
    fun saveUserTasks(list: MutableList<UserGeneralTaskEntity>) {
        synchronized(this@UserDao) {
            val myList = getUserTasks(list.map { it.userId }.toLongArray())
            list.forEach { item ->
                if (item.id == 0L) item.id = myList.find { it.userId == item.userId }?.id ?: 0
            }
            withTaskBox { box -> ObjectBox.runWithBox(box) { box.put(list) } }
        }
    }


}
