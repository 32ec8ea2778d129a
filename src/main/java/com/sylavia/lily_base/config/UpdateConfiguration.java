/*
 * Collects apk download options on top of built-in defaults. Only logging, the install-page jump,
 * the notification, the background toast and the listener have getters. The button color, the
 * market flag and the forced flag are stored but have no way to be read back.
 */
package com.sylavia.lily_base.config;

import com.sylavia.lily_base.listener.OnDownloadListener;

/**
 * 下载apk的配置，交给DownloadManager使用，所有setter可链式调用
 */
public class UpdateConfiguration {
    //是否输出日志
    private boolean enableLog = true;
    //下载完成后是否自动打开安装页面
    private boolean jumpInstallPage = true;
    //更新弹窗按钮文字颜色（本应用用自己的UpdateDialog，只保存不使用）
    private int dialogButtonTextColor = -1;
    //是否在通知栏显示下载进度
    private boolean showNotification = true;
    //开始下载时是否提示“正在后台下载”
    private boolean showBgdToast = true;
    //是否支持应用市场更新（只保存不使用）
    private boolean usePlatform = true;
    //是否强制更新（只保存不使用）
    private boolean forcedUpgrade = false;
    //下载过程监听
    private OnDownloadListener onDownloadListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        this.jumpInstallPage = jumpInstallPage;
        return this;
    }

    public UpdateConfiguration setDialogButtonTextColor(int dialogButtonTextColor) {
        this.dialogButtonTextColor = dialogButtonTextColor;
        return this;
    }

    public UpdateConfiguration setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        this.showBgdToast = showBgdToast;
        return this;
    }

    public UpdateConfiguration setUsePlatform(boolean usePlatform) {
        this.usePlatform = usePlatform;
        return this;
    }

    /**
     * Defaults to false, while the other boolean options all start as true.
     */
    public UpdateConfiguration setForcedUpgrade(boolean forcedUpgrade) {
        this.forcedUpgrade = forcedUpgrade;
        return this;
    }

    /**
     * Defaults to null, so callers of getOnDownloadListener must handle a missing listener.
     */
    public UpdateConfiguration setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        return this;
    }

    /**
     * A new configuration logs by default, so logging has to be turned off explicitly.
     */
    public boolean isEnableLog() {
        return enableLog;
    }

    /**
     * Defaults to true, so the install page opens after download unless this is turned off.
     */
    public boolean isJumpInstallPage() {
        return jumpInstallPage;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public boolean isShowBgdToast() {
        return showBgdToast;
    }

    public OnDownloadListener getOnDownloadListener() {
        return onDownloadListener;
    }
}
