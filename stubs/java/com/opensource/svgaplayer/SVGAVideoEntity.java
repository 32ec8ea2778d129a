package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer-Android (JitPack only, not served on Maven Central): what the stand-in
 * parser reads from an SVGA 2 file, its frame rate and frame count (the movie params).
 */
public class SVGAVideoEntity {

    private final int fps;
    private final int frames;

    public SVGAVideoEntity(int fps, int frames) {
        this.fps = fps;
        this.frames = frames;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }
}
