/*
 * Receives one notification, with no arguments, when audio file playback finishes.
 */
package com.galsalor.audiotoolkit;

/**
 * 语音消息文件播放结束通知
 */
public interface IAudioFilePlayerDelegate {
    void notifyAudioFilePlayerFinished();
}
