/*
 * Callbacks through which a player reports progress, loading, completion, pause state and errors
 * back to the code using it.
 */
package com.sylavia.lily_base.media.record.listener;

public interface MediaInfoListener {

    void onError(int code, String msg);

    // 进度条
    void onTimeInfo(double currentTime, double totalTime);

    // 准备资源完毕
    void onPrepared();

    // 加载中
    void onLoading(boolean isLoding);

    // 播放结束
    void onComplete(int code);

    // 拖动进度完毕
    void onSeekFinish();

    // 是否暂停
    void pause(boolean isPause);
}
