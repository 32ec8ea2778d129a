/*
 * Handles an exit-room notification on the UI thread and skips it when the activity is finished or
 * the room-access check fails. It refreshes the leaderboard, removes the uid's video, refreshes
 * the roster and removes that uid's drawing layer from the blackboard. Only when the exiting uid
 * is the logged-in user, and the reason is not 4, does it go on to decide whether to quit the
 * classroom.
 */
package cn.galsalor.liveroom

import app.blackboard.DrawingLayerRegistry
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.LiveRoomController

internal class MemberExitRunnable(val outer: MemberExitCallback, val controller: LiveRoomController) : Runnable {
    override fun run() {
        if (outer.activity.isFinished() || !ClassRoomActivity.checkRoomAccess(outer.activity, outer.notify.exitRoomInfo.sid, outer.notify.exitRoomInfo.courseId, outer.notify.exitRoomInfo.cid)) {
            return
        }
        val isCurrentUser = outer.notify.exitRoomInfo.uid == outer.activity.loginId
        outer.activity.logger.info("#quitClassRoom#收到退出教室通知 -> 是当前用户（${isCurrentUser}）| 是否已进入教室 ${outer.activity.inRoom}| exitRoomInfo = ${outer.notify.exitRoomInfo}")

        outer.activity.classToolController?.let {
            it.refreshLeaderboard(controller.awardRoomMembers)
        }

        outer.activity.videoController?.let {

            val uid = outer.notify.exitRoomInfo.uid
            it.logger.info("user $uid quit classroom")
            it.exitClassRoom(uid)
        }

        outer.activity.rosterWindow?.let {
            it.refresh()
        }


        /**
         * 此处直接删除离开成员的相关数据
         */
        val layer = DrawingLayerRegistry.getLayer(outer.notify.exitRoomInfo.uid.toString())
        // The layer is looked up by the uid as a string. If there is no layer, or no drawing view,
        // nothing is removed.
        if (layer != null) {
            outer.activity.blackBoardController?.drawingView?.let {
                val layerHierarchy = layer.layerHierarchy
                it.drawingView?.removeLayers(true, listOf(layerHierarchy))
            }
        }
        // Reason 7 sets audioRouteChanged and shows the cancel message. Reason 9 shows a toast,
        // but only while inRoom. Reason 59 quits only while inRoom. Any other reason quits
        // directly.
        if (outer.notify.exitRoomInfo.uid == outer.activity.loginId && outer.notify.exitRoomInfo.reason != 4.toByte()) {
            if (outer.notify.exitRoomInfo.reason.toInt() == 7) {
                outer.activity.audioRouteChanged = true
                outer.activity.showMessage(outer.activity.getString(R.string.class_cancel))
            } else if (outer.notify.exitRoomInfo.reason.toInt() == 9) {
                if (!outer.activity.inRoom) {
                    return
                }
                ToastUtils.show(outer.activity.getString(R.string.kick_out_classroom_tip))
            } else if (outer.notify.exitRoomInfo.reason.toInt() == 59 && !outer.activity.inRoom) {
                return
            }
            // Every path that reaches this line quits with the same code 110, whatever the exit
            // reason.
            ClassRoomActivity.quitClassRoom(outer.activity, 110.toByte())
        }
    }
}
