/*
 * Exposes two methods to JavaScript in an Android WebView, each returning a string read from
 * JsParams on every call.
 */
package app.classroom.bridge;

import android.webkit.JavascriptInterface;

import cn.galsalor.liveroom.utils.JsParams;

public class JsInfoBridge {

    @JavascriptInterface
    public final String userInfo() {
        return JsParams.getUserInfo();
    }

    @JavascriptInterface
    public final String clientInfo() {
        return JsParams.getClientInfo();
    }
}
