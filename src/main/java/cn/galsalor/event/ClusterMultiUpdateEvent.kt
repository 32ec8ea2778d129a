/*
 * Carries a batch of ClusterEntity records as a ClusterEvent data value.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.cluster.ClusterEntity

data class ClusterMultiUpdateEvent(
    val clusters: List<ClusterEntity>
) : ClusterEvent()
