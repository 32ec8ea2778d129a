/*
 * Builds a log message that names the controller's group id for a room restore.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

class RestoreRoomLogLambda(private val controller: LiveRoomController) : () -> String {

    override fun invoke(): String = "restoreRoom->"  + controller.groupId
}
