package cn.galsalor.codec;

import android.view.Surface;

/**
 * Stand-in for the hardware (MediaCodec) H.264 decoder of the missing codec package: a plain device
 * stand-in. It draws frames in the stand-in encoder's layout (StandInAvcFrame) onto the surface it
 * was started with; data it cannot read, or a surface it cannot draw on, is reported once through
 * the error listener, as a failing hardware decoder would be.
 */
public class HardAvcDecoder implements Decoder {

    private OnDecodeErrorListener errorListener;
    private volatile Surface surface;
    private boolean failed;

    public void setErrorListener(OnDecodeErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void start(Surface surface) {
        this.surface = surface;
        failed = false;
    }

    @Override
    public void decode(byte[] data) {
        Surface target = surface;
        if (target == null || failed) {
            return;
        }
        int[] size = StandInAvcFrame.size(data);
        byte[] picture = size != null ? StandInAvcFrame.picture(data, size[0], size[1]) : null;
        try {
            if (picture == null) {
                throw new IllegalArgumentException("unreadable frame");
            }
            StandInAvcFrame.draw(target, picture, size[0], size[1]);
        } catch (RuntimeException e) {
            failed = true;
            if (errorListener != null) {
                errorListener.onDecodeError();
            }
        }
    }

    @Override
    public void stop() {
        surface = null;
    }
}
