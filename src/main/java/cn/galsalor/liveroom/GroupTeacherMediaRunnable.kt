/*
 * Runs on the UI thread. It logs the teacher media change, then hands a GroupTeacherMediaUpdate to
 * RoomBasicCompat.withController.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.entity.RoomBasicCompat

internal class GroupTeacherMediaRunnable(val outer: GroupTeacherMediaAction) : Runnable {
    override fun run() {
        outer.activity.logger.debug(GroupTeacherMediaLog(this))
        RoomBasicCompat.withController(GroupTeacherMediaUpdate(this))
    }
}
