package com.sylavia.lily_base.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities. Whether the status bar is hidden is asked once in onCreate.
 */
public abstract class BaseAct extends AppCompatActivity {

    protected static final String TAG = BaseAct.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideStatusBar();
    }

    /**
     * 隐藏状态栏：需要全屏的页面在实现里设置全屏并返回 true，不隐藏的返回 false
     */
    protected abstract boolean hideStatusBar();
}
