package com.sylavia.lily_base.listener;

import java.io.File;

/**
 * doc:     下载监听
 */

public interface OnDownloadListener {
    /**
     * 下载请求开始
     */
    void start();

    /**
     * 下载中
     *
     * @param currentByte
     * @param totalByte
     */
    void downloading(int currentByte, int totalByte);

    /**
     * 下载完成
     *
     * @param apk
     */
    void done(File apk);

    /**
     * 下载异常
     * @param e
     */
    void error(Exception e);

    /**
     * 下载取消
     */
    void cancel();

}
