/*
 * Tells DiffUtil when two room member entries are the same person in the same class, and whether
 * their row must be rebound.
 */
package app.classroom.ui

import androidx.recyclerview.widget.DiffUtil
import cn.galsalor.storage.database.entity.room.RoomMemberEntity

/**
 * 教室成员DiffUtil回调
 */
class RoomMemberDiffCallback : DiffUtil.ItemCallback<RoomMemberEntity>() {

    /**
     * Beyond equals, the camera, microphone, mute, board, online, stage, hand-up, ban, kick-out,
     * flags and equipment fields must also match, so a change in any of them triggers a rebind.
     */
    override fun areContentsTheSame(oldItem: RoomMemberEntity, newItem: RoomMemberEntity): Boolean =
        oldItem == newItem
            && oldItem.isEnableCamera == newItem.isEnableCamera
            && oldItem.isEnableMicrophone == newItem.isEnableMicrophone
            && oldItem.isMute == newItem.isMute
            && oldItem.isAuthBoard == newItem.isAuthBoard
            && oldItem.isOnline == newItem.isOnline
            && oldItem.isOnStage == newItem.isOnStage
            && oldItem.isHandUp == newItem.isHandUp
            && oldItem.isBanned == newItem.isBanned
            && oldItem.isKickOut == newItem.isKickOut
            && oldItem.flags == newItem.flags
            && oldItem.equipments == newItem.equipments

    /**
     * Identity is school, course, class and member uid together.
     */
    override fun areItemsTheSame(oldItem: RoomMemberEntity, newItem: RoomMemberEntity): Boolean {
        return oldItem.schoolId == newItem.schoolId
            && oldItem.courseId == newItem.courseId
            && oldItem.classId == newItem.classId
            && oldItem.memberUid == newItem.memberUid
    }
}
