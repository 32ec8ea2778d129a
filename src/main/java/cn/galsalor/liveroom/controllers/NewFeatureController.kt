/*
 * Keeps the room's new-feature prompts in a map keyed by feature name and broadcasts them to the
 * room as global palette entries. addNewFeature stamps the current login as owner, stores the
 * prompt and sends its encoded bytes, while putNewFeature only stores it. clearNewFeature resends
 * a stored prompt's key with an empty payload. SendNewFeatureAction fetches a prompt description
 * through the controller, parses it and passes it to addNewFeature.
 */
package cn.galsalor.liveroom.controllers

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.control.LiveRoomController
import cn.galsalor.liveroom.entity.RoomBasicCompat
import cn.galsalor.liveroom.entity.RoomNewFeaturePromptInfo
import cn.galsalor.logger.LoggerFactory
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.utils.AccountUtils
import kotlinx.coroutines.CoroutineScope

object NewFeatureController {
    /**
     * A later add or put under the same name replaces the earlier prompt; nothing here removes
     * entries.
     */
    val newFeatureInfoMap: MutableMap<String, RoomNewFeaturePromptInfo> by lazy {
        mutableMapOf()
    }
    private val logger = LoggerFactory.getLogger(NewFeatureController::class.java.simpleName)

    fun addNewFeature(newFeatureInfo: RoomNewFeaturePromptInfo?) {
        newFeatureInfo ?: return
        val functionName = newFeatureInfo.functionName
        if (functionName.isNullOrBlank()) {
            return
        }
        // The owner is set before storing and sending, so both the palette entry and any later
        // clear use the current login as owner.
        newFeatureInfo.ownerUid = AccountUtils.getCurrentLoginId()
        newFeatureInfoMap[functionName] = newFeatureInfo
        RoomBasicCompat.runOnUi {
            logger.debug { "sendGlobalMolePalette -> $newFeatureInfo" }
            val encode = newFeatureInfo.encode().array()
            // The palette key is "NewFeaturePrompt." plus colorSuffix, and the encoded length is
            // passed alongside the bytes.
            it.sendGlobalPalette(
                mutableListOf(
                    GlobalMolePalette(
                        newFeatureInfo.ownerUid,
                        "NewFeaturePrompt.${newFeatureInfo.colorSuffix}",
                        0,
                        0,
                        encode.size,
                        encode
                    )
                ),
                0
            )
        }
    }

    /**
     * 类似于addNewFeature
     * 但是需要account的显式提供, 而不是AccountUtils
     */
    fun putNewFeature(
        newFeatureName: String?,
        newFeatureInfo: RoomNewFeaturePromptInfo?
    ) {
        if (newFeatureName.isNullOrBlank() || newFeatureInfo == null) {
            return
        }

        // Nothing is broadcast here and the given info keeps whatever ownerUid it already carries,
        // which a later clearNewFeature will use.
        newFeatureInfoMap[newFeatureName] = newFeatureInfo
    }

    /**
     * 清除新功能提示: 已收到的提示以空数据广播(条目仍保留)
     */
    fun clearNewFeature(newFeatureName: String) {
        // A name with no stored entry does nothing.
        newFeatureInfoMap[newFeatureName]?.let { RoomBasicCompat.runOnUi(ClearNewFeatureAction(it)) }
    }

    class SendNewFeatureAction(private val scope: CoroutineScope, private val key: String) :
        (LiveRoomController) -> Unit {
        override fun invoke(controller: LiveRoomController) {
            // A failed result is dropped with nothing logged or stored.
            controller.getFunctionDescription(scope, key) { result ->
                if (result.isSuccess) {
                    logger.debug { "sendNewFeature getFunctionDescription -> ${result.data}" }
                    val newFeatureInfo = JsonHelper.jsonToObject(
                        result.data,
                        RoomNewFeaturePromptInfo::class.java
                    )
                    addNewFeature(newFeatureInfo)
                }
            }
        }
    }

    class ClearNewFeatureAction(private val info: RoomNewFeaturePromptInfo) :
        (LiveRoomController) -> Unit {
        override fun invoke(controller: LiveRoomController) {
            // Uses the same key and owner as the original send, but with length 0 and an empty
            // array.
            controller.sendGlobalPalette(
                mutableListOf(
                    GlobalMolePalette(
                        info.ownerUid,
                        "NewFeaturePrompt.${info.colorSuffix}",
                        0,
                        0,
                        0,
                        ByteArray(0)
                    )
                )
            )
        }
    }
}
