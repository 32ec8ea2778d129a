package cn.galsalor.codec;

import android.view.Surface;

/**
 * Stand-in for the native H.264 software decoder (not in the tree, no library served): a plain
 * device stand-in. While started it reads frames in the stand-in encoder's layout
 * (StandInAvcFrame) and hands each picture to the listener as I420, telling it the video size
 * first; other data is dropped. The surface is not used (the listener draws).
 */
public class SoftAvcDecoder implements Decoder {

    private final OnDecodeVideoListener listener;
    private volatile boolean started;

    public SoftAvcDecoder(OnDecodeVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Surface surface) {
        started = true;
    }

    @Override
    public void decode(byte[] data) {
        int[] size = StandInAvcFrame.size(data);
        if (!started || size == null) {
            return;
        }
        listener.notifyVideoSizeChanged(size[0], size[1]);
        listener.drawYuv420Data(StandInAvcFrame.picture(data), size[0], size[1]);
    }

    @Override
    public void stop() {
        started = false;
    }
}
