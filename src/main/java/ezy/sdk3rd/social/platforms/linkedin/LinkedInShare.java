/*
 * Shares a ShareData to the LinkedIn Android app by building an ACTION_SEND intent and launching
 * it directly. share first checks that the package is installed. It then builds the intent through
 * createIntent and createLinkedInIntent, which join the text fields, attach a web link or an image
 * stream, and bind the intent to a LinkedIn activity. When no intent can be built, the failure
 * goes to the callback with code 4, and onResult passes activity results on to the LinkedIn SDK
 * session manager.
 */
package ezy.sdk3rd.social.platforms.linkedin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.linkedin.platform.LISessionManager;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.Platform;
import ezy.sdk3rd.social.share.IShareable;
import ezy.sdk3rd.social.share.ShareData;
import ezy.sdk3rd.social.share.media.MoImage;
import ezy.sdk3rd.social.share.media.MoWeb;

import java.io.File;
import java.util.List;

public class LinkedInShare implements IShareable {
    public static final String COM_LINKEDIN_ANDROID = "com.linkedin.android";
    private static final String MIME_TYPE_PLAIN_TEXT = "text/plain";
    private static final String MIME_TYPE_JPEG = "image/jpeg";
    private static final String MIME_TYPE_JPEG_TEXT = "*/*";
    /**
     * Serves as the context for package queries and file URIs, and as the launcher of the intent.
     */
    Activity mActivity;

    /**
     * config is accepted but not stored.
     */
    LinkedInShare(Activity mActivity, Platform config) {
        this.mActivity = mActivity;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
        // The hosting activity must route its onActivityResult here for the LinkedIn SDK session
        // to see results.
        LISessionManager.getInstance(mActivity).onActivityResult(mActivity, requestCode, resultCode, data);
    }

    @Override
    public void share(ShareData data, OnCallback<String> callback) {
        // Scans the installed packages, so a missing app fails before any intent is built.
        if (!isApplicationInstalled(mActivity, COM_LINKEDIN_ANDROID)) {
            callback.onFailed(mActivity, 4, "无法分享，请先安装LinkedIn");
            return;
        }

        Intent intent = createIntent(data);
        // Null means no activity whose package starts with com.linkedin.android accepts the send
        // intent.
        if (intent == null) {
            callback.onFailed(mActivity, 4, "无法分享，LinkedIn不支持此分享");
            return;
        }
        // Nothing is reported to the callback on success.
        mActivity.startActivity(intent);
    }

    public Intent createIntent(ShareData data) {
        return createLinkedInIntent(data);
    }

    Intent createLinkedInIntent(ShareData data) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        StringBuilder sb = new StringBuilder();
        if (data.hasTitle()) {
            sb.append(data.title);
        }
        if (data.hasDescription()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(data.description);
        }
        if (data.hasText()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(data.text);
        }
        if (data.hasUrl()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(data.url.toString());
        }
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
        intent.setType(MIME_TYPE_PLAIN_TEXT);
        // A MoWeb url is appended after the joined text and replaces EXTRA_TEXT, while a MoImage
        // adds a stream and keeps the text.
        if (data.media != null) {
            if (data.media instanceof MoWeb) {
                MoWeb web = (MoWeb) data.media;
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(web.url);
                intent.putExtra(Intent.EXTRA_TEXT, sb.toString());
                intent.setType(MIME_TYPE_PLAIN_TEXT);
            } else if (data.media instanceof MoImage) {
                MoImage img = (MoImage) data.media;
                // The URI comes from getFileUri, so on Android N and later it is a content URI
                // rather than a file URI.
                intent.putExtra(Intent.EXTRA_STREAM, getFileUri(mActivity, new File(img.toUri())));
                // The JPEG type is used only when no text was built; with text, the wildcard type
                // is set instead.
                if (sb.length() == 0) {
                    intent.setType(MIME_TYPE_JPEG);
                }else {
                    intent.setType(MIME_TYPE_JPEG_TEXT);
                }
            }
        }
        PackageManager pm = mActivity.getPackageManager();
        // The type chosen above affects which activities match, so resolution has to run after the
        // media handling.
        final List<ResolveInfo> matches = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (final ResolveInfo info : matches) {
            // A prefix match, so package names that extend com.linkedin.android also qualify; the
            // first match wins and makes the intent explicit.
            if (info.activityInfo.packageName.startsWith(COM_LINKEDIN_ANDROID)) {
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                return intent;
            }
        }
        return null;
    }
    /**
     * On API 24 and later this returns a FileProvider URI under the authority "<app
     * package>.file.provider", which the app must declare for getUriForFile to succeed; older
     * versions get a plain file URI.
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
     * Compares every installed package name case-insensitively; the parameter named uri holds a
     * package name.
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
