/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents, and renders them through
 * toHexString as 32 lowercase hex characters. Checked exceptions for the algorithm and the charset
 * are rethrown unchecked, since every Java platform must provide both.
 */
package cn.galsalor.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {
    private MD5() {
    }

    /**
     * Indexed by a 4-bit value from 0 to 15.
     */
    private static final char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'};

    public static String md5(String msg) {
        byte[] defaultBytes = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            defaultBytes = msg.getBytes("UTF-8");
            algorithm.update(defaultBytes);
            byte messageDigest[] = algorithm.digest();
            return MD5.toHexString(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static String md5(File file) throws IOException {
        MessageDigest algorithm;
        try {
            algorithm = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }

        FileInputStream fis = null;
        FileChannel fc = null;
        try {
            fis = new FileInputStream(file);
            MappedByteBuffer buffer = null;
            fc = fis.getChannel();
            // The whole file is mapped read-only and digested in one update. An empty file maps to
            // an empty buffer and yields the MD5 of empty input, and FileChannel.map rejects sizes
            // above Integer.MAX_VALUE.
            buffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            algorithm.update(buffer);
            byte[] messageDigest = algorithm.digest();
            return toHexString(messageDigest);
        } finally {
            IOUtil.closeQuietly(fis);
            IOUtil.closeQuietly(fc);
        }

    }

    public static String toHexString(byte[] b) {
        if (b == null)
            return "";
        StringBuilder hexString = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xF0 before shifting drops the sign extension of negative bytes. For
            // byte 0xAB (-85), the high nibble 10 gives a and the low nibble 11 gives b, so ab is
            // appended.
            hexString.append(hexDigits[(b[i] & 0xF0) >> 4]);
            hexString.append(hexDigits[b[i] & 0x0F]);
        }
        return hexString.toString();
    }
}
