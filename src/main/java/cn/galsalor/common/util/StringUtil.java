/*
 * Converts between strings and protocol bytes, using UTF-8 unless a charset name is given, and
 * builds HTML font-tag fragments. A null string becomes zero bytes. readString either reads a
 * zero-terminated run from the buffer's position or reads a fixed byte count, and in both cases it
 * advances the buffer.
 */
package cn.galsalor.common.util;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 字符串与协议字节的互转(默认 UTF-8), 以及带颜色的 HTML 片段
 */
public class StringUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** UTF-8 字节数, 不含结尾 0 */
    public static int getStringToByteLength(String s) {
        return s == null ? 0 : s.getBytes(StandardCharsets.UTF_8).length;
    }

    /** 按给定编码的字节数 */
    public static int getStringToByteLength(String s, String charsetName) {
        return getStringToBytes(s, charsetName).length;
    }

    public static byte[] getStringToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] getStringToBytes(String s, String charsetName) {
        // Charset.forName throws for an unknown or unsupported name instead of falling back to
        // UTF-8.
        return s == null ? new byte[0] : s.getBytes(Charset.forName(charsetName));
    }

    /** 读到 0 字节为止(跳过该 0), UTF-8 */
    public static String readString(ByteBuffer buffer) {
        int start = buffer.position();
        int end = start;
        // The scan uses absolute get(index), so the position stays put until the bulk read. If no
        // zero appears, the string runs to the limit.
        while (end < buffer.limit() && buffer.get(end) != 0) {
            end++;
        }
        byte[] bytes = new byte[end - start];
        buffer.get(bytes);
        // This consumes the terminating zero when one was found. When the scan reached the limit
        // there is nothing left to skip.
        if (buffer.hasRemaining()) {
            buffer.get();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** 读 length 个字节, UTF-8 */
    public static String readString(ByteBuffer buffer, int length) {
        return readString(buffer, length, "UTF-8");
    }

    public static String readString(ByteBuffer buffer, int length, String charsetName) {
        // A length of zero or less reads nothing and leaves the position unchanged. When fewer
        // than length bytes remain, the bulk get throws BufferUnderflowException.
        if (length <= 0) {
            return "";
        }
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        return new String(bytes, Charset.forName(charsetName));
    }

    /** 两段不同颜色的 HTML 文字 */
    public static String getColorString(String first, String second, String firstColor, String secondColor) {
        return font(first, firstColor) + font(second, secondColor);
    }

    /** 三段不同颜色的 HTML 文字 */
    public static String getColorStrings(String first, String second, String third, String firstColor,
                                         String secondColor, String thirdColor) {
        return font(first, firstColor) + font(second, secondColor) + font(third, thirdColor);
    }

    private static String font(String text, String color) {
        return "<font color='" + color + "'>" + (text == null ? "" : text) + "</font>";
    }
}
