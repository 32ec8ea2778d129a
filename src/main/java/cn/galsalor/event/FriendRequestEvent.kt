/*
 * Carries a single ContactRequestEntity as a ClusterEvent data value.
 */
package cn.galsalor.event

import cn.galsalor.storage.database.entity.cluster.ContactRequestEntity

data class FriendRequestEvent(
    val request: ContactRequestEntity
) : ClusterEvent()
