package ezy.sdk3rd.social.platforms.sms;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ezy.sdk3rd.social.sdk.OnCallback;
import ezy.sdk3rd.social.sdk.Platform;
import ezy.sdk3rd.social.share.IShareable;
import ezy.sdk3rd.social.share.ShareData;

public class SMSShare implements IShareable {
    private static final int CONTACT_PICKER_RESULT = 1100;
    Activity mActivity;

    SMSShare(Activity mActivity, Platform config) {
        this.mActivity = mActivity;
    }

    /**
     * No activity result is expected, so nothing is handled.
     */
    @Override
    public void onResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void share(ShareData data, OnCallback<String> callback) {
        // data.url becomes the recipient part after "smsto:", and "sms_body" prefills data.text.
        // The callback is called only when no SMS app takes the intent.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + data.url));
        sendIntent.putExtra("sms_body", data.text);
        try {
            mActivity.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // No SMS app is available on this device.
            callback.onFailed(mActivity, 4, "无法分享，请先安装短信应用");
        }
    }

}
