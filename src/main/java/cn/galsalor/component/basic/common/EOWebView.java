/*
 * WebView that enables JavaScript, DOM storage and file access, and installs its own WebViewClient
 * and WebChromeClient. The chrome client copies each progress update into the public loadProgress
 * field. loadUrl records the address so refreshUrl can skip reloading the same one. While
 * hasPermission is false touches are refused; otherwise each final finger-up notifies FingerEvent
 * before normal handling.
 */
package cn.galsalor.component.basic.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 通用 WebView：开启 JS 与本地存储；可设置是否响应触摸（hasPermission），
 * 手指抬起时通知 FingerEvent；refreshUrl 只在地址变化时重新加载。
 */
public class EOWebView extends WebView {

    /** 手指在页面上抬起 */
    public interface FingerEvent {
        void onFingerUp();
    }

    /** 页面内的链接仍在本 WebView 中打开 */
    public static class WebViewClientEx extends WebViewClient {
        protected final EOWebView webView;

        public WebViewClientEx(EOWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning false makes the WebView load the requested URL itself instead of passing
            // it to another app.
            return false;
        }
    }

    /** 把加载进度记到 WebView 上 */
    public static class WebChromeClientNeededByProgressBar extends WebChromeClient {
        protected final EOWebView webView;

        public WebChromeClientNeededByProgressBar(EOWebView webView) {
            this.webView = webView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // newProgress runs from 0 to 100 and is only stored here; nothing is redrawn.
            webView.loadProgress = newProgress;
        }
    }

    private FingerEvent fingerEvent;
    private boolean hasPermission = true;
    private String currentUrl;
    public int loadProgress;

    public EOWebView(Context context) {
        super(context);
        init();
    }

    public EOWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        setWebViewClient(new WebViewClientEx(this));
        setWebChromeClient(new WebChromeClientNeededByProgressBar(this));
    }

    public void setOnFingerEvent(FingerEvent fingerEvent) {
        this.fingerEvent = fingerEvent;
    }

    /**
     * 没有权限时页面不响应触摸，事件交给下面的视图。
     */
    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean hasPermission() {
        return hasPermission;
    }

    /**
     * 地址变了才重新加载。
     */
    public void refreshUrl(String url) {
        // Only an exact string match is skipped, and an empty or null URL is ignored.
        if (TextUtils.isEmpty(url) || url.equals(currentUrl)) {
            return;
        }
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        // Direct calls also record the address, so a later refreshUrl with the same URL does
        // nothing.
        currentUrl = url;
        super.loadUrl(url);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasPermission) {
            // Returning false lets the touch fall through to views below, and the page never sees
            // it.
            return false;
        }
        // getActionMasked drops the pointer index, so this fires when the last finger lifts, not
        // on ACTION_POINTER_UP.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && fingerEvent != null) {
            fingerEvent.onFingerUp();
        }
        return super.onTouchEvent(event);
    }
}
