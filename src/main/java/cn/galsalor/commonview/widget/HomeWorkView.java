/*
 * A WebView preset for loading pages: it enables JavaScript, DOM storage, zoom, wide viewports,
 * caching and file access, allows mixed content, and prefixes the default user agent with the
 * app's own tag. Only the constructors that receive an AttributeSet apply these settings.
 */
package cn.galsalor.commonview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.galsalor.common.config.SysConstant;

public class HomeWorkView extends WebView
{
    /**
     * This constructor does not call initWebView, so a view built in code keeps the default
     * WebView settings unless initWebView is called.
     */
    public HomeWorkView(Context context)
    {
        super(context);
    }

    public HomeWorkView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initWebView();
    }

    public HomeWorkView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initWebView();
    }
    public void initWebView() {
      WebSettings webSettings = getSettings();
      webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//允许js弹出windows
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);   //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true); //开启 DOM storage API 功能
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setAppCacheEnabled(true);//打开缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//对于所有网页使用缓存机制
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);// 缓存最大5M
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBlockNetworkImage(false);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // The app tag comes first and the system user agent is kept after a space, so a page can
        // detect the app and still see the normal browser string.
        String defaultAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(SysConstant.User_AGENT + " " + defaultAgent);

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
        setVerticalScrollbarOverlay(false);
        setHorizontalScrollbarOverlay(false);
        // Takes focus so the page can receive key input as soon as the view is set up.
        requestFocus();
    }
}
