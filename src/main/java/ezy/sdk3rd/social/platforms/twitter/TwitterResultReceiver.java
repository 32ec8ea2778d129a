/*
 * Receives broadcasts, logs each one, and switches on its action among the Twitter TweetComposer
 * upload success, upload failure and compose cancel actions; each branch takes no further action.
 */
package ezy.sdk3rd.social.platforms.twitter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 分享结果接收回调
 */
public class TwitterResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("eeo_share", "success");
        String action = intent.getAction();
        switch (action) {
            case "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS":
                break;
            case "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE":
                break;
            case "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL":
                break;
        }
    }
}
