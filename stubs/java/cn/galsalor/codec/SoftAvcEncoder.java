package cn.galsalor.codec;

/**
 * Stand-in for the native H.264 software encoder (not in the tree, no library served): a plain
 * device stand-in. initEncoder/deleteEncoder open and close it; each raw I420 picture sent while it
 * is open goes to the callback as one frame in the stand-in layout (StandInAvcFrame), which the
 * stand-in decoders read back. quality is not used.
 */
public class SoftAvcEncoder {

    public interface OnEncodedCallback {
        void processEncodedData(byte[] data);
    }

    private volatile OnEncodedCallback callback;

    public void initEncoder(OnEncodedCallback callback) {
        this.callback = callback;
    }

    public void sendRawData(byte[] i420, int width, int height, int quality) {
        OnEncodedCallback current = callback;
        if (current != null && i420 != null && width > 0 && height > 0) {
            current.processEncodedData(StandInAvcFrame.pack(i420, width, height));
        }
    }

    public void deleteEncoder() {
        callback = null;
    }
}
