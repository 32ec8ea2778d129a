/*
 * Applies room entry data to the class room activity. It stores the class entity and the optional
 * basic info on the activity's RoomBasicCompat. Then, unless the activity has finished, it
 * initializes the views and reports device check info. Next it derives the current user's board
 * permission from the member list, shows or clears the screen watermark, shows an off-stage notice
 * to students and sends a cancel mute action for lecturers. Finally, it mutes audio when the saved
 * camera settings turn off the output currently in use.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import app.classroom.callbacks.ClassRoomSkin
import android.content.Context
import android.media.AudioManager
import android.view.View
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.utils.TopWindowUtils
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.RoomBasicInfo
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.storage.database.entity.room.RoomMemberEntity
import cn.galsalor.storage.database.entity.school.ClassEntity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils
import com.galsalor.audiotoolkit.EeoAudioManager

class RoomEnterRunnable (
        private val entity: ClassEntity,
        private val activity: ClassRoomActivity,
        private val info: RoomBasicInfo?) : Runnable {
    override fun run() {
        // The data is stored before the finished check, so it lands on the compat even when the
        // activity has already finished.
        val roomBasicCompat = this.activity.roomBasicCompat
        if (roomBasicCompat != null) {
            if (info != null) {
                // A null info keeps the previously stored roomBasicInfo.
                roomBasicCompat.roomBasicInfo = info
            }

            roomBasicCompat.classInfo = entity
        }

        if (activity.isFinished()) {
            return
        }

        activity.initView()
        activity.reportDeviceAutoCheckInfo(4, null)
        // A null info gives size 0, so the loop is skipped and setCurrentUserDoYouHavePermission
        // is not called; info!! is only reached when size is above 0.
        val size = info?.members?.size ?: 0
        for (i in 0 until size) {
            val success = info!!.members[i]
            // Only the entry for the logged-in uid that also has the AUTHBOARD flag bit set is
            // considered.
            if (success.uid == activity.loginId && success.userSettings.flags and MemberSettingsType.AUTHBOARD.value != 0L) {
                // Meeting mode: non-assistants need to be on stage, and assistants need auth
                // board. Otherwise, anyone but an assistant or lecturer needs both; for example, a
                // student with auth board but off stage gets false.
                val doYouHavePermission =
                        if (AppUtils.isMeeting()) {
                            if (success.identity != RoomIdentity.ASSISTANT) success.isOnStage else success.isAuthBoard
                        } else if (success.identity != RoomIdentity.ASSISTANT && success.identity != RoomIdentity.LECTURER) success.isAuthBoard && success.isOnStage else success.isAuthBoard

                activity.setCurrentUserDoYouHavePermission(doYouHavePermission)
            }
        }
        val instance = RoomBasicCompat.getInstance()
        var member: RoomMemberEntity? = null
        if (instance != null) {
            val memberUid = AccountUtils.getCurrentLoginId()
            val controller = instance.liveRoomController
            member = controller.getRoomMember(memberUid)
        }

        // The watermark needs the skin's screenMark switch and a member whose identity byte is
        // neither 3 nor 4; every other case clears it.
        if (ClassRoomSkin.skin.classroomWindow.student.screenMark && member != null && member.identity.toByte() != 3.toByte() && member.identity.toByte() != 4.toByte()) {
            val builder = StringBuilder()
            // The text is the member's title name, a space, then the current user's login mobile.
            val contents = listOf(builder.append(member.titleName).append(" ").append(AccountUtils.getCurrentUser()?.loginMobile).toString())
            val waterMarkLayer = activity.waterMarkLayer
            if (waterMarkLayer != null) {
                waterMarkLayer.showWatermark(contents, 0.0f, 45.0f)
                waterMarkLayer.visibility = View.VISIBLE
            }
        } else {
            val waterMarkLayer = activity.waterMarkLayer
            if (waterMarkLayer != null) {
                waterMarkLayer.clearWatermark()
            }
        }

        val receivePacketNotOnStage = activity.roomBasicCompat
        if (receivePacketNotOnStage != null) {
            val selfMember = receivePacketNotOnStage.liveRoomController.getRoomMember(activity.loginId)
            if (selfMember != null) {
                // The off-stage notice is shown only to a student whose own member record is not
                // on stage.
                if (activity.roomIdentity == RoomIdentity.STUDENT && !selfMember.isOnStage) {
                    TopWindowUtils.show(activity.getString(R.string.user_enter_class_room), activity.getDrawable(R.drawable.room_roster_off_stage))
                }

                if (activity.roomIdentity == RoomIdentity.LECTURER) {
                    val type = OperationType.CANCEL
                    // isFinished is checked again just before the CANCEL mute action is dispatched
                    // through the shared controller.
                    if (!activity.isFinished()) {
                        RoomBasicCompat.withController(TeacherMuteAction(type))
                    }
                }
            }
        }

        val settingsClass = ClassRoomSettingWindow.CameraSettings::class.java
        // Nothing is stored when the check-in was skipped (auditor, inspector...): defaults then
        val settings = EOPref.getClassRoomSettings(settingsClass) ?: ClassRoomSettingWindow.CameraSettings()
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE)
        val manager = audioManager as AudioManager
        // With Bluetooth A2DP or a wired headset on, earphoneOn decides; otherwise speakerOn does.
        // For example, a plugged-in headset with earphoneOn false mutes even when speakerOn is
        // true.
        if (manager.isBluetoothA2dpOn || manager.isWiredHeadsetOn) {
            if (!settings.earphoneOn) {
                EeoAudioManager.getInstance(activity.applicationContext).mute()
                activity.settingListener.onSpeakerOpen(false)
            }
        } else if (!settings.speakerOn) {
            EeoAudioManager.getInstance(activity.applicationContext).mute()
            activity.settingListener.onSpeakerOpen(false)
        }
    }
}
