/*
 * Stream and file helpers used by FileUtil and MD5. They cover quiet closing, buffered copying and
 * reading, reading a byte range after a skip, text reading and writing with a UTF-8 default, and
 * recursive deletion. None of the stream methods close the streams passed in. Callers open and
 * close them, as FileUtil does with closeQuietly in finally blocks. Problems on close go to
 * EOLogger.e instead of being thrown.
 */
package cn.galsalor.common.util;

import android.database.Cursor;
import android.text.TextUtils;

import cn.galsalor.classin.logger.EOLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class IOUtil {
    private IOUtil() {

    }

    /**
     * 关闭流
     *
     * @param out
     */
    public static void closeQuietly(Closeable out) {
        // Null is ignored and any Throwable from close is logged, so this can sit in a finally
        // block without replacing an earlier exception.
        if (out != null)
            try {
                out.close();
            } catch (Throwable t) {
                EOLogger.e(t);
            }
    }


    public static void closeQuietly(Cursor cursor) {
        if (cursor != null)
            try {
                cursor.close();
            } catch (Throwable t) {
                EOLogger.e(t);
            }
    }

    /**
     * Unbuffered streams are wrapped so the 1024-byte loop does not reach the underlying stream
     * for every call. The final flush is required because the local BufferedOutputStream may still
     * hold bytes and is never closed here.
     */
    public static void copy(InputStream is, OutputStream os) throws IOException {
        if (!(is instanceof BufferedInputStream))
            is = new BufferedInputStream(is);
        if (!(os instanceof BufferedOutputStream))
            os = new BufferedOutputStream(os);
        byte[] buf = new byte[1024];
        int len = -1;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
        os.flush();
    }

    /**
     * 删除文件或递归删除目录（删除可能会删除系统重要文件）
     *
     * @param file
     * @return 是否删除成功
     */
    public static boolean deleteFileOrDir(File file) {
        // A null or missing file counts as deleted. Children go first because File.delete fails on
        // a non-empty directory. Their own results are ignored, so the return value reflects only
        // the top entry, whose delete fails if any child is left.
        boolean res = false;
        if (file == null || !file.exists())
            return true;
        if (file.isFile())
            res = file.delete();
        else {
            File files[] = file.listFiles();
            if (files != null)
                for (File f : files) {
                    deleteFileOrDir(f);
                }
            res = file.delete();
        }
        return res;
    }

    /**
     * 读取流
     *
     * @param is
     * @return
     * @throws IOException
     */
    public static byte[] readBytes(InputStream is) throws IOException {
        // Reads to end of stream in 1024-byte chunks and returns everything in memory. Closing the
        // ByteArrayOutputStream does not affect the data, and the input stream stays open.
        if (!(is instanceof BufferedInputStream))
            is = new BufferedInputStream(is);
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = is.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } finally {
            closeQuietly(baos);
        }
    }

    /**
     * 读取 指定长度的 字节
     *
     * @param is          输入流
     * @param skipCount   需要跳过的字节
     * @param targetCount 目标长度
     * @return 字节
     * @throws IOException
     */
    public static byte[] readBytes(InputStream is, long skipCount, int targetCount) throws IOException {
        // skip may move fewer bytes than asked, so it is retried for the remainder. A result of 0
        // or less stops retrying, and reading then starts wherever the stream is.
        if (skipCount > 0) {
            long remain = skipCount;
            while (remain > 0) {
                long v = is.skip(remain);
                if (v <= 0)
                    break;
                remain -= v;
            }
        }
        // Bytes are read one at a time, and the stream ending before targetCount bytes throws
        // EOFException. For example, skipCount 10 with targetCount 4 returns bytes 10 to 13 of the
        // stream.
        byte[] res = new byte[targetCount];
        for (int i = 0; i < targetCount; i++) {
            int b = is.read();
            if (b == -1)
                throw new EOFException();
            res[i] = (byte) b;
        }
        return res;
    }

    public static String readStr(InputStream is) throws IOException {
        return readStr(is, "UTF-8");
    }

    /**
     * 读取内容文字
     *
     * @param is
     * @param enc
     * @return
     * @throws IOException
     */
    public static String readStr(InputStream is, String enc) throws IOException {
        // A null or empty encoding falls back to UTF-8, and an unknown name makes
        // InputStreamReader throw UnsupportedEncodingException. The reader is left unclosed so the
        // caller's stream stays open.
        enc = TextUtils.isEmpty(enc) ? "UTF-8" : enc;
        if (!(is instanceof BufferedInputStream))
            is = new BufferedInputStream(is);
        InputStreamReader isr = new InputStreamReader(is, enc);
        StringBuilder res = new StringBuilder();
        char buf[] = new char[1024];
        int len = -1;
        while ((len = isr.read(buf)) >= 0) {
            res.append(buf, 0, len);
        }
        return res.toString();
    }

    public static void writeStr(OutputStream os, String text) throws IOException {
        writeStr(os, text, "UTF-8");
    }

    /**
     * 写入内容文字
     *
     * @param os
     * @param text
     * @param enc
     * @throws IOException
     */
    public static void writeStr(OutputStream os, String text, String enc) throws IOException {
        // The writer is flushed but not closed, so the encoded characters reach os while os stays
        // open for the caller.
        enc = TextUtils.isEmpty(enc) ? "UTF-8" : enc;
        OutputStreamWriter osr = new OutputStreamWriter(os, enc);
        osr.write(text);
        osr.flush();
    }

}
