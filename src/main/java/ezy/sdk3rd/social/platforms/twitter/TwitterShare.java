/*
 * Shares a ShareData through the Twitter TweetComposer. The constructor initializes the Twitter
 * SDK. share checks that the app is installed and joins the title, text and description into the
 * tweet text. It then adds an image URI or a web URL according to data.type(), reporting bad input
 * with code 404. Only when every step succeeds does it call callback.onStarted and then show the
 * composer; onResult ignores results.
 */
package ezy.sdk3rd.social.platforms.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.Platform;
import ezy.sdk3rd.social.share.IShareable;
import ezy.sdk3rd.social.share.ShareData;
import ezy.sdk3rd.social.share.media.MoImage;
import ezy.sdk3rd.social.share.media.MoWeb;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class TwitterShare implements IShareable {
    private static final String COM_TWITTER_ANDROID = "com.twitter.android";

    Activity mActivity;

    TwitterShare(Activity mActivity, Platform config) {
        // Twitter.initialize runs here so that the SDK is ready before share creates a
        // TweetComposer.Builder.
        Twitter.initialize(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void share(ShareData data, OnCallback<String> callback) {
        // A missing app fails with code 4 before the composer is built.
        if (!isApplicationInstalled(mActivity, COM_TWITTER_ANDROID)) {
            callback.onFailed(mActivity, 4, "无法分享，请先安装Twitter");
            return;
        }
        final TweetComposer.Builder builder = new TweetComposer.Builder(mActivity);
        // Parts are joined with no separator; title "A" and text "B" give "AB".
        StringBuilder sb = new StringBuilder();
        if (data.hasTitle()) {
            sb.append(data.title);
        }

        if (data.hasText()) {
            sb.append(data.text);
        }

        if (data.hasDescription()) {
            sb.append(data.description);
        }

        // An empty string is never passed to the builder here.
        if (!TextUtils.isEmpty(sb.toString())) {
            builder.text(sb.toString());
        }

        // 1: text, 2: image, 7: web page
        switch (data.type()) {
            case 1:
                builder.text(sb.toString());
                break;
            case 2:
                // The cast relies on type 2 carrying MoImage media; the file is passed as a URI
                // from getFileUri.
                MoImage image = (MoImage) data.media;
                builder.image(getFileUri(mActivity, new File(image.toUri())));
                break;
            case 7:
                MoWeb web = (MoWeb) data.media;
                try {
                    // A malformed URL reports 404 and returns before onStarted, so the composer is
                    // not shown.
                    builder.url(new URL(web.url));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    callback.onFailed(mActivity, 404, "分享链接无效！");
                    return;
                }
                break;
            default:
                // Any other type reports failure and launches nothing.
                callback.onFailed(mActivity, 404, "不支持的分享类型！");
                return;
        }
        // onStarted is the only success-side callback, and the result of the composer is not
        // reported here.
        callback.onStarted(mActivity);
        builder.show();
    }

    /**
     * On API 24 and later this returns a FileProvider URI under "<app package>.file.provider";
     * older versions get a plain file URI.
     */
    private Uri getFileUri(Context context, File file) {
        int sdkIntLocal = Build.VERSION.SDK_INT;
        if (sdkIntLocal >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".file.provider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * Compares every installed package name case-insensitively with the given name.
     */
    boolean isApplicationInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equalsIgnoreCase(uri)) {
                return true;
            }
        }
        return false;
    }
}
