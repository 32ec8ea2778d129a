/*
 * Converts the volume of one Android audio stream, the music stream unless setAudioType changes
 * it, to and from a 0–100 scale. Each get and set reads the stream's maximum index again.
 */
package cn.galsalor.common.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * 系统音量(按 0~100 换算)
 */
public class AudioMngHelper {

    private final AudioManager audioManager;

    /** 操作的音频流, 默认媒体音量 */
    private int audioType = AudioManager.STREAM_MUSIC;

    public AudioMngHelper(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    /**
     * 当前音量(0~100)
     */
    public int get100CurrentVolume() {
        int max = audioManager.getStreamMaxVolume(audioType);
        // Integer division truncates: with max 15 and index 7, 700 / 15 gives 46. A maximum of
        // zero or less reads as 0.
        return max <= 0 ? 0 : audioManager.getStreamVolume(audioType) * 100 / max;
    }

    public int getVoice100() {
        return get100CurrentVolume();
    }

    /**
     * 设置音量(0~100), 按最大音量换算
     */
    public void setVoice100(int voice100) {
        int max = audioManager.getStreamMaxVolume(audioType);
        // This also truncates, so 50 with max 15 sets index 7, which reads back as 46. Flags 0
        // asks for no volume panel.
        audioManager.setStreamVolume(audioType, voice100 * max / 100, 0);
    }
}
