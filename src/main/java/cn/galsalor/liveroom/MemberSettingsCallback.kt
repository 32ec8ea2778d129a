/*
 * Applies one member-settings notification on the UI thread, but only if the activity is still
 * open and the notification targets the controller's group. The flags are tested in the order
 * mute, banned, board authorization, on-stage and kick-out, and only the first matching bit is
 * acted on. Mute and stage changes go to the video controller, and bans are reposted on EventBus
 * with sourceId. Board authorization updates the current user's permission and drawing layers. A
 * kick-out of the current user quits the room and releases the controller, then shows a dialog
 * whose only button leaves the activity.
 */
package cn.galsalor.liveroom

import app.blackboard.DrawingLayerRegistry
import app.event.MemberSettingEvent
import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.UpdateRoomMemberSettingsNotify
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * 成员操作消息
 *
 * 更新成员属性，比如授权、踢出等操作；
 *
 */
class MemberSettingsCallback(private val activity: ClassRoomActivity, private val notify: UpdateRoomMemberSettingsNotify, private val sourceId: Long) : (LiveRoomController) -> Unit {
    override fun invoke(controller: LiveRoomController) {
        activity.runOnUiThread {
            // groupId is converted with toInt() before it is compared with controller.groupId, and
            // a notification for another group is dropped whole.
            if (!activity.isFinished() && notify.groupId.toInt() == controller.groupId) {
                if (notify.flags and MemberSettingsType.MUTE.value != 0L) {
                    val teacher = controller.getTeacher()
                    // In isFullScreen mode, mute changes aimed at the teacher are ignored.
                    if (activity.isFullScreen) {
                        // If getTeacher() returns null, the right side is null, so a non-null
                        // targetUid never matches and the change still goes through.
                        if (notify.targetUid == teacher?.memberUid) {
                            // Returning from the runOnUiThread lambda skips the video controller
                            // call below.
                            return@runOnUiThread
                        }
                    }

                    activity.videoController?.onMuteStateChanged(notify.targetUid, notify.operation)
                } else if (notify.flags and MemberSettingsType.BANNED.value != 0L) {
                    if (notify.groupId.toInt() == controller.groupId) {
                        // The ban is not applied here; it is only posted as a MemberSettingEvent
                        // for EventBus subscribers.
                        EventBus.getDefault().post(MemberSettingEvent(sourceId, notify.targetUid, MemberSettingsType.BANNED, notify.operation, true))
                    }
                } else if (notify.flags and MemberSettingsType.AUTHBOARD.value != 0L) {
                    // Only the logged-in user's own state changes here: SETTING sets dragBlocked
                    // and the permission to true, and any other operation sets both to false.
                    if (notify.targetUid == AccountUtils.getCurrentLoginId()) {
                        activity.dragBlocked = (notify.operation == OperationType.SETTING)
                        activity.setCurrentUserDoYouHavePermission(activity.dragBlocked)
                    }

                    // Every target, whether the current user or not, is passed on to the video
                    // controller.
                    activity.videoController?.onAuthorizedChanged(notify.targetUid, notify.operation)

                    activity.logger.debug("notify.operation = " + notify.operation + "      notify.targetUid = " + notify.targetUid)
                    /**清除画板等级权限*/
                    val layer = DrawingLayerRegistry.getLayer(notify.targetUid.toString())
                    // Only a CANCEL for a uid with a registered layer removes anything. A SETTING
                    // leaves layers as they are, and a null drawing view skips the removal.
                    if ((notify.operation == OperationType.CANCEL) && layer != null) {
                        activity.blackBoardController?.drawingView?.drawingView?.let {
                            it.removeLayers(true, listOf(layer.getLayerHierarchy()))
                        }
                    }
                } else if (notify.flags and MemberSettingsType.ONSTAGE.value != 0L) {//上台或下台
                    val teacher = controller.getTeacher()
                    // In isFullScreen mode, stage changes for the teacher are ignored, the same
                    // as mute changes.
                    if (activity.isFullScreen) {
                        // This follows the same null-teacher rule as the mute branch: with no
                        // teacher found, nothing matches and the stage change is applied.
                        if (notify.targetUid == teacher?.memberUid) {
                            return@runOnUiThread
                        }
                    }
                    // Stage state is updated for every target, while the permission step below
                    // runs only for the current user in meeting mode.
                    activity.videoController?.notifyStageState(notify.targetUid, notify.operation)

                    if (AppUtils.isMeeting() && (notify.targetUid == activity.loginId)) {
                        //只有已授权画板的用户才保留画板权限
                        val isAuth = activity.roomBasicCompat?.let {
                            it.liveRoomController.getRoomMember(notify.targetUid)?.isAuthBoard
                        } ?: false
                        // The permission stays only if the operation is not CANCEL and isAuth is
                        // true. SETTING with isAuthBoard true gives true, SETTING with no room
                        // member or no roomBasicCompat gives false, and CANCEL always gives false.
                        activity.setCurrentUserDoYouHavePermission(!(notify.operation == OperationType.CANCEL || !isAuth))
                    }

                } else if (notify.flags and MemberSettingsType.KICKOUT.value != 0L && notify.operation == OperationType.SETTING) {
                    activity.apply {

                        // Kick-out acts only when the KICKOUT bit comes with SETTING and the
                        // target is this device's loginId; otherwise nothing happens.
                        if (loginId == notify.targetUid) {
                            logger.info("#quitClassRoom#用户被踢出教室 " + notify.targetUid + " " + notify.operation)
                            blackBoardController?.drawingView?.refreshLayers()
                            // The room is quit here, and the controller is released only after the
                            // message is built; both happen before the dialog appears.
                            controller.quitRoom(3)

                            val currentTimeMills = System.currentTimeMillis()
                            val message: String
                            // An allowEnterTime of -1 means permanent removal. Any other value is
                            // treated as seconds and compared with the current time in
                            // milliseconds divided by 1000.
                            if (notify.memberSettings.allowEnterTime == -1) {
                                message = getString(R.string.class_room_remove_forever_hint)
                            } else {
                                // This gives the seconds left until re-entry as a Long, because an
                                // Int minus a Long is a Long.
                                val allowEnterTime = notify.memberSettings.allowEnterTime - currentTimeMills / 1000
                                // Fewer than 20 seconds left, including times already past, shows
                                // the one-time hint instead of a countdown.
                                if (allowEnterTime < 20) {
                                    message = getString(R.string.class_room_remove_one_times_hint)
                                } else {
                                    // With 3725 seconds left, hours is 1, minutes is 125 / 60 = 2
                                    // and seconds is 5, giving "01:02:05". Hours are not capped,
                                    // so 90000 seconds gives "25:00:00".
                                    val hours = allowEnterTime / (60 * 60)
                                    val minutes = allowEnterTime % (60 * 60) / 60
                                    val seconds = allowEnterTime % 60
                                    val delayString = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
                                    message = getString(R.string.class_room_remove_hint, delayString)
                                }
                            }
                            controller.release()
                            // The dialog cannot be cancelled; its only button sets
                            // audioRouteChanged and calls quitClassRoom with 105.
                            MaterialDialog(this@MemberSettingsCallback.activity)
                                    .title(R.string.class_room_remove_title)
                                    .message(text = message)
                                    .cancelable(false)
                                    .positiveButton(R.string.ok) {
                                        audioRouteChanged = true
                                        ClassRoomActivity.quitClassRoom(this@MemberSettingsCallback.activity, 105)
                                    }.show()
                        }
                    }
                }
            }
        }
    }
}
