/*
 * Stand-in for the Aliyun player SDK (not served): reads a media file's length from its header
 * (MP4 movie header, WAV data size), as the player's demuxer would.
 */
package com.aliyun.player;

final class MediaLength {

    private MediaLength() {
    }

    /**
     * Length in ms, or -1 when the header does not tell.
     */
    static long of(byte[] b) {
        if (b.length >= 12 && b[0] == 'R' && b[1] == 'I' && b[2] == 'F' && b[3] == 'F') {
            return wav(b);
        }
        return mp4(b, 0, b.length);
    }

    private static long mp4(byte[] b, int from, int to) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = be32(b, pos);
            String type = new String(b, pos + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (size < 8 || pos + size > to) return -1;
            if (type.equals("moov")) {
                return mp4(b, pos + 8, (int) (pos + size));
            }
            if (type.equals("mvhd")) {
                int version = b[pos + 8];
                if (version == 1) {
                    long timescale = be32(b, pos + 28);
                    long duration = (be32(b, pos + 32) << 32) | be32(b, pos + 36);
                    return timescale > 0 ? duration * 1000 / timescale : -1;
                }
                long timescale = be32(b, pos + 20);
                long duration = be32(b, pos + 24);
                return timescale > 0 ? duration * 1000 / timescale : -1;
            }
            pos += (int) size;
        }
        return -1;
    }

    private static long wav(byte[] b) {
        int pos = 12;
        long byteRate = 0;
        while (pos + 8 <= b.length) {
            String id = new String(b, pos, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            long size = le32(b, pos + 4);
            if (id.equals("fmt ")) {
                byteRate = le32(b, pos + 16);
            } else if (id.equals("data")) {
                return byteRate > 0 ? size * 1000 / byteRate : -1;
            }
            pos += 8 + (int) size;
        }
        return -1;
    }

    private static long be32(byte[] b, int i) {
        return ((b[i] & 0xffL) << 24) | ((b[i + 1] & 0xffL) << 16) | ((b[i + 2] & 0xffL) << 8) | (b[i + 3] & 0xffL);
    }

    private static long le32(byte[] b, int i) {
        return (b[i] & 0xffL) | ((b[i + 1] & 0xffL) << 8) | ((b[i + 2] & 0xffL) << 16) | ((b[i + 3] & 0xffL) << 24);
    }
}
