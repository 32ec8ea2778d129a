/*
 * Turns the classroom setting window's switch events into actions on the ClassRoomActivity it is
 * given, which owns all the state touched here: the video controller, audio helper, setting window
 * and blackboard. Opening the mic or camera first goes through a permission path. That path is an
 * explanatory dialog, then the system request, and only a grant calls the activity's handler; a
 * refusal sets the window's switch back off. Mirror, direction and speaker changes write straight
 * to the video controller or audio helper, while exit and end-class may end in quitClassRoom.
 */
package cn.galsalor.liveroom

import android.media.AudioManager

import cn.galsalor.liveroom.base.BaseActivity
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import cn.galsalor.liveroom.windows.ClassRoomCommonHintWindow
import cn.galsalor.utils.AppUtils

import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner

class ClassRoomSettingListener(private val activity: ClassRoomActivity) : ClassRoomSettingWindow.SettingListener {

    override fun onMicOpen(open: Boolean) {
        // Closing needs no permission and goes straight to handleMicOpen(false); only opening is
        // gated.
        if (open) {
            // With the permission already granted the dialog is skipped; otherwise the user must
            // accept the explanatory dialog before the system prompt appears.
            if (!activity.isAllGranted(Permission.RECORD_AUDIO)) {
                val appName = AppUtils.getAppName(activity)
                MaterialDialog(activity).show {
                    // The title includes the app name only when isSdk2 is set, and the denial
                    // message below follows the same choice.
                    if (BaseActivity.isSdk2) {
                        title(text = activity.getString(R.string.room_check_permissions_title_sdk, appName))
                    } else {
                        title(text = activity.getString(R.string.room_check_permissions_title))
                    }
                    message(R.string.room_check_permissions_content)
                    positiveButton(R.string.open_notify_allow) {
                        // The callback gets the request result: a grant turns the mic on, while a
                        // denial sends the user to system settings and resets the switch so it
                        // matches the real state.
                        activity.askForPermissions(Permission.RECORD_AUDIO) {
                            if (it.isAllGranted(Permission.RECORD_AUDIO)) {
                                activity.handleMicOpen(true)
                            } else {
                                activity.showSettingDialog(listOf(Permission.RECORD_AUDIO), activity.getString(R.string.permission_hint_audio_title), if (BaseActivity.isSdk2) activity.getString(R.string.permission_hint_audio_msg_sdk, appName) else activity.getString(R.string.permission_hint_audio_msg))
                                activity.settingWindow?.setMicOpen(false)
                            }
                        }
                    }
                    negativeButton(R.string.open_notify_prohibit) {
                        // Declining leaves the mic off, so the switch the user turned on is set
                        // back.
                        activity.settingWindow?.setMicOpen(false)
                    }
                    // Binding the dialog to the activity's lifecycle dismisses it along with the
                    // activity. Outside touches are ignored, so a choice must come through the
                    // buttons.
                    lifecycleOwner(activity)
                    cancelOnTouchOutside(false)
                }
            } else {
                activity.handleMicOpen(true)
            }
        } else {
            activity.handleMicOpen(false)
        }
    }


    /**
     * Same flow as onMicOpen, using the camera permission, handleCameraOpen and setCameraOpen in
     * place of their mic counterparts.
     */
    override fun onCameraOpen(open: Boolean) {
        if (open) {
            if (!activity.isAllGranted(Permission.CAMERA)) {
                val appName = AppUtils.getAppName(activity)
                MaterialDialog(activity).show {
                    if (BaseActivity.isSdk2) {
                        title(text = activity.getString(R.string.room_check_permissions_title_sdk, appName))
                    } else {
                        title(text = activity.getString(R.string.room_check_permissions_title))
                    }
                    message(R.string.room_check_permissions_content)
                    positiveButton(R.string.open_notify_allow) {
                        activity.askForPermissions(Permission.CAMERA) {
                            if (it.isAllGranted(Permission.CAMERA)) {
                                activity.handleCameraOpen(true)
                            } else {
                                activity.showSettingDialog(listOf(Permission.CAMERA), activity.getString(R.string.permission_hint_camera_title), if (BaseActivity.isSdk2) activity.getString(R.string.permission_hint_camera_msg_sdk, appName) else activity.getString(R.string.permission_hint_camera_msg))
                                activity.settingWindow?.setCameraOpen(false)
                            }
                        }
                    }
                    negativeButton(R.string.open_notify_prohibit) {
                        activity.settingWindow?.setCameraOpen(false)
                    }
                    lifecycleOwner(activity)
                    cancelOnTouchOutside(false)
                }
            } else {
                activity.handleCameraOpen(true)
            }
        } else {
            activity.handleCameraOpen(false)
        }
    }

    /**
     * Does anything only while a video controller exists. The mirror choice reaches a preview only
     * if the local user has a stage view with a recorder; otherwise nothing on screen changes.
     */
    override fun onCameraMirror(mirror: Boolean) {
        activity.videoController?.let { audioController ->
            audioController.speakerEnabled = mirror
            audioController.logger.info("set camera mirror : $mirror")

            if (audioController.stageViews.containsKey(audioController.selfUid)) {
                audioController.stageViews[audioController.selfUid]?.let {
                    val view = it.recorder
                    if (view != null) {
                        // The stage view gets the requested flag, but the recorder's mirroring is
                        // recomputed from isMirrorEnabled rather than taken directly from mirror.
                        it.setMirror(mirror)
                        view.setEnableMirror(audioController.isMirrorEnabled())
                    }
                }
            }
        }


    }

    /**
     * behind maps to 1 and front to 0; for example, true gives 1.
     */
    override fun onCameraDirection(behind: Boolean) {
        activity.videoController?.let { it1 ->
            it1.logger.info("open camera -> ${if (behind) 1 else 0}")
            // The camera is reopened only when the mapped value differs from the stored
            // cameraQuality, so repeating the current choice does nothing. The stored value is
            // updated before the camera is reopened.
            if ((if (behind) 1 else 0) != it1.cameraQuality) {
                it1.cameraQuality = if (behind) 1 else 0
                it1.stageViews[it1.selfUid]?.let {
                    val view = it.recorder
                    if (view != null) {
                        view.setEnableMirror(it1.isMirrorEnabled())
                        view.openCamera(if (behind) 1 else 0)
                    }
                }
            }
        }

        // This report is sent even when there is no controller or the direction did not change.
        activity.reportDeviceAutoCheckInfo(2, null)
    }

    override fun onSpeakerOpen(open: Boolean) {
        // liveAudioEnabled is set through a null-checked call, so with no video controller only
        // the volume handling below takes effect.
        activity.videoController?.liveAudioEnabled = open
        activity.logger.info("onSpeakerOpen [ $open] ")
        activity.reportDeviceAutoCheckInfo(5, null)
        if (open) {
            activity.getAudioMngHelper().audioType = AudioManager.STREAM_MUSIC
            // Restores whatever currentVolume holds, which is the level saved by the last close.
            activity.getAudioMngHelper().voice100 = activity.currentVolume

        } else {
            activity.getAudioMngHelper().audioType = AudioManager.STREAM_MUSIC
            // Closing saves the current volume on the 0–100 scale into currentVolume before
            // setting it to zero, so a later open restores the same level. For example, 60 is
            // stored, the volume drops to 0, and reopening writes 60 back.
            activity.currentVolume = activity.getAudioMngHelper().get100CurrentVolume()
            activity.getAudioMngHelper().voice100 = 0

        }
    }

    override fun onExit(exit: Boolean) {
        activity.logger.info("#quitClassRoom#设置窗口点击退出")
        // Only a preparation room with modified blackboard content that can still be drawn is held
        // back here. Every other case, including a missing blackboard controller, quits at once.
        if (activity.classroomType == ClassRoomActivity.Type.PREPARATION) {
            if (activity.blackBoardController?.drawingView?.isModified() == true) {
                if (activity.blackBoardController?.canDraw() == true) {
                    // The hint window offers to save or to leave without saving, and the return
                    // leaves quitting to those two listeners.
                    ClassRoomCommonHintWindow.Builder(activity)
                            .setContent(R.string.save_edb_file)
                            .setOnConfirmClickListener(R.string.save, activity.UploadEdbClickListener())
                            .setOnCancelClickListener(R.string.dialog_edit_signture_not_sava, activity.ToggleClickListener())
                            .setLevel(ClassRoomCommonHintWindow.Level.LEVEL_1)
                            .showInActivity(activity)
                    return
                }
            }
        }

        activity.quitClassRoom(1)
    }

    override fun onEndClassRoom() {
        // Runs against the room controller supplied by RoomBasicCompat; the close reason includes
        // the login id.
        RoomBasicCompat.withController {
            it.closeLiveRoom("Android Teacher close Id = ${activity.loginId}") {
                // The activity quits only on a non-null result whose prelectResult is 4 or 5. A
                // null result or any other code leaves the teacher in the room.
                if (it != null) {
                    if (it.prelectResult == 4.toByte() || it.prelectResult == 5.toByte()) {
                        activity.logger.info("CloseRoomReceived = ${it.reason} prelectResult = ${it.prelectResult}")
                        activity.quitClassRoom(1)
                    }
                }
            }
        }
    }




}
