/*
 * Orders room members by ascending memberUid, using that field's own compareTo.
 */
package cn.galsalor.liveroom

import cn.galsalor.storage.database.entity.room.RoomMemberEntity

/**
 * 按照uid升序排列成员信息
 */
object MemberUidComparator : Comparator<RoomMemberEntity> {

    override fun compare(p0: RoomMemberEntity, p1: RoomMemberEntity): Int {
        return p0.memberUid.compareTo(p1.memberUid)
    }

}
