/*
 * Tears down the classroom when the user quits. It first closes the roster and settings popups if
 * they are showing. When class is not in progress, it quits the room through the controller and
 * then chooses between the evaluation screen and the exit broadcast. That choice depends on the
 * audio route, class type, room identity, skin config, a stored preference and the launch mode.
 * Finally, with the microphone off, the activity finishes after a short delay. hasQuitRoom on the
 * activity is the shared flag that keeps quitRoom from being sent twice.
 */
package cn.galsalor.liveroom

import cn.galsalor.control.ControlFactory
import cn.galsalor.control.LiveRoomController
import cn.galsalor.entity.LaunchMode
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.utils.AppUtils

class QuitClassRoomRunnable(
    private val activity: ClassRoomActivity,
    private val quitReason: Byte
) : Runnable {

    override fun run() {
        // 取消成员窗口
        if (activity.rosterWindow != null && activity.rosterWindow?.isShowing == true) {
            // The right-menu checkbox is unchecked so that its state matches the dismissed roster
            // window.
            activity.rightMenuController?.roosterCheckBox?.isChecked = false
            activity.rosterWindow?.dismiss()
            activity.rosterWindow = null
        }
        // 取消设置窗口
        val settingWindow = activity.settingWindow
        if (settingWindow != null && settingWindow.isShowing) {
            activity.rightMenuController?.settingCheckBox?.isChecked = false
            // The window's broadcast receiver is unregistered through the window's own context
            // before the window is dismissed and dropped.
            settingWindow.context.unregisterReceiver(settingWindow.receiver)
            settingWindow.dismiss()
            activity.settingWindow = null
        }
        // Only outside class does this quit the room and consider evaluation; inside class it
        // sends just the exit broadcast at the bottom.
        if (!activity.isInClass()) {
            RoomBasicCompat.runOnUi { controller: LiveRoomController ->
                controller.updateNetReport()
                // hasQuitRoom lets quitRoom run at most once per activity, even if this runnable
                // runs again.
                if (!activity.hasQuitRoom) {
                    controller.quitRoom(quitReason)
                    activity.hasQuitRoom = true
                }
            }
            // A changed audio route skips evaluation entirely and goes straight to the exit
            // broadcast.
            if (activity.audioRouteChanged) {
                ClassRoomActivity.sendExitRoomBroadcast(activity, quitReason.toInt())
            } else {
                var isEnableToEvaluate = false
                val classEntity = activity.classEntity
                if (classEntity != null) {
                    // Eligibility by class type: types 1 and 3 accept students, lecturers and
                    // assistants, but type 3 not while AppUtils.isMeeting() is true. Type 4
                    // accepts only assistants and students. A null class entity or any other type
                    // leaves it false. For example, a lecturer in a type-4 class gets false and is
                    // broadcast out.
                    when (classEntity.type) {
                        1 -> {
                            isEnableToEvaluate = activity.roomIdentity == RoomIdentity.STUDENT
                                    || activity.roomIdentity == RoomIdentity.LECTURER
                                    || activity.roomIdentity == RoomIdentity.ASSISTANT
                        }
                        3 -> {
                            val identity = activity.roomIdentity
                            isEnableToEvaluate = (identity == RoomIdentity.ASSISTANT
                                    || identity == RoomIdentity.STUDENT || identity == RoomIdentity.LECTURER)
                                    && !AppUtils.isMeeting()
                        }
                        4 -> {
                            val identity = activity.roomIdentity
                            isEnableToEvaluate =
                                identity == RoomIdentity.ASSISTANT || identity == RoomIdentity.STUDENT
                        }
                        else -> {
                        }
                    }
                }
                if (isEnableToEvaluate) {
                    val roomConfigEntity = activity.skinController
                    // Evaluation requires a loaded skin config; without one the exit is broadcast.
                    if (roomConfigEntity != null && roomConfigEntity.skinLoaded) {
                        val roomType = activity.classEntity?.type ?: 0
                        // Only types 1 and 3 can reach the evaluation screen. A type-4 assistant
                        // or student passes the identity check above but is broadcast out here.
                        val roomTypeSuppor = roomType == 1 || roomType == 3
                        if (roomTypeSuppor && roomConfigEntity.commentWindowVisible) { //是否支持房间教学评价
                            // The preference defaults to true when it was never stored, so in SDK
                            // mode evaluation opens unless it was turned off.
                            val isOpen = AppUtils.preference
                                .getBoolean("OPEN_EVALUATE_PERMISSIONS", true)
                            // In SDK mode the preference decides between evaluation and broadcast,
                            // and the quit reason is passed to the evaluation screen. In app mode
                            // the preference is not read and evaluation starts with reason 0. Any
                            // other launch mode does neither.
                            if (ControlFactory.launchMode === LaunchMode.MODE_SDK) {
                                if (isOpen) { //开启评价的页面
                                    // Evaluation starts only when room basic info is present; with
                                    // null info, this branch starts nothing and broadcasts
                                    // nothing.
                                    activity.roomBasicInfo?.let {
                                        it.members
                                        EvaluateActivity.start(
                                            activity,
                                            activity.roomIdentity.value,
                                            activity.classId,
                                            activity.courseId,
                                            activity.schoolId,
                                            quitReason
                                        )
                                    }
                                } else {
                                    ClassRoomActivity.sendExitRoomBroadcast(activity, quitReason.toInt())
                                }
                            } else if (ControlFactory.launchMode === LaunchMode.MODE_APP) {
                                activity.roomBasicInfo?.let {
                                    it.members
                                    EvaluateActivity.start(
                                        activity,
                                        activity.roomIdentity.value,
                                        activity.classId,
                                        activity.courseId,
                                        activity.schoolId,
                                        0
                                    )
                                }
                            }
                        } else {
                            ClassRoomActivity.sendExitRoomBroadcast(activity, quitReason.toInt())
                        }
                    } else {
                        ClassRoomActivity.sendExitRoomBroadcast(activity, quitReason.toInt())
                    }
                } else {
                    ClassRoomActivity.sendExitRoomBroadcast(activity, quitReason.toInt())
                }
            }
        } else {
            ClassRoomActivity.sendExitRoomBroadcast(activity, quitReason.toInt())
        }
        // With the microphone off, finish is posted 100 ms later on the room state layout. With
        // the mic on, or with no layout, the activity is not finished here.
        if (!activity.micOn) {
            if (null != activity.classInRoomStateRl) {
                activity.classInRoomStateRl!!.postDelayed({
                    activity.finish()
                }, 100)
            }
        }
    }

}
