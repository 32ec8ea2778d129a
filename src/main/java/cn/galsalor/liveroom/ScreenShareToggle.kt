/*
 * Handles a boolean from the screen-share control. True resets the desk-share controller, enables
 * the camera rect in the settings window if present and marks the activity window secure. False
 * tries to start sharing after checks. It is blocked with a toast when courseware already holds a
 * screencast document, and sent to the overlay permission screen when overlays are not allowed.
 * Otherwise sharing starts directly in class, or only after the server grants a monopolize
 * request.
 */
package cn.galsalor.liveroom

import android.content.Intent
import android.provider.Settings
import android.view.WindowManager
import cn.galsalor.commonview.utils.ToastUtils
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.controllers.DeskScreenSharedController
import cn.galsalor.liveroom.document.DocumentScreenCastView
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.widget.overlay.OverlayPermissionActivity
import cn.galsalor.protocol.liveroom.ApplyRoomMonopolizeReceived
import cn.galsalor.protocol.liveroom.ApplyRoomMonopolizeSend
import cn.galsalor.protocol.liveroom.OperationType

class ScreenShareToggle(
        private val controller: DeskScreenSharedController,
        private val activity: ClassRoomActivity) : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        if (enabled) {
            controller.resetState()
            activity.settingWindow?.apply {
                setCameraRectEnabled(true)
            }
            // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
            activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            // A missing courseware controller counts as having no screencast document.
            val hasDocument = activity.coursewareController?.hasDocumentOfType(DocumentScreenCastView::class.java)
                    ?: false
            if (hasDocument) {
                ToastUtils.show(activity.getString(R.string.classroom_close_screencast))
            } else {
                if (!Settings.canDrawOverlays(activity)) {
                    activity.startActivityForResult(Intent(activity, OverlayPermissionActivity::class.java), 1024)
                    // Returning here means this call starts nothing; the overlay permission screen
                    // is opened with request code 1024.
                    return
                }
                if (activity.isInClass()) {
                    activity.initScreenShare()
                } else {
                    RoomBasicCompat.withController { liveRoomController: LiveRoomController ->
                        val triple = ApplyRoomMonopolizeSend.ApplyMonopolizeItemSend(
                                0,
                                OperationType.SETTING,
                                0,
                                0,
                                0
                        )
                        liveRoomController.applyForMonopolize(
                                0,
                                mutableListOf(triple)
                        ) { result: ApplyRoomMonopolizeReceived? ->
                            result?.applyRoomMonopolizeReceived?.forEach { monopolize ->
                                activity.logger.debug("isMonopolizeSuccess() = ${monopolize.isMonopolizeSuccess()}")
                                // Each returned item is handled separately: sharing starts only
                                // when the controller is not already monopolizing and the item
                                // reports success, otherwise a toast is shown; a null reply does
                                // nothing.
                                if (!controller.monopolizing && monopolize.isMonopolizeSuccess()) {
                                    activity.initScreenShare()
                                } else {
                                    ToastUtils.show(activity.getString(R.string.classroom_recording_close_other))
                                }
                            }
                        }
                    }
                }

            }
        }
    }

}
