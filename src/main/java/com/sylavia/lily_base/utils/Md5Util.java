/*
 * Computes MD5 digests of strings or whole files and renders them as lowercase hex. On failure
 * both methods log the error and return an empty string.
 */
package com.sylavia.lily_base.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，输出小写十六进制
 */
public class Md5Util {

    /**
     * @param origin      原文
     * @param charsetName 编码，为空时用平台默认编码
     */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // An unsupported charset name throws UnsupportedEncodingException, which is an
            // IOException subclass, so it lands in the catch below and yields "".
            byte[] bytes = StringUtils.isEmpty(charsetName) ? origin.getBytes() : origin.getBytes(charsetName);
            return toHex(md.digest(bytes));
        } catch (NoSuchAlgorithmException | IOException e) {
            LogUtil.e("Md5Util", e.getMessage());
            return "";
        }
    }

    /**
     * 文件的 MD5，文件不存在或读取失败时返回空串
     */
    public static String md5(File file) {
        // Null, missing paths and directories all give "" without opening anything.
        if (file == null || !file.isFile()) {
            return "";
        }
        // The file is streamed in 8 KB chunks, so memory use does not grow with file size, and
        // try-with-resources closes the stream on every path.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            return toHex(md.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            LogUtil.e("Md5Util", e.getMessage());
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two lowercase digits, high nibble first. Masking with 0xf undoes
            // sign extension, so byte 0xAB (-85) gives 'a' then 'b'.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
