/*
 * Builds the JSON strings handed to a WebView page: client details (version, language, host
 * addresses, guide flag), a lesson's identity and sid, and the signed-in user's profile with a
 * time-based MD5 key. getClientInfo calls getCurrentLanguage and isChinese. getUserInfo reads the
 * current login id, the network time and the user controller, so each depends on the app context
 * and controllers being ready. Every payload is assembled with String.format, and the nickname is
 * the only value passed through JSONObject.quote; the others are inserted as they are.
 */
package cn.galsalor.liveroom.utils;

import app.classroom.callbacks.ClassRoomUtils;

import android.net.Uri;

import cn.galsalor.classin.contextholder.EOContextHolder;
import cn.galsalor.common.util.AppUtil;
import cn.galsalor.common.util.LanguageUtils;
import cn.galsalor.common.util.MD5;
import cn.galsalor.common.util.NetworkTime;
import cn.galsalor.control.ControlFactory;
import cn.galsalor.entity.AccountEntity;
import cn.galsalor.logger.Logger;
import cn.galsalor.logger.LoggerFactory;
import cn.galsalor.storage.database.entity.user.UserGeneralEntity;
import cn.galsalor.utils.AccountUtils;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class JsParams {

    public static Logger logger = LoggerFactory.INSTANCE.getLogger(JsParams.class);

    public static String getClientInfo() {

        String versionName = AppUtil.getVersionName();

        // Each host string is parsed as a URI so that only its host and optional port reach the
        // payload, and the scheme and path are dropped.
        Uri staticHosts = Uri.parse(EOContextHolder.getStaticHost());
        Uri dynamicHosts = Uri.parse(EOContextHolder.getDynamicHost());

        String staticHost = "";
        String dynamicHost = "";
        if (staticHosts.getPort() > 0) {
            staticHost = staticHosts.getHost() + ":" + staticHosts.getPort();
        } else {
            staticHost = staticHosts.getHost();
        }
        if (dynamicHosts.getPort() > 0) {
            dynamicHost = dynamicHosts.getHost() + ":" + dynamicHosts.getPort();
        } else {
            dynamicHost = dynamicHosts.getHost();
        }

        // The Boolean from isChinese is unboxed here, and the flag is sent as the string "1" or
        // "0", not as a JSON boolean.
        String showGuide = isChinese() ? "1" : "0";

        String string = String.format(Locale.CHINA, "{\"version\": \"%s\", \"OSType\": \"android\",\"language\": \"%s\",\"deviceType\": \"phone\",\"showGuide\": \"%s\",\"hosts\": {\"static\": \"%s\",\"dynamic\": \"%s\"}}", versionName, getCurrentLanguage(), showGuide, staticHost, dynamicHost);

        logger.debug("WebView JS#-->" + string);

        return string;
    }

    /**
     * Maps the stored language code to the tag the page expects: most codes pass through
     * unchanged, "zh-hant" becomes "zh-TW", "in" becomes "id", and any code not listed falls back
     * to "zh-CN".
     */
    public static String getCurrentLanguage() {
        String defaultLang = LanguageUtils.getDefaultLang(EOContextHolder.app());
        if (defaultLang.equals("en")) {
            return "en";
        } else if (defaultLang.equals("zh-hant")) {
            return "zh-TW";
        } else if (defaultLang.equals("es")) {
            return "es";
        } else if (defaultLang.equals("fr")) {
            return "fr";
        } else if (defaultLang.equals("ja")) {
            return "ja";
        } else if (defaultLang.equals("ko")) {
            return "ko";
        } else if (defaultLang.equals("ru")) {
            return "ru";
        } else if (defaultLang.equals("vi")) {
            return "vi";
        } else if (defaultLang.equals("in")) {
            return "id";
        } else if (defaultLang.equals("hu")) {
            return "hu";
        } else if (defaultLang.equals("ar")) {
            return "ar";
        } else {
            return "zh-CN";
        }
    }


    public static String getLessonInfo(byte integer, long sid) {

        // Both values are written as quoted strings, e.g. identity 3 and sid 42 give
        // {"identity":"3","sid":"42"}.
        String string = String.format(Locale.CHINA, "{\"identity\":\"%s\",\"sid\":\"%s\"}", integer, sid);

        logger.debug("WebView JS#-->" + string);

        return string;
    }

    public static String getUserInfo() {
        int safeKeyTime = NetworkTime.getInstance().getIntCurrentNetworkTime();
        long loginId = AccountUtils.getCurrentLoginId();
        // The int time and the id are joined as text with a fixed suffix before hashing, e.g. time
        // 1000 and id 7 give "10007" followed by the suffix; the same time goes out as timeStamp
        // next to the key.
        String temp = safeKeyTime + String.valueOf(loginId) + "classin";
        String md5 = MD5.md5(temp);


        // Returns null when either the user controller or the profile for this login id is
        // missing, so callers must handle a null payload.
        if (ControlFactory.INSTANCE.getMUserController() != null) {
            UserGeneralEntity userGeneralInfo = ControlFactory.INSTANCE.getMUserController().getUserGeneralInfo(loginId);

            if (userGeneralInfo != null) {
                String userInfoName = ClassRoomUtils.getUserDisplayName(userGeneralInfo);
                // quote escapes the name and wraps it in quotes, which is why the nickname
                // placeholder in the template below has no quotes of its own.
                userInfoName = JSONObject.quote(userInfoName);
                String string = String.format(Locale.CHINA, "{\"id\":\"%s\",\"nickname\":%s,\"phone\":\"%s\",\"safeKey\":\"%s\",\"timeStamp\":\"%s\"}", loginId, userInfoName, userGeneralInfo.getLoginMobile(), md5, safeKeyTime);

                // the full payload carries the phone number and safe key, so only the id is logged
                logger.debug("WebView JS#--> user info for id " + loginId);
                return string;
            }
        }
        return null;
    }

    /**
     * Counts the account as Chinese when the first stored account name contains no hyphen; with a
     * null or empty account list it returns false.
     */
    public static Boolean isChinese() {
        List<AccountEntity> accountEntityList = ControlFactory.getAccountController().getAccountList();
        if (accountEntityList != null && accountEntityList.size() > 0) {
            String string = accountEntityList.get(0).getAccount();


            return !string.contains("-");
        }
        return false;
    }
}
