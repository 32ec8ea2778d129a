/*
 * Reapplies the video area layout on the activity and syncs the teacher menu and camera toggle to
 * isHideVideo. Then, only while in class, it hands itself to VideoRectRoomAction through
 * RoomBasicCompat.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.entity.RoomBasicCompat

internal class VideoRectCoroutine(
    internal val activity: ClassRoomActivity,
    internal val isHideVideo: Boolean
) {
    fun execute() {
        activity.videoController?.setHideVideoRect(activity.isFullScreen)
        activity.updateLayoutSizes()
        activity.updateDocumentLayout()
        activity.rightMenuController?.setTeacherOpVisible(isHideVideo)
        activity.settingWindow?.camRegionToggle?.toggleSwitch(!isHideVideo)
        if (activity.isInClass()) {
            RoomBasicCompat.withRoomBasicCompat(VideoRectRoomAction(this))
        }
    }
}
