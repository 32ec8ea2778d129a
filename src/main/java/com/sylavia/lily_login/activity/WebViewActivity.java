/*
 * Shows one of several agreement pages in a WebView that is built in code and added to llParent.
 * The webTitle extra is matched against eight known titles to pick a type from 1 to 8. initData
 * then configures the WebView and loads the protocol endpoint for that type, showing the title in
 * the title bar. The presenter callbacks and onClick do nothing, and onDestroyLazy detaches and
 * destroys the WebView.
 */
package com.sylavia.lily_login.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sylavia.lily_base.base.BaseActivity2;
import com.sylavia.lily_base.base.BaseApp;
import com.sylavia.lily_base.network.ConstantsHttp;
import com.sylavia.lily_base.viewutils.CustomWebView;
import com.sylavia.lily_login.bean.PasswordLogin;
import com.sylavia.lily_login.component.DaggerActivityComponent;
import com.sylavia.lily_login.constract.WebViewConstract;
import com.sylavia.lily_login.databinding.ActivityWebViewBinding;
import com.sylavia.lily_login.presenter.WebViewPresenter;

@Route(path = "/login/WebViewActivity")
public class WebViewActivity extends BaseActivity2<WebViewPresenter> implements WebViewConstract.Ui, View.OnClickListener {

    private String webTitle;
    /**
     * Created in doCreate and set back to null in onDestroyLazy.
     */
    private CustomWebView mWebView;
    private ActivityWebViewBinding mViewBinding;
    /**
     * Stays 0 when webTitle matches none of the known titles, and is then sent as type=0.
     */
    private int type;

    @Override
    public void showLoading() {

    }

    @Override
    public void hidLoading() {

    }

    @Override
    public void loginSuccess(PasswordLogin bean) {

    }

    @Override
    public void networkFailed() {

    }

    @Override
    protected View getContentView() {
        mViewBinding = ActivityWebViewBinding.inflate(getLayoutInflater());
        return mViewBinding.getRoot();
    }

    @Override
    protected void doCreate(View view) {
        // The WebView uses the application context and fills llParent through MATCH_PARENT layout
        // params.
        mWebView = new CustomWebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);
        mViewBinding.llParent.addView(mWebView);
    }

    @Override
    protected void initInject() {
        DaggerActivityComponent.builder()
                .appComponent(BaseApp.getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    protected void initView() {
        // Only exact matches set type; a null title skips the chain and leaves type at 0.
        webTitle = getIntent().getStringExtra("webTitle");
        if (webTitle != null) {
            if (webTitle.equals("用户服务协议")) {
                type = 1;
            } else if (webTitle.equals("用户隐私协议")) {
                type = 2;
            } else if (webTitle.equals("用户退款协议")) {
                type = 3;
            } else if (webTitle.equals("天翼账号隐私协议")) {
                type = 4;
            } else if (webTitle.equals("联通账号隐私协议")) {
                type = 5;
            } else if (webTitle.equals("移动账号隐私协议")) {
                type = 6;
            } else if (webTitle.equals("儿童隐私协议")) {
                type = 7;
            } else if (webTitle.equals("用户注册协议")) {
                type = 8;
            }
        }
    }

    @Override
    protected void initData() {
        // JavaScript, DOM storage and automatic window opening are enabled for the loaded page;
        // the remaining settings govern zoom, viewport fit and text encoding.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 缩放控制,支持将页面进行放大或者缩小,尤其是放大.
        mWebView.getSettings().setSupportZoom(true);
        // 使用内置的缩放控件
        mWebView.getSettings().setBuiltInZoomControls(true);
        // 设置WebView使用宽视角,如果页面有设置宽视角属性(viewport属性或比WebView宽),将根据WebView控件的一定尺寸进行一定比例的放大或缩小
        mWebView.getSettings().setUseWideViewPort(true);
        // 设置WebView是否使用概览模式加载网页,当该WebView预定义viewport（即布局的很宽），设置为true，会缩小以适应屏幕的宽度
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // WebView文件文本编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // 允许JS自动打开窗口
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用DOM存储
        mWebView.getSettings().setDomStorageEnabled(true);
        // 得到焦点
        mWebView.requestFocus();
        // This relies on initView having set webTitle and type. For example, 用户隐私协议 loads type=2.
        // A null or empty title falls back to the generic title 协议 and type=1.
        if (!TextUtils.isEmpty(webTitle)) {
            setTitleText(webTitle);
            mWebView.loadUrl(ConstantsHttp.RESOURCE_PACKAGE_BASE_URL + "api/cmscore/protocol?type=" + type);

        } else {
            setTitleText("协议");
            mWebView.loadUrl(ConstantsHttp.RESOURCE_PACKAGE_BASE_URL + "api/cmscore/protocol?type=1");
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The WebView is removed from its parent before destroy, and nulling the field makes any later
     * call here skip the cleanup.
     */
    @Override
    protected void onDestroyLazy() {
        super.onDestroyLazy();
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
