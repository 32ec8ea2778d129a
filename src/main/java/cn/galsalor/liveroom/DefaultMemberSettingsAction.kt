/*
 * Applies a room-wide default member settings notification for one controller. The new global
 * settings are stored first. Then, only when the notification targets the controller's own group,
 * the roster refreshes and each flag bit in the notification is handled on the UI thread: mute,
 * banned and on-stage.
 */
package cn.galsalor.liveroom

import app.blackboard.overlay.RosterToastCallback
import app.event.GlobalSettingEvent
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.UpdateRoomDefaultSettingsNotify
import cn.galsalor.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class DefaultMemberSettingsAction(private val activity : ClassRoomActivity, private val notify : UpdateRoomDefaultSettingsNotify, private val sourceId : Long) : (LiveRoomController) -> Unit {

	override fun invoke(controller : LiveRoomController) {
		activity.logger.debug { "onDefaultMemberSettingsNotify->${notify.globalUserSettings} -> ${notify.flags}" }
		// The settings are stored before the group check, so they update even when the
		// notification targets another group.
		activity.roomBasicCompat?.roomBasicInfo?.globalUserSettings = notify.globalUserSettings
		// The roster refreshes on the calling thread, not inside runOnUiThread.
		if (notify.groupId.toInt() == controller.groupId)
			activity.rosterWindow?.refresh()
		if (notify.groupId.toInt() != controller.groupId) return
		activity.runOnUiThread {
			// Each branch tests only its own bit, so one notification can trigger several
			// branches, in this order.
			if (notify.flags and MemberSettingsType.MUTE.value != 0L) {
				activity.videoController?.onAllUserMute(notify)
			}
			if (notify.flags and MemberSettingsType.BANNED.value != 0L) {
				/**----------------------------全员禁言提示------------------------------------*/
				EventBus.getDefault().post(GlobalSettingEvent(sourceId, MemberSettingsType.BANNED, notify.operation, notify.globalUserSettings, notify.groupId.toInt()))
			}
			if (notify.flags and MemberSettingsType.ONSTAGE.value != 0L) {
				// The toast callback runs asynchronously and is skipped when videoController is
				// null.
				activity.videoController?.run { RoomBasicCompat.runAsync(RosterToastCallback(this, notify)) }
				if (AppUtils.isMeeting()) {
					// Permission is granted for any operation other than CANCEL.
					activity.setCurrentUserDoYouHavePermission(notify.operation != OperationType.CANCEL)
				}
			}
		}
	}
}
