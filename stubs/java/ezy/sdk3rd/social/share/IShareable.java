/*
 * Stand-in for ezy.sdk3rd.social's share.IShareable (not served): one share platform.
 */
package ezy.sdk3rd.social.share;

import android.content.Intent;

import ezy.sdk3rd.social.sdk.OnCallback;

public interface IShareable {
    void onResult(int requestCode, int resultCode, Intent data);

    void share(ShareData data, OnCallback<String> callback);
}
