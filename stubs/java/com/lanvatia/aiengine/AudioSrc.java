/*
 * Stand-in for the speech-scoring SDK com.lanvatia.aiengine (not served): where a session's audio
 * comes from. InnerRecorder records the device microphone (16 kHz, mono, 16 bit).
 */
package com.lanvatia.aiengine;

public abstract class AudioSrc {

    public static class InnerRecorder extends AudioSrc {
        public int sampleRate = 16000;
        // longest recording, ms
        public int maxDurationMs = 60000;
    }
}
