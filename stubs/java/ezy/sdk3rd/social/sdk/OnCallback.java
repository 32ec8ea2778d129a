/*
 * Stand-in for ezy.sdk3rd.social's sdk.OnCallback (not served; the library wraps closed share
 * SDKs): the progress callback a share reports to.
 */
package ezy.sdk3rd.social.sdk;

import android.app.Activity;

public interface OnCallback<T> {
    void onStarted(Activity activity);

    void onCompleted(Activity activity);

    void onSucceed(Activity activity, T result);

    void onFailed(Activity activity, int code, String message);
}
