/*
 * Copies the room's class info fields sid, courseId and cid into the parameter's startTime,
 * endTime and lastTime, using 0 when class info is null, and copies loginId into duration.
 */
package cn.galsalor.liveroom.controllers

import app.blackboard.overlay.ViewRemover
import cn.galsalor.liveroom.entity.RoomBasicCompat

class InitParameterAction(private val parameter: ViewRemover) : (RoomBasicCompat) -> Unit {
    override fun invoke(compat: RoomBasicCompat) {
        parameter.startTime = compat.classInfo?.sid ?: 0
        parameter.endTime = compat.classInfo?.courseId ?: 0
        parameter.lastTime = compat.classInfo?.cid ?: 0
        parameter.duration = compat.loginId
    }
}
