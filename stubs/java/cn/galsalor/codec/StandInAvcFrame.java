package cn.galsalor.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native H.264 codec (no source or library of it exists; see SoftAvcEncoder):
 * the frame layout that the stand-in encoder writes and the stand-in decoders read. A frame is an
 * Annex-B start code and an IDR NAL header byte (so AvcUtils.isIFrame takes every frame as a key
 * frame), then width and height (big-endian ints) and the raw I420 picture.
 */
final class StandInAvcFrame {

    private static final int HEADER = 4 + 1 + 8;

    private StandInAvcFrame() {
    }

    static byte[] pack(byte[] i420, int width, int height) {
        int size = width * height * 3 / 2;
        ByteBuffer buffer = ByteBuffer.allocate(HEADER + size);
        buffer.put(new byte[]{0, 0, 0, 1, 0x65});
        buffer.putInt(width).putInt(height);
        buffer.put(i420, 0, Math.min(size, i420.length));
        return buffer.array();
    }

    /** Returns {width, height}, or null when data is not a frame of this layout. */
    static int[] size(byte[] data) {
        if (data == null || data.length < HEADER || data[0] != 0 || data[1] != 0 || data[2] != 0
                || data[3] != 1 || data[4] != 0x65) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data, 5, 8);
        int width = buffer.getInt();
        int height = buffer.getInt();
        if (width <= 0 || height <= 0 || data.length != HEADER + width * height * 3 / 2) {
            return null;
        }
        return new int[]{width, height};
    }

    /** Draws the picture of a frame of this layout over the whole surface. */
    static void draw(Surface surface, byte[] data, int width, int height) {
        byte[] bmp = YuvUtils.I420ToRGB(picture(data), width, height);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
        Canvas canvas = surface.lockCanvas(null);
        try {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        } finally {
            surface.unlockCanvasAndPost(canvas);
        }
    }

    static byte[] picture(byte[] data) {
        byte[] i420 = new byte[data.length - HEADER];
        System.arraycopy(data, HEADER, i420, 0, i420.length);
        return i420;
    }
}
