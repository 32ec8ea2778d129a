package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer-Android (JitPack only, not served on Maven Central): playback callbacks
 * of SVGAImageView.
 */
public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
