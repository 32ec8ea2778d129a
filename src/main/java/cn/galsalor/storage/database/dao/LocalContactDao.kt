/*
 * Reads, writes and searches local contact records kept in an ObjectBox box. Every operation goes
 * through runInBox, so reads return null when no box is available, except the batch lookup by
 * contactId, which falls back to an empty list. Both insert methods are synchronized on the dao
 * instance and, for a record whose id is 0, copy the stored id of the record with the same
 * contactId before put, so an existing contact is updated rather than duplicated. Text search
 * merges several contains-queries and drops repeated hits.
 */
package cn.galsalor.storage.database.dao

import android.text.TextUtils
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.user.LocalContactEntity
import cn.galsalor.storage.database.entity.user.LocalContactEntity_
import io.objectbox.Box
import io.objectbox.kotlin.query

class LocalContactDao {
    /**
     * Calls function only when localContactBox().get() yields a box; otherwise it returns null
     * without touching storage.
     */
    private fun <R> runInBox(function: (Box<LocalContactEntity>) -> R): R? {
        return ObjectBox.localContactBox().get()?.let {
            function(it)
        }
    }

    fun getContactInfoWithContactId(contactId: String): LocalContactEntity? =
        runInBox {
            it.query {
                equal(LocalContactEntity_.contactId, contactId)
            }.findFirst()
        }

    fun getAllContactsInfo(): List<LocalContactEntity>? =
        runInBox {
            it.query().build().find()
        }

    fun getContactInfoWithUid(uid: Long): List<LocalContactEntity>? =
        runInBox {
            it.query {
                equal(LocalContactEntity_.uid, uid)
            }.find()
        }

    /**
     * Keeps only records whose isRequest is false, then skips offset of them and returns at most
     * limit.
     */
    fun getContactsWithCondition(offset: Long, limit: Long): List<LocalContactEntity>? =
        runInBox {
            it.query {
                equal(LocalContactEntity_.isRequest, false)
            }.find(offset, limit)
        }

    /**
     * 批量查询联系人
     */
    fun getContactsInfoWithContactId(contactIds: Array<String>): List<LocalContactEntity> =
        runInBox {
            it.query {
                `in`(LocalContactEntity_.contactId, contactIds)
            }.find()
        } ?: emptyList()

    fun insertContactInfo(contact: LocalContactEntity) {
        // Holding the lock across lookup and put keeps two calls on this instance from both seeing
        // no match and inserting the same contactId twice.
        synchronized(this) {
            // An id of 0 makes ObjectBox put insert a new row, so the stored id for this contactId
            // is copied first to turn the put into an update; with no stored match the id stays 0
            // and a new row is inserted.
            if (contact.id == 0L) {
                contact.id = getContactInfoWithContactId(contact.contactId)?.id ?: 0
            }
            runInBox {
                ObjectBox.runInTx(it) {
                    it.put(contact)
                }
            }
        }
    }

    fun insertContactsInfo(contacts: List<LocalContactEntity>) {
        synchronized(this) {
            //批量查询一次
            val contactIds = contacts.map { it.contactId }.toTypedArray()
            val localContacts = getContactsInfoWithContactId(contactIds)
            contacts.forEach { contact ->
                if (contact.id == 0L) {
                    // Example: an incoming contact "a" with id 0 and a stored "a" with id 7 gets
                    // id 7; an unmatched contact keeps 0 and is inserted.
                    contact.id = localContacts.find { it.contactId == contact.contactId }?.id ?: 0
                }
            }
            runInBox {
                ObjectBox.runInTx(it) {
                    it.put(contacts)
                }
            }
        }
    }

    /**
     * Same filter as the paged variant above, starting at offset 0.
     */
    fun getContactsWithCondition(limit: Long): List<LocalContactEntity>? =
        runInBox {
            it.query {
                equal(LocalContactEntity_.isRequest, false)
            }.find(0, limit)
        }

    fun getContactsWithOffset(offset: Long, limit: Long): List<LocalContactEntity>? =
        runInBox {
            it.query().build().find(offset, limit)
        }

    fun searchContactWithContent(content: String): List<LocalContactEntity>? =
        runInBox {
            val tempList = arrayListOf<LocalContactEntity>()
            //搜索手机号
            if (TextUtils.isDigitsOnly(content)) {
                searchContactWithPhone(content)?.apply {
                    tempList.addAll(this)
                }
            }
            //根据名称搜索
            searchContactWithName(content)?.apply {
                tempList.addAll(this)
            }
            //根据昵称搜索
            searchContactWithNickname(content)?.apply {
                tempList.addAll(this)
            }
            // The key joins contactId and id, so a record found by several searches is kept once,
            // in the order phone, name, nickname.
            val hashSet = hashSetOf<String>()
            val result = arrayListOf<LocalContactEntity>()
            tempList.forEach { contact ->
                if (hashSet.add("${contact.contactId}_${contact.id}")) {
                    result.add(contact)
                }
            }
            result
        }

    fun removeContacts(entities: List<LocalContactEntity>) {
        // When no box is available nothing is removed and no error is raised.
        runInBox {
            it.remove(entities)
        }
    }

    fun searchContactWithLetterOnly(content: String): List<LocalContactEntity>? =
        runInBox {
            // Any one of the six fields containing content is enough to match; phone is not among
            // them.
            it.query {
                contains(LocalContactEntity_.namePYH, content)
                    .or()
                    .contains(LocalContactEntity_.nicknamePYH, content)
                    .or()
                    .contains(LocalContactEntity_.name, content)
                    .or()
                    .contains(LocalContactEntity_.nickname, content)
                    .or()
                    .contains(LocalContactEntity_.namePY, content)
                    .or()
                    .contains(LocalContactEntity_.nicknamePY, content)
            }.find()
        }

    fun searchContactWithName(content: String): List<LocalContactEntity>? =
        runInBox {
            it.query {
                contains(LocalContactEntity_.name, content)
            }.find()
        }

    fun searchContactWithNickname(content: String): List<LocalContactEntity>? =
        runInBox {
            it.query {
                contains(LocalContactEntity_.nickname, content)
            }.find()
        }

    fun searchContactWithPhone(content: String): List<LocalContactEntity>? =
        runInBox {
            it.query {
                contains(LocalContactEntity_.phone, content)
            }.find()
        }
}
