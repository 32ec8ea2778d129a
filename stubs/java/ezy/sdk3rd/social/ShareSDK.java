/*
 * Stand-in for ezy.sdk3rd.social's ShareSDK (not served; the library hands shares to the closed
 * WeChat SDK): a share is made for an activity and a media object, then shared to a platform key.
 * This machine is a phone without WeChat, so a share to a WeChat key ("wxsession", "wxtimeline",
 * "wxfavorite") starts and fails with ResultCode.RESULT_INSTALL, as the library reports a missing
 * app; any other key fails with RESULT_FAILED (no such platform here).
 * A share can carry a text (make with a String), a title, a description, a link and a
 * thumbnail (with*), and "sms" goes to the tree's own SMS platform (SMSShare: the SMS screen); a
 * failure is logged under ShareTo.TAG, as the library logs its platforms' answers.
 */
package ezy.sdk3rd.social;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Constructor;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.Platform;
import ezy.sdk3rd.social.sdk.ResultCode;
import ezy.sdk3rd.social.share.IShareable;
import ezy.sdk3rd.social.share.ShareData;
import ezy.sdk3rd.social.share.ShareTo;
import ezy.sdk3rd.social.share.image.resource.ImageResource;
import ezy.sdk3rd.social.share.media.IMediaObject;

public final class ShareSDK {

    private final Activity activity;
    private final ShareData data = new ShareData();
    private ImageResource thumb;

    private ShareSDK(Activity activity) {
        this.activity = activity;
    }

    /** media: what is shared (an image resource, a web page); no platform here takes it */
    public static ShareSDK make(Activity activity, Object media) {
        ShareSDK share = new ShareSDK(activity);
        if (media instanceof IMediaObject) {
            share.data.media = (IMediaObject) media;
        }
        return share;
    }

    /** a text to share */
    public static ShareSDK make(Activity activity, String text) {
        ShareSDK share = new ShareSDK(activity);
        share.data.text = text;
        return share;
    }

    public ShareSDK withTitle(String title) {
        data.title = title;
        return this;
    }

    public ShareSDK withDescription(String description) {
        data.description = description;
        return this;
    }

    public ShareSDK withUrl(String url) {
        data.url = url;
        return this;
    }

    public ShareSDK withThumb(ImageResource thumb) {
        this.thumb = thumb;
        return this;
    }

    /** a share whose outcome nobody waits for */
    public void share(String platform) {
        share(platform, new OnCallback<String>() {
            @Override
            public void onStarted(Activity activity) {
            }

            @Override
            public void onCompleted(Activity activity) {
            }

            @Override
            public void onSucceed(Activity activity, String result) {
            }

            @Override
            public void onFailed(Activity activity, int code, String message) {
            }
        });
    }

    public void share(String platform, OnCallback<String> callback) {
        callback.onStarted(activity);
        if (ShareTo.SMS.equals(platform)) {
            smsShare().share(data, callback);
        } else if (platform != null && platform.startsWith("wx")) {
            Log.i(ShareTo.TAG, platform + ": WeChat is not installed");
            callback.onFailed(activity, ResultCode.RESULT_INSTALL, "WeChat is not installed");
        } else {
            Log.i(ShareTo.TAG, "no share platform " + platform);
            callback.onFailed(activity, ResultCode.RESULT_FAILED, "no share platform " + platform);
        }
    }

    /** the tree's SMS platform, built as the library builds its platforms (activity, config) */
    private IShareable smsShare() {
        try {
            Constructor<?> c = Class.forName("ezy.sdk3rd.social.platforms.sms.SMSShare")
                    .getDeclaredConstructor(Activity.class, Platform.class);
            c.setAccessible(true);
            return (IShareable) c.newInstance(activity, new Platform());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
