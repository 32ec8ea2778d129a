/*
 * Receives encoded audio frames as byte arrays, plus the microphone level.
 */
package com.galsalor.audiotoolkit;

/**
 * 录音数据的接收方: 编码后的音频帧与话筒音量(0..1)
 */
public interface IAudioRecordDelegate {
    boolean sendData(byte[] data);

    void setMicphoneVolume(float volumeLevel);
}
