package ezy.sdk3rd.social.platforms.sms;

import android.app.Activity;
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
        // The callback is never called.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("smsto:" + data.url));
        sendIntent.putExtra("sms_body", data.text);
        mActivity.startActivity(sendIntent);
    }

}
