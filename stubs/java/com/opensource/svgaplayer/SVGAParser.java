package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Stand-in for SVGAPlayer-Android (JitPack only, not served on Maven Central): parse(assetName)
 * reads an SVGA 2 asset (a zlib-deflated protobuf movie) and takes its frame rate and frame count
 * from the movie params; a missing or unreadable asset (including SVGA 1 zip files) reports onError.
 * Completion is posted to the main thread, as the library does.
 */
public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void parse(String assetName, ParseCompletion callback) {
        SVGAVideoEntity entity;
        try (InputStream in = context.getAssets().open(assetName)) {
            entity = decode(inflate(readAll(in)));
        } catch (IOException | DataFormatException | RuntimeException e) {
            entity = null;
        }
        final SVGAVideoEntity result = entity;
        main.post(() -> {
            if (result != null) {
                callback.onComplete(result);
            } else {
                callback.onError();
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!inflater.finished()) {
            int n = inflater.inflate(buf);
            if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                throw new DataFormatException("truncated");
            }
            out.write(buf, 0, n);
        }
        inflater.end();
        return out.toByteArray();
    }

    /** MovieEntity field 2 = MovieParams {3: fps, 4: frames}. */
    private static SVGAVideoEntity decode(byte[] movie) {
        int[] pos = {0};
        while (pos[0] < movie.length) {
            long key = varint(movie, pos);
            int field = (int) (key >>> 3);
            int wire = (int) (key & 7);
            if (field == 2 && wire == 2) {
                int len = (int) varint(movie, pos);
                int end = pos[0] + len;
                int fps = 20;
                int frames = 0;
                while (pos[0] < end) {
                    long k = varint(movie, pos);
                    int f = (int) (k >>> 3);
                    int w = (int) (k & 7);
                    if (w == 0) {
                        long v = varint(movie, pos);
                        if (f == 3) fps = (int) v;
                        if (f == 4) frames = (int) v;
                    } else {
                        skip(movie, pos, w);
                    }
                }
                if (frames <= 0) {
                    throw new IllegalArgumentException("no frames");
                }
                return new SVGAVideoEntity(fps > 0 ? fps : 20, frames);
            }
            skip(movie, pos, wire);
        }
        throw new IllegalArgumentException("no movie params");
    }

    private static long varint(byte[] b, int[] pos) {
        long v = 0;
        int shift = 0;
        while (true) {
            byte x = b[pos[0]++];
            v |= (long) (x & 0x7F) << shift;
            if ((x & 0x80) == 0) return v;
            shift += 7;
        }
    }

    private static void skip(byte[] b, int[] pos, int wire) {
        switch (wire) {
            case 0: varint(b, pos); break;
            case 1: pos[0] += 8; break;
            case 2: int len = (int) varint(b, pos); pos[0] += len; break;
            case 5: pos[0] += 4; break;
            default: throw new IllegalArgumentException("wire type " + wire);
        }
    }
}
