/*
 * Stand-in for ezy.sdk3rd.social's ShareSDK (not served; the library hands shares to the closed
 * WeChat SDK): a share is made for an activity and a media object, then shared to a platform key.
 * This machine is a phone without WeChat, so a share to a WeChat key ("wxsession", "wxtimeline",
 * "wxfavorite") starts and fails with ResultCode.RESULT_INSTALL, as the library reports a missing
 * app; any other key fails with RESULT_FAILED (no such platform here).
 */
package ezy.sdk3rd.social;

import android.app.Activity;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.ResultCode;

public final class ShareSDK {

    private final Activity activity;

    private ShareSDK(Activity activity) {
        this.activity = activity;
    }

    /** media: what is shared (an image resource, a web page); no platform here takes it */
    public static ShareSDK make(Activity activity, Object media) {
        return new ShareSDK(activity);
    }

    public void share(String platform, OnCallback<String> callback) {
        callback.onStarted(activity);
        if (platform != null && platform.startsWith("wx")) {
            callback.onFailed(activity, ResultCode.RESULT_INSTALL, "WeChat is not installed");
        } else {
            callback.onFailed(activity, ResultCode.RESULT_FAILED, "no share platform " + platform);
        }
    }
}
