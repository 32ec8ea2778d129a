/*
 * Decides how urgently the app must upgrade and turns server upgrade data into the JSON that
 * UpdateAppManager reads. goUpgrade trims version names and, when no type is given, picks one by
 * comparing the local version with the compatible and current versions. It then builds the JSON
 * with generateJson and starts the update dialog only when that JSON is non-empty. generateJson
 * fills the download URL per market and sets the constraint flag and update log per type; the
 * forced and prompt version-code lists can raise or suppress an upgrade. getUpdateNoShow runs the
 * same type choice with different trimming and starts nothing.
 */
package cn.galsalor.component.basic.utils;

import android.app.Activity;
import android.text.TextUtils;

import cn.galsalor.common.util.JsonHelper;
import cn.galsalor.protocol.basic.UpgradeDownloadInfo;
import cn.galsalor.protocol.basic.UpgradeInfo;
import cn.galsalor.protocol.basic.UpgradeLiteInfo;
import cn.galsalor.utils.AppUtils;

import com.google.gson.JsonObject;
import com.vector.update_app.UpdateAppManager;

import java.util.List;

public class AppUpdateUtil {

    private static String stripVersionSuffix(String version) { // 去掉版本号最后一段，原长度不少于7时再去掉一段
        if (version.contains(".")) {
            int len = version.length();
            int index = version.lastIndexOf(".");
            version = version.substring(0, index);
            if (len >= 7 && version.contains(".")) {
                index = version.lastIndexOf(".");
                version = version.substring(0, index);
            }
        }

        return version;
    }

    private static String buildUpgradeLog(List<UpgradeLiteInfo> upgradeInfos) {
        StringBuffer upgradeLog = new StringBuffer();
        // A single entry contributes only its text. Otherwise each entry adds its version and its
        // text on separate lines: entries 2.1 "Fixes" and 2.2 "New UI" give "2.1\nFixes\n2.2\nNew
        // UI\n". An empty list yields "".
        if (upgradeInfos.size() == 1) {
            upgradeLog.append(upgradeInfos.get(0).getUpgradeInfo());
        } else {
            for (int i = 0; i < upgradeInfos.size(); i++) {
                UpgradeLiteInfo info = upgradeInfos.get(i);
                upgradeLog.append(info.getVersion() + "\n" + info.getUpgradeInfo() + "\n");
            }
        }
        return upgradeLog.toString();
    }

    private static String joinMarkets(List<String> markets) {
        if (markets != null && !markets.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String storeName : markets) {
                sb.append(storeName);
                sb.append(",");
            }
            // Drops the trailing comma, so ["a", "b"] gives "a,b"; null or empty lists give "".
            int len = sb.toString().length();
            return sb.toString().substring(0, len - 1);
        } else {
            return "";
        }
    }

    // 生成更新信息的 json
    public static String generateJson(Activity activity, String market, String updateNoshow, UpgradeInfo putData) {
        // The upgrade address field holds JSON; when parsing yields null, the method returns ""
        // and goUpgrade shows nothing.
        UpgradeDownloadInfo downloadInfo = JsonHelper.jsonToObject(putData.getUpgradeAddress(), UpgradeDownloadInfo.class);

        if (downloadInfo != null) {
            JsonObject json = new JsonObject();
            json.addProperty("update","Yes");
            json.addProperty("new_version", putData.getCurrentVersion());
            String apkFileUrl;
            // Only the "google" market uses the Google download link; every other channel gets the
            // generic one.
            if (market.equals("google")) {
                apkFileUrl = downloadInfo.getGoogleDownloadUrl();
            } else {
                apkFileUrl = downloadInfo.getNewDownloadUrl();
            }
            json.addProperty("apk_file_url", apkFileUrl);
            json.addProperty("channel", market);
            json.addProperty("target_size", "");
            json.addProperty("new_md5", "b97bea014531123f94c3ba7b7afbaad2");
            json.addProperty("markets", joinMarkets(downloadInfo.getMarkets()));
            // For a type other than the three handled here, the JSON carries neither constraint
            // nor update_log.
            if (updateNoshow.equals("FORCED_UPGRADE")) {
                json.addProperty("constraint", true);
                String upgradeLog = buildUpgradeLog(putData.getUpgradeInfos());
                json.addProperty("update_log", upgradeLog);
            } else if (updateNoshow.equals("PROMPT_UPGRADE")) {
                AppUtils appUtils = AppUtils.INSTANCE;

                int versionCode = AppUtils.getAppVersionCode(activity);
                // A prompt upgrade is raised to forced when the installed version code is listed
                // among the forced codes.
                if (downloadInfo.getForcedCodes().size() > 0 && downloadInfo.getForcedCodes().contains(versionCode)) {
                    json.addProperty("constraint", true);
                    String upgradeLog = buildUpgradeLog(putData.getUpgradeInfos());
                    json.addProperty("update_log", upgradeLog);
                } else {
                    json.addProperty("constraint", false);
                    // A non-forced upgrade prefers the single summary text and builds the
                    // per-version log only when that text is empty.
                    String upgradeLog = putData.getUpgradeInfo();
                    if (TextUtils.isEmpty(upgradeLog)) {
                        upgradeLog = buildUpgradeLog(putData.getUpgradeInfos());
                    }
                    json.addProperty("update_log", upgradeLog);
                }
            } else if (updateNoshow.equals("CHECK_UPGRADE")) {
                AppUtils appUtils = AppUtils.INSTANCE;
                int versionCode = AppUtils.getAppVersionCode(activity);
                if (downloadInfo.getForcedCodes().size() > 0 && downloadInfo.getForcedCodes().contains(versionCode)) {
                    json.addProperty("constraint", true);
                    String upgradeLog = buildUpgradeLog(putData.getUpgradeInfos());
                    json.addProperty("update_log", upgradeLog);
                    return json.toString();
                } else if (downloadInfo.getPromptCodes().size() > 0 && downloadInfo.getPromptCodes().contains(versionCode)) {
                    String upgradeLog = putData.getUpgradeInfo();
                    if (TextUtils.isEmpty(upgradeLog)) {
                        upgradeLog = buildUpgradeLog(putData.getUpgradeInfos());
                    }
                    json.addProperty("constraint", false);
                    json.addProperty("update_log", upgradeLog);
                    return json.toString();
                } else {
                    // A check upgrade whose version code is in neither list yields "", so no
                    // dialog is shown.
                    return "";
                }

            }
            return json.toString();
        }
        return "";
    }

    public static String getUpdateNoShow(Activity activity, String upgradeType, UpgradeInfo upgradeInfo) {
        String version = AppUtils.getVersionName(activity);
        if (!TextUtils.isEmpty(version)) {
            // Cuts only the last dot segment of the local version, unlike goUpgrade, which uses
            // stripVersionSuffix and also trims the server versions.
            version = version.substring(0, version.lastIndexOf("."));
        }

        if (TextUtils.isEmpty(upgradeType)) {

            String compatibleVersion = AppUtils.INSTANCE.compareVersion(version,
                    upgradeInfo.getCompatibleVersion());
            // A null comparison result leaves the type unchanged. When compareVersion returns the
            // local version for the compatible version and again for the current one, the type is
            // CHECK_UPGRADE. If it does so only for the compatible version, the type is
            // PROMPT_UPGRADE. Any other non-null result gives FORCED_UPGRADE.
            if (compatibleVersion != null) {
                if (compatibleVersion.equals(version)) {
                    String currentVersion = AppUtils.INSTANCE.compareVersion(version, upgradeInfo.getCurrentVersion());
                    if (currentVersion != null && currentVersion.equals(version)) {
                        upgradeType = "CHECK_UPGRADE";
                    } else {
                        upgradeType = "PROMPT_UPGRADE";
                    }
                } else {
                    upgradeType = "FORCED_UPGRADE";
                }
            }
        }
        return upgradeType;
    }

    public static String goUpgrade(Activity activity, String market, String updateType, UpgradeInfo upgradeInfo) {
        AppUtils appUtils = AppUtils.INSTANCE;
        String version = AppUtils.getVersionName(activity);
        if (!TextUtils.isEmpty(version)) {
            version = stripVersionSuffix(version);
        }
        if (TextUtils.isEmpty(updateType)) {
            String compatibleVersion = AppUtils.INSTANCE.compareVersion(version,
                    stripVersionSuffix(upgradeInfo.getCompatibleVersion()));
            if (compatibleVersion != null) {
                if (compatibleVersion.equals(version)) {
                    String currentVersion = AppUtils.INSTANCE.compareVersion(version,
                            stripVersionSuffix(upgradeInfo.getCurrentVersion()));
                    if (currentVersion != null && currentVersion.equals(version)) {
                        updateType = "CHECK_UPGRADE";
                    } else {
                        updateType = "PROMPT_UPGRADE";
                    }
                } else {
                    updateType = "FORCED_UPGRADE";
                }
            }
        }
        String json = updateType == null ? "" : AppUpdateUtil.generateJson(activity, market, updateType, upgradeInfo);
        if (!TextUtils.isEmpty(json)) {
            new UpdateAppManager
                    .Builder()
                    .setActivity(activity)
                    .setUpdateJson(json)
                    .setHttpManager(new UpdateAppHttpUtil())
                    .build()
                    .update();
        }
        // The chosen type is returned even when no dialog was started, so callers can still act on
        // it.
        return updateType;
    }
}
