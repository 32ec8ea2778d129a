/*
 * Per-user playback callbacks keyed by uid and aacType: two request missed chunks, one reports
 * volume.
 */
package com.galsalor.audiotoolkit;

/**
 * 播放端回调: 丢包重传请求与远端音量
 */
public interface IAudioPlayerDelegate {
    void retransLiveAudio(long uid, long aacType, int[] missedChunks);

    void retransSharedAudio(long uid, long aacType, int[] missedChunks);

    void setRemoteAudioVolume(long uid, long aacType, float volumeLevel);
}
