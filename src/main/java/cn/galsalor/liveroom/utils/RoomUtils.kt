/*
 * Helpers for the live room that build an update description from upgrade info and hand it to the
 * update library, copy text to the clipboard, and read the app's label. The upgrade path parses
 * upgradeAddress as JSON into download info, and only when that succeeds is an update JSON built
 * and the update manager started.
 */
package cn.galsalor.liveroom.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager

import cn.galsalor.classin.contextholder.EOContextHolder
import cn.galsalor.common.util.JsonHelper
import cn.galsalor.component.basic.utils.UpdateAppHttpUtil
import cn.galsalor.protocol.basic.UpgradeDownloadInfo
import cn.galsalor.protocol.basic.UpgradeInfo

import com.google.gson.JsonObject
import com.vector.update_app.UpdateAppManager

object RoomUtils {

    fun roomCheckUpgrade(
        ctx: Activity,
        channel: String,
        isMandatory: Boolean,
        upgradeInfo: UpgradeInfo,
        upgradeLog: String,
        canBeCovered: Boolean,
        tag: String
    ) {
        // A null parse result leaves result empty, so no update is started.
        val obj = JsonHelper.jsonToObject(
            upgradeInfo.upgradeAddress,
            UpgradeDownloadInfo::class.java
        )
        var result = ""
        obj?.apply {
            val json = JsonObject()
            json.addProperty("update", "Yes")
            json.addProperty("new_version", upgradeInfo.currentVersion)
            json.addProperty(
                "apk_file_url", if (channel == "google") {
                    googleDownloadUrl
                } else newDownloadUrl
            )
            json.addProperty("channel", channel)
            json.addProperty("target_size", "")
            json.addProperty("new_md5", "b97bea014531123f94c3ba7b7afbaad2")
            json.addProperty("constraint", isMandatory)
            json.addProperty("update_log", upgradeLog)
            result = json.toString()
        }
        if (result.isNotEmpty()) {
            // Builds the manager with the caller's activity, JSON, HTTP helper, cover flag and
            // tag, then starts the update check.
            UpdateAppManager.Builder()
                .setActivity(ctx)
                .setUpdateJson(result)
                .setHttpManager(UpdateAppHttpUtil())
                .canBeCovered(canBeCovered)
                .setTag(tag)
                .build()
                .update()
        }
    }


    /**
     * Returns true only when setting the primary clip throws nothing, and any exception gives
     * false.
     */
    fun copy(copyStr: String): Boolean {
        var success = false
        try {
            // 获取剪贴板管理器
            val cmb = EOContextHolder.app()
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            // 设置剪贴板的内容
            cmb.setPrimaryClip(
                ClipData.newPlainText(
                    "CLIPBOARD_LABEL",
                    copyStr
                )
            )
            success = true
        } catch (e: java.lang.Exception) {
            success = false
        }
        return success
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getAppName(): String {
        val pm: PackageManager = EOContextHolder.app().packageManager
        val packageInfo = pm.getPackageInfo(EOContextHolder.app().packageName, 0)
        // Reads the label resource id from the app's own package info. A missing package throws
        // NameNotFoundException to the caller, and a null applicationInfo throws on the not-null
        // assertion.
        val labelRes: Int = packageInfo.applicationInfo!!.labelRes
        return EOContextHolder.app().getString(labelRes)
    }

}
