/*
 * Sets which menu icons the class room activity shows, based on the current user's room member
 * record, then pads all four menu icons according to how many are visible. Save visibility depends
 * on whether the controller has a nonzero group id and on the member's identity and role. Share is
 * shown only to a lecturer or assistant while the video controller is not sharing.
 */
package cn.galsalor.liveroom

import android.util.TypedValue
import android.view.View
import app.blackboard.overlay.ControllerManager
import app.blackboard.overlay.VideoController
import cn.galsalor.control.LiveRoomController
import cn.galsalor.protocol.liveroom.RoomIdentity
import cn.galsalor.utils.AccountUtils
import cn.galsalor.utils.AppUtils

/** 引导提示 **/
class GuideHint (private val activity: ClassRoomActivity) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        val dynamicController = controller
        // A nonzero group id turns on the role check below; with group id 0 the decision is left
        // to updateMenuSaveVisibility.
        val cascadeShow = dynamicController.groupId != 0
        val candidate = dynamicController.getRoomMember(AccountUtils.getCurrentLoginId())//查看当前成员
        if (cascadeShow) {
            // Save stays visible for a student whose role is 1, or for any assistant or lecturer;
            // a null member goes to the else branch.
            if (candidate != null
                    && (RoomIdentity.Companion.valueOf(candidate.identity.toByte()) == RoomIdentity.STUDENT && (candidate.role == 1)
                    || candidate.identity == RoomIdentity.ASSISTANT.value.toInt() || candidate.identity == RoomIdentity.LECTURER.value.toInt())) {
                activity.menuSaveIV.visibility = View.VISIBLE
            } else {
                // The assignments after this call decide the final state here: hidden, unless
                // AppUtils reports meeting mode.
                activity.updateMenuSaveVisibility(candidate)

                /**默认隐藏**/
                activity.menuSaveIV.visibility = View.GONE
                if (AppUtils.isMeeting()) {
                    activity?.let {
                        it.menuSaveIV.visibility = View.VISIBLE
                    }
                }
            }
        } else activity.updateMenuSaveVisibility(candidate)
        // With no member record the identity stays AUDITOR, which keeps the share icon hidden.
        var identity: RoomIdentity? = RoomIdentity.AUDITOR
        val currentMember = dynamicController.getRoomMember(AccountUtils.getCurrentLoginId())//查看当前成员
        if (currentMember != null)
            identity = RoomIdentity.Companion.valueOf(currentMember.identity.toByte())
        // Looked up by class simple name in the shared controller map; a missing entry hides the
        // share icon.
        val videoController = ControllerManager.InstanceHolder.instance.controllers[VideoController::class.java.simpleName] as VideoController?
        if (videoController != null && !videoController.isSharing && (identity == RoomIdentity.LECTURER || identity == RoomIdentity.ASSISTANT)) {
            activity.menuShareIV.visibility = View.VISIBLE
        } else {
            activity.menuShareIV.visibility = View.GONE
        }
        val allViews = arrayOf<View>(activity.menuSaveIV, activity.menuCameraIv, activity.menuShareIV, activity.menuCloudIv)
        val showViews = mutableListOf<View>()
        for (length in allViews.indices) {
            val now = allViews[length]
            if (now.visibility == View.VISIBLE)
                showViews.add(now)
        }
        val showViewLength = showViews.size
        // the fewer visible menu icons, the larger their padding
        var padLength = 0
        // Example: three visible icons give 10dp, about 20px at density 2.0; with no visible icon
        // the padding stays 0.
        if (showViewLength == 1 || showViewLength == 2) {
            padLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15F, activity.resources.displayMetrics).toInt()
        } else if (showViewLength == 3) {
            padLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, activity.resources.displayMetrics).toInt()
        } else if (showViewLength == 4) {
            padLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5F, activity.resources.displayMetrics).toInt()
        }
        // Padding is set on all four icons, hidden ones included.
        for (item in allViews) item.setPadding(padLength, padLength, padLength, padLength)
    }
}
