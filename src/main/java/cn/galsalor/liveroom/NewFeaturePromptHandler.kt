package cn.galsalor.liveroom

import cn.galsalor.common.util.JsonHelper
import cn.galsalor.control.ControlFactory
import cn.galsalor.liveroom.controllers.NewFeatureController
import cn.galsalor.liveroom.entity.RoomNewFeaturePromptInfo
import cn.galsalor.protocol.liveroom.GlobalMolePalette
import cn.galsalor.utils.AppUtils
import java.nio.ByteBuffer

/**
 * 新功能提示("NewFeaturePrompt." + 后缀的全局画板数据): 本端版本低于该功能所需的 Android 版本时,
 * 向服务器查询升级信息并提示升级
 */
class NewFeaturePromptHandler(private val activity: ClassRoomActivity) {

    fun handle(palette: GlobalMolePalette) {
        if (!palette.color.startsWith("NewFeaturePrompt.") || palette.data.size < Integer.BYTES) {
            return
        }
        val buffer = ByteBuffer.wrap(palette.data)
        val length = buffer.int.coerceIn(0, buffer.remaining())
        val text = String(palette.data, Integer.BYTES, length, Charsets.UTF_8)
        val info = JsonHelper.jsonToObject(text, RoomNewFeaturePromptInfo::class.java) ?: return
        val functionName = info.functionName ?: return
        NewFeatureController.putNewFeature(functionName, info)
        val item = info.list?.firstOrNull { it.clientType == "Android" || it.clientType == "Android_PAD" } ?: return
        activity.logger.info(FeaturePromptInfoLog(item, activity, functionName))
        val current = AppUtils.getVersionName(activity)
        val target = item.versionNum ?: ""
        // 较新的版本: 二者中较大的是 target 且不与 current 相等
        if (AppUtils.compareVersion(current, target) == target && AppUtils.compareVersion(target, current) != current) {
            activity.logger.info(FeaturePromptUpgradeLog(item, activity, functionName))
            ControlFactory.getBasicController().let(FeaturePromptUpgradeAction(item, activity, functionName))
        } else {
            activity.logger.info(FeaturePromptNoUpgradeLog(item, activity, functionName))
        }
    }
}
