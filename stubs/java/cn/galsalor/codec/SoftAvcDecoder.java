package cn.galsalor.codec;

import android.view.Surface;

/**
 * Stand-in for the native H.264 software decoder (not in the tree, no library served): a plain
 * device stand-in. While started it reads frames in the stand-in encoder's layout
 * (StandInAvcFrame) and hands each picture to the listener as I420, telling it the video size
 * first; other data is dropped. Started with a surface (a texture view's), it draws each picture
 * there too, as the native decoder draws into its window; started without one, the listener draws.
 */
public class SoftAvcDecoder implements Decoder {

    private final OnDecodeVideoListener listener;
    private volatile boolean started;
    private volatile Surface surface;

    public SoftAvcDecoder(OnDecodeVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Surface surface) {
        this.surface = surface;
        started = true;
    }

    @Override
    public void decode(byte[] data) {
        int[] size = StandInAvcFrame.size(data);
        byte[] picture = started && size != null ? StandInAvcFrame.picture(data, size[0], size[1]) : null;
        if (picture == null) {
            return;
        }
        listener.notifyVideoSizeChanged(size[0], size[1]);
        Surface target = surface;
        if (target != null && target.isValid()) {
            try {
                StandInAvcFrame.draw(target, picture, size[0], size[1]);
            } catch (RuntimeException e) {
                // a surface that cannot be drawn on now drops this picture
            }
        }
        listener.drawYuv420Data(picture, size[0], size[1]);
    }

    @Override
    public void stop() {
        started = false;
        surface = null;
    }
}
