/*
 * Asks the controller for upgrade info. When info arrives, it runs the room upgrade check for a
 * new-feature prompt item, using a description in the current language.
 */
package cn.galsalor.liveroom

import cn.galsalor.common.util.LanguageUtils
import cn.galsalor.control.BasicController
import cn.galsalor.liveroom.entity.RoomNewFeaturePromptItem
import cn.galsalor.liveroom.utils.RoomUtils

class FeaturePromptUpgradeAction(private val item : RoomNewFeaturePromptItem, private val activity : ClassRoomActivity,
	private val functionName : String) : (BasicController) -> Unit {
	override fun invoke(controller : BasicController) {
		controller.reqeustUpgrade {
			// Nothing is shown when the response or its upgradeInfo is null.
			it?.upgradeInfo?.let { upgradeInfo ->
				activity.logger.info { "newFeaturePrompt->$upgradeInfo" }
				// Any language tag containing "zh", such as "zh-CN", takes Description_zh, and all
				// others take Description_en. Either one falls back to an empty string when null.
				RoomUtils.roomCheckUpgrade(
					activity,
					"",
					item.isMandatory(),
					upgradeInfo,
					if (LanguageUtils.getCurrentLanguage(activity).toLanguageTag().contains("zh")) item.Description_zh ?: "" else item.Description_en ?: "",
					false,
					functionName
				)
			}
		}
	}
}
