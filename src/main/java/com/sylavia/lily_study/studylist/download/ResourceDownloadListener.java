/*
 * Callbacks for a download's start, finish, failure text and integer progress.
 */
package com.sylavia.lily_study.studylist.download;

public interface ResourceDownloadListener {
    void onStartDownload();

    void onFinishDownload();

    void onFail(String errorInfo);

    void onProgress(int progress);
}
