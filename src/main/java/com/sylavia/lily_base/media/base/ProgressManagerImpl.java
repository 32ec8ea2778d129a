/*
 * Saves and reads playback positions through InfoManager under the caller's key, with no logic of
 * its own.
 */
package com.sylavia.lily_base.media.base;

import com.sylavia.lily_base.utils.sp.InfoManager;

/**
 * 播放进度保存在本地存储中
 */
public class ProgressManagerImpl extends ProgressManager {

    @Override
    public void saveProgress(String key, long progress) {
        InfoManager.setVideoProgress(key, progress);
    }

    @Override
    public long getSavedProgress(String key) {
        return InfoManager.getVideoProgress(key);
    }
}
