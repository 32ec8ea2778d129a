/*
 * Resets the classroom after a group-switch notification. invoke passes a runnable to the
 * activity's UI thread. That runnable refreshes the global user settings and shows a switching
 * progress message. It then clears whiteboard, courseware, audio/video, screen share, question,
 * drawing and classroom tool state. It recomputes the current user's banned state, posts it on the
 * EventBus, and restores the room last. The nested runnable reaches the activity through its outer
 * lambda, so every view change in the reset happens on the main thread.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.windows.ClassRoomSettingWindow
import android.media.AudioManager
import android.view.View
import app.event.MemberSettingEvent
import app.classroom.data.ScreenShare
import cn.galsalor.common.wrapper.EOPref
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.protocol.liveroom.MemberSettingsType
import cn.galsalor.protocol.liveroom.OperationType
import cn.galsalor.protocol.liveroom.UserSwitchGroupNotifyReceived
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class UserSwitchGroupReceivedLambda(
    private val activity: ClassRoomActivity,
    private val received: UserSwitchGroupNotifyReceived
) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        // 组切换，房间成员信息将重新重置
        activity.runOnUiThread(ResetRoomRunnable(this, controller))
    }

    class ResetRoomRunnable(
        private val outer: UserSwitchGroupReceivedLambda,
        private val controller: LiveRoomController
    ) : Runnable {

        override fun run() {
            val activity = outer.activity
            // 更新是否全员禁言状态
            val roomBasicEntity = activity.roomBasicInfo
            // The controller's global setting is written into room info; with null room info this
            // step is skipped.
            roomBasicEntity?.globalUserSettings = controller.globalUserSetting
            // 切换组件, 显示等待界面...
            activity.showProgress(
                false,
                activity.getString(if (controller.isMainRoom()) R.string.switchover_room else R.string.switchover_discussionGroup)
            )
            // 内部拖拽关闭
            activity.dragBlocked = false
            // 重置提问权限
            activity.currentUserDoYouHavePermission = false
            // 还原白板
            val blackBoardController = activity.blackBoardController
            if (blackBoardController != null) {
                // Queued handler messages are dropped first, so no pending drawing work lands on
                // the board being cleared.
                blackBoardController.handler?.removeCallbacksAndMessages(null)
                val eoDrawingView = blackBoardController.eoDrawingView
                if (eoDrawingView != null) {
                    if (eoDrawingView.dialog?.isShowing == true) {
                        eoDrawingView.dialog?.dismiss()
                    }
                    eoDrawingView.drawHandler?.removeCallbacksAndMessages(null)
                    // Pending moves and the pending step are discarded, so a half-finished stroke
                    // is not carried into the new group.
                    eoDrawingView.pendingMoves?.clear()
                    val drawingView = eoDrawingView.drawingView
                    if (drawingView != null) {
                        drawingView.layerContainer.removeAllViews()
                        drawingView.layerViews.clear()
                        val history = drawingView.history
                        if (history != null) {
                            // Head and tail at 0 leave the undo history empty. notifyChanged is
                            // then called with 1 and the step count, for example notifyChanged(1,
                            // 5) when five steps exist.
                            history.headIndex = 0
                            history.tailIndex = 0
                            val steps = history.steps
                            if (steps != null) {
                                history.notifyChanged(1, steps.size)
                            }
                        }
                    }
                    eoDrawingView.pendingStep = null
                }
                // -1 for page and layer marks that no page or layer is current.
                blackBoardController.currentPageIndex = -1
                blackBoardController.currentLayerIndex = -1
            }
            // 清除文档信息
            val coursewareController = activity.coursewareController
            if (coursewareController != null) {
                // Each key is removed through the iterator itself, the only removal allowed during
                // iteration. A key with no entry in allDocuments is dropped without a close call.
                val iterator = coursewareController.openedDocuments.keys.iterator()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val document = coursewareController.allDocuments()[key]
                    if (document != null) {
                        coursewareController.closeDocument(document, false, false)
                    }
                    iterator.remove()
                }
                coursewareController.switchoverItems?.clear()
                coursewareController.openedDocuments?.clear()
                coursewareController.footPrints?.clear()
                // Counters return to their empty values: no open documents, -1 for no active,
                // focused or top item, and z-order back to 0. Finally, the content layout is
                // hidden.
                coursewareController.openCount = 0
                coursewareController.activeIndex = -1
                coursewareController.focusIndex = -1
                coursewareController.topIndex = -1
                coursewareController.zOrder = 0
                coursewareController.contentLayout().visibility = View.GONE
            }
            // 停止抽奖动画
            if (activity.awardEffectController != null) {
                activity.awardEffectController?.release()
            }
            // 清除音视频信息
            val audioController = activity.videoController
            if (audioController != null) {
                val voicePlayer = audioController.voicePlayer
                if (voicePlayer != null) {
                    // 根据是否连接耳机选择对应的设置项
                    var unmute = true
                    val context = audioController.context
                    if (context != null) {
                        // "audio" is the Android AUDIO_SERVICE name, so the cast to AudioManager
                        // holds.
                        val audioManager = context.getSystemService("audio") as AudioManager
                        val settings =
                            EOPref.getClassRoomSettings(ClassRoomSettingWindow.CameraSettings::class.java)
                        // speakerOn applies only when neither Bluetooth A2DP nor a wired
                        // headset is active; otherwise earphoneOn applies. Without a context,
                        // unmute stays true.
                        unmute = if (!audioManager.isBluetoothA2dpOn && !audioManager.isWiredHeadsetOn)
                            settings.speakerOn
                        else
                            settings.earphoneOn
                    }
                    // The player is unmuted before playback stops, and only when the setting
                    // chosen above is on. For example, with a wired headset plugged in and
                    // earphoneOn false, unMute is not called.
                    if (unmute) {
                        voicePlayer.unMute()
                    }
                    voicePlayer.stopVoicePlay()
                    audioController.stopPlayback()
                }
                // Screen share is reset with id 0 and an empty ScreenShare. Then the active
                // stream, the views and the stream list are cleared.
                audioController.updateScreenShare(0L, ScreenShare())
                audioController.activeStream = null
                audioController.clearViews()
                audioController.streams.clear()
            }
            // 清除围棋信息
            if (activity.gameOfGoController != null) {
                activity.gameOfGoController?.clearBoard()
            }
            // 清除提问
            val questionController = activity.questionController
            if (questionController != null) {
                questionController.questionViews?.clear()
                questionController.container?.removeAllViews()
            }
            // 恢复按钮
            if (activity.rightMenuController != null) {
                activity.rightMenuController?.resetPenMode()
                // 取消举手
                activity.rightMenuController?.cancelHand()
            }
            //  屏幕共享界面
            val screenShareController = activity.screenShareController
            if (screenShareController != null) {
                // The screen share view is hidden before its view and user maps are cleared.
                screenShareController.delegate.hideScreenShareView()
                screenShareController.screenViews.clear()
                screenShareController.screenUsers.clear()
            }
            // 清除画板
            if (activity.drawPadController != null) {
                activity.drawPadController?.reset()
            }
            // 抽奖界面
            if (activity.teachingLotteryController != null) {
                activity.teachingLotteryController?.removeLotteryView()
            }
            if (activity.teachingTimeController != null) {
                activity.teachingTimeController?.removeTimeView()
            }
            // 小黑板重置
            if (activity.blackBoardController2 != null) {
                activity.blackBoardController2?.release()
            }
            // 教具重置
            if (activity.classToolController != null) {
                // Dice, timer, answer, leader and responder views are hidden rather than released,
                // so the tool controller itself stays usable.
                activity.classToolController?.hideDice()
                activity.classToolController?.timerLayout?.visibility = View.GONE
                activity.classToolController?.hideAnswerView()
                activity.classToolController?.leaderLayout?.visibility = View.GONE
                // 隐藏抢答布局
                activity.classToolController?.responderBar?.visibility =
                    View.GONE
            }
            // 重置摄像头面板状态
            if (activity.webCamController != null) {
                activity.webCamController?.reset()
            }
            //隐藏所有弹窗
            activity.hideAllPopups()
            // 取消后退对话框
            activity.backPressDialog?.dismiss()
            // 检查用户禁言状态
            val banned = Ref.BooleanRef()
            banned.element = activity.roomBasicInfo?.isBanned ?: false
            RoomBasicCompat.runOnUi(ResetRoomLambda(activity, banned))
            // The value read here is whatever ResetRoomLambda has written by the time runOnUi
            // returns. For example, room info banned true stays true and posts SETTING; false
            // posts CANCEL.
            val op = if (banned.element)
                OperationType.SETTING
            else
                OperationType.CANCEL
            // The logged-in id fills both id slots of the event, which is built with type BANNED
            // and a final false flag.
            EventBus.getDefault().post(
                MemberSettingEvent(
                    activity.loginId,
                    activity.loginId,
                    MemberSettingsType.BANNED,
                    op,
                    false
                )
            )
            // 恢复房间
            RoomBasicCompat.runOnUi(RestoreRoomAction(outer.activity))
        }
    }


}
