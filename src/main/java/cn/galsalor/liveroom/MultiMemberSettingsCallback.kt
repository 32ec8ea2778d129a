/*
 * Applies one notification that covers several members at once, on the UI thread, after the same
 * finished-activity and group checks as the single-member handler. Each entry in affectedUsers is
 * destructured to a uid and run through the flags in the order mute, banned, board authorization
 * and on-stage. Because flags and operation belong to the notification, every listed user takes
 * the same branch, and an empty list does nothing.
 */
package cn.galsalor.liveroom

import app.event.MemberSettingEvent
import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.MultiUpdateRoomMemberSettingsNotify
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import org.greenrobot.eventbus.EventBus

/**
 * 成员操作消息
 *
 * 更新成员属性，比如授权、踢出等操作；
 *
 */
class MultiMemberSettingsCallback(val activity: ClassRoomActivity, private val notify: MultiUpdateRoomMemberSettingsNotify, private val sourceId: Long) : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        activity.runOnUiThread {
            if (!activity.isFinished() && notify.groupId.toInt() == controller.groupId) {
                notify.affectedUsers.forEach {
                    // Only the first component of each entry is read.
                    val (targetUid) = it
                    // This handler has no isFullScreen teacher skip, no board-layer removal and
                    // no kick-out branch.
                    if (notify.flags and MemberSettingsType.MUTE.value != 0L) {
                        activity.videoController?.onMuteStateChanged(targetUid, notify.operation)
                    } else if (notify.flags and MemberSettingsType.BANNED.value != 0L) {
                        if (notify.groupId.toInt() == controller.groupId) {
                            EventBus.getDefault().post(MemberSettingEvent(sourceId, (targetUid), MemberSettingsType.BANNED, notify.operation, true))
                        }
                    } else if (notify.flags and MemberSettingsType.AUTHBOARD.value != 0L) {
                        // The current user is matched against AccountUtils.getCurrentLoginId()
                        // here, but against activity.loginId in the stage branch below.
                        if ((targetUid) == AccountUtils.getCurrentLoginId()) {
                            activity.dragBlocked = (notify.operation == OperationType.SETTING)
                            activity.setCurrentUserDoYouHavePermission(activity.dragBlocked)
                        }

                        activity.videoController?.onAuthorizedChanged((targetUid), notify.operation)
                    } else if (notify.flags and MemberSettingsType.ONSTAGE.value != 0L) {//上台或下台
                        activity.videoController?.notifyStageState((targetUid), notify.operation)

                        if (AppUtils.isMeeting() && ((targetUid) == activity.loginId)) {
                            //只有已授权画板的用户才保留画板权限
                            val isAuth = activity.roomBasicCompat?.let {
                                it.liveRoomController.getRoomMember(targetUid)?.isAuthBoard
                            } ?: false

                            // This runs only for the entry equal to loginId, and CANCEL or a
                            // missing board authorization turns the permission off.
                            activity.setCurrentUserDoYouHavePermission(!(notify.operation == OperationType.CANCEL || !isAuth))
                        }

                    }
                }
            }
        }
    }
}
