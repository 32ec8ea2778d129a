package cn.galsalor.event

import cn.galsalor.storage.database.entity.room.RoomMemberEntity

/**
 * Declares no supertype, so it is not a SchoolEvent, ClusterEvent, ContactsEvent or ImEvent.
 */
data class RoomMemberMultiUpdateEvent(
    val members: List<RoomMemberEntity>
)
