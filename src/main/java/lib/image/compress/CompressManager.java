package lib.image.compress;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes a bitmap as a JPEG of the given quality into a folder, off the main thread, and reports
 * the written path.
 */
public final class CompressManager {
    public static final int ERROR_NO_BITMAP = 1;
    public static final int ERROR_WRITE = 2;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, "image-compress"));
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CompressManager() {
    }

    /**
     * @param recycle  recycle the bitmap once it is written
     * @param quality  JPEG quality, 0..100
     * @param dir      folder of the result (created when missing)
     * @param name     file name without extension
     */
    public static void asynCompress(boolean recycle, int quality, String dir, String name, Bitmap bitmap,
                                    OnCompressChangeListener listener) {
        MAIN.post(listener::onCompressStart);
        if (bitmap == null) {
            MAIN.post(() -> listener.onCompressError(ERROR_NO_BITMAP, "no bitmap"));
            return;
        }
        EXECUTOR.execute(() -> {
            File folder = new File(dir);
            File out = new File(folder, name + ".jpg");
            try {
                if (!folder.exists() && !folder.mkdirs()) {
                    throw new IOException("cannot create " + folder);
                }
                try (FileOutputStream os = new FileOutputStream(out)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), os)) {
                        throw new IOException("cannot encode " + out);
                    }
                }
                if (recycle) {
                    bitmap.recycle();
                }
                String path = out.getAbsolutePath();
                MAIN.post(() -> {
                    listener.onCompressChange("100");
                    listener.onCompressFinish(path);
                });
            } catch (IOException e) {
                MAIN.post(() -> listener.onCompressError(ERROR_WRITE, e.toString()));
            }
        });
    }
}
