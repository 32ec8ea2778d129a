/*
 * Handles the "hideCameraArea" feature for a room controller. When clearFeature is set, it clears
 * the registered feature on the UI through RoomBasicCompat. Otherwise it shows the prompt for an
 * already registered feature, or sends a new one bound to the activity's lifecycle scope.
 */
package cn.galsalor.liveroom

import androidx.lifecycle.lifecycleScope
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.controllers.ClearNewFeatureAction
import cn.galsalor.liveroom.controllers.NewFeatureController
import cn.galsalor.liveroom.controllers.SendNewFeatureAction
import cn.galsalor.liveroom.entity.RoomBasicCompat

class PrepareSendGlobalMoleLambda(
    private val activity: ClassRoomActivity,
    private val clearFeature: Boolean
) : (LiveRoomController) -> Unit {

    override fun invoke(controller: LiveRoomController) {
        if (clearFeature) {
            NewFeatureController.instance
                .getConstantFeatures()["hideCameraArea"]?.let {
                RoomBasicCompat.runOnUi(ClearNewFeatureAction(it))
            }
        } else {
            val newFeatureController = NewFeatureController.instance
            val lifecycleScope = activity.lifecycleScope
            // If the key is already registered, only its prompt is shown and nothing new is sent.
            if (newFeatureController.getConstantFeatures().containsKey("hideCameraArea")) {
                newFeatureController.showFeaturePrompt(
                    newFeatureController.getConstantFeatures()["hideCameraArea"]
                )
            } else {
                // The lifecycle scope is captured from the activity, so the send action is tied to
                // that activity's lifecycle.
                RoomBasicCompat.runOnUi(SendNewFeatureAction(lifecycleScope, "hideCameraArea"))
            }
        }
    }
}
