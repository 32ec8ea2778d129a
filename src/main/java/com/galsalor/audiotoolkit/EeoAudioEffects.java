package com.galsalor.audiotoolkit;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;

/**
 * 系统自带的回声消除/自动增益/降噪是否可用
 */
public final class EeoAudioEffects {

    private EeoAudioEffects() {
    }

    public static boolean canUseAcousticEchoCanceler() {
        return AcousticEchoCanceler.isAvailable();
    }

    public static boolean canUseAutomaticGainControl() {
        return AutomaticGainControl.isAvailable();
    }

    public static boolean canUseNoiseSuppressor() {
        return NoiseSuppressor.isAvailable();
    }
}
