/*
 * Handles a member entering the room on the UI thread. It stops early when the activity is
 * finished, when the room-access check fails for the notify's sid, courseId and cid, or when the
 * uid is not a known room member. For a known member, it enters the member's video and may
 * auto-authorize the board. It then refreshes the leaderboard and the roster.
 */
package cn.galsalor.liveroom

import app.classroom.callbacks.ClassRoomSkin
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.utils.canAutoAuthBoardByMe
import cn.galsalor.liveroom.utils.firstAuthBoardMember
import cn.galsalor.liveroom.utils.isNeedReplaceMemberAuthBoard

internal class MemberEnterRunnable(val outer: MemberEnterLambda, val controller: LiveRoomController) : Runnable {
    override fun run() {
        outer.activity.logger.info("on MemberEnter Notify : ${outer.notify.memberInfo}")
        if (outer.activity.isFinished() || !ClassRoomActivity.checkRoomAccess(outer.activity, outer.notify.sid, outer.notify.courseId, outer.notify.cid)) {
            return
        }
        val member = controller.getRoomMember(outer.notify.memberInfo.uid)
        if (member != null) {
            outer.activity.videoController?.onEnterClassRoom(member, true)
            if (ClassRoomSkin.isAuthorizedByUpStage()) {
                if (canAutoAuthBoardByMe()) {
                    // Only an on-stage member who is not yet board-authorized qualifies, so a
                    // repeated notify for an authorized member changes nothing.
                    if (member.isOnStage && !member.isAuthBoard) {
                        // When a replacement is needed, the first board-authorized member is
                        // updated first, and AutoAuthCallback then updates the entering member. If
                        // there is no such member, neither update happens.
                        if (isNeedReplaceMemberAuthBoard()) {
                            val authMember = firstAuthBoardMember()
                            authMember?.let {
                                controller.updateRoomMemberAuthorized(authMember, AutoAuthCallback(this, member))
                            }
                        } else {
                            controller.updateRoomMemberAuthorized(member, NoopAuthCallback)
                        }
                    }
                }
            }
            // The leaderboard and roster are refreshed only for a member who was found.
            outer.activity.classToolController?.let {
                it.refreshLeaderboard(controller.awardRoomMembers)
            }
            outer.activity.rosterWindow?.refresh()
        }
    }
}
