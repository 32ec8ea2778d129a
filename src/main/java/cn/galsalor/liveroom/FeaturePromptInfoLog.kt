/*
 * Lazily builds a log line pairing a new-feature prompt item with its function name.
 */
package cn.galsalor.liveroom

import cn.galsalor.liveroom.entity.RoomNewFeaturePromptItem

class FeaturePromptInfoLog(private val item : RoomNewFeaturePromptItem, activity : ClassRoomActivity,
	private val functionName : String) : () -> String {
	override fun invoke() : String = "newFeaturePrompt-> $item | functionName-> $functionName"
}
