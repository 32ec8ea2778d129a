/*
 * Reads and writes clusters, cluster members and contact requests in three ObjectBox boxes taken
 * from the ObjectBox holder. Each operation gets its box through a with*Box helper that yields
 * null when the box is unavailable, so single lookups return null and list queries fall back to an
 * empty list through orEmpty. Before a put, writes give entities with id 0 the id of a stored row
 * with the same key, so the put overwrites that row instead of adding a duplicate. Cluster and
 * member writes report changes through the fire callback; request writes and deletes do not.
 */
package cn.galsalor.storage.database.dao

import cn.galsalor.event.ClusterMemberMultiUpdateEvent
import cn.galsalor.event.ClusterMultiUpdateEvent
import cn.galsalor.storage.database.ObjectBox
import cn.galsalor.storage.database.entity.cluster.ClusterEntity
import cn.galsalor.storage.database.entity.cluster.ClusterEntity_
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity
import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity_
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity
import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity_

import io.objectbox.Box
import io.objectbox.kotlin.query
import io.objectbox.query.QueryBuilder

class ClusterDao(private val fire:(data:Any)->Unit) {
    /**
     * When ObjectBox.clusterBox yields null, the action is skipped and null is returned; otherwise
     * the action runs through ObjectBox.useBox and its result is passed back.
     */
    private fun <R> withClusterBox(action:(Box<ClusterEntity>)->R):R? {
        val box = ObjectBox.clusterBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }
    private fun <R> withMemberBox(action:(Box<ClusterMemberEntity>)->R):R? {
        val box = ObjectBox.clusterMemberBox.get()
        return if (box != null) ObjectBox.useBox(box, action) else null
    }
    // The request box is handed to the action directly, without ObjectBox.useBox
    private fun <R> withRequestBox(action:(Box<ContactRequestEntity>)->R):R? {
        val box = ObjectBox.contactRequestBox.get()
        return if (box != null) action(box) else null
    }

    /**
     * Looks up by the clusterId and clusterType pair, the key every cluster write here uses to
     * find an existing row; clusterType is widened with toLong for the long-valued equal.
     */
    fun getCluster(clusterId:Long, clusterType:Short) = withClusterBox {
        it.query {
            equal(ClusterEntity_.clusterId, clusterId)
            and()
            equal(ClusterEntity_.clusterType, clusterType.toLong())
        }.findFirst()
    }
    /**
     * Fixes clusterType to 1, the type every friend-named method in this class filters on.
     */
    fun getFriendMemberInfo(clusterId: Long, memberUid:Long) = withMemberBox {
        it.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, 1L)
            and()
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.findFirst()
    }
    fun getMemberInfo(clusterId:Long, clusterType: Short, memberUid:Long) = withMemberBox {
        it.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            and()
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.findFirst()
    }
    /**
     * Returns the first stored request from sourceUid with the given type, the same key
     * insertFriendRequests and updateFriendRequest use to reuse ids.
     */
    fun getFriendRequest(sourceUid:Long, requestType:Int) = withRequestBox {
        it.query {
            equal(ContactRequestEntity_.sourceUid, sourceUid)
            and()
            equal(ContactRequestEntity_.type, requestType.toLong())
        }.findFirst()
    }
    fun getClusters() = withClusterBox {
        it.query {
            equal(ClusterEntity_.status, 0L)
        }.find()
    }.orEmpty()
    /**
     * Covers all request types with the newest reqTimestamp first; the typed overload below
     * applies no ordering.
     */
    fun getFriendRequests() = withRequestBox {
        it.query {
            orderDesc(ContactRequestEntity_.reqTimestamp)
        }.find()
    }.orEmpty()
    fun getFriendRequests(requestType:Int) = withRequestBox {
        it.query {
            equal(ContactRequestEntity_.type, requestType.toLong())
        }.find()
    }.orEmpty()
    fun getFriendMemberInfo(memberUid:Long) = withMemberBox {
        it.query {
            equal(ClusterMemberEntity_.clusterType, 1L)
            and()
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.find()
    }.orEmpty()
    /**
     * With normalOnly left at true, only members with status 0 come back; false returns members of
     * every status.
     */
    fun getMembers(clusterId:Long, clusterType: Short, normalOnly:Boolean=true) = withMemberBox {
        it.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            if (normalOnly) {
                and()
                equal(ClusterMemberEntity_.status, 0L)
            }
        }.find()
    }.orEmpty()
    fun getMembers(clusterId:Long, clusterType: Short, targetUids:LongArray) = withMemberBox {
        it.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            and()
            `in`(ClusterMemberEntity_.memberUid, targetUids)
        }.find()
    }.orEmpty()
    /**
     * Case-insensitive substring match on the cluster name.
     */
    fun searchClusters(condition:String) = withClusterBox {
        it.query {
            contains(ClusterEntity_.name, condition, QueryBuilder.StringOrder.CASE_INSENSITIVE)
        }.find()
    }.orEmpty()
    /**
     * Works in two steps: it collects the distinct clusterIds of type-1 member rows whose
     * memberUid is in targetUids, then loads the type-1 clusters with those ids. For uids 7 and 9
     * found in clusters 3, 3 and 5, the id array is [3, 5]. A missing member box yields an empty
     * id array.
     */
    fun getFriendClusters(targetUids:LongArray) = withClusterBox {
        val clusterIds = withMemberBox {
            it.query {
                equal(ClusterMemberEntity_.clusterType, 1L)
                and()
                `in`(ClusterMemberEntity_.memberUid, targetUids)
            }.property(ClusterMemberEntity_.clusterId).findLongs().distinct().toLongArray()
        } ?: LongArray(0)
        it.query {
            equal(ClusterEntity_.clusterType, 1L)
            and()
            `in`(ClusterEntity_.clusterId, clusterIds)
        }.find()
    }.orEmpty()
    /**
     * Deletes requests of the given type whose sourceUid is in targetUids; the removed count is
     * discarded and no event is fired.
     */
    fun delFriendRequest(requestType:Int, targetUids:LongArray) {
        withRequestBox {
            it.query {
                equal(ContactRequestEntity_.type, requestType.toLong())
                and()
                `in`(ContactRequestEntity_.sourceUid, targetUids)
            }.remove()
        }
    }
    /**
     * Read-modify-write under the instance lock: the stored cluster is loaded, changed by block
     * and put back with findIfEmpty false, since it already carries its id. The nested
     * insertCluster takes the same monitor, which is allowed because JVM monitors are reentrant.
     * If no cluster matches, block never runs.
     */
    fun modifyCluster(clusterId: Long, clusterType: Short, block:ClusterEntity.()->Unit) {
        synchronized(this) {
            val cluster = getCluster(clusterId, clusterType)
            if (cluster != null) {
                block(cluster)
                insertCluster(cluster, false)
            }
        }
    }
    /**
     * The stored id is looked up only when findIfEmpty is set and the id is 0; with no match, id
     * stays 0 and put adds a new row. The put and the single-element ClusterMultiUpdateEvent
     * happen inside one transaction on the cluster box.
     */
    fun insertCluster(cluster:ClusterEntity, findIfEmpty:Boolean) = synchronized(this) {
        if (findIfEmpty&&cluster.id==0L) {
            val storageCluster = getCluster(cluster.clusterId, cluster.clusterType)
            if (storageCluster!=null) {
                cluster.id = storageCluster.id
            }
        }
        withClusterBox {
            ObjectBox.runInTransaction(it) {
                it.put(cluster)
                fire(ClusterMultiUpdateEvent(listOf(cluster)))
            }
        }
        // Makes the synchronized block, and so the function, return Unit.
        return@synchronized
    }
    /**
     * Unlike insertCluster, this takes no lock and puts without a transaction. The event is fired
     * after withMemberBox returns, so it goes out even when the member box is unavailable and
     * nothing was written.
     */
    fun insertMember(member:ClusterMemberEntity, findIfEmpty:Boolean) {
        if (findIfEmpty&&member.id==0L) {
            val storageMember = getMemberInfo(member.clusterId, member.clusterType, member.memberUid)
            if (storageMember!=null) {
                member.id = storageMember.id
            }
        }
        withMemberBox {
            it.put(member)
        }
        fire(ClusterMemberMultiUpdateEvent(listOf(member)))
    }
    /**
     * Ids are matched by sourceUid and type. Unmatched requests keep id 0 and are inserted. The
     * whole list is written in one transaction and no event is fired.
     */
    fun insertFriendRequests(requests:List<ContactRequestEntity>)  = synchronized(this) {
        requests.forEach {
            if (it.id==0L) {
                val request = getFriendRequest(it.sourceUid, it.type)
                it.id = request?.id ?: 0L
            }
        }
        withRequestBox {
            ObjectBox.runInTransaction(it) {
                it.put(requests)
            }
        }
        return@synchronized
    }
    /**
     * This list form takes no instance lock. When findIfEmpty is set, each zero-id cluster gets
     * one lookup; then the whole list is put and announced as one ClusterMultiUpdateEvent inside a
     * single transaction.
     */
    fun insertCluster(clusters:List<ClusterEntity>, findIfEmpty: Boolean) {
        if (findIfEmpty) {
            clusters.forEach {
                if (it.id==0L) {
                    val cluster = getCluster(it.clusterId, it.clusterType)
                    it.id = cluster?.id ?: 0L
                }
            }
        }
        withClusterBox {
            ObjectBox.runInTransaction(it) {
                it.put(clusters)
                fire(ClusterMultiUpdateEvent(clusters))
            }
        }
    }
    fun insertMember(members:List<ClusterMemberEntity>, findIfEmpty:Boolean) {
        if (findIfEmpty) {
            members.forEach {
                if (it.id==0L) {
                    // Members with no stored match keep id 0 and are inserted as new rows.
                    val member = getMemberInfo(it.clusterId, it.clusterType, it.memberUid)
                    if (member!=null) {
                        it.id = member.id
                    }
                }
            }
        }
        withMemberBox {
            ObjectBox.runInTransaction(it) {
                it.put(members)
                fire(ClusterMemberMultiUpdateEvent(members))
            }
        }
    }
    /**
     * Locks the same monitor as the synchronized(this) blocks. Matches by sourceUid and type before
     * the put and fires no event.
     */
    @Synchronized
    fun updateFriendRequest(request:ContactRequestEntity) {
        withRequestBox {
            // Matches inline on the box it already holds rather than through getFriendRequest; the
            // put is not wrapped in a transaction.
            if (request.id==0L) {
                val existing = it.query {
                    equal(ContactRequestEntity_.sourceUid, request.sourceUid)
                    and()
                    equal(ContactRequestEntity_.type, request.type.toLong())
                }.findFirst()
                if (existing!=null) {
                    request.id = existing.id
                }
            }
            it.put(request)
        }
    }
    /**
     * Largest positive timeTag in the cluster; for stamps 0, 5 and 12 this gives 12. Returns 0
     * when no member has a stamp or the box is unavailable.
     */
    fun getMemberClientTimeTag(clusterId:Long, clusterType:Short) = withMemberBox {
        val membersTime = it.query {
            equal(ClusterMemberEntity_.clusterId, clusterId)
            and()
            equal(ClusterMemberEntity_.clusterType, clusterType.toLong())
            and()
            greater(ClusterMemberEntity_.timeTag, 0L)
        }.find()
        membersTime.maxOfOrNull { it.timeTag } ?: 0L
    } ?: 0L
    /**
     * A tag of 0 adds no condition. Otherwise clusters whose configTimeTag exceeds the tag are
     * returned.
     */
    fun getMembersWithUnSync(lastConfigTimeTag:Long=0) = withClusterBox {
        // With the default tag of 0 the builder gets no condition, so every cluster is returned.
        it.query {
            if (lastConfigTimeTag!=0L) {
                greater(ClusterEntity_.configTimeTag, lastConfigTimeTag)
            }
        }.find()
    }.orEmpty()
    /**
     * Uses the same condition as ClusterConfigsWithUnSyncQuery, but without a result limit.
     */
    fun getClustersAndConfigWithUnSync() = withClusterBox {
        it.query {
            equal(ClusterEntity_.configTimeTag, 0L)
            or()
            equal(ClusterEntity_.syncConfig, true)
        }.find()
    }.orEmpty()
    /**
     * Only the first type-1 membership with status 0 is checked: the uid counts as a friend when
     * that membership's cluster row is missing or its attribute is anything but 1. Other matching
     * memberships are not examined, and an unavailable member box gives false.
     */
    fun isFriend(uid:Long) = withMemberBox {
        val friend = it.query {
            equal(ClusterMemberEntity_.clusterType, 1L)
            and()
            equal(ClusterMemberEntity_.memberUid, uid)
            and()
            equal(ClusterMemberEntity_.status, 0L)
        }.findFirst()
        if (friend!=null) {
            val cluster = getCluster(friend.clusterId, friend.clusterType)
            if (cluster==null) {
                return@withMemberBox true
            }
            // A friend cluster with attribute 1 does not count
            if (cluster.attribute!=1L) {
                return@withMemberBox true
            }
        }
        return@withMemberBox false
    } ?: false
    /**
     * Returns the uid's memberships in every cluster type and status.
     */
    fun getMembersByUid(memberUid:Long) = withMemberBox {
        it.query {
            equal(ClusterMemberEntity_.memberUid, memberUid)
        }.find().orEmpty()
    }.orEmpty()
}
