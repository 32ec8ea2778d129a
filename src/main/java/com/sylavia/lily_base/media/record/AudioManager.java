/*
 * Lazily created, process-wide factory for audio players. getInstance uses double-checked locking
 * on a volatile field. getMediaPlayer builds a new ExoMediaPlayer for EXO_PLAYER and returns null
 * for any other type, so callers must check the result.
 */
package com.sylavia.lily_base.media.record;

import com.sylavia.lily_base.media.record.listener.IMediaPlayer;

/**
 * 音频播放器的获取入口
 */
public class AudioManager {

    //ExoPlayer实现的播放器
    public static final int EXO_PLAYER = 12;

    private static volatile AudioManager instance;

    public static AudioManager getInstance() {
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    instance = new AudioManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按类型创建播放器，每次调用都是新的播放器
     */
    public IMediaPlayer getMediaPlayer(int type) {
        if (type == EXO_PLAYER) {
            return new ExoMediaPlayer();
        }
        return null;
    }
}
