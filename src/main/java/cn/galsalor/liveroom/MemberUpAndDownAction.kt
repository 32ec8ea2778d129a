package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

internal class MemberUpAndDownAction(private val activity: ClassRoomActivity) :
    Function1<LiveRoomController, Unit> {
    override fun invoke(controller: LiveRoomController) {
        // Only members flagged both on stage and online are updated. A member with no stage view,
        // or with no videoController at all, is still updated.
        val roomMembers = controller.roomMembers.filter { it.isOnStage && it.isOnline }
        roomMembers.forEach { member ->
            val youngestPutOnNewView = activity.videoController?.getStageView(member.memberUid)
            // Members whose stage view is known to be off stage are left as they are
            if (youngestPutOnNewView?.onStage != false) {
                controller.updateRoomMemberOnStage(
                    member,
                    MemberUpAndDownCallback
                )
            }
        }
    }
}
