/*
 * Collects the uids of a group's members for which isClusterHidden returns true, then asks
 * clusterDao for the friend clusters of those uids.
 */
package cn.galsalor.control

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

internal suspend fun ClusterController.getClusterMemberFriendClusters(groupId: Long, memberType: Short): List<ClusterEntity> {
    val uids = fetchClusterMembers(groupId, memberType).map {
        it.memberUid
    }.filter {
        isClusterHidden(it)
    }.toList()
    // With no matching uid, an empty list is returned and the database is not queried.
    return if (uids.isEmpty())
        emptyList()
    else clusterDao.getFriendClusters(uids.toLongArray())
}
