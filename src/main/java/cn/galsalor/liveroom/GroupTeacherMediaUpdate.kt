/*
 * Applies a group teacher's stage change once a LiveRoomController is available. The teacher is
 * looked up by uid, and nothing happens when the room has no such member. Going on stage sets
 * isGroupClass on the video controller and, outside the main room, enters the teacher's video.
 * Leaving clears isGroupClass and, outside the main room, exits the teacher's video. A missing
 * video controller skips only the video-controller steps.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

internal class GroupTeacherMediaUpdate(private val runnable: GroupTeacherMediaRunnable) : Function1<LiveRoomController, Unit> {

    override fun invoke(controller: LiveRoomController) {
        val teacher = controller.getRoomMember(runnable.outer.uid)
        if (teacher != null) {
            // teacherUid is set in both branches, and only isGroupClass differs.
            if (runnable.outer.onStage) {
                val videoController = runnable.outer.activity.videoController
                videoController?.let {
                    it.isGroupClass = true
                    it.teacherUid = runnable.outer.uid
                }

                // In the main room, only the flags change; the teacher's video is not entered.
                if (!controller.isMainRoom) {
                    runnable.outer.activity.videoController?.onEnterClassRoom(teacher, true)
                }
            } else {
                val videoController = runnable.outer.activity.videoController
                videoController?.let {
                    it.isGroupClass = false
                    it.teacherUid = runnable.outer.uid
                }

                // As on entry, the teacher's video is removed only outside the main room.
                if (!controller.isMainRoom) {
                    runnable.outer.activity.videoController?.exitClassRoom(teacher.memberUid)
                }
            }
        }
    }

}
