package cn.galsalor.codec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Stand-in for the native H.264 codec (no source or library of it exists; see SoftAvcEncoder):
 * the frame layout that the stand-in encoder writes and the stand-in decoders read. A frame is an
 * Annex-B start code and an IDR NAL header byte (so AvcUtils.isIFrame takes every frame as a key
 * frame), then width and height (big-endian ints) and the I420 picture compressed with zlib
 * (java.util.zip), so that a frame is small enough for the media path to carry it whole.
 */
final class StandInAvcFrame {

    private static final int HEADER = 4 + 1 + 8;

    private StandInAvcFrame() {
    }

    static byte[] pack(byte[] i420, int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(ByteBuffer.allocate(HEADER).put(new byte[]{0, 0, 0, 1, 0x65}).putInt(width).putInt(height).array());
        try (DeflaterOutputStream zip = new DeflaterOutputStream(out)) {
            zip.write(Arrays.copyOf(i420, width * height * 3 / 2));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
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
        if (width <= 0 || height <= 0) {
            return null;
        }
        return new int[]{width, height};
    }

    /** Draws an I420 picture over the whole surface. */
    static void draw(Surface surface, byte[] i420, int width, int height) {
        byte[] bmp = YuvUtils.I420ToRGB(i420, width, height);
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

    /** The I420 picture of a frame of this layout and size, or null when it does not read back whole. */
    static byte[] picture(byte[] data, int width, int height) {
        byte[] i420 = new byte[width * height * 3 / 2];
        try (DataInputStream in = new DataInputStream(new InflaterInputStream(
                new ByteArrayInputStream(data, HEADER, data.length - HEADER)))) {
            in.readFully(i420);
            return in.read() < 0 ? i420 : null;
        } catch (IOException e) {
            return null;
        }
    }
}
