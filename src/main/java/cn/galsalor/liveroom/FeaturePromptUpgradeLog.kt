/*
 * Lazily builds a log line saying a feature prompt needs an upgrade, with the app's current
 * version name and the item's target version.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.entity.RoomNewFeaturePromptItem
import cn.galsalor.utils.AppUtils

class FeaturePromptUpgradeLog(private val item : RoomNewFeaturePromptItem, private val activity : ClassRoomActivity, functionName : String) : () -> String {
	override fun invoke() : String = "newFeaturePrompt->需要升级 current->" + AppUtils.getVersionName(activity) + " target->" + item.versionNum
}
