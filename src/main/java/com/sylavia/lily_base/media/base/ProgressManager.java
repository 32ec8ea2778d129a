package com.sylavia.lily_base.media.base;

/**
 * 播放进度管理器
 */
public abstract class ProgressManager {

    /**
     * 保存播放进度
     *
     * @param key      进度的key（用户ID + 视频ID）
     * @param progress 播放位置，毫秒
     */
    public abstract void saveProgress(String key, long progress);

    /**
     * 获取保存的播放进度，没有时为0
     */
    public abstract long getSavedProgress(String key);
}
