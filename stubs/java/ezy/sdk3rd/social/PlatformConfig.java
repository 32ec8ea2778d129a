/*
 * Stand-in for ezy.sdk3rd.social's PlatformConfig (not served; it wraps the closed WeChat share
 * SDK): keeps the WeChat app id the app registers, so a share platform can read it back.
 */
package ezy.sdk3rd.social;

import java.util.HashMap;
import java.util.Map;

public final class PlatformConfig {

    private static final Map<String, String> APP_IDS = new HashMap<>();

    private PlatformConfig() {
    }

    public static synchronized void useWeixin(String appId) {
        APP_IDS.put("wxsession", appId);
        APP_IDS.put("wxtimeline", appId);
    }

    public static synchronized String getAppId(String platform) {
        return APP_IDS.get(platform);
    }
}
