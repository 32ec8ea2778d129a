/*
 * Carries a batch of ClusterMemberEntity records as a ClusterEvent data value.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.cluster.ClusterMemberEntity

data class ClusterMemberMultiUpdateEvent(
    val members: List<ClusterMemberEntity>
) : ClusterEvent()
