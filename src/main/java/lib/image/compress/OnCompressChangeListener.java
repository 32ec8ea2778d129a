package lib.image.compress;

/**
 * Progress of one image compression; every call comes on the main thread.
 */
public interface OnCompressChangeListener {
    void onCompressStart();

    void onCompressChange(String percent);

    void onCompressFinish(String path);

    void onCompressError(int errorCode, String message);
}
