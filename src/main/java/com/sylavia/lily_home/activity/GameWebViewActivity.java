/*
 * WebView page that loads ConstantsHttp.GAME_URL with JavaScript and DOM storage enabled. The
 * on-screen back button finishes at once, while the system back key first walks back through web
 * history. The WebView is destroyed along with the activity.
 */
package com.sylavia.lily_home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_home.databinding.ActivityGameWebViewBinding;

/**
 * 小游戏页面：WebView加载ConstantsHttp.GAME_URL，左上角返回
 */
public class GameWebViewActivity extends AppCompatActivity {
    private ActivityGameWebViewBinding mViewBinding;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewBinding = ActivityGameWebViewBinding.inflate(getLayoutInflater());
        setContentView(mViewBinding.getRoot());
        mViewBinding.homeGameback.setOnClickListener(v -> finish());

        WebSettings settings = mViewBinding.webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport plus overview mode lays the page out at its declared width and scales it
        // to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 页面内跳转留在本WebView里
        mViewBinding.webview.setWebViewClient(new WebViewClient());
        mViewBinding.webview.loadUrl(ConstantsHttp.GAME_URL);
    }

    @Override
    public void onBackPressed() {
        if (mViewBinding.webview.canGoBack()) {
            mViewBinding.webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy, while the activity's view hierarchy still holds it.
        mViewBinding.webview.destroy();
        super.onDestroy();
    }
}
