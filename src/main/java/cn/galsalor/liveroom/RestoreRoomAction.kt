package cn.galsalor.liveroom

import cn.galsalor.control.LiveRoomController

/**
 * 切换分组后恢复教室(UserSwitchGroupReceivedLambda 清空之后, 主线程): 座位与在线人数按新分组的成员,
 * 花名册刷新, 画板权限按本人在新组的授权, 关闭切换中的提示
 */
class RestoreRoomAction(private val activity: ClassRoomActivity) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        activity.logger.info(RestoreRoomLogLambda(controller))
        if (activity.isFinished()) {
            return
        }
        MembersUpdateAction(ClassRoomActivity.RosterHolder(activity), controller.roomMembers)(controller)
        activity.rosterWindow?.refresh()
        controller.getRoomMember(activity.loginId)?.let {
            activity.setCurrentUserDoYouHavePermission(it.isAuthBoard)
        }
        activity.dismissProgress()
    }
}
