package com.sylavia.lily_base.base;

import com.sylavia.lily_base.listener.OnDownloadListener;

/**
 * 下载的抽象类
 */
public abstract class BaseHttpDownloadManager {
    /**
     * @param url      请求url
     * @param saveFile 下载文件的保存路径
     * @param listener 下载监听实现类
     */
    public abstract void download(String url, String saveFile, OnDownloadListener listener);

    /**
     * Abstract hooks; the concrete manager decides what cancel and release do with an active
     * transfer.
     */
    public abstract void cancel();

    public abstract void release();
}
